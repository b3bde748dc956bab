package fenretra.vinit.com.eslockdecryptor;

import android.content.DialogInterface;

class AbortYesListener
  implements DialogInterface.OnClickListener
{
  final DecryptAllTask2 task;
  final DecryptorActivity activity;

  AbortYesListener(DecryptAllTask2 decryptTask, DecryptorActivity decryptorActivity)
  {
    this.task = decryptTask;
    this.activity = decryptorActivity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    // Yes cancels the activity's listHelper task and closes the decryptor screen.
    this.task.activity.listHelper.cancel(true);
    this.task.activity.finish();
  }
}
