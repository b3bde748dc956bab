/*
 * Sends the thank-you screen's feedback to a web form on a background thread while a
 * non-cancelable progress dialog covers the screen. onPreExecute creates the dialog that
 * finishSubmission later dismisses, so the task has to be started with execute. The activity is
 * closed at the end whatever the outcome of the post.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

class FeedbackPostTask
  extends AsyncTask<String, Void, Void>
{
  final ThanksforusingAcitvity activity;
  ProgressDialog progressDialog;

  FeedbackPostTask(ThanksforusingAcitvity thanksActivity)
  {
    this.activity = thanksActivity;
  }

  // Posts the feedback text and the rating as a form response
  protected Void sendFeedback(String[] values)
  {
    try
    {
      try
      {
        // The form's address is the system property fenretra.feedback.url, by default the form service.
        URL url = new URL(System.getProperty("fenretra.feedback.url", "https://docs.google.com/forms/d/YOUR_FORM_ID/formResponse"));
        // Both values are URL-encoded as UTF-8 into one form body; FeedbackSubmitListener passes
        // the text as values[0] and the rating as values[1].
        String body = "entry.1382793507=" + URLEncoder.encode(values[0], "utf8") + "&entry.50102820=" + URLEncoder.encode(values[1], "utf8");
        HttpsURLConnection connection = (HttpsURLConnection)url.openConnection();
        connection.setReadTimeout(7000);
        connection.setConnectTimeout(7000);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        // Redirects are not followed, so a redirect answer lands in the non-200 branch and is only
        // logged.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        // After URL encoding the body is plain ASCII, so its byte count is exactly the length the
        // fixed-length streaming mode expects to be written.
        connection.setFixedLengthStreamingMode(body.getBytes().length);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        PrintWriter writer = new PrintWriter(connection.getOutputStream());
        writer.print(body);
        writer.close();
        connection.connect();
        // Only 200 counts as success, yet both branches merely log; the method always returns
        // null, so onPostExecute runs either way.
        if (connection.getResponseCode() == HttpsURLConnection.HTTP_OK)
        {
          Log.d("com.eslockdecryptor", "POST request send successful: " + new BufferedReader(new InputStreamReader(connection.getInputStream())));
        }
        else
        {
          Log.d("com.eslockdecryptor", "!=200: " + new BufferedReader(new InputStreamReader(connection.getErrorStream())));
        }
      }
      catch (Exception e)
      {
        Log.d("com.eslockdecryptor", "Exception");
        e.printStackTrace();
      }
    }
    catch (Exception e)
    {
      Log.e("com.eslockdecryptor", e.getMessage(), e);
    }
    return null;
  }

  @Override
  protected Void doInBackground(String... values)
  {
    return sendFeedback(values);
  }

  @Override
  protected void onPostExecute(Void result)
  {
    finishSubmission(result);
  }

  protected void finishSubmission(Void result)
  {
    super.onPostExecute(result);
    // Dismissing and finishing happen after a failed post too, because sendFeedback catches every
    // exception.
    this.progressDialog.dismiss();
    this.activity.finish();
  }

  protected void onPreExecute()
  {
    super.onPreExecute();
    this.progressDialog = new ProgressDialog(this.activity);
    this.progressDialog.setMessage("Please wait..");
    // Not cancelable, so the user cannot leave while the post runs; the dialog goes away only in
    // finishSubmission.
    this.progressDialog.setCancelable(false);
    this.progressDialog.show();
  }
}
