/*
 * Formats the current local time with a fixed US locale, so the digits stay the same whatever the
 * device language.
 */
package fenretra.vinit.com.eslockdecryptor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The time stamp in a report's file name.
 */
class ReportStamp
{
  String getStamp()
  {
    return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
  }
}
