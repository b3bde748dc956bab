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

/**
 * Shows the source and target names and paths of one decrypt result and loads its image in the
 * background with BitmapLoadTask.
 */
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
		TextView name1 = findViewById(R.id.textView10);
		TextView name2 = findViewById(R.id.textView7);
		TextView name3 = findViewById(R.id.textView13);
		TextView name4 = findViewById(R.id.textView9);
		
		getActionBar().setHomeButtonEnabled(true);
		
		closeButton = findViewById(R.id.button5);
	    try{
		// The result is read from the intent only when not already set; "index" is -1 when the
		// extra is absent.
		if (decryptLog == null) {
			Intent i = getIntent();
			decryptLog = i.getParcelableExtra("decryptlog");
			index = i.getIntExtra("index", -1);
		}
		
		new BitmapLoadTask(this).execute(decryptLog);

		name2.setText(decryptLog.getSourcePath());
		name1.setText(decryptLog.getSourceName());
		name3.setText(decryptLog.getTargetName());
		name4.setText(decryptLog.getTargetPath());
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
        // The home button enabled in onCreate closes the preview and marks the item handled.
        case android.R.id.home:
        	finish(); rv = true;
        
        	break;
        default:
        	rv = super.onOptionsItemSelected(item);
        }
        return rv;
    }
}
