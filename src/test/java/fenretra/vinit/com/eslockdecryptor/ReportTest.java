/*
 * Checks that CompleteMessage's OK button writes an XML report of a run's results into
 * FenreTraFileRecovery on external storage. It then offers the report by mail through a chooser,
 * with the user's message after email_header. Results come from BatchDecryptTask.decryptAll and
 * reach the screen in the completelog extra. While the report is made the button is disabled, and
 * it is enabled again afterwards. When storage is missing, a toast is shown and nothing is
 * started.
 */
package fenretra.vinit.com.eslockdecryptor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import fenretra.vinit.com.eslockdecryptor.result.DecryptResult;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
  @Test
  public void sendReportWritesTheXmlAndMailsIt() throws Exception {
    Fixtures.runTasksDirectly();
    File dir = new File(Fixtures.storage(), "saved");
    // The bad CRC makes this task's line read crc="false" and result="1", yet the file is still
    // saved as a.txt.
    String saved = Fixtures.write(new File(dir, "a.txt.fenretra"), Fixtures.encrypt("abc".getBytes(StandardCharsets.UTF_8), true)).getPath();
    // gone.txt.fenretra is never written, so decryptAll reports result 2 for it and UNKNOWN as its
    // saved file.
    String missing = new File(dir, "gone.txt.fenretra").getPath();
    // decryptAll is called directly on the test thread rather than through execute, so its results
    // are ready at once.
    ArrayList<DecryptResult> results = new BatchDecryptTask().decryptAll(new DecryptResult[] {
        DecryptUtils.decryptFileChecked(saved, 0), new DecryptResult(1, false, missing, null, 0, 1)});
    CompleteMessage activity = Robolectric.buildActivity(CompleteMessage.class, new Intent().putParcelableArrayListExtra("completelog", results)).setup().get();

    activity.messageInput.setText("it worked");
    activity.okButton.performClick();
    // The button is disabled as soon as it is pressed and enabled again once the looper runs the
    // report task's completion.
    assertTrue(!activity.okButton.isEnabled());
    Fixtures.idle();
    assertTrue(activity.okButton.isEnabled());

    // Exactly one report file is expected, in a folder under the storage root.
    File[] reports = new File(Fixtures.storage(), "FenreTraFileRecovery").listFiles();
    assertEquals(1, reports.length);
    String xml = new String(Files.readAllBytes(reports[0].toPath()), StandardCharsets.UTF_8);
    // The data element is the Base64 of the file's 4-byte header, the same bytes
    // DecryptResult.data keeps.
    String header = Base64.getEncoder().encodeToString(Arrays.copyOf(Files.readAllBytes(new File(saved).toPath()), 4));
    assertTrue(xml, xml.contains("<tasks count=\"2\">"));
    assertTrue(xml, xml.contains("<task crc=\"false\" mode=\"0\" result=\"1\"><file>" + saved + "</file><savedfile>"
        + new File(dir, "a.txt").getPath() + "</savedfile><error></error><data>" + header + "</data></task>"));
    // The error text for the missing file is not fixed, so only the start of its element is
    // checked.
    assertTrue(xml, xml.contains("<task crc=\"false\" mode=\"1\" result=\"2\"><file>" + missing + "</file><savedfile>UNKNOWN</savedfile><error>"));

    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertArrayEquals(new String[] {"reports@decryptor.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    assertEquals("APP REPORT", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    assertEquals(activity.getString(R.string.email_header) + "it worked", mail.getStringExtra(Intent.EXTRA_TEXT));
    // The mail's attachment is the report file itself, compared by path.
    assertEquals(Uri.fromFile(reports[0]).getPath(), ((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
  }

  @Test
  public void reportWithoutStorageRestoresTheScreen() {
    Fixtures.runTasksDirectly();
    ArrayList<DecryptResult> results = new ArrayList<>();
    results.add(new DecryptResult(3, false, "/none/a.fenretra", null, 0, 0));
    CompleteMessage activity = Robolectric.buildActivity(CompleteMessage.class, new Intent().putParcelableArrayListExtra("completelog", results)).setup().get();
    // delete succeeds only on an empty folder, so the assert also proves nothing is stored yet.
    // The report then has nowhere to go.
    assertTrue(Fixtures.storage().delete());
    activity.okButton.performClick();
    Fixtures.idle();
    assertTrue(activity.okButton.isEnabled());
    // The failure path must undo the press: the progress dialog is dismissed, OK is enabled, a
    // toast is shown, and no mail chooser starts.
    assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
    assertEquals("Could not write the report", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(activity).getNextStartedActivity());
  }
}
