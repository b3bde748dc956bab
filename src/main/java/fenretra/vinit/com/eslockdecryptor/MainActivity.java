/*
 * Browses folders and starts a scan. showEntries asks FileBrowser to load the current folder and
 * lists its entries, with a slash after folder names. Tapping a folder opens it, and tapping a
 * file flips its tick in both browser.selected and the list. The up button goes to the parent
 * folder, and any other click runs a FenretraFileScanTask on browser.getSelectedPaths. When the
 * scan reports its paths, the overriding showResults opens DecryptorActivity with them under
 * "files".
 */
package fenretra.vinit.com.eslockdecryptor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Home screen: browses storage with FileBrowser and scans the ticked entries, or all listed ones,
 * for .fenretra files, which DecryptorActivity then shows.
 */
public class MainActivity extends Activity
  implements AdapterView.OnItemClickListener, View.OnClickListener
{
  FileBrowser browser;
  ListView entryList;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    this.entryList = findViewById(R.id.entryList);
    this.entryList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    this.entryList.setOnItemClickListener(this);
    findViewById(R.id.upButton).setOnClickListener(this);
    findViewById(R.id.scanButton).setOnClickListener(this);
    this.browser = new FileBrowser();
    showEntries();
  }

  // Lists the current folder, folders first, with the ticks cleared
  void showEntries()
  {
    this.browser.loadEntries();
    setTitle(this.browser.currentDir.getPath());
    ArrayList<String> names = new ArrayList<String>();
    for (int i = 0; i < this.browser.entries.length; i++)
      names.add(this.browser.entries[i].getName() + (this.browser.entries[i].isDirectory() ? "/" : ""));
    this.entryList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
    // A fresh adapter and cleared choices mean positions from the previous folder do not stay
    // checked in the list.
    this.entryList.clearChoices();
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    if (this.browser.entries[position].isDirectory())
    {
      this.browser.openEntry(position);
      showEntries();
      return;
    }
    this.browser.selected[position] = !this.browser.selected[position];
    this.entryList.setItemChecked(position, this.browser.selected[position]);
  }

  public void onClick(View view)
  {
    if (view.getId() == R.id.upButton)
    {
      this.browser.goUp();
      showEntries();
      return;
    }
    // Every view other than the up button reaches here, and in this layout that is the scan
    // button.
    new FenretraFileScanTask()
    {
      @Override
      protected void showResults(ArrayList<String> paths)
      {
        super.showResults(paths);
        Intent intent = new Intent(MainActivity.this, DecryptorActivity.class);
        intent.putStringArrayListExtra("files", paths);
        startActivity(intent);
      }
    }.execute(this.browser.getSelectedPaths());
  }
}
