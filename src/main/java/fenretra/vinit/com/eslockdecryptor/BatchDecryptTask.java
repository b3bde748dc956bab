/*
 * Decrypts a batch of files on a background thread, turning each input DecryptResult into an
 * output result and publishing progress per file. The UI phases go through showResults and
 * updateProgress, whose base versions only call the AsyncTask defaults.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.os.AsyncTask;

import java.util.ArrayList;

import fenretra.vinit.com.eslockdecryptor.result.DecryptResult;

public class BatchDecryptTask
  extends AsyncTask<DecryptResult, Integer, ArrayList<DecryptResult>>
{
  /**
   * Returns one result per input, in input order, and runs on the worker thread, so
   * publishProgress is its only route to the UI.
   */
  protected ArrayList<DecryptResult> decryptAll(DecryptResult[] tasks)
  {
    ArrayList<DecryptResult> resultList = new ArrayList<>();
    for (int i = 0; i < tasks.length; i++)
    {
      DecryptResult task = tasks[i];
      try
      {
        // Progress is published before each file as (index, total): three files give 0/3, 1/3, 2/3
        // and never 3/3.
        publishProgress(i, tasks.length);
        resultList.add(DecryptUtils.decryptFile(task.sourcePath, task.flags));
      }
      catch (Exception e)
      {
        // A failed file is recorded with its error instead of stopping the batch
        resultList.add(new DecryptResult(2, task.valid, task.sourcePath, task.targetPath, task.getStatus(), task.flags).setError(e.getMessage()));
      }
    }
    return resultList;
  }

  @Override
  protected ArrayList<DecryptResult> doInBackground(DecryptResult... tasks)
  {
    return decryptAll(tasks);
  }

  protected void onPreExecute()
  {
    super.onPreExecute();
  }

  @Override
  protected void onPostExecute(ArrayList<DecryptResult> results)
  {
    showResults(results);
  }

  @Override
  protected void onProgressUpdate(Integer... values)
  {
    updateProgress(values);
  }

  protected void showResults(ArrayList<DecryptResult> results)
  {
    super.onPostExecute(results);
  }

  protected void updateProgress(Integer[] values)
  {
    super.onProgressUpdate(values);
  }
}
