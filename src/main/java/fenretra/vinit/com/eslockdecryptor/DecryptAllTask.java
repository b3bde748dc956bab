/*
 * Runs a batch decrypt behind a blocking horizontal progress dialog on the log screen, then hands
 * every result to a completion screen. The dialog is created in onPreExecute, updated from each
 * progress report and dismissed in showResults, so it must exist before any progress or result
 * arrives.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.app.ProgressDialog;
import android.content.Intent;

import java.util.ArrayList;

import fenretra.vinit.com.eslockdecryptor.result.DecryptResult;

class DecryptAllTask extends BatchDecryptTask {

	ProgressDialog progressDialog;
	final DecryptorLogActivity activity;
	
	DecryptAllTask(DecryptorLogActivity a){
		super();
		this.activity = a;
	}
	@Override
	protected void showResults(ArrayList<DecryptResult> results) {
		super.showResults(results);
		progressDialog.dismiss();
		Intent intent = new Intent(activity, CompleteMessage.class);
		// The full result list travels as a parcelable extra, and request code 1993 marks this
		// return when it reaches the log screen.
		intent.putParcelableArrayListExtra("completelog", results);
		activity.startActivityForResult(intent, 1993);	
	}

	@Override
	protected void updateProgress(Integer... values) {
		super.updateProgress(values);
		// values[0] is the current position and values[1] the maximum, and both are set again on
		// each report.
		progressDialog.setProgress(values[0]);
		progressDialog.setMax(values[1]);
	}
	


	@Override
	protected void onPostExecute(ArrayList<DecryptResult> result) {
		showResults(result);
	}
	

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle("Saving Files");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);
		progressDialog.show();

	}
	@Override
	protected void onProgressUpdate(Integer... progress) {
		this.updateProgress(progress);
	}

}
