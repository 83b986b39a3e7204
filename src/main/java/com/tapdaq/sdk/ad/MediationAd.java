/*
 * Ad variant for type code 3 which, unlike the standard and cached variants, keeps the supplied
 * cap rules so cap checking can read them.
 */
package com.tapdaq.sdk.ad;

import com.tapdaq.sdk.model.config.CapRule;
import com.tapdaq.sdk.model.config.PlacementRule;
import com.tapdaq.sdk.model.config.RuleDetail;

import java.util.List;

public class MediationAd extends BaseAd
{
   @Deprecated
   private String label;

   public MediationAd(String adUnitId, Long time, String analyticsUrl, String placement, List<PlacementRule> placementRuleNetworks, RuleDetail ruleDetail, List<CapRule> caps)
   {
      super(adUnitId, time, analyticsUrl, placement, placementRuleNetworks);
      type = 3;
      // Caps are set through the inherited field because the five-argument base constructor takes
      // none.
      this.caps = caps;
   }

   @Deprecated
   public void setLabel(String value)
   {
      label = value;
   }
}
