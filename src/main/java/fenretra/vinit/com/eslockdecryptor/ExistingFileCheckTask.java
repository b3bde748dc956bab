package fenretra.vinit.com.eslockdecryptor;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

/**
 * Runs before decrypting. It counts the adapter's files whose output already exists and asks the
 * user how to handle them only when there is at least one.
 */
class ExistingFileCheckTask extends AsyncTask<List<String>, Void, Integer> {
    final DecryptorActivity activity;
    ProgressDialog progressDialog;
    List<String> files;

    public ExistingFileCheckTask(DecryptorActivity activity, Context context) {
        this.activity = activity;
        this.progressDialog = new ProgressDialog(context);
        this.progressDialog.setMessage("Processing files... Please wait");
        this.progressDialog.setCancelable(false);
        // The list and DecryptFilesTask are captured here, so whichever path starts decryption later
        // runs this same prepared task.
        this.files = activity.fileAdapter.getFiles();
        activity.decryptTask = new DecryptFilesTask(activity, files);
    }

    // Counts the files whose output already exists
    protected Integer checkExistingFiles(List<String>[] fileLists) {
        return DecryptUtils.countExistingFiles(files);
    }

    protected void handleResult(Integer result) {
        super.onPostExecute(result);
        try {
            this.progressDialog.dismiss();
            // A zero count skips the dialog and starts decryption directly.
            if (result > 0) {
                new AlertDialog.Builder(this.activity).setPositiveButton("Overwrite", new OverwriteClickListener(this)).setNegativeButton("Do Nothing", new SkipClickListener(this)).setTitle("File Replace ?").setMessage("These files are already exsits !").setNeutralButton("Rename", new RenameClickListener(this)).create().show();
            } else {
                // An AsyncTask runs only once, so decryptTask is started either here or by a dialog
                // button, not both.
                this.activity.decryptTask.execute();
            }
        } catch (Exception e) {
            Log.e("com.vinit", e.getMessage(), e);
        }
    }

    @Override
    protected Integer doInBackground(List<String>... params) {
        // The passed params are ignored; the count uses the list captured in the constructor.
        return checkExistingFiles(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.progressDialog.show();
    }
}
