/*
 * Close-button listener for the details dialog shown for codes 0 and 1: a click cancels the dialog
 * it came from.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.content.DialogInterface;

class SuccessDialogCancelListener implements DialogInterface.OnClickListener {

	final LogMessageHandler handler;

	SuccessDialogCancelListener(LogMessageHandler h) {
		this.handler = h;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();


	}

}
