/*
 * Robolectric tests for ImpressionStore. Each test records ads built by ad(), which vary only by
 * type and placement. It then reads the records back through loadImpressions or countMatching,
 * both given a time window in milliseconds. The first test reads through a second store on the
 * same application context, which checks that records outlive the instance that wrote them.
 */
package com.tapdaq.sdk.cap;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.tapdaq.sdk.ad.BaseAd;
import com.tapdaq.sdk.helpers.Clock;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImpressionStoreTest
{
   /**
    * One hour in milliseconds (3 600 × 1 000), the unit of every window passed to the store.
    */
   private static final long HOUR = 3600000L;
   private final Context context = RuntimeEnvironment.getApplication();

   /**
    * Only type and placement vary between ads, so records differ only in the two fields the store
    * filters on.
    */
   private static BaseAd ad(int type, String placement)
   {
      return new BaseAd("unit", 0L, "", type, placement, null, null);
   }

   @Test
   public void recordedImpressionIsKept() throws Exception
   {
      new ImpressionStore(context).recordImpression(ad(3, "Home"));

      // Each record comes back as a JSON string with "Type" and "Placement" keys.
      JSONObject record = new JSONObject(new ImpressionStore(context).loadImpressions(HOUR).get(0));
      assertEquals(3, record.getInt("Type"));
      assertEquals("Home", record.getString("Placement"));
   }

   @Test
   public void countsByTypeOrPlacementWithinWindow()
   {
      ImpressionStore store = new ImpressionStore(context);
      store.recordImpression(ad(1, "Home"));
      store.recordImpression(ad(2, "HOME"));
      store.recordImpression(ad(1, "Menu"));
      // Backdated two hours, so it falls outside a one-hour window but inside a three-hour one.
      store.recordImpressionAt(ad(1, "Home"), Clock.timestamp() - 2 * HOUR);

      assertEquals(2, store.countMatching(1, null, HOUR));
      // The placement match ignores case: "Home" and "HOME" both match "home", giving 2.
      assertEquals(2, store.countMatching(null, "home", HOUR));
      // Widening the window to three hours takes in the backdated record, giving 3.
      assertEquals(3, store.countMatching(null, "home", 3 * HOUR));
      // Null type and placement filter nothing, so all three recent records count.
      assertEquals(3, store.countMatching(null, null, HOUR));
   }

   @Test
   public void recordsOlderThanADayDropOut()
   {
      ImpressionStore store = new ImpressionStore(context);
      // 25 hours old, just past a day.
      store.recordImpressionAt(ad(1, "Home"), Clock.timestamp() - 25 * HOUR);
      store.recordImpression(ad(1, "Home"));

      // The 48-hour window would include it, yet only the fresh record returns, so the one-day
      // limit applies whatever window is asked.
      assertEquals(1, store.loadImpressions(48 * HOUR).size());
   }
}
