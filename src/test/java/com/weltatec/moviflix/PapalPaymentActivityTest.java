/*
 * Launches the payment result screen with a "state" extra and checks that the screen shows it in
 * the status text. It also checks that the finish button finishes the activity.
 */
package com.weltatec.moviflix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PapalPaymentActivityTest {

    @Test
    public void showsTheStateAndFinishCloses() {
        // Any string passed as "state" is expected to appear unchanged in the status view.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PapalPaymentActivity.class).putExtra("state", "approved");
        PapalPaymentActivity activity = Robolectric.buildActivity(PapalPaymentActivity.class, intent).setup().get();

        assertEquals("approved", ((TextView) activity.findViewById(R.id.status_tv)).getText().toString());
        activity.findViewById(R.id.finish_paymentBt).performClick();
        assertTrue(activity.isFinishing());
    }
}
