/*
 * Drives MainActivity's file browser on storage holding three .fenretra files at different depths
 * and two other files. The tests read the list adapter's items as names and tap rows by name. They
 * press scan and read the paths handed to DecryptorActivity in its files extra. Folders must list
 * first with a trailing slash. A scan with nothing ticked walks the whole tree but keeps only
 * .fenretra files, ticking limits it, and up restores the previous listing.
 */
package fenretra.vinit.com.eslockdecryptor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
  File top;
  File inDir;
  File deep;
  MainActivity activity;

  @Before
  public void setUp() throws Exception {
    // Must run before the activity is built, so the scan's AsyncTask runs on the test thread and
    // scan() only needs to idle the looper.
    Fixtures.runTasksDirectly();
    top = Fixtures.write(new File(Fixtures.storage(), "top.txt.fenretra"), new byte[8]);
    inDir = Fixtures.write(new File(Fixtures.storage(), "dir/a.jpg.fenretra"), new byte[8]);
    deep = Fixtures.write(new File(Fixtures.storage(), "dir/sub/b.fenretra"), new byte[8]);
    // other.jpg and notes.txt are not .fenretra files and must never appear in a scan.
    Fixtures.write(new File(Fixtures.storage(), "dir/other.jpg"), new byte[8]);
    Fixtures.write(new File(Fixtures.storage(), "notes.txt"), new byte[8]);
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  private List<String> listing() {
    List<String> names = new ArrayList<>();
    ListView list = activity.entryList;
    for (int i = 0; i < list.getAdapter().getCount(); i++)
      names.add((String) list.getAdapter().getItem(i));
    return names;
  }

  private void tap(String name) {
    int position = listing().indexOf(name);
    // The position doubles as the row id passed to performItemClick.
    activity.entryList.performItemClick(null, position, position);
  }

  private List<String> scan() {
    activity.findViewById(R.id.scanButton).performClick();
    Fixtures.idle();
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(DecryptorActivity.class.getName(), started.getComponent().getClassName());
    // The scan order is not relied on; the found paths are sorted before they are compared.
    List<String> found = new ArrayList<>(started.getStringArrayListExtra("files"));
    Collections.sort(found);
    return found;
  }

  @Test
  public void scanWithNothingTickedFindsEveryFenretraFile() {
    assertEquals("dir/", listing().get(0));
    // deep sits two folders down, so finding it shows the unticked scan recurses into every
    // subfolder.
    List<String> expected = new ArrayList<>(Arrays.asList(top.getPath(), inDir.getPath(), deep.getPath()));
    Collections.sort(expected);
    assertEquals(expected, scan());
  }

  @Test
  public void scanOfOneTickedFileGivesThatFileAlone() {
    tap("top.txt.fenretra");
    assertEquals(true, activity.entryList.isItemChecked(listing().indexOf("top.txt.fenretra")));
    assertEquals(Arrays.asList(top.getPath()), scan());
  }

  @Test
  public void openingAFolderThenUpComesBack() {
    List<String> before = listing();
    tap("dir/");
    // sub/ heads the listing inside dir, ahead of its files. The set comparison checks the
    // contents without depending on file order.
    assertEquals("sub/", listing().get(0));
    assertEquals(new HashSet<>(Arrays.asList("sub/", "a.jpg.fenretra", "other.jpg")), new HashSet<>(listing()));
    activity.findViewById(R.id.upButton).performClick();
    assertEquals(before, listing());
  }
}
