/*
 * Receives the three outcomes of a license check and updates ActivityLicense, doing nothing once
 * that activity is finishing.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.content.Intent;

class LicenseCallback
  implements a.a.a.a.a.m
{
  final ActivityLicense ActivityLicense;

  LicenseCallback(ActivityLicense license)
  {
    this.ActivityLicense = license;
  }

  @Override
  public void a(int reason)
  {
    if (this.ActivityLicense.isFinishing())
      return;
    Intent intent = new Intent(this.ActivityLicense, MainActivity.class);
    intent.addFlags(268435456);
    this.ActivityLicense.startActivity(intent);
    this.ActivityLicense.finish();
    this.ActivityLicense.showStatus(this.ActivityLicense.getString(R.string.allow));
  }

  @Override
  public void b(int reason)
  {
    if (this.ActivityLicense.isFinishing())
      return;
    this.ActivityLicense.showStatus(this.ActivityLicense.getString(R.string.dont_allow));
    this.ActivityLicense.setLoading(reason == 291);
  }

  @Override
  public void c(int errorCode)
  {
    if (this.ActivityLicense.isFinishing())
      return;
    // c fills the application_error string with the error code.
    String message = String.format(this.ActivityLicense.getString(R.string.application_error), Integer.valueOf(errorCode));
    this.ActivityLicense.showStatus(message);
  }
}
