/*
 * Ad variant for type code 4, built without cap rules and holding a JSON codec that can be
 * swapped.
 */
package com.tapdaq.sdk.ad;

import com.tapdaq.sdk.common.JsonCodec;
import com.tapdaq.sdk.model.config.PlacementRule;

import java.util.List;

public class CachedAd extends BaseAd
{
   private JsonCodec codec = new JsonCodec();

   public CachedAd(String adUnitId, Long time, String analyticsUrl, String placement, List<PlacementRule> placementRuleNetworks)
   {
      super(adUnitId, time, analyticsUrl, placement, placementRuleNetworks);
      type = 4;
   }

   @Override
   public void setCodec(Object value)
   {
      // A value that is not a JsonCodec, including null, is ignored and the current codec is kept.
      if (value instanceof JsonCodec)
      {
         codec = (JsonCodec) value;
      }
   }
}
