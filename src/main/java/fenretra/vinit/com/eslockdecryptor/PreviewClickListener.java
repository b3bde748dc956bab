/*
 * Turns a click on a preview button into message 3 for the adapter's handler, carrying the result
 * and row index unpacked from the button's [result, row] tag.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import fenretra.vinit.com.eslockdecryptor.result.DecryptResult;

class PreviewClickListener implements View.OnClickListener {

	final LogAdapter adapter;

	PreviewClickListener(LogAdapter a) {
		this.adapter = a;

	}

	@Override
	public void onClick(View v) {
		Object[] tags = (Object[]) v.getTag();
		DecryptResult result = (DecryptResult) tags[0];
		Integer index = (Integer) tags[1];
		Message msg = new Message();
		msg.what = 3;
		Bundle data = new Bundle();
		data.putParcelable("decryptlog", result);
		data.putInt("index", index);
		msg.setData(data);
		adapter.handler.sendMessage(msg);
	}
}
