/*
 * Handles the No button of the abort prompt by doing nothing, so only the dialog closes and the
 * running decryption task carries on.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.content.DialogInterface;

class AbortNoListener
  implements DialogInterface.OnClickListener
{
  final DecryptFilesTask task;
  final DecryptorActivity activity;

  AbortNoListener(DecryptFilesTask decryptTask, DecryptorActivity decryptorActivity)
  {
    this.task = decryptTask;
    this.activity = decryptorActivity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    // Closing the dialog is enough; decryption goes on
  }
}
