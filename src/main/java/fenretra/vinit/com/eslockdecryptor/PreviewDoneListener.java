/*
 * Sets RESULT_OK with the preview's index under the "index" extra, then finishes. setResult has to
 * come before finish for the caller's onActivityResult to receive it.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Done on the preview: hands the row's index back to the log screen, which adds that row.
 */
class PreviewDoneListener implements View.OnClickListener
{
  final MediaPreview activity;

  PreviewDoneListener(MediaPreview mediaPreview)
  {
    this.activity = mediaPreview;
  }

  public void onClick(View view)
  {
    this.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("index", this.activity.index));
    this.activity.finish();
  }
}
