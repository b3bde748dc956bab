/*
 * Closes the license screen when its dialog is cancelled, for example by the back key or a tap
 * outside.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.content.DialogInterface;

class LicenseCancelListener
  implements DialogInterface.OnCancelListener
{
  final ActivityLicense ActivityLicense;

  LicenseCancelListener(ActivityLicense license)
  {
    this.ActivityLicense = license;
  }

  public void onCancel(DialogInterface dialog)
  {
    this.ActivityLicense.finish();
  }
}
