/*
 * Handles the Do Nothing button of the existing-file dialog by setting replaceMode to 2 and then
 * starting decryptTask, so decryption still runs.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.content.DialogInterface;

class SkipClickListener implements DialogInterface.OnClickListener {
    final ExistingFileCheckTask task;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.task.activity.replaceMode = 2;
        // A failed execute is only printed.
        try {
            this.task.activity.decryptTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    SkipClickListener(ExistingFileCheckTask existingFileCheckTask) {
        this.task = existingFileCheckTask;
    }
}
