/*
 * Handles the Overwrite button of the existing-file dialog by setting replaceMode to 0, then
 * starting the activity's prepared decryption task.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.content.DialogInterface;

class OverwriteClickListener implements DialogInterface.OnClickListener {
    final ExistingFileCheckTask task;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.task.activity.replaceMode = 0;
        // A second execute of the same AsyncTask throws IllegalStateException, which is only
        // printed here.
        try {
            this.task.activity.decryptTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    OverwriteClickListener(ExistingFileCheckTask existingFileCheckTask) {
        this.task = existingFileCheckTask;
    }
}
