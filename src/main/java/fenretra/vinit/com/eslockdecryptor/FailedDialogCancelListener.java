/*
 * Close-button listener for the details dialog shown for codes 2 and 3: a click cancels the dialog
 * it came from.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.content.DialogInterface;

class FailedDialogCancelListener implements DialogInterface.OnClickListener {

	final LogMessageHandler handler;

	FailedDialogCancelListener(LogMessageHandler h) {
		this.handler = h;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();


	}

}
