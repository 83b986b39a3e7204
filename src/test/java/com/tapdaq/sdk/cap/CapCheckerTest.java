/*
 * Robolectric tests of CapChecker against impressions recorded through ImpressionStore in the
 * application context, using an ad-unit cap of one and a placement cap of two shared by Home and
 * Menu, both within an hour.
 */
package com.tapdaq.sdk.cap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.tapdaq.sdk.ad.AdFactory;
import com.tapdaq.sdk.ad.BaseAd;
import com.tapdaq.sdk.error.AdError;
import com.tapdaq.sdk.model.config.AdDescriptor;
import com.tapdaq.sdk.model.config.CapRule;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CapCheckerTest
{
   private static final long HOUR = 3600000L;
   private final Context context = RuntimeEnvironment.getApplication();
   private final CapRule placementCap = new CapRule("p", "placement_cap", 2, HOUR, Arrays.asList("Home", "Menu"));
   private final CapRule unitCap = new CapRule("u", "ad_unit_cap", 1, HOUR, null);

   @Test
   public void firstReachedCapGivesError230()
   {
      ImpressionStore store = new ImpressionStore(context);
      BaseAd adA = new BaseAd("A", 0L, "", 1, "home", null, Arrays.asList(unitCap, placementCap));
      BaseAd adC = new BaseAd("C", 0L, "", 2, "home", null, Collections.singletonList(placementCap));

      // B is a different ad, so it does not count toward A's unit cap, and its single MENU
      // impression stays under the placement limit of two.
      store.recordImpression(new BaseAd("B", 0L, "", 2, "MENU", null, null));
      assertNull(new CapChecker().checkCaps(context, adA));

      // A now has one impression, reaching the unit cap, and Home plus Menu hold two, reaching the
      // placement cap regardless of letter case; the message names the unit cap, the rule listed
      // first.
      store.recordImpression(adA);
      AdError error = new CapChecker().checkCaps(context, adA);
      assertEquals(230, error.getCode());
      assertEquals("A - ad_unit_cap - u", error.getMessage());
      assertEquals("C - placement_cap - p", new CapChecker().checkCaps(context, adC).getMessage());
   }

   @Test
   public void adWithoutCapsPasses()
   {
      CapRule blockAll = new CapRule("b", "ad_unit_cap", 0, HOUR, null);
      AdDescriptor descriptor = new AdDescriptor("S", 0L, "", null, Collections.singletonList(blockAll), null);

      // The limit-0 rule would block any ad checked against it; the type-0 ad passes, so it is
      // checked without the descriptor's caps.
      assertNull(new CapChecker().checkCaps(context, AdFactory.create(descriptor, 0, "home")));
   }
}
