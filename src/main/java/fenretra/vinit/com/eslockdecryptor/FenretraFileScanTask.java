/*
 * Walks the given root paths on a background thread and collects every regular file ending in
 * .fenretra into one list. The finished list goes to showResults, whose base version only calls
 * the AsyncTask default.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FenretraFileScanTask
  extends AsyncTask<String, Integer, ArrayList<String>>
{
  /**
   * Paths from all roots accumulate in this single list, so overlapping roots yield duplicate
   * paths.
   */
  ArrayList<String> results = new ArrayList<>();

  // Recursively collects the paths of all .fenretra files below the given file
  public static void scanDirectory(File file, List<String> paths)
  {
    if ((file == null) || (paths == null))
      return;
    try
    {
      if (file.isDirectory())
      {
        File[] children = file.listFiles();
        for (int i = 0; i < children.length; i++)
          scanDirectory(children[i], paths);
      }
      else if ((file.isFile()) && (file.getName().endsWith(".fenretra")))
      {
        paths.add(file.getPath());
      }
    }
    catch (Exception e)
    {
      // Unreadable entries are skipped
    }
  }

  protected ArrayList<String> scanPaths(String[] roots)
  {
    // Cancellation is checked only between roots; a root already being walked is finished first.
    for (int i = 0; i < roots.length; i++)
      if (!isCancelled())
        scanDirectory(new File(roots[i]), this.results);
    return this.results;
  }

  @Override
  protected ArrayList<String> doInBackground(String... roots)
  {
    return scanPaths(roots);
  }

  @Override
  protected void onPostExecute(ArrayList<String> paths)
  {
    showResults(paths);
  }

  protected void showResults(ArrayList<String> paths)
  {
    super.onPostExecute(paths);
  }
}
