/*
 * Handles the Rename button of the existing-file dialog: replaceMode 1 is stored first, so it is
 * already set when decryptTask starts.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.content.DialogInterface;

class RenameClickListener implements DialogInterface.OnClickListener {
    final ExistingFileCheckTask task;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.task.activity.replaceMode = 1;
        // Errors from execute, such as a task that has already run, are only printed.
        try {
            this.task.activity.decryptTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    RenameClickListener(ExistingFileCheckTask existingFileCheckTask) {
        this.task = existingFileCheckTask;
    }
}
