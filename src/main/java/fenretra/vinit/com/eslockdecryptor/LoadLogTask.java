/*
 * Sorts decrypt results into three groups off the main thread, then builds a LogAdapter over them
 * and attaches it to the log screen's expandable list. groupLogs runs in doInBackground and fills
 * the groups map, and applyAdapter runs afterwards on the UI thread, so the map is complete before
 * the adapter and handler read it.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fenretra.vinit.com.eslockdecryptor.result.DecryptResult;

public class LoadLogTask extends AsyncTask<Void, Void, Void> {
	final DecryptorLogActivity activity;
	List<DecryptResult> items;
	HashMap<Integer, List<DecryptResult>> groups;
	public LoadLogTask(DecryptorLogActivity a, List<DecryptResult> items){
		super();
		this.activity = a;
		this.items = items;
		this.groups = new HashMap<Integer, List<DecryptResult>>();
	}
	protected Void groupLogs(Void... params) {
		List<DecryptResult> successList = new ArrayList<DecryptResult>();
		List<DecryptResult> failList = new ArrayList<DecryptResult>();
		List<DecryptResult> blockedList = new ArrayList<DecryptResult>();
		for (int i = 0; i < items.size(); i++) {
			// Code 0 goes to the success list, 1 to the fail list, and 2 and 3 to the blocked
			// list; any other code is dropped from every group.
			switch (items.get(i).getCode()) {
				case 1:
					failList.add(items.get(i));
					break;
				case 0:
					successList.add(items.get(i));
					break;
				case 2:
				case 3:
					blockedList.add(items.get(i));
					break;
			}
		}
		// Map keys follow display order, not code: key 0 holds codes 2 and 3, key 1 holds code 1,
		// and key 2 holds code 0.
		groups.put(0, blockedList);
		groups.put(1, failList);
		groups.put(2, successList);
		return null;
	}
	
	protected void applyAdapter(Void result) {
		super.onPostExecute(result);
		activity.logAdapter =
				new LogAdapter(activity.getBaseContext(),groups, new LogMessageHandler(activity, groups));
		
		activity.logList.setAdapter(activity.logAdapter);
		// Group 1 holds the code-1 results, the only rows the adapter makes selectable, so it
		// opens expanded.
		activity.logList.expandGroup(1);
	}
	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(java.lang.Object[])
	 */
	@Override
	protected Void doInBackground(Void... params) {
		return groupLogs(params);

	}
	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(Void result) {
		applyAdapter(result);
	}
	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
