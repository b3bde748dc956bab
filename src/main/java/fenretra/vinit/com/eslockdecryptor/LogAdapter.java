/*
 * Feeds an expandable list with three fixed groups of decrypt results from a map keyed 0 to 2, and
 * keeps a selection flag for each row of group 1. Only group 1 rows get a toggle button and, for
 * target names ending in a media extension, a preview button; other rows show name, path and a
 * details button. Selection lives in a static list shared with CheckToggleListener. Every refresh
 * posts a count message to the handler, and preview clicks go to it as message 3.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fenretra.vinit.com.eslockdecryptor.result.DecryptResult;

public class LogAdapter extends BaseExpandableListAdapter {

	/**
	 * Static so CheckToggleListener can reach it without the adapter; flag i belongs to row i of
	 * group 1, and each new adapter replaces the list.
	 */
	public static List<Boolean> selected;
	private HashMap<Integer, List<DecryptResult>> groups;
	private Context context;
	Handler handler;


	public LogAdapter(Context context, HashMap<Integer, List<DecryptResult>> groups, Handler handler) {
		this.context = context;
		this.groups = groups;
		this.handler = handler;
		// Sized from group 1 only, so the map must hold a list under key 1; every flag starts
		// false.
		List<DecryptResult> resList = groups.get(1);
		selected = new ArrayList<>();
		for (int i = 0; i < resList.size(); i++ ){
			selected.add(false);
		}

	}

	/**
	 * Walks group 1 and keeps the rows whose flag is set, in list order; flags [false, true] over
	 * rows A, B give [B].
	 */
	public List<DecryptResult> getSelectedItems() {
		List<DecryptResult> ritems = groups.get(1);
		ArrayList<DecryptResult> list = new ArrayList<>();
		for (int i =0 ;i < ritems.size(); i++){
			if(selected.get(i)){
				list.add(ritems.get(i));
			}
		}
		return list;
	}

	/**
	 * Marks one group-1 row, and the refresh that follows reports the new count to the handler.
	 */
	public void setSelected(int i) {
		selected.set(i, true);
		notifyDataSetChanged();
	}

	/**
	 * Sets every flag to t, then refreshes once rather than once per row.
	 */
	public void setAllSelected(boolean t) {
		for (int i=0 ;i<selected.size(); i++){
			selected.set(i, t);
		}
		notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {

		DecryptResult result = groups.get(groupPosition).get(childPosition);
		View v;
		// Recycled views carry their group as tag because group 1 uses a different layout, so a
		// view from another group is inflated anew instead of reused.
		if (convertView == null || (Integer) convertView.getTag() != groupPosition) {
			LayoutInflater infalInflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (groupPosition == 1) {



				v = infalInflater.inflate(R.layout.list_item2, null);
			} else {
				v = infalInflater.inflate(R.layout.list_item, null);
			}

			v.setTag(groupPosition);
		} else {
			v = convertView;
		}


		TextView nameText = v.findViewById(R.id.textView4);
		TextView pathText = v.findViewById(R.id.textView5);
		nameText.setText(result.getSourceName());
		pathText.setText(result.getSourcePath());

		Button showDetails = v.findViewById(R.id.button3);
		// The details button is tagged with [group, row] for its click listener.
		showDetails.setTag(new int[]{groupPosition, childPosition});
		showDetails.setOnClickListener(new DetailsClickListener(this, groupPosition));

		if (groupPosition == 1) {
			Resources res = context.getResources();
			Button remove = v.findViewById(R.id.button4);
			// The label follows the current flag: a selected row offers removal, an unselected one
			// offers adding.
			if (selected.get(childPosition)) {
				remove.setText(res.getText(R.string.label_remove));
			} else {
				remove.setText(res.getText(R.string.label_add));
			}
			// This is the same button as the details button above, so a media match turns it into
			// a preview button and replaces its tag and listener.
			Button preview = v.findViewById(R.id.button3);
			boolean showsDetails = true;
			String[] mediaExt = res.getStringArray(R.array.media_ext);
			for (int i = 0; i < mediaExt.length; i++) {
				// Only the target name is lower-cased, so an entry of the extension array matches
				// only if it is written in lower case.
				if (result.getTargetName().toLowerCase().endsWith(mediaExt[i])) {
					Drawable icon = res.getDrawable(R.drawable.ic_preview);
					preview.setText(res.getString(R.string.label_preview));
					preview.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
					// The tag is [result, row], the shape PreviewClickListener unpacks.
					preview.setTag(new Object[] { result, childPosition });
					preview.setOnClickListener(new PreviewClickListener (this));

					showsDetails = false;
					break;
				}
			}
			// Non-media rows keep the details tag and listener and drop any icon left on a
			// recycled preview button.
			if (showsDetails) {
				preview.setText("Show Details");
				preview.setCompoundDrawables(null, null, null, null);
			}

			// The toggle button's tag is the row index that CheckToggleListener reads.
			remove.setTag(childPosition);
			remove.setOnClickListener(new CheckToggleListener(this));
			return v;
		} else {
			return v;
		}

	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Requires a list under every key from 0 to 2.
		return groups.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// A position outside 0 to 2 yields the empty title.
		String btitle = "";
		Resources res = context.getResources();
		switch (groupPosition) {
		case 0:
			btitle = res.getString(R.string.title_decryptor_activity_log_cat1);
			break;
		case 1:
			btitle = res.getString(R.string.title_decryptor_activity_log_cat2);
			break;
		case 2:
			btitle = res.getString(R.string.title_decryptor_activity_log_cat3);
			break;
		}
		return btitle;
	}

	@Override
	public int getGroupCount() {
		// Fixed at three, matching the keys LoadLogTask fills.
		return 3;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		String headerTitle = getGroup(groupPosition).toString();
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_group, null);
		}

		TextView lblListHeader = convertView
				.findViewById(R.id.lblListHeader);
		lblListHeader.setTypeface(null, Typeface.BOLD);
		// The header shows the title followed by the group size, so a group of 4 reads as the
		// title plus " (4)".
		lblListHeader.setText(headerTitle + " (" + groups.get(groupPosition).size() + ")");

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Each refresh also posts message 2 with the number of selected rows, so the summary and save
	 * button follow the selection. Flags [true, false, true] post updatecount 2.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		Message msg = new Message();
		msg.what = 2;
		int i = 0;
		for (int c = 0; c < selected.size(); c++) {
			if (selected.get(c)) {
				i++;
			}
		}
		Bundle data = new Bundle();
		data.putInt("updatecount", i);
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
