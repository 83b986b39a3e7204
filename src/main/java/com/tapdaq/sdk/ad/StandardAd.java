/*
 * Ad variant for type code 0 without cap rules, adding an ad config and a label reached through
 * getters and setters.
 */
package com.tapdaq.sdk.ad;

import com.tapdaq.sdk.model.AdConfig;
import com.tapdaq.sdk.model.config.PlacementRule;

import java.util.List;

public class StandardAd extends BaseAd
{
   private AdConfig adConfig;
   private String label;

   /**
    * The factory's label argument goes to the base class as the placement, and the label field
    * stays null until setLabel is called.
    */
   public StandardAd(String adUnitId, Long time, String analyticsUrl, String placement, List<PlacementRule> placementRuleNetworks)
   {
      super(adUnitId, time, analyticsUrl, placement, placementRuleNetworks);
      type = 0;
   }

   public void setAdConfig(AdConfig value)
   {
      adConfig = value;
   }

   public void setLabel(String value)
   {
      label = value;
   }

   public AdConfig getAdConfig()
   {
      return adConfig;
   }

   public String getLabel()
   {
      return label;
   }
}
