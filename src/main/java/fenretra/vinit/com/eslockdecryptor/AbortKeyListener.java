package fenretra.vinit.com.eslockdecryptor;

import android.content.DialogInterface;
import android.view.KeyEvent;

class AbortKeyListener
  implements DialogInterface.OnKeyListener
{
  final DecryptFilesTask task;
  final DecryptorActivity activity;

  AbortKeyListener(DecryptFilesTask decryptTask, DecryptorActivity decryptorActivity)
  {
    this.task = decryptTask;
    this.activity = decryptorActivity;
  }

  // The back key asks whether to abort instead of closing the progress dialog
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    if (keyCode == KeyEvent.KEYCODE_BACK)
      this.task.abortDialog.show();
    // Returns false so the key is not consumed; key-down and key-up both arrive, so show may run
    // twice per press.
    return false;
  }
}
