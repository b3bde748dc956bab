/*
 * Closes the thanks screen: a click on the wired view finishes the activity this listener was
 * built with.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.view.View;

class CloseClickListener
  implements View.OnClickListener
{
  final ThanksforusingAcitvity activity;

  CloseClickListener(ThanksforusingAcitvity thanksActivity)
  {
    this.activity = thanksActivity;
  }

  public void onClick(View view)
  {
    this.activity.finish();
  }
}
