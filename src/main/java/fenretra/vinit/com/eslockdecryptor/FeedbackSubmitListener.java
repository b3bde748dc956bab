/*
 * On submit, records that the prompt was taken, rounds the rating down and hands the text and
 * rating string to the activity.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.view.View;

class FeedbackSubmitListener
  implements View.OnClickListener
{
  final ThanksforusingAcitvity activity;

  FeedbackSubmitListener(ThanksforusingAcitvity thanksActivity)
  {
    this.activity = thanksActivity;
  }

  public void onClick(View view)
  {
    SuccessPrefs.markTaken(this.activity);
    // Floor drops half stars: 3.5 becomes 3, sent as "3".
    int rating = (int)Math.floor(this.activity.ratingBar.getRating());
    this.activity.submitFeedback(this.activity.feedbackText.getText().toString(), "" + rating);
  }
}
