package com.tapdaq.sdk.helpers;

/**
 * Wall-clock time for impression records and cap windows.
 */
public class Clock
{
   /**
    * Milliseconds this device's clock is behind the reference time; none is known here.
    */
   private static long offset = 0L;

   public static long now()
   {
      return System.currentTimeMillis();
   }

   public static long offset()
   {
      return offset;
   }

   /**
    * Now on the same time base as a window start: the wall clock plus the offset.
    */
   public static long timestamp()
   {
      // offset is always 0 here, so this equals now(); e.g. a clock reading of 1,000,000 ms gives
      // 1,000,000.
      return now() + offset();
   }
}
