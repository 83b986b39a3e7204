package com.tapdaq.sdk.model.config;

import java.util.List;

/**
 * A frequency cap: at most limit impressions within window milliseconds, counted by ad type
 * ("ad_unit_cap") or over the listed placements ("placement_cap").
 */
public class CapRule
{
   private String name;
   private String type;
   private int limit;
   private long window;
   private List<String> placements;

   /**
    * limit counts impressions and window is in milliseconds. For example, limit 3 with window
    * 3,600,000 allows three per hour.
    */
   public CapRule(String name, String type, int limit, long window, List<String> placements)
   {
      this.name = name;
      this.type = type;
      this.limit = limit;
      this.window = window;
      this.placements = placements;
   }

   public String getName()
   {
      return name;
   }

   public String getType()
   {
      return type;
   }

   public int getLimit()
   {
      return limit;
   }

   public long getWindow()
   {
      return window;
   }

   public List<String> getPlacements()
   {
      return placements;
   }
}
