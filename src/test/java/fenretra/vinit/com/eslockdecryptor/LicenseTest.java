/*
 * Launches ActivityLicense as the app's only launcher activity and checks how it reacts to the
 * licence check. In this build the check always refuses, because the checker calls b with the
 * not-licensed code. A refusal sets the status to dont_allow, keeps the check button enabled and
 * shows a dialog. Its positive button, or a cancel, finishes the activity without starting
 * another. An application error writes its code into the status through the application_error
 * format.
 */
package fenretra.vinit.com.eslockdecryptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LicenseTest {
  private ActivityLicense launch() {
    Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    java.util.List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
    // There must be exactly one launcher activity and it must be ActivityLicense, so the licence
    // check is the app's entry point.
    assertEquals(1, launchers.size());
    assertEquals(ActivityLicense.class.getName(), launchers.get(0).activityInfo.name);
    ActivityLicense activity = Robolectric.buildActivity(ActivityLicense.class, intent).setup().get();
    // Idling runs whatever the check posted to the main looper before the screen is read.
    Fixtures.idle();
    return activity;
  }

  @Test
  public void refusedLicenceShowsStatusAndDialogWhoseButtonCloses() {
    ActivityLicense activity = launch();
    assertEquals(activity.getString(R.string.dont_allow), activity.statusText.getText().toString());
    assertTrue(activity.checkButton.isEnabled());
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    assertTrue(shadowOf(dialog).getMessage().toString().contains("not licensed"));
    assertFalse(activity.isFinishing());
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    Fixtures.idle();
    assertTrue(activity.isFinishing());
    // Closing after a refusal must start no other screen.
    assertEquals(null, shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void cancellingTheDialogClosesAndTheButtonChecksAgain() {
    ActivityLicense activity = launch();
    // The status is cleared first, so the dont_allow read below can only come from the new check
    // started by the button.
    activity.statusText.setText("");
    activity.checkButton.performClick();
    assertEquals(activity.getString(R.string.dont_allow), activity.statusText.getText().toString());
    assertTrue(activity.checkButton.isEnabled());
    ShadowAlertDialog.getLatestAlertDialog().cancel();
    Fixtures.idle();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void applicationErrorShowsItsCode() {
    ActivityLicense activity = launch();
    // c is called directly with code 3, since the checker here never calls it. The status must be
    // application_error formatted with that code.
    new LicenseCallback(activity).c(3);
    assertEquals(String.format(activity.getString(R.string.application_error), 3), activity.statusText.getText().toString());
  }
}
