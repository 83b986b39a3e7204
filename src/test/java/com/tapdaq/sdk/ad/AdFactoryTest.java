/*
 * Builds one ad per type code from the same descriptor and checks the class AdFactory.create
 * picks, that type and placement are kept, that the descriptor's caps reach the type-3 ad, and
 * that code 5 yields null.
 */
package com.tapdaq.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tapdaq.sdk.model.config.AdDescriptor;
import com.tapdaq.sdk.model.config.CapRule;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class AdFactoryTest
{
   @Test
   public void mapsTypeCodesToAdClasses()
   {
      List<CapRule> caps = Collections.singletonList(new CapRule("u", "ad_unit_cap", 1, 1000L, null));
      AdDescriptor descriptor = new AdDescriptor("id", 0L, "name", null, caps, null);
      // The array index is the type code: codes 1 and 2 both give an exact BaseAd.
      Class<?>[] classes = {StandardAd.class, BaseAd.class, BaseAd.class, MediationAd.class, CachedAd.class};

      for (int type = 0; type < classes.length; type++)
      {
         BaseAd ad = AdFactory.create(descriptor, type, "home");
         assertEquals(classes[type], ad.getClass());
         assertEquals(type, ad.getType());
         assertEquals("home", ad.getPlacement());
      }
      assertEquals(caps, AdFactory.create(descriptor, 3, "home").getCaps());
      assertNull(AdFactory.create(descriptor, 5, "home"));
   }
}
