package fenretra.vinit.com.eslockdecryptor;

import android.content.DialogInterface;

class AbortOkListener
  implements DialogInterface.OnClickListener
{
  final DecryptAllTask2 task;
  final DecryptorActivity activity;

  AbortOkListener(DecryptAllTask2 decryptTask, DecryptorActivity decryptorActivity)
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
