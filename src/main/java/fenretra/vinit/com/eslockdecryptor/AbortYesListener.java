/*
 * Handles the Yes button of the abort prompt by stopping the decryptor screen's running task and
 * leaving that screen.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.content.DialogInterface;

class AbortYesListener
  implements DialogInterface.OnClickListener
{
  final DecryptFilesTask task;
  final DecryptorActivity activity;

  AbortYesListener(DecryptFilesTask decryptTask, DecryptorActivity decryptorActivity)
  {
    this.task = decryptTask;
    this.activity = decryptorActivity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    // Yes cancels the decryption task and closes the decryptor screen.
    this.task.activity.decryptTask.cancel(true);
    this.task.activity.finish();
  }
}
