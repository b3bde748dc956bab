/*
 * Backs the decryptor's path list. The ArrayAdapter supplies the rows, and a parallel boolean
 * array, one entry per path and sized once at construction, holds the ticks. getView applies the
 * tick to each recycled row, setSelected redraws the list, and getFiles and hasSelection read the
 * ticked paths back.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The found paths, each with a tick.
 */
class FileListAdapter extends ArrayAdapter<String>
{
  final boolean[] selected;

  FileListAdapter(Context context, List<String> files)
  {
    super(context, android.R.layout.simple_list_item_checked, files);
    // All ticks start off, and the array keeps this length even if items are added to the adapter
    // later.
    this.selected = new boolean[files.size()];
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    CheckedTextView row = (CheckedTextView)super.getView(position, convertView, parent);
    row.setChecked(this.selected[position]);
    return row;
  }

  boolean isSelected(int position)
  {
    return this.selected[position];
  }

  void setSelected(int position, boolean value)
  {
    this.selected[position] = value;
    notifyDataSetChanged();
  }

  boolean hasSelection()
  {
    return !getFiles().isEmpty();
  }

  // The ticked paths, in list order
  List<String> getFiles()
  {
    List<String> files = new ArrayList<String>();
    for (int i = 0; i < this.selected.length; i++)
    {
      if (this.selected[i])
        files.add(getItem(i));
    }
    return files;
  }
}
