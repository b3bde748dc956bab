/*
 * Provides static helpers over the default SharedPreferences: a success_count int that defaults to
 * 0 and a prompt_taken flag that defaults to false. Writes use apply, so they are stored in the
 * background, while later reads in the same process already see them.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Kept in the app's preferences: how many runs fully succeeded, and whether the rating prompt was
 * taken.
 */
class SuccessPrefs
{
  static SharedPreferences prefs(Context context)
  {
    return PreferenceManager.getDefaultSharedPreferences(context);
  }

  static int getCount(Context context)
  {
    return prefs(context).getInt("success_count", 0);
  }

  static void saveCount(Context context, int count)
  {
    prefs(context).edit().putInt("success_count", count).apply();
  }

  static void markTaken(Context context)
  {
    prefs(context).edit().putBoolean("prompt_taken", true).apply();
  }

  static boolean isTaken(Context context)
  {
    return prefs(context).getBoolean("prompt_taken", false);
  }
}
