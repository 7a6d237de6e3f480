/*
 * Static debug and exception logging over android.util.Log under a caller-given tag.
 */
package com.alvalor;

import android.util.Log;

/**
 * The ad library's log, on android.util.Log.
 */
public class AdLogger
{
  public static void log(String tag, String message)
  {
    Log.d(tag, message);
  }

  public static void logException(String tag, Exception exception)
  {
    Log.e(tag, exception.getMessage(), exception);
  }
}
