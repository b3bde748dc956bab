/*
 * Feeds the completion screen's list from the activity's messages, one row per decryption result.
 * Each row shows the target name and path, then either a green tick with the saved message when
 * the result code is 1, or a red warning with the error text.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class CompleteListAdapter extends BaseAdapter
{
  final CompleteMessage activity;

  CompleteListAdapter(CompleteMessage completeMessage)
  {
    this.activity = completeMessage;
  }

  public int getCount()
  {
    // The count follows the live messages list, so the list view must be refreshed whenever that
    // list changes.
    return this.activity.messages.size();
  }

  public Object getItem(int position)
  {
    return null;
  }

  public long getItemId(int position)
  {
    return 0L;
  }

  public View getView(int position, View view, ViewGroup parent)
  {
    // Recycled rows are reused, so every text, colour and icon is set again below; a row that
    // showed a success can come back as a failure row.
    if (view == null)
      view = LayoutInflater.from(this.activity).inflate(R.layout.adapter_complete_list, null);
    ImageView statusIcon = view.findViewById(R.id.imageView2);
    TextView nameText = view.findViewById(R.id.textView4);
    TextView pathText = view.findViewById(R.id.textView5);
    TextView statusText = view.findViewById(R.id.textView28);
    nameText.setText(this.activity.messages.get(position).getTargetName());
    pathText.setText(this.activity.messages.get(position).getTargetPath());
    if (this.activity.messages.get(position).getCode() == 1)
    {
      statusText.setText(this.activity.getResources().getString(R.string.save_message));
      statusText.setTextColor(this.activity.getResources().getColor(android.R.color.holo_green_dark));
      statusIcon.setImageResource(R.drawable.ic_tick);
      return view;
    }
    // Any code other than 1 takes this failure branch, and a null or empty error falls back to a
    // generic message.
    String error = this.activity.messages.get(position).error;
    String message;
    if ((error == null) || (error.isEmpty()))
      message = "Failed due to unknown error";
    else
      message = error;
    statusText.setText(message);
    statusText.setTextColor(this.activity.getResources().getColor(android.R.color.holo_red_dark));
    statusIcon.setImageResource(R.drawable.ic_warning);
    return view;
  }
}
