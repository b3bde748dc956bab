/*
 * Acts on UI messages from the log list for the log screen. Message 1 opens a details dialog for a
 * result looked up by group and row, message 2 updates the selected count and the save button, and
 * message 3 launches the media preview screen. It reads the same groups map the adapter shows, so
 * header and index must address an existing row in it.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import fenretra.vinit.com.eslockdecryptor.result.DecryptResult;

class LogMessageHandler extends Handler {

	final DecryptorLogActivity activity;
	HashMap<Integer, List<DecryptResult>> groups;


	public LogMessageHandler(DecryptorLogActivity a,
			HashMap<Integer, List<DecryptResult>> groups) {
		super();
		this.activity = a;
		this.groups = groups;
	}

	public void showDetails(Message msg) {
		Bundle data = msg.getData();
		// Bundle.getInt returns 0 for a missing key, so a message without these keys shows row 0
		// of group 0.
		int header = data.getInt("header");
		int index = data.getInt("index");
		DecryptResult res = groups.get(header).get(index);
		// Codes 0 and 1 use the layout with names and paths, codes 2 and 3 use the layout that
		// also shows the error text, and any other code shows no dialog.
		if (res.getCode() == 1 || res.getCode() == 0) {

			LayoutInflater inflater = LayoutInflater.from(activity);
			View dialogView = inflater.inflate(R.layout.dailog_success, null);

			TextView sourceNameText = dialogView
					.findViewById(R.id.textView10);
			TextView sourcePathText = dialogView.findViewById(R.id.textView7);
			TextView targetNameText = dialogView
					.findViewById(R.id.textView13);
			TextView targetPathText = dialogView.findViewById(R.id.textView9);

			sourcePathText.setText(res.getSourcePath());
			sourceNameText.setText(res.getSourceName());
			targetNameText.setText(res.getTargetName());
			targetPathText.setText(res.getTargetPath());

			AlertDialog alertDialog = new AlertDialog.Builder(activity)
					.setTitle("Decrypt Details").setView(dialogView)
					.setNegativeButton("Close", new SuccessDialogCancelListener(this))
					.create();
			alertDialog.show();
		} else if (res.getCode() == 2 || res.getCode() == 3) {

			LayoutInflater inflater = LayoutInflater.from(activity);
			View dialogView = inflater.inflate(R.layout.dailog_failed, null);
			TextView sourceNameText = dialogView
					.findViewById(R.id.textView15);
			TextView sourcePathText = dialogView.findViewById(R.id.textView17);
			TextView targetNameText = dialogView
					.findViewById(R.id.textView19);
			TextView targetPathText = dialogView.findViewById(R.id.textView21);
			TextView errorText = dialogView.findViewById(R.id.textView25);

			sourcePathText.setText(res.getSourcePath());
			sourceNameText.setText(res.getSourceName());
			targetNameText.setText(res.getTargetName());
			targetPathText.setText(res.getTargetPath());
			errorText.setText(res.getError());

			AlertDialog alertDialog = new AlertDialog.Builder(activity)
					.setTitle("Decrypt Details").setView(dialogView)
					.setNegativeButton("Close", new FailedDialogCancelListener(this))
					.create();
			alertDialog.show();
		}
	}

	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		case 1:
			showDetails(msg);
			break;
		case 2:
			Bundle data = msg.getData();
			int update = data.getInt("updatecount");
			// A count of zero disables the save button; any selected row enables it.
			if (update == 0) {
				activity.saveButton.setEnabled(false);

			} else {
				activity.saveButton.setEnabled(true);
			}
			// The summary shows the bare count, so 3 selected rows set it to "3".
			activity.summaryText.setText(String.valueOf(update));
			break;
		case 3:
			Bundle extras = msg.getData();
			// The result arrives parcelled in the message, so this case does not read the groups
			// map.
			DecryptResult dresult = extras.getParcelable("decryptlog");
			int index = extras.getInt("index");
			Intent i = new Intent(activity, MediaPreview.class);
			i.putExtra("decryptlog", dresult);
			i.putExtra("index", index);
			// Request code 1442 marks the preview's return when it reaches the log screen.
			activity.startActivityForResult(i, 1442);
			break;
		}
	}

}
