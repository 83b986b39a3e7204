package com.tapdaq.sdk.cap;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tapdaq.sdk.ad.BaseAd;
import com.tapdaq.sdk.helpers.Clock;
import com.tapdaq.sdk.helpers.Log2;
import com.tapdaq.sdk.storage.KeyValueStore;
import com.tapdaq.sdk.storage.SharedPrefsStore;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ImpressionStore records timestamps of impressions
 * and counts them for cap checks
 */

public class ImpressionStore
{
   private KeyValueStore store;

   public ImpressionStore(Context context)
   {
      store = new SharedPrefsStore(context);
   }

   /**
    * Returns the earliest timestamp still inside the window, shifted by the clock offset so it
    * compares with stored timestamps.
    */
   private long windowStart(long window)
   {
      long wallClockTimeNow = Clock.now();
      long fireoutTime = wallClockTimeNow - window;
      long fireoutTimeNow = fireoutTime + Clock.offset();

      return fireoutTimeNow;
   }

   /**
    * Finds all impressions within the window specified
    * for this type or placement
    * @param placementOrNull Find this placement, or null to find all
    * @param window Amount of time in millis before evicting
    * @param typeOrNull The type to search for or null to find all
    * @return All matching impressions from store
    */
   private List<String> findMatching(Integer typeOrNull, String placementOrNull, long window)
   {
      List<String> result = new ArrayList<>();
      List<String> all = loadImpressions(window);
      boolean placementMatches;
      boolean typeMatches;

      for (String jsonString : all)
      {
         try
         {
            JSONObject record = new JSONObject(jsonString);

            if (placementOrNull == null)
            {
               placementMatches = true;
            }
            else
            {
               // Placement compares ignoring case; a record without a Placement never matches a
               // non-null placement.
               placementMatches = record.has("Placement") && ((String) record.get("Placement")).equalsIgnoreCase(placementOrNull);
            }

            if (typeOrNull == null)
            {
               typeMatches = true;
            }
            else
            {
               // The cast assumes Type was stored as an Integer, as createRecord does.
               typeMatches = record.has("Type") && ((Integer) record.get("Type")).intValue() == typeOrNull.intValue();
            }

            if (placementMatches && typeMatches)
            {
               result.add(jsonString);
            }
         }
         catch (JSONException e)
         {
            Log2.error(e);
         }
      }

      return result;
   }

   /**
    * saves impressions to store
    */
   private void save(List<String> impressions)
   {
      Gson gson = new Gson();
      // The whole list is overwritten each time, so concurrent writers can lose each other's
      // records.
      store.put("Impressions", "Ad_Data", gson.toJson(impressions), true);
   }

   /**
    * Creates impression record
    * @param timestamp - now in wall clock time
    * @param type - ad type
    * @param placement - caller context
    * @return - the impression record
    */
   JSONObject createRecord(long timestamp, int type, String placement)
   {
      JSONObject ad_data = new JSONObject();
      try
      {
         ad_data.put("DateTime", timestamp);//a dateTime used to calculate eviction (now in wall time)
         ad_data.put("Type", type);
         ad_data.put("Placement", placement);
      }
      catch (JSONException e)
      {
         Log2.error(e);
      }

      return ad_data;
   }

   /**
    * Counts all impressions matching this type or placement
    * within the window specified
    * @param type The type to search for or null to find all
    * @param placement Find this placement, or null to find all
    * @param window Amount of time in millis before evicting
    * @return Number of matches
    */
   int countMatching(Integer type, String placement, long window)
   {
      return findMatching(type, placement, window).size();
   }

   /**
    * Returns stored records newer than window milliseconds ago, or an empty list when nothing is
    * stored.
    */
   List<String> loadImpressions(long window)
   {
      List<String> result;
      String placements;
      Gson gson;
      Type json;

      if (store.contains("Impressions", "Ad_Data"))
      {
         placements = store.get("Impressions", "Ad_Data");
         gson = new Gson();
         json = new TypeToken<List<String>>()
         {
         }.getType();
         // Gson yields null for an empty stored value; filterRecent turns that into an empty list.
         result = gson.fromJson(placements, json);
         result = filterRecent(result, window);
      }
      else
      {
         result = new ArrayList<>();
      }

      return result;
   }

   /**
    * Takes in an array containing impression metadata and filters out records outside of the count window
    * The filtering is based on the DateTime of the record
    * @param all - List of all impressions
    * @param window - The counting window across which to filter out impressions
    * @return A list of filtered records falling within the counting window
    */
   List<String> filterRecent(List<String> all, long window)
   {
      List<String> recent = new ArrayList<>();
      long now;
      long recordEndTime;
      JSONObject json;

      if (all != null)
      {
         // For example, with now at 100000 ms, a 60000 ms window and zero offset, records must be
         // after 40000.
         now = windowStart(window);//get window the other end - i.e. window many ms ago
         for (String jsonString : all)
         {
            try
            {
               json = new JSONObject(jsonString);

               // Records without DateTime are dropped as if expired.
               if (json.has("DateTime"))
               {
                  recordEndTime = json.getLong("DateTime");
                  // Strictly greater, so a record exactly at the window start has expired.
                  if (recordEndTime > now)
                  {//still within the window, add to recent
                     recent.add(jsonString);
                  }
               }
            }
            catch (JSONException e)
            {
               Log2.error(e);
            }
         }
      }
      return recent;
   }

   /**
    * Records and persists this impression
    * @param ad BaseAd to record and save
    */
   public void recordImpression(BaseAd ad)
   {
      // Clock.timestamp is used here and Clock.now plus offset in windowStart; both must share one
      // time base or counts drift.
      long timestamp = Clock.timestamp();
      recordImpressionAt(ad, timestamp);
   }

   void recordImpressionAt(BaseAd ad, long timestamp)
   {
      int type = ad.getType();
      String placement = ad.getPlacement();
      JSONObject newRecord = createRecord(timestamp, type, placement);
      // Only the last 24 hours (86400000 ms) are kept on each save, so caps with longer windows
      // never see older impressions.
      List<String> all = loadImpressions(86400000L);

      all.add(newRecord.toString());//add new one
      save(all);
   }
}
