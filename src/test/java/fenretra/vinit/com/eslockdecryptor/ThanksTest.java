/*
 * Covers the thank-you prompt that follows a fully successful run, and its rating. The first test
 * decrypts one good file through DecryptorActivity, and when the log screen returns, the prompt
 * starts. A low rating reveals a feedback box, and the text and rating are posted to a local HTTPS
 * form server. A later return from the log starts nothing. The second test checks that closing
 * leaves the prompt untaken, while a high rating marks it taken and opens the store page.
 */
package fenretra.vinit.com.eslockdecryptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThanksTest {
  @Test
  public void fullySuccessfulRunAsksOnceAndLowRatingSendsFeedback() throws Exception {
    Fixtures.runTasksDirectly();
    String good = Fixtures.write(new File(Fixtures.storage(), "g.txt.fenretra"), Fixtures.encrypt(new byte[] {1, 2}, false)).getPath();
    DecryptorActivity decryptor = Robolectric.buildActivity(DecryptorActivity.class,
        new Intent().putStringArrayListExtra("files", new ArrayList<>(Arrays.asList(good)))).setup().get();
    ((ListView) decryptor.findViewById(R.id.fileList)).performItemClick(null, 0, 0);
    decryptor.findViewById(R.id.decryptButton).performClick();
    Fixtures.idle();
    Intent log = shadowOf(decryptor).getNextStartedActivityForResult().intent;
    // The log screen answers with RESULT_CANCELED, and because every file decrypted, the thanks
    // screen starts next.
    shadowOf(decryptor).receiveResult(log, Activity.RESULT_CANCELED, null);
    Intent thanks = shadowOf(decryptor).getNextStartedActivity();
    assertEquals(ThanksforusingAcitvity.class.getName(), thanks.getComponent().getClassName());
    // Cleared so the final check sees only what the second return starts.
    shadowOf(decryptor).clearNextStartedActivities();

    FormServer server = new FormServer();
    try {
      // The feedback address comes from this property, so the form goes to the local server. The
      // socket factory makes HttpsURLConnection trust that server's certificate.
      System.setProperty("fenretra.feedback.url", server.url("/forms/d/test/formResponse"));
      HttpsURLConnection.setDefaultSSLSocketFactory(server.sslContext().getSocketFactory());
      ThanksforusingAcitvity activity = Robolectric.buildActivity(ThanksforusingAcitvity.class, thanks).setup().get();
      // The feedback box stays hidden until a low rating reveals it. A low rating does not finish
      // the screen the way a high one does.
      assertEquals(View.GONE, activity.feedbackText.getVisibility());
      activity.ratingBar.setRating(2);
      assertEquals(View.VISIBLE, activity.feedbackText.getVisibility());
      activity.feedbackText.setText("too slow");
      activity.findViewById(R.id.submitButton).performClick();
      Fixtures.idle();
      Map<String, String> form = new HashMap<>();
      // Exactly one form is expected, carrying the text and the rating as a whole number under
      // these field names.
      form.put("entry.1382793507", "too slow");
      form.put("entry.50102820", "2");
      assertEquals(Arrays.asList(form), server.forms);
      assertTrue(activity.isFinishing());
    } finally {
      // Cleared in finally, so a failed assertion doesn't leave later tests posting to a stopped
      // server.
      System.clearProperty("fenretra.feedback.url");
      server.stop();
    }

    // After the feedback the prompt counts as taken, so a second fully successful return starts
    // nothing.
    shadowOf(decryptor).receiveResult(log, Activity.RESULT_CANCELED, null);
    assertNull(shadowOf(decryptor).getNextStartedActivity());
  }

  @Test
  public void closeLeavesThePromptAndHighRatingOpensTheStore() {
    ThanksforusingAcitvity closed = Robolectric.buildActivity(ThanksforusingAcitvity.class).setup().get();
    closed.findViewById(R.id.closeButton).performClick();
    assertTrue(closed.isFinishing());
    // Closing does not count as taking the prompt, so it can be offered again.
    assertFalse(SuccessPrefs.isTaken(closed));

    ThanksforusingAcitvity rated = Robolectric.buildActivity(ThanksforusingAcitvity.class).setup().get();
    rated.ratingBar.setRating(5);
    // Setting a rating of 5 alone marks the prompt taken, finishes the screen and opens the app's
    // store page.
    assertTrue(SuccessPrefs.isTaken(rated));
    assertTrue(rated.isFinishing());
    assertEquals("market://details?id=fenretra.vinit.com.eslockdecryptor", shadowOf(rated).getNextStartedActivity().getDataString());
  }
}
