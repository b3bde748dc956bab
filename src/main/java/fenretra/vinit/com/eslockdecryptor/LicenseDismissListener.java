/*
 * Finishes the license screen on a dialog button click; neither the dialog nor the button is
 * consulted.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.content.DialogInterface;

class LicenseDismissListener
  implements DialogInterface.OnClickListener
{
  final ActivityLicense ActivityLicense;

  LicenseDismissListener(ActivityLicense license)
  {
    this.ActivityLicense = license;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    this.ActivityLicense.finish();
  }
}
