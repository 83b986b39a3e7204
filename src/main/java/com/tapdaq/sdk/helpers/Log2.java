/*
 * Logs exceptions at error level under one tag, with stack trace.
 */
package com.tapdaq.sdk.helpers;

import android.util.Log;

public class Log2
{
   private static final String TAG = "Tapdaq";

   public static void error(Exception e)
   {
      Log.e(TAG, String.valueOf(e.getMessage()), e);
   }
}
