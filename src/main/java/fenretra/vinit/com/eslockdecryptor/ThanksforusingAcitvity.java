/*
 * Builds the rating screen from its layout and gives this activity to each view listener; feedback
 * is posted by a background task, and the store page opens through a market URI.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RatingBar;

/**
 * Asks for a rating: a high one goes to the store page, a low one asks for feedback.
 */
public class ThanksforusingAcitvity extends Activity
{
  RatingBar ratingBar;
  EditText feedbackText;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_thanks);
    this.ratingBar = findViewById(R.id.ratingBar);
    this.ratingBar.setOnRatingBarChangeListener(new RatingListener(this));
    this.feedbackText = findViewById(R.id.feedbackText);
    findViewById(R.id.submitButton).setOnClickListener(new FeedbackSubmitListener(this));
    findViewById(R.id.closeButton).setOnClickListener(new CloseClickListener(this));
  }

  void submitFeedback(String text, String rating)
  {
    // Text goes first and rating second, so the task receives its arguments in that order.
    new FeedbackPostTask(this).execute(text, rating);
  }

  void onRatingDone()
  {
    // The URI uses the installed package name, so it opens this app's own store entry.
    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
  }
}
