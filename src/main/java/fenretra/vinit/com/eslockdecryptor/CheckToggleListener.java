/*
 * Flips the selection flag of the row whose index is stored in the clicked view's tag, then
 * refreshes the adapter so the selected count is posted again.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.view.View;

class CheckToggleListener implements View.OnClickListener {

	final LogAdapter adapter;

	CheckToggleListener(LogAdapter a) {
		this.adapter = a;
	}

	@Override
	public void onClick(View vi){
		int index = (Integer) vi.getTag();
		LogAdapter.selected.set(index, !LogAdapter.selected.get(index));
		adapter.notifyDataSetChanged();
	}
}
