/*
 * Tests the decrypt flow from DecryptorActivity in Robolectric. setUp writes five .fenretra files:
 * three valid ones, one that the run reports with code 1 and one that is too short. It also writes
 * an existing exists.txt target and starts the activity with the paths. Each run ticks every row,
 * presses decrypt, answers the "File Replace ?" dialog, and then checks the results sent to the
 * log screen and the files on disk. The last test drives cancellation through the abort dialog.
 */
package fenretra.vinit.com.eslockdecryptor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.widget.ListView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import fenretra.vinit.com.eslockdecryptor.result.DecryptResult;

@RunWith(RobolectricTestRunner.class)
public class DecryptTest {
  /**
   * This content is placed in exists.txt beforehand, so the tests can tell whether the file was
   * overwritten.
   */
  static final byte[] OLD = "old".getBytes(StandardCharsets.UTF_8);
  File dir;
  DecryptorActivity activity;

  static byte[] content(String name) {
    return ("content of " + name).getBytes(StandardCharsets.UTF_8);
  }

  @Before
  public void setUp() throws Exception {
    Fixtures.runTasksDirectly();
    dir = new File(Fixtures.storage(), "enc");
    ArrayList<String> files = new ArrayList<>();
    for (String name : new String[] {"one.txt", "two.png", "exists.txt"})
      files.add(Fixtures.write(new File(dir, name + ".fenretra"), Fixtures.encrypt(content(name), false)).getPath());
    files.add(Fixtures.write(new File(dir, "bad.txt.fenretra"), Fixtures.encrypt(content("bad.txt"), true)).getPath());
    // Two bytes is less than the four-byte header, so readEncrypted throws and the result gets
    // code 3.
    files.add(Fixtures.write(new File(dir, "short.fenretra"), new byte[2]).getPath());
    Fixtures.write(new File(dir, "exists.txt"), OLD);
    Intent intent = new Intent().putStringArrayListExtra("files", files);
    activity = Robolectric.buildActivity(DecryptorActivity.class, intent).setup().get();
  }

  private AlertDialog tickAllAndDecrypt() {
    ListView list = (ListView) activity.findViewById(R.id.fileList);
    // Each click flips one tick through FileItemClickListener, so one click per row ticks all
    // five.
    for (int i = 0; i < activity.files.size(); i++)
      list.performItemClick(null, i, i);
    activity.findViewById(R.id.decryptButton).performClick();
    Fixtures.idle();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    // Every run must pass through the "File Replace ?" dialog before any file is decrypted.
    assertEquals("File Replace ?", shadowOf(dialog).getTitle().toString());
    return dialog;
  }

  // Runs with the replace dialog's button and returns the results by source name
  private Map<String, DecryptResult> run(int button) {
    // Positive maps to mode 0, neutral to mode 1 and negative to mode 2, as the three tests below
    // show.
    tickAllAndDecrypt().getButton(button).performClick();
    Fixtures.idle();
    // The log screen is started for a result, with DecryptFilesTask's request code.
    Intent log = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(DecryptorLogActivity.class.getName(), log.getComponent().getClassName());
    Map<String, DecryptResult> results = new HashMap<>();
    for (DecryptResult result : log.<DecryptResult>getParcelableArrayListExtra("data"))
      results.put(result.getSourceName(), result);
    // Five results are expected because decryptFiles adds one for every file, including one that
    // throws.
    assertEquals(5, results.size());
    assertEquals(0, results.get("one.txt.fenretra").getCode());
    assertEquals(0, results.get("two.png.fenretra").getCode());
    assertEquals(1, results.get("bad.txt.fenretra").getCode());
    assertFalse(results.get("bad.txt.fenretra").isValid());
    // Code 1 means the CRC check failed before write, so no bad.txt appears.
    assertFalse(new File(dir, "bad.txt").exists());
    assertEquals(3, results.get("short.fenretra").getCode());
    // The short file's message comes from readEncrypted's length check.
    assertTrue(results.get("short.fenretra").getError().contains("shorter"));
    for (String name : new String[] {"one.txt", "two.png"})
      assertArrayEquals(content(name), read(new File(dir, name)));
    return results;
  }

  private static byte[] read(File file) {
    try {
      return Files.readAllBytes(file.toPath());
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  @Test
  public void decryptWithNothingTickedAsksForASelection() {
    activity.findViewById(R.id.decryptButton).performClick();
    assertEquals("Please select atleast one", ShadowToast.getTextOfLatestToast());
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test
  public void overwriteReplacesTheExistingTarget() {
    DecryptResult exists = run(AlertDialog.BUTTON_POSITIVE).get("exists.txt.fenretra");
    assertEquals(0, exists.getCode());
    assertEquals(0, exists.flags);
    assertArrayEquals(content("exists.txt"), read(new File(dir, "exists.txt")));
  }

  @Test
  public void renameWritesBesideTheExistingTarget() {
    DecryptResult exists = run(AlertDialog.BUTTON_NEUTRAL).get("exists.txt.fenretra");
    assertEquals(0, exists.getCode());
    // exists.txt is taken, so targetPath picks the first free numbered name beside it.
    assertEquals(new File(dir, "exists (1).txt").getPath(), exists.getTargetPath());
    assertArrayEquals(content("exists.txt"), read(new File(dir, "exists (1).txt")));
    assertArrayEquals(OLD, read(new File(dir, "exists.txt")));
  }

  @Test
  public void doNothingSkipsTheExistingTarget() {
    DecryptResult exists = run(AlertDialog.BUTTON_NEGATIVE).get("exists.txt.fenretra");
    assertEquals(2, exists.getCode());
    assertTrue(exists.getError().contains("exists"));
    // The skip error text comes from the mode-2 branch of decryptFileChecked.
    assertArrayEquals(OLD, read(new File(dir, "exists.txt")));
  }

  @Test
  public void backDuringTheRunThenYesStopsItAndCloses() throws Exception {
    AlertDialog replace = tickAllAndDecrypt();
    // From here tasks run on a real thread pool, so the two-second pause in decryptFiles leaves
    // time to press back during the run.
    ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    replace.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    Fixtures.idle();
    DecryptFilesTask task = activity.decryptTask;
    KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    // Back goes to the progress dialog's AbortKeyListener, and the assertion expects the abort
    // dialog to show.
    task.progressDialog.dispatchKeyEvent(back);
    assertTrue(task.abortDialog.isShowing());
    // The positive button is labelled No, so the task must keep running.
    task.abortDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    Fixtures.idle();
    assertFalse(task.isCancelled());
    task.progressDialog.dispatchKeyEvent(back);
    // The negative button is labelled Yes, and it must cancel the task and finish the activity.
    task.abortDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    Fixtures.idle();
    assertTrue(task.isCancelled());
    assertTrue(activity.isFinishing());
    // Waiting past the two-second pause shows that no file was written after the cancel and that
    // the log screen never opened.
    Thread.sleep(2500);
    Fixtures.idle();
    assertFalse(new File(dir, "one.txt").exists());
    assertNull(shadowOf(activity).getNextStartedActivity());
  }
}
