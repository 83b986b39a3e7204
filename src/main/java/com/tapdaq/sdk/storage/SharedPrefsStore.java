/*
 * Looks up the named preferences file on every call instead of caching it. put, contains and get
 * all go through prefs, so each store name maps to its own private file.
 */
package com.tapdaq.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A KeyValueStore that keeps each named store in the SharedPreferences file of that name.
 */
public class SharedPrefsStore implements KeyValueStore
{
   private Context context;

   public SharedPrefsStore(Context context)
   {
      this.context = context;
   }

   private SharedPreferences prefs(String name)
   {
      return context.getSharedPreferences(name, Context.MODE_PRIVATE);
   }

   @Override
   public void put(String name, String key, String value, boolean commit)
   {
      SharedPreferences.Editor editor = prefs(name).edit().putString(key, value);

      if (commit)
      {
         // commit writes on the calling thread before returning; apply returns at once and writes
         // in the background.
         editor.commit();
      }
      else
      {
         editor.apply();
      }
   }

   @Override
   public boolean contains(String name, String key)
   {
      return prefs(name).contains(key);
   }

   @Override
   public String get(String name, String key)
   {
      // A missing key yields null, which keeps it distinct from a stored empty string.
      return prefs(name).getString(key, null);
   }
}
