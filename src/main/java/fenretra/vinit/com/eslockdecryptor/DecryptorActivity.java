/*
 * Holds the scanned paths passed under "files" and shows them in a FileListAdapter, whose row taps
 * toggle ticks. The decrypt button goes to DecryptClickListener, and DecryptFilesTask reads
 * replaceMode for every file. When the log screen that was started with request code 1002 returns,
 * onActivityResult may open the thanks screen.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import java.util.List;

/**
 * Lists the .fenretra files that the scan found and decrypts the ticked ones.
 */
public class DecryptorActivity extends Activity
{
  List<String> files;
  FileListAdapter fileAdapter;
  // What to do with a target that exists: 0 overwrite, 1 rename, 2 do nothing
  int replaceMode;
  DecryptFilesTask decryptTask;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_decryptor);
    this.files = getIntent().getStringArrayListExtra("files");
    this.fileAdapter = new FileListAdapter(this, this.files);
    ListView fileList = findViewById(R.id.fileList);
    fileList.setAdapter(this.fileAdapter);
    fileList.setOnItemClickListener(new FileItemClickListener(this));
    findViewById(R.id.decryptButton).setOnClickListener(new DecryptClickListener(this));
  }

  // Back from the log screen after a fully successful run, the thanks screen asks for a rating once
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // SuccessPrefs.getCount is above 0 only after some run where every file succeeded, and isTaken
    // stops the prompt once it has been taken.
    if ((requestCode == 1002) && (SuccessPrefs.getCount(this) > 0) && (!SuccessPrefs.isTaken(this)))
      startActivity(new Intent(this, ThanksforusingAcitvity.class));
  }
}
