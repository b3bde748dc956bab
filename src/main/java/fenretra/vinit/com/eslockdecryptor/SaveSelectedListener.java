/*
 * Forwards every click to DecryptorLogActivity.startDecryption, so the rows saved are whatever
 * logAdapter has picked at click time.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.view.View;

/**
 * A click saves the added rows anyway, through the log activity's startDecryption.
 */
class SaveSelectedListener implements View.OnClickListener {

	final DecryptorLogActivity activity;

	 SaveSelectedListener(DecryptorLogActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.startDecryption();
	}
}
