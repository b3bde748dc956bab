/*
 * Reacts to rating changes on the thank-you screen: below four stars the feedback box appears,
 * otherwise the prompt is marked taken and the screen closes.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

class RatingListener
  implements RatingBar.OnRatingBarChangeListener
{
  final ThanksforusingAcitvity activity;

  RatingListener(ThanksforusingAcitvity thanksActivity)
  {
    this.activity = thanksActivity;
  }

  public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
  {
    // Low ratings ask for written feedback instead of sending the user to the store
    if (activity.ratingBar.getRating() < 4.0F)
    {
      activity.feedbackText.setVisibility(View.VISIBLE);
      return;
    }
    Toast.makeText(activity, "Rate us on PlayStore", Toast.LENGTH_LONG).show();
    SuccessPrefs.markTaken(activity.getApplicationContext());
    activity.onRatingDone();
    activity.finish();
  }
}
