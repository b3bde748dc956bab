package fenretra.vinit.com.eslockdecryptor;

import android.view.View;

/**
 * Flips one row's flag in the shared static list, then refreshes, which posts the new selected
 * count.
 */
class CheckToggleListener implements View.OnClickListener {

	final LogAdapter adapter;

	CheckToggleListener(LogAdapter a) {
		this.adapter = a;
	}

	@Override
	public void onClick(View vi){
		Integer index = (Integer) vi.getTag();
		Boolean sel = (Boolean) LogAdapter.selected.get(index.intValue());
		LogAdapter.selected.set(index.intValue(), !(sel));
		adapter.notifyDataSetChanged();
	}
}
