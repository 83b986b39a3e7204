package com.tapdaq.sdk.error;

/**
 * An ad error: a numeric code and a message.
 */
public class AdError
{
   private int code;
   private String message;

   /**
    * Both values are fixed at construction and never change.
    */
   public AdError(int code, String message)
   {
      this.code = code;
      this.message = message;
   }

   public int getCode()
   {
      return code;
   }

   public String getMessage()
   {
      return message;
   }
}
