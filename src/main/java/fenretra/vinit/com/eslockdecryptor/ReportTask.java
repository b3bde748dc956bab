/*
 * Builds an XML log of the completion screen's decryption results on a background thread, saves it
 * in a folder on external storage, then opens an email chooser with the file attached and the
 * user's message in the body. SendReportClickListener disables the send button, and sendReport
 * re-enables it whether or not the write worked. A null URI from buildReport is the failure signal
 * that skips the email.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.util.Xml;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

import fenretra.vinit.com.eslockdecryptor.result.DecryptResult;

class ReportTask extends AsyncTask<Void, Void, String>
{
  final CompleteMessage activity;
  /**
   * Created in onPreExecute on the UI thread and dismissed in sendReport.
   */
  ProgressDialog progressDialog;

  ReportTask(CompleteMessage completeMessage)
  {
    this.activity = completeMessage;
  }

  // Writes the results as an XML log to external storage and returns its URI
  protected String buildReport(Void[] params)
  {
    XmlSerializer serializer = Xml.newSerializer();
    StringWriter writer = new StringWriter();
    try
    {
      serializer.setOutput(writer);
      serializer.startDocument("UTF-8", true);
      serializer.startTag("", "tasks");
      // The count attribute equals the number of task elements written below, one per result.
      serializer.attribute("", "count", String.valueOf(this.activity.messages.size()));
      for (DecryptResult result : this.activity.messages)
      {
        serializer.startTag("", "task");
        // Each task element carries validity, flags and result code as attributes, with source
        // path, target path, error and data as children; a null error or data becomes empty text.
        serializer.attribute("", "crc", String.valueOf(result.isValid()));
        serializer.attribute("", "mode", String.valueOf(result.flags));
        serializer.attribute("", "result", "" + result.getCode());
        serializer.startTag("", "file");
        serializer.text(result.getSourcePath());
        serializer.endTag("", "file");
        serializer.startTag("", "savedfile");
        serializer.text(result.getTargetPath());
        serializer.endTag("", "savedfile");
        serializer.startTag("", "error");
        serializer.text(result.error == null ? "" : result.error);
        serializer.endTag("", "error");
        serializer.startTag("", "data");
        // Raw bytes are Base64 encoded on a single line, since XML text cannot hold arbitrary
        // bytes.
        serializer.text(result.data == null ? "" : Base64.encodeToString(result.data, Base64.NO_WRAP));
        serializer.endTag("", "data");
        serializer.endTag("", "task");
      }
      serializer.endTag("", "tasks");
      serializer.endDocument();
      // Pushes any buffered output into the StringWriter so writer.toString() below holds the
      // whole document.
      serializer.flush();
      File reportDir = new File(Environment.getExternalStorageDirectory() + "/FenreTraFileRecovery");
      if (!reportDir.exists())
        reportDir.mkdir();
      // createTempFile inserts random characters before the .xml suffix, so two reports with the
      // same stamp never overwrite each other.
      File reportFile = File.createTempFile("decryptlog" + this.activity.reportStamp.getStamp(), ".xml", reportDir);
      FileOutputStream fileStream = new FileOutputStream(reportFile);
      PrintStream printStream = new PrintStream(fileStream);
      printStream.print(writer.toString());
      printStream.flush();
      printStream.close();
      fileStream.flush();
      fileStream.close();
      // A file URI string is returned and parsed back into a Uri for the attachment.
      return reportFile.toURI().toString();
    }
    catch (Exception e)
    {
      // Any failure returns null, so sendReport restores the screen and mails nothing.
      Log.e("com.eslockdecryptor", e.getMessage(), e);
      return null;
    }
  }

  @Override
  protected String doInBackground(Void... params)
  {
    return buildReport(params);
  }

  @Override
  protected void onPostExecute(String reportUri)
  {
    sendReport(reportUri);
  }

  protected void onPreExecute()
  {
    super.onPreExecute();
    this.progressDialog = new ProgressDialog(this.activity);
    this.progressDialog.setMessage("Please wait..");
    this.progressDialog.show();
  }

  protected void sendReport(String reportUri)
  {
    super.onPostExecute(reportUri);
    this.progressDialog.dismiss();
    // Re-enabled before the null check, so the user can retry after a failed write.
    this.activity.okButton.setEnabled(true);
    if (reportUri == null)
    {
      Toast.makeText(this.activity, "Could not write the report", Toast.LENGTH_LONG).show();
      return;
    }
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    String[] recipients = { "reports@decryptor.example" };
    intent.putExtra(Intent.EXTRA_EMAIL, recipients);
    intent.putExtra(Intent.EXTRA_SUBJECT, "APP REPORT");
    // The body is the email_header string followed directly by the user's message.
    String text = activity.getResources().getString(R.string.email_header) + activity.messageInput.getText();
    intent.putExtra(Intent.EXTRA_TEXT, text);
    // Replaces the earlier text/plain type, matching the XML attachment.
    intent.setType("text/xml");
    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(reportUri));
    activity.startActivity(Intent.createChooser(intent, "Send email..."));
  }
}
