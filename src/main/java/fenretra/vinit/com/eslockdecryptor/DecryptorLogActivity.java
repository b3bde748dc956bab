/*
 * Shows the results of a decrypt run. onCreate reads the results passed under "data" and hands
 * them to a LoadLogTask. The save button calls startDecryption, which passes the rows picked in
 * logAdapter to DecryptAllTask. A MediaPreview started with request code 1442 picks a row by
 * returning its index. logAdapter must be set before startDecryption or onActivityResult use it.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.List;

import fenretra.vinit.com.eslockdecryptor.result.DecryptResult;

/**
 * Shows a run's results grouped into blocked, failed and decrypted; failed files that the user
 * adds are saved anyway by DecryptAllTask.
 */
public class DecryptorLogActivity extends Activity
{
  LogAdapter logAdapter;
  ExpandableListView logList;
  TextView summaryText;
  Button saveButton;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_decryptor_log);
    this.logList = findViewById(R.id.logList);
    this.summaryText = findViewById(R.id.summaryText);
    this.saveButton = findViewById(R.id.saveButton);
    this.saveButton.setOnClickListener(new SaveSelectedListener(this));
    List<DecryptResult> results = getIntent().getParcelableArrayListExtra("data");
    new LoadLogTask(this, results).execute();
  }

  void startDecryption()
  {
    List<DecryptResult> items = this.logAdapter.getSelectedItems();
    new DecryptAllTask(this).execute(items.toArray(new DecryptResult[0]));
  }

  // A preview that ends with Done adds its row
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if ((requestCode == 1442) && (resultCode == RESULT_OK))
      this.logAdapter.setSelected(data.getIntExtra("index", -1));
  }
}
