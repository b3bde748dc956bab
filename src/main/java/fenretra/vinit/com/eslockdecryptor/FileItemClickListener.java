/*
 * Handles row taps on the decryptor list. It reads the tapped row's tick from the activity's
 * fileAdapter and stores the opposite, which redraws the list.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.view.View;
import android.widget.AdapterView;

class FileItemClickListener
  implements AdapterView.OnItemClickListener
{
  final DecryptorActivity activity;

  FileItemClickListener(DecryptorActivity decryptorActivity)
  {
    this.activity = decryptorActivity;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Each tap flips the item's selection, so two taps leave it unchanged.
    boolean wasSelected = this.activity.fileAdapter.isSelected(position);
    this.activity.fileAdapter.setSelected(position, !wasSelected);
  }
}
