/*
 * Runs a batch decrypt for DecryptorActivity. The constructor builds the abort, progress and
 * completion dialogs, and onPreExecute shows the progress bar. doInBackground goes through
 * decryptFiles, which calls DecryptUtils.decryptFileChecked on each path with the activity's
 * replaceMode and publishes the count done. onPostExecute hands the success count to
 * onDecryptFinished, which records a fully successful run in SuccessPrefs and starts the log
 * screen. Only the background thread fills results, and onDecryptFinished reads it after that
 * thread ends.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import fenretra.vinit.com.eslockdecryptor.result.DecryptResult;

/**
 * Decrypts the file list in order behind a horizontal progress dialog, then opens the log screen
 * with all results.
 */
class DecryptFilesTask extends AsyncTask<Void, Integer, Integer>
{
  final DecryptorActivity activity;
  AlertDialog completeDialog;
  AlertDialog abortDialog;
  ProgressDialog progressDialog;
  /**
   * Holds one entry per file the loop reached, in list order, including files that threw.
   */
  ArrayList<DecryptResult> results;
  List<String> files;

  public DecryptFilesTask(DecryptorActivity decryptorActivity, List<String> fileList)
  {
    this.activity = decryptorActivity;
    this.files = fileList;
    this.results = new ArrayList<>();
    // The positive button is "No" and the negative "Yes"; No keeps going, Yes cancels and closes.
    this.abortDialog = new AlertDialog.Builder(decryptorActivity).setTitle("Abort Operation!").setMessage("Do you want to cancel ?").setPositiveButton("No", new AbortNoListener(this, decryptorActivity)).setNegativeButton("Yes", new AbortYesListener(this, decryptorActivity)).create();
    this.progressDialog = new ProgressDialog(decryptorActivity);
    this.progressDialog.setTitle("Decrypting..");
    // Max is the file count and progress the number of files done, so with 4 files the bar ends
    // at 4 of 4.
    this.progressDialog.setMax(fileList.size());
    this.completeDialog = new AlertDialog.Builder(decryptorActivity).setPositiveButton("OK", new CompleteOkListener(this, decryptorActivity)).create();
    // Not cancelable, so back is handled only by AbortKeyListener.
    this.progressDialog.setCancelable(false);
    this.progressDialog.setOnKeyListener(new AbortKeyListener(this, decryptorActivity));
  }

  // Decrypts every file and returns how many did not end with code 2 or 3
  protected Integer decryptFiles(Void[] params)
  {
    try
    {
      // A fixed two-second pause before the first file; an interrupt just ends it early.
      Thread.sleep(2000L);
    }
    catch (Exception e)
    {
    }
    int successCount = 0;
    // Cancellation is checked before each file; the file in progress is finished first.
    for (int i = 0; (i < this.files.size()) && (!isCancelled()); i++)
    {
      try
      {
        // decryptFileChecked reports most failures through its result code, so only an unexpected
        // exception reaches the catch below.
        DecryptResult result = DecryptUtils.decryptFileChecked(this.files.get(i), this.activity.replaceMode);
        this.results.add(result);
        // Codes 2 and 3 count as failures; any other code counts as a success.
        if ((result.getCode() != 3) && (result.getCode() != 2))
          successCount++;
        // Progress counts the files done: after the third of 4 files the bar shows 3. A file that
        // throws publishes nothing.
        publishProgress(i + 1);
      }
      catch (Exception e)
      {
        // A file that throws is recorded as unreadable (code 3) with its error, and counts as failed.
        Log.e("com.eslockdecryptor", e.getMessage(), e);
        this.results.add(new DecryptResult(3, false, this.files.get(i), null, 0, this.activity.replaceMode).setError(e.getMessage()));
      }
    }
    // With 5 files, where one gave code 2 and one threw, this returns 3.
    return successCount;
  }

  /**
   * Once the task is cancelled, this runs on the UI thread instead of onPostExecute, so the log
   * screen is not opened.
   */
  protected void onCancelled()
  {
    super.onCancelled();
    try
    {
      // Failures while closing the dialog are ignored.
      this.progressDialog.cancel();
    }
    catch (Exception e)
    {
    }
  }

  protected void onDecryptFinished(Integer successCount)
  {
    // The stored count rises by one only when every file succeeded, for example 5 of 5.
    if (this.files.size() - successCount == 0)
      SuccessPrefs.saveCount(this.activity, SuccessPrefs.getCount(this.activity) + 1);
    this.progressDialog.dismiss();
    this.completeDialog.dismiss();
    Intent intent = new Intent(this.activity, DecryptorLogActivity.class);
    // The results go in as Parcelables.
    intent.putParcelableArrayListExtra("data", this.results);
    // Request code 1002 is the one DecryptorActivity.onActivityResult checks before it offers the
    // thanks screen.
    this.activity.startActivityForResult(intent, 1002);
  }

  protected Integer doInBackground(Void... params)
  {
    return decryptFiles(params);
  }

  protected void onPostExecute(Integer successCount)
  {
    onDecryptFinished(successCount);
  }

  protected void onPreExecute()
  {
    // The style is set before show, because the dialog builds its layout when it is first shown.
    this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    this.progressDialog.setProgress(0);
    this.progressDialog.show();
  }

  protected void onProgressUpdate(Integer... values)
  {
    updateProgress(values);
  }

  protected void updateProgress(Integer[] values)
  {
    // values[0] is the number of files done so far, out of the max set in the constructor.
    this.progressDialog.setProgress(values[0]);
  }
}
