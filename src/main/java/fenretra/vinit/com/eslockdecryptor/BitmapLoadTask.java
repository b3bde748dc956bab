/*
 * Loads a preview image in the background. doInBackground reads and decrypts the source file of
 * results[0] with DecryptUtils and decodes the plain bytes. onPostExecute then puts the bitmap
 * into the activity's previewImage on the UI thread.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import fenretra.vinit.com.eslockdecryptor.result.DecryptResult;

/**
 * Decodes the decrypted bytes of a result's source file off the UI thread and shows them in the
 * preview.
 */
class BitmapLoadTask extends AsyncTask<DecryptResult, Void, Bitmap>
{
  final MediaPreview activity;

  BitmapLoadTask(MediaPreview mediaPreview)
  {
    this.activity = mediaPreview;
  }

  @Override
  protected Bitmap doInBackground(DecryptResult... results)
  {
    try
    {
      byte[] image = DecryptUtils.decrypt(DecryptUtils.readEncrypted(results[0].sourcePath));
      // decodeByteArray returns null for bytes it cannot decode as an image, and that null clears
      // the view just as a failure does.
      return BitmapFactory.decodeByteArray(image, 0, image.length);
    }
    catch (Exception e)
    {
      // An unreadable file leaves the preview empty
      Log.e("com.eslockdecryptor", "Preview not available", e);
      return null;
    }
  }

  @Override
  protected void onPostExecute(Bitmap bitmap)
  {
    this.activity.previewImage.setImageBitmap(bitmap);
  }
}
