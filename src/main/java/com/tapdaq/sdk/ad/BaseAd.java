package com.tapdaq.sdk.ad;

import com.tapdaq.sdk.model.config.CapRule;
import com.tapdaq.sdk.model.config.PlacementRule;

import java.util.List;

/**
 * An ad unit as the cap checks see it: its id, type code, placement and cap rules.
 */
public class BaseAd
{
   /**
    * Only the seven-argument constructor sets type and caps. The shorter one leaves type 0 and
    * caps null.
    */
   protected int type;
   protected List<CapRule> caps;
   private String adUnitId;
   private Long time;
   private String analyticsUrl;
   private String placement;
   private List<PlacementRule> placementRuleNetworks;

   public BaseAd(String adUnitId, Long time, String analyticsUrl, String placement, List<PlacementRule> placementRuleNetworks)
   {
      this.adUnitId = adUnitId;
      this.time = time;
      this.analyticsUrl = analyticsUrl;
      this.placement = placement;
      this.placementRuleNetworks = placementRuleNetworks;
   }

   public BaseAd(String adUnitId, Long time, String analyticsUrl, int type, String placement, List<PlacementRule> placementRuleNetworks, List<CapRule> caps)
   {
      // Chains to the shorter constructor first, so both constructors store the shared fields the
      // same way.
      this(adUnitId, time, analyticsUrl, placement, placementRuleNetworks);
      this.type = type;
      this.caps = caps;
   }

   public String getAdUnitId()
   {
      return adUnitId;
   }

   public int getType()
   {
      return type;
   }

   public String getPlacement()
   {
      return placement;
   }

   /**
    * Null for ads built without cap rules, so callers must allow for that.
    */
   public List<CapRule> getCaps()
   {
      return caps;
   }

   /**
    * Only ads that hold a codec take one; the others ignore it.
    */
   public void setCodec(Object value)
   {
   }
}
