/*
 * Shows a status text on the license screen, hides its progress indicator and re-enables the check
 * button; since it touches views, it has to run on the UI thread.
 */
package fenretra.vinit.com.eslockdecryptor;

class SetStatusRunnable
  implements Runnable
{
  final ActivityLicense ActivityLicense;
  final String text;

  SetStatusRunnable(ActivityLicense license, String statusText)
  {
    this.ActivityLicense = license;
    this.text = statusText;
  }

  public void run()
  {
    this.ActivityLicense.statusText.setText(this.text);
    this.ActivityLicense.setProgressBarIndeterminateVisibility(false);
    this.ActivityLicense.checkButton.setEnabled(true);
  }
}
