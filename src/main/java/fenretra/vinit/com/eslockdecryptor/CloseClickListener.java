package fenretra.vinit.com.eslockdecryptor;

import android.view.View;

/**
 * A click starts decryption on the log activity; nothing is closed here.
 */
class CloseClickListener implements View.OnClickListener {

	final DecryptorLogActivity activity;

	 CloseClickListener(DecryptorLogActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.startDecryption();
	}
}
