/*
 * Turns a tap on a row's details button into a what=1 message for the adapter's handler. The
 * message's data bundle carries the group and the row index.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

/**
 * Asks the handler to show the detail dialog for one row; header is the group and the row index
 * comes from the button tag.
 */
class DetailsClickListener implements View.OnClickListener {

	final LogAdapter adapter;
	final int header;

	DetailsClickListener(LogAdapter a, int h) {
		this.adapter = a;
		this.header = h;
	}

	@Override
	public void onClick(View v) {
		Message msg = new Message();
		// tag holds {groupPosition, childPosition}
		int index = ((int[]) v.getTag())[1];
		msg.what = 1;
		Bundle data = new Bundle();
		data.putInt("header", header);
		data.putInt("index", index);
		msg.setData(data);
		adapter.handler.sendMessage(msg);
	}
}
