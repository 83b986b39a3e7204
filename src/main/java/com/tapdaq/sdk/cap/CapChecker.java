/*
 * Checks an ad's cap rules in order, counting stored impressions for each, and returns an error
 * for the first rule whose limit is reached.
 */
package com.tapdaq.sdk.cap;

import android.content.Context;

import com.tapdaq.sdk.ad.BaseAd;
import com.tapdaq.sdk.error.AdError;
import com.tapdaq.sdk.model.config.CapRule;

public class CapChecker
{
   public CapChecker()
   {
   }

   public AdError checkCaps(Context context, BaseAd ad)
   {
      ImpressionStore store = new ImpressionStore(context);
      int count;

      if (ad.getCaps() != null)
      {
         for (CapRule cap : ad.getCaps())
         {
            // Reset for each rule, so a rule of an unrecognised type counts 0.
            count = 0;

            if (cap.getType().equalsIgnoreCase("ad_unit_cap"))
            {
               count += store.countMatching(ad.getType(), null, cap.getWindow());
            }
            else if (cap.getType().equalsIgnoreCase("placement_cap"))
            {
               for (String placement : cap.getPlacements())
               {
                  // Counts are summed over the listed placements, for example 2 and 1 give 3.
                  count += store.countMatching(null, placement, cap.getWindow());
               }
            }

            if (count >= cap.getLimit())
            {
               return new AdError(230, String.format("%s - %s - %s", ad.getAdUnitId(), cap.getType(), cap.getName()));
            }
         }
      }

      // Null means the ad has no caps or no limit was reached.
      return null;
   }
}
