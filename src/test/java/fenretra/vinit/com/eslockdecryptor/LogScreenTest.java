/*
 * Checks DecryptorLogActivity, which shows a run's DecryptResults grouped as Blocked, Failed and
 * Decrypted, with Failed expanded. Setup makes real results with DecryptUtils in mode 2 and passes
 * them in the data extra. The tests open a row's details dialog and preview a failed image through
 * MediaPreview and its result. They add and remove failed files, which enables or disables save,
 * then save them and end on CompleteMessage. A last test round-trips a DecryptResult through a
 * Parcel.
 */
package fenretra.vinit.com.eslockdecryptor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import fenretra.vinit.com.eslockdecryptor.result.DecryptResult;

@RunWith(RobolectricTestRunner.class)
public class LogScreenTest {
  /**
   * The same bytes back the failed text file, the decrypted one and the existing kept.txt.
   */
  static final byte[] TEXT = "failed text".getBytes(StandardCharsets.UTF_8);
  byte[] image;
  File dir;
  DecryptorLogActivity activity;

  // The results of a run: failed bad.png and bad.txt, decrypted ok.txt, blocked short and kept.txt
  @Before
  public void setUp() throws Exception {
    Fixtures.runTasksDirectly();
    // A real PNG from the app's resources, so MediaPreview can decode it. The preview test expects
    // its bitmap to be 24 pixels wide.
    image = Files.readAllBytes(Paths.get("src/main/res/drawable/ic_tick.png"));
    dir = new File(Fixtures.storage(), "log");
    ArrayList<DecryptResult> results = new ArrayList<>();
    // Result order sets the row order within each group: bad.png comes before bad.txt in Failed,
    // and short comes before kept in Blocked.
    results.add(DecryptUtils.decryptFileChecked(Fixtures.write(new File(dir, "bad.png.fenretra"), Fixtures.encrypt(image, true)).getPath(), 2));
    results.add(DecryptUtils.decryptFileChecked(Fixtures.write(new File(dir, "ok.txt.fenretra"), Fixtures.encrypt(TEXT, false)).getPath(), 2));
    results.add(DecryptUtils.decryptFileChecked(Fixtures.write(new File(dir, "bad.txt.fenretra"), Fixtures.encrypt(TEXT, true)).getPath(), 2));
    // Two bytes are shorter than the 4-byte header, so this file lands in Blocked.
    // decryptFileChecked returns a result here rather than throwing.
    results.add(DecryptUtils.decryptFileChecked(Fixtures.write(new File(dir, "short.fenretra"), new byte[2]).getPath(), 2));
    // kept.txt exists before its .fenretra is decrypted in mode 2, so that result is blocked, and
    // its details text mentions that the target exists.
    Fixtures.write(new File(dir, "kept.txt"), TEXT);
    results.add(DecryptUtils.decryptFileChecked(Fixtures.write(new File(dir, "kept.txt.fenretra"), Fixtures.encrypt(TEXT, false)).getPath(), 2));
    activity = Robolectric.buildActivity(DecryptorLogActivity.class, new Intent().putParcelableArrayListExtra("data", results)).setup().get();
    Fixtures.idle();
  }

  private View row(int group, int child) {
    // Builds a child row from the adapter with no view to reuse, as the list itself would.
    return activity.logAdapter.getChildView(group, child, false, null, activity.logList);
  }

  private String text(View view, int id) {
    return ((TextView) view.findViewById(id)).getText().toString();
  }

  private View details(int group, int child) {
    // button3 opens the details dialog on Blocked and Decrypted rows but is the preview button on
    // Failed rows, as the second test shows.
    row(group, child).findViewById(R.id.button3).performClick();
    Fixtures.idle();
    return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
  }

  @Test
  public void groupsOpenFailedAndShowDetails() {
    // Groups come in the order Blocked, Failed, Decrypted, each header carrying its count. These
    // counts follow from the five results made in setUp.
    assertEquals("Blocked (2)", text(activity.logAdapter.getGroupView(0, false, null, activity.logList), R.id.lblListHeader));
    assertEquals("Failed (2)", text(activity.logAdapter.getGroupView(1, true, null, activity.logList), R.id.lblListHeader));
    assertEquals("Decrypted (1)", text(activity.logAdapter.getGroupView(2, false, null, activity.logList), R.id.lblListHeader));
    // Only Failed is expected to start expanded; the other two headers are built collapsed here.
    assertTrue(activity.logList.isGroupExpanded(1));
    View decrypted = details(2, 0);
    assertEquals("ok.txt.fenretra", text(decrypted, R.id.textView10));
    assertEquals(new File(dir, "ok.txt").getPath(), text(decrypted, R.id.textView9));
    View blocked = details(0, 1);
    // A blocked row shows the target's name and the source's full path, the reverse of a decrypted
    // row, which shows the source name and the target path.
    assertEquals("kept.txt", text(blocked, R.id.textView19));
    assertEquals(new File(dir, "kept.txt.fenretra").getPath(), text(blocked, R.id.textView17));
    assertTrue(text(blocked, R.id.textView25).contains("exists"));
  }

  @Test
  public void previewDoneAddsTheImageAndTheButtonSavesTheAddedFiles() throws Exception {
    // bad.png is the first Failed row, and its button3 reads label_preview.
    Button preview = (Button) row(1, 0).findViewById(R.id.button3);
    assertEquals(activity.getString(R.string.label_preview), preview.getText().toString());
    preview.performClick();
    Fixtures.idle();
    ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
    // The preview opens for a result with request code 1442. Its reply is later fed back with this
    // same intent.
    assertEquals(1442, opened.requestCode);
    MediaPreview mediaPreview = Robolectric.buildActivity(MediaPreview.class, opened.intent).setup().get();
    Fixtures.idle();
    assertEquals(24, ((BitmapDrawable) mediaPreview.previewImage.getDrawable()).getBitmap().getWidth());
    // button5 accepts the previewed file and finishes with RESULT_OK. The two activities are built
    // apart, so the test forwards the preview's result to the log by hand.
    mediaPreview.findViewById(R.id.button5).performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(mediaPreview).getResultCode());
    shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(mediaPreview).getResultIntent());
    Fixtures.idle();
    // summaryText counts the files added for saving, so the accepted preview makes it 1.
    assertEquals("1", activity.summaryText.getText().toString());

    // On Failed rows, button4 adds the file for saving or removes it again. Its label flips from
    // label_add to label_remove.
    Button addText = (Button) row(1, 1).findViewById(R.id.button4);
    assertEquals(activity.getString(R.string.label_add), addText.getText().toString());
    addText.performClick();
    Fixtures.idle();
    assertEquals("2", activity.summaryText.getText().toString());
    assertEquals(activity.getString(R.string.label_remove), ((Button) row(1, 1).findViewById(R.id.button4)).getText().toString());
    // Pressing button4 on both rows removes both files, leaving nothing to save, so save is
    // disabled. Pressing them again adds both back and enables it.
    for (int child = 0; child < 2; child++)
      row(1, child).findViewById(R.id.button4).performClick();
    Fixtures.idle();
    assertFalse(activity.saveButton.isEnabled());
    for (int child = 0; child < 2; child++)
      row(1, child).findViewById(R.id.button4).performClick();
    Fixtures.idle();
    assertTrue(activity.saveButton.isEnabled());

    // Deleting bad.txt.fenretra before saving makes that file's save fail. The complete screen
    // therefore lists bad.png as saved, then a failure naming bad.txt.fenretra.
    new File(dir, "bad.txt.fenretra").delete();
    activity.saveButton.performClick();
    Fixtures.idle();
    Intent complete = shadowOf(activity).getNextStartedActivityForResult().intent;
    // The saved bad.png must equal the original image, so saving writes the decrypted bytes
    // despite the bad CRC.
    assertArrayEquals(image, Files.readAllBytes(new File(dir, "bad.png").toPath()));
    CompleteMessage screen = Robolectric.buildActivity(CompleteMessage.class, complete).setup().get();
    ListView list = (ListView) screen.findViewById(R.id.completeList);
    View saved = list.getAdapter().getView(0, null, list);
    assertEquals("bad.png", text(saved, R.id.textView4));
    assertEquals(screen.getString(R.string.save_message), text(saved, R.id.textView28));
    assertTrue(text(list.getAdapter().getView(1, null, list), R.id.textView28).contains("bad.txt.fenretra"));
  }

  @Test
  public void resultSurvivesAParcel() {
    DecryptResult result = new DecryptResult(1, true, "/s/a.fenretra", "/s/a", 0, 1).setError("e").setData(new byte[] {1, 2, 3, 4});
    Parcel parcel = Parcel.obtain();
    // An empty-data result is written first. Reading it back gives null data, so zero-length data
    // does not survive as an empty array. The second read proves the first result consumed exactly
    // its own bytes.
    new DecryptResult().setData(new byte[0]).writeToParcel(parcel, 0);
    result.writeToParcel(parcel, 0);
    parcel.setDataPosition(0);
    assertNull(((DecryptResult) DecryptResult.CREATOR.createFromParcel(parcel)).data);
    DecryptResult back = (DecryptResult) DecryptResult.CREATOR.createFromParcel(parcel);
    assertEquals("/s/a", back.getTargetPath());
    assertEquals("e", back.getError());
    // flags and isValid come from the fifth and sixth constructor arguments and the second, and
    // must come back unchanged.
    assertEquals(1, back.flags);
    assertTrue(back.isValid());
    assertArrayEquals(new byte[] {1, 2, 3, 4}, back.data);
  }
}
