/*
 * Shows the report screen. onCreate takes the result list passed under "completelog" and shows it
 * through CompleteListAdapter. It wires the OK button to SendReportClickListener, and the message
 * box and a ReportStamp stay in fields on the activity.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

import fenretra.vinit.com.eslockdecryptor.result.DecryptResult;

/**
 * Lists what saving the added files gave, and mails a report of it.
 */
public class CompleteMessage extends Activity
{
  ArrayList<DecryptResult> messages;
  EditText messageInput;
  Button okButton;
  ReportStamp reportStamp;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_complete_message);
    // The list must have been put as a Parcelable array list under this key, or messages is null.
    this.messages = getIntent().getParcelableArrayListExtra("completelog");
    ((ListView)findViewById(R.id.completeList)).setAdapter(new CompleteListAdapter(this));
    this.messageInput = findViewById(R.id.messageInput);
    this.okButton = findViewById(R.id.okButton);
    this.okButton.setOnClickListener(new SendReportClickListener(this));
    this.reportStamp = new ReportStamp();
  }
}
