/*
 * Listens for the OK button of DecryptFilesTask's completion dialog. It keeps both the task and
 * the decryptor activity, and its click finishes the activity that the task holds.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.content.DialogInterface;

class CompleteOkListener
  implements DialogInterface.OnClickListener
{
  final DecryptFilesTask task;
  final DecryptorActivity activity;

  CompleteOkListener(DecryptFilesTask decryptTask, DecryptorActivity decryptorActivity)
  {
    this.task = decryptTask;
    this.activity = decryptorActivity;
  }

  /**
   * OK on the completion dialog closes the decryptor screen.
   */
  public void onClick(DialogInterface dialog, int which)
  {
    this.task.activity.finish();
  }
}
