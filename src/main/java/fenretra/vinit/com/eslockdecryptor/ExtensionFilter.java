/*
 * Filters directory listings: a name passes when it ends with the stored extension, or when the
 * dir argument, the directory being listed, is a directory.
 */
package fenretra.vinit.com.eslockdecryptor;

import java.io.File;
import java.io.FilenameFilter;

public class ExtensionFilter
  implements FilenameFilter
{
  final FileBrowser browser;
  private String extension;

  public ExtensionFilter(FileBrowser fileBrowser, String extension)
  {
    this.browser = fileBrowser;
    this.extension = extension;
  }

  public boolean accept(File dir, String name)
  {
    return name.endsWith(this.extension) || dir.isDirectory();
  }
}
