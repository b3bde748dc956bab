package fenretra.vinit.com.eslockdecryptor;

import android.os.AsyncTask;

import java.util.ArrayList;

import fenretra.vinit.com.eslockdecryptor.result.DecryptResult;

/**
 * Decrypts each task's source file in the background and returns one result per input, in input
 * order.
 */
public class BatchDecryptTask
  extends AsyncTask<DecryptResult, Integer, ArrayList<DecryptResult>>
{
  protected ArrayList<DecryptResult> decryptAll(DecryptResult[] tasks)
  {
    ArrayList resultList = new ArrayList();
    int i = 0;
    for (int j = 0; j < tasks.length; j++)
    {
      DecryptResult task = tasks[j];
      int next = i + 1;
      try
      {
        // Progress is published before each file as {files done, total}; with three tasks it
        // reports 0/3, 1/3, 2/3 and never 3/3.
        Integer[] progress = new Integer[2];
        progress[0] = Integer.valueOf(i);
        progress[1] = Integer.valueOf(tasks.length);
        publishProgress(progress);
        // A returned result is stored as is; only a thrown exception becomes a code 2 entry.
        DecryptResult decrypted = DecryptUtils.decryptFile(task.sourcePath, task.flags);
        resultList.add(decrypted);
      }
      catch (Exception e)
      {
        // A failed file is recorded with its error instead of stopping the batch
        resultList.add(new DecryptResult(2, task.valid, task.sourcePath, task.targetPath, task.getStatus(), task.flags).setError(e.getMessage()));
      }
      i = next;
    }
    return resultList;
  }

  @Override
  protected ArrayList<DecryptResult> doInBackground(DecryptResult... tasks)
  {
    return decryptAll(tasks);
  }

  protected void onPreExecute()
  {
    super.onPreExecute();
  }

  @Override
  protected void onPostExecute(ArrayList<DecryptResult> results)
  {
    showResults(results);
  }

  @Override
  protected void onProgressUpdate(Integer... values)
  {
    updateProgress(values);
  }

  protected void showResults(ArrayList<DecryptResult> results)
  {
    super.onPostExecute(results);
  }

  protected void updateProgress(Integer[] values)
  {
    super.onProgressUpdate(values);
  }
}
