/*
 * Holds one configured ad unit. The constructor sets every field and only getters follow, so a
 * change means building a new descriptor. The lists are kept as passed, so the caller's later
 * edits to them show through the getters.
 */
package com.tapdaq.sdk.model.config;

import java.util.List;

/**
 * An ad unit as configured: id, time, name, placements, caps and mediation detail.
 */
public class AdDescriptor
{
   private String id;
   /**
    * A boxed Long, so this value may be null.
    */
   private Long time;
   private String name;
   private List<PlacementRule> placements;
   private List<CapRule> caps;
   private RuleDetail detail;

   public AdDescriptor(String id, Long time, String name, List<PlacementRule> placements, List<CapRule> caps, RuleDetail detail)
   {
      this.id = id;
      this.time = time;
      this.name = name;
      this.placements = placements;
      this.caps = caps;
      this.detail = detail;
   }

   public String getId()
   {
      return id;
   }

   public Long getTime()
   {
      return time;
   }

   public String getName()
   {
      return name;
   }

   public List<PlacementRule> getPlacements()
   {
      return placements;
   }

   public List<CapRule> getCaps()
   {
      return caps;
   }

   public RuleDetail getDetail()
   {
      return detail;
   }
}
