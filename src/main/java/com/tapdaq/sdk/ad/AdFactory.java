/*
 * Builds an ad object from a config descriptor and a numeric type code: 0 gives a StandardAd, 1
 * and 2 a BaseAd, 3 a MediationAd and 4 a CachedAd. Each branch copies the descriptor's id, time,
 * name and placements plus the caller's label, and only types 1, 2 and 3 also pass the
 * descriptor's cap rules.
 */
package com.tapdaq.sdk.ad;

import com.tapdaq.sdk.model.config.AdDescriptor;

public class AdFactory
{
   public static BaseAd create(AdDescriptor adDescriptor, int type, String label)
   {
      // Stays null for any type outside 0 to 4, so callers get null rather than an exception.
      BaseAd ad = null;

      switch (type)
      {
         case 0:
            ad = new StandardAd(
                adDescriptor.getId(),
                adDescriptor.getTime(),
                adDescriptor.getName(),
                label,
                adDescriptor.getPlacements()
            );
            break;
         case 1:
         case 2:
            // Types 1 and 2 share this branch, so the type code is passed through because no
            // subclass fixes it.
            ad = new BaseAd(
                adDescriptor.getId(),
                adDescriptor.getTime(),
                adDescriptor.getName(),
                type,
                label,
                adDescriptor.getPlacements(),
                adDescriptor.getCaps()
            );
            break;
         case 3:
            ad = new MediationAd(
                adDescriptor.getId(),
                adDescriptor.getTime(),
                adDescriptor.getName(),
                label,
                adDescriptor.getPlacements(),
                adDescriptor.getDetail(),
                adDescriptor.getCaps()
            );
            break;
         case 4:
            ad = new CachedAd(
                adDescriptor.getId(),
                adDescriptor.getTime(),
                adDescriptor.getName(),
                label,
                adDescriptor.getPlacements()
            );
            break;
      }

      return ad;
   }
}
