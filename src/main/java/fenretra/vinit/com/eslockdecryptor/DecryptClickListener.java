/*
 * Starts the existing-file check on the activity's file list when the adapter has a selection,
 * otherwise shows a short toast asking for one.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.view.View;
import android.widget.Toast;

import java.util.List;

class DecryptClickListener
  implements View.OnClickListener
{
  final DecryptorActivity activity;

  DecryptClickListener(DecryptorActivity decryptorActivity)
  {
    this.activity = decryptorActivity;
  }

  public void onClick(View view)
  {
    if (this.activity.fileAdapter.hasSelection())
    {
      // The activity fills both constructor arguments, and the whole file list is the task's
      // single parameter.
      new ExistingFileCheckTask(this.activity, this.activity).execute(new List[] { this.activity.files });
      return;
    }
    Toast.makeText(this.activity, "Please select atleast one", Toast.LENGTH_SHORT).show();
  }
}
