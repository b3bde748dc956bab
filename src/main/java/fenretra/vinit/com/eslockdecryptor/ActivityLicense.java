/*
 * Gates the app behind a licence check. onCreate builds the screen and then calls checkLicense,
 * which disables the check button, shows the title-bar spinner and hands a LicenseCallback to the
 * checker. Results come back through showStatus and setLoading, which post their work to the UI
 * thread. A failed check is reported through the numbered dialogs that onCreateDialog builds.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import a.a.a.a.a.LicenseChecker;

/**
 * The launcher: checks the licence on start and on the check button, and opens the home screen
 * only when the licence checker allows it (LicenseCallback).
 */
public class ActivityLicense extends Activity
{
  TextView statusText;
  Button checkButton;
  LicenseChecker checker;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The indeterminate progress feature has to be requested before setContentView, or the spinner
    // that checkLicense turns on does not show.
    requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
    setContentView(R.layout.activity_license);
    this.statusText = (TextView)findViewById(R.id.statusText);
    this.checkButton = (Button)findViewById(R.id.checkButton);
    this.checkButton.setOnClickListener(new LicenseClickListener(this));
    this.checker = new LicenseChecker();
    checkLicense();
  }

  void checkLicense()
  {
    // Keeps the button off while a check is running, so a second tap cannot start another check on
    // the same checker.
    this.checkButton.setEnabled(false);
    setProgressBarIndeterminateVisibility(true);
    this.checker.checkAccess(new LicenseCallback(this));
  }

  void showStatus(String text)
  {
    // Posting to the UI thread lets the callback call this from any thread.
    runOnUiThread(new SetStatusRunnable(this, text));
  }

  void setLoading(boolean retry)
  {
    runOnUiThread(new ShowResultRunnable(this, retry));
  }

  // Dialog 0: not licensed; dialog 1: the check may be retried later. Either way the screen closes.
  @Override
  protected Dialog onCreateDialog(int id)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("Application not licensed").setOnCancelListener(new LicenseCancelListener(this));
    if (id == 1)
      return builder.setMessage("The licence could not be checked. Please try again later.").setPositiveButton("Close", new LicenseDismissListener(this)).create();
    return builder.setMessage("This application is not licensed. Please get it from the Play Store.").setPositiveButton("Close", new LicenseCloseListener(this)).create();
  }
}
