/*
 * Shows one decrypt result for preview: its names and paths in text views and an image loaded by
 * BitmapLoadTask. The result and its row index come from the launching intent's extras, as the log
 * handler puts them. An exception inside the try block shows a short message and closes the
 * screen, and the action-bar home button also finishes it.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import fenretra.vinit.com.eslockdecryptor.result.DecryptResult;

public class MediaPreview extends Activity {
	DecryptResult decryptLog;
	int index;
	ImageView previewImage;
	Button closeButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_media_preview);
		previewImage = findViewById(R.id.imageView);
		TextView sourceNameText = findViewById(R.id.textView10);
		TextView sourcePathText = findViewById(R.id.textView7);
		TextView targetNameText = findViewById(R.id.textView13);
		TextView targetPathText = findViewById(R.id.textView9);
		
		getActionBar().setHomeButtonEnabled(true);
		
		closeButton = findViewById(R.id.button5);
	    try{
		// The field is null on each new instance, so the extras are read here; a missing index
		// reads as -1.
		if (decryptLog == null) {
			Intent i = getIntent();
			decryptLog = i.getParcelableExtra("decryptlog");
			index = i.getIntExtra("index", -1);
		}
		
		// If the result extra is missing, the getter calls below throw and the catch shows the
		// message and finishes.
		new BitmapLoadTask(this).execute(decryptLog);

		sourcePathText.setText(decryptLog.getSourcePath());
		sourceNameText.setText(decryptLog.getSourceName());
		targetNameText.setText(decryptLog.getTargetName());
		targetPathText.setText(decryptLog.getTargetPath());
		closeButton.setOnClickListener(new PreviewDoneListener(this));
		}catch(Exception e){
			Toast.makeText(this, "Preview not avaiable", Toast.LENGTH_SHORT).show();
			finish();
		}
        
	}


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean rv = false;
        switch(item.getItemId()){
        // Home finishes the screen and reports the item handled; any other item goes to the
        // default handling.
        case android.R.id.home:
        	finish(); rv = true;
        
        	break;
        default:
        	rv = super.onOptionsItemSelected(item);
        }
        return rv;
    }
}
