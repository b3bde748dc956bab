/*
 * Holds the state of a simple file picker: a current directory starting at external storage, its
 * listed entries and a selection array parallel to them. goUp and openEntry only move currentDir;
 * loadEntries must run afterwards so entries and selected describe the new directory before
 * getSelectedPaths reads them.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.os.Environment;

import java.io.File;

public class FileBrowser
{
  public File currentDir;
  public File[] entries;
  public ExtensionFilter filter;
  /**
   * Indexed like entries and rebuilt with it in loadEntries; filled with false so unboxing in
   * getSelectedPaths never meets null.
   */
  public Boolean[] selected;

  public FileBrowser()
  {
    File storageDir = Environment.getExternalStorageDirectory();
    this.currentDir = new File(storageDir.getPath());
    this.filter = new ExtensionFilter(this, "");
  }

  public void goUp()
  {
    this.currentDir = this.currentDir.getParentFile();
  }

  // Lists the current directory with directories first, then files, and clears the selection
  public void loadEntries()
  {
    try
    {
      String path = this.currentDir.toString();
      File[] files = new File(path).listFiles(this.filter);
      this.entries = new File[files.length];
      // Two passes over one listing put directories first, each group in listing order: [a.txt,
      // dir1, b.txt, dir2] becomes [dir1, dir2, a.txt, b.txt].
      int count = 0;
      for (int i = 0; i < files.length; i++)
      {
        if (files[i].isDirectory())
        {
          this.entries[count] = files[i];
          count++;
        }
      }
      for (int i = 0; i < files.length; i++)
      {
        if (!files[i].isDirectory())
        {
          this.entries[count] = files[i];
          count++;
        }
      }
      this.selected = new Boolean[files.length];
      for (int i = 0; i < files.length; i++)
        this.selected[i] = false;
    }
    catch (Exception e)
    {
    }
  }

  public void openEntry(int position)
  {
    // The chosen entry becomes the current directory; entries still holds the old listing until
    // loadEntries runs.
    this.currentDir = this.entries[position];
  }

  // Returns the selected paths, or all paths when nothing is selected
  public String[] getSelectedPaths()
  {
    int selectedCount = 0;
    for (int i = 0; i < this.selected.length; i++)
    {
      if (this.selected[i])
        selectedCount++;
    }
    String[] paths;
    // No selection means every entry: three unselected entries give all three paths, while two
    // selected of five give just those two in list order.
    if (selectedCount == 0)
    {
      paths = new String[this.entries.length];
      for (int i = 0; i < this.selected.length; i++)
        paths[i] = this.entries[i].getPath();
    }
    else
    {
      paths = new String[selectedCount];
      int j = 0;
      for (int i = 0; i < this.selected.length; i++)
      {
        if (this.selected[i])
        {
          paths[j] = this.entries[i].getPath();
          j++;
        }
      }
    }
    return paths;
  }
}
