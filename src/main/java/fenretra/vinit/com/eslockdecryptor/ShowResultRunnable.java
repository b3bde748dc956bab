/*
 * Ends a license check in the UI: hides the progress indicator, shows dialog id 1 on success or 0
 * otherwise, and re-enables the check button.
 */
package fenretra.vinit.com.eslockdecryptor;

class ShowResultRunnable
  implements Runnable
{
  final ActivityLicense ActivityLicense;
  final boolean success;

  ShowResultRunnable(ActivityLicense license, boolean flag)
  {
    this.ActivityLicense = license;
    this.success = flag;
  }

  public void run()
  {
    this.ActivityLicense.setProgressBarIndeterminateVisibility(false);
    int i;
    if (this.success)
      i = 1;
    else
      i = 0;
    this.ActivityLicense.showDialog(i);
    this.ActivityLicense.checkButton.setEnabled(true);
  }
}
