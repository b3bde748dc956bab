/*
 * Starts a report task for the completion screen and disables its button until ReportTask
 * re-enables it after the attempt.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.view.View;

class SendReportClickListener
  implements View.OnClickListener
{
  final CompleteMessage activity;

  SendReportClickListener(CompleteMessage completeMessage)
  {
    this.activity = completeMessage;
  }

  public void onClick(View view)
  {
    new ReportTask(this.activity).execute();
    this.activity.okButton.setEnabled(false);
  }
}
