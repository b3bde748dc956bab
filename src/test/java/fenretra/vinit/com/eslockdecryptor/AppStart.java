/*
 * Tests the app's start in Robolectric. It resolves the activity that the manifest marks
 * MAIN/LAUNCHER for this package, then builds and sets it up with that intent. It runs the main
 * looper until idle, so posted work completes, then prints the status text and the title and
 * message of the latest alert dialog if one is showing.
 */
package fenretra.vinit.com.eslockdecryptor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app as its launcher does, through the manifest's MAIN/LAUNCHER intent, and prints what
 * its screen then shows. Asserts nothing; run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
  @Test
  public void start() throws Exception {
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    // get(0) takes the first match, and it throws if no launcher activity is declared.
    ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
    launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    // setup drives the activity through onCreate, onStart and onResume.
    Activity screen = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
    // Idling runs the runnables posted through runOnUiThread, so the printed status reflects any
    // result already delivered.
    shadowOf(Looper.getMainLooper()).idle();
    System.out.println("Started " + info.activityInfo.name);
    System.out.println("Status: " + ((TextView) screen.findViewById(R.id.statusText)).getText());
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing())
      System.out.println("Dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
  }
}
