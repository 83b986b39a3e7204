package com.weltatec.moviflix;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardevel.adsdk.AdConfig;
import com.stripe.android.view.CardInputWidget;
import com.stripe.model.Charge;
import com.weltatec.moviflix.database.LocalDataStore;
import com.weltatec.moviflix.network.RetrofitClient;
import com.weltatec.moviflix.network.service.LoginService;
import com.weltatec.moviflix.server.StandInServer;
import com.weltatec.moviflix.utils.AccessChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class StripePaymentActivityTest {
    private StandInServer server;
    private Context context;
    private LocalDataStore store;

    @Before
    public void setUp() throws Exception {
        // The server must start first, because it points the app's URLs at its free port and the
        // next two steps fetch from there.
        server = TestServer.start();
        context = RuntimeEnvironment.getApplication();
        TestServer.storeConfig(context);
        store = new LocalDataStore(context);
        // Logging in through the real login service and storing the response gives the payment
        // screen a current user to buy the plan for.
        store.insertUserData(RetrofitClient.getRetrofitInstance().create(LoginService.class)
                .login(AdConfig.apiKey, "ben@example.com", "ben-pass").execute().body());
    }

    @After
    public void tearDown() {
        server.stop();
        // Charge's paying switch is static, so without this reset the paid test would leave later
        // tests charging successfully.
        Charge.setPaying(false);
    }

    /**
     * Idles the main looper and sleeps for up to 250 rounds of 20 ms, about 5 s in all, stopping
     * early once the condition holds. It returns a final check of the condition, so callers can
     * assert a timeout as well as a success.
     */
    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    /** Opens the subscription screen and chooses its first package, as the user does. */
    private StripePaymentActivity choosePackage() throws InterruptedException {
        SubscriptionActivity subscriptions = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        RecyclerView packages = subscriptions.findViewById(R.id.package_rv);
        // The adapter is only set once the package list has come back from the server.
        assertTrue(waitFor(() -> packages.getAdapter() != null));
        // A RecyclerView creates no rows until it is measured and laid out. The fixed 480 by 800
        // size makes row 0 exist, so getChildAt(0) can be clicked.
        packages.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        packages.layout(0, 0, 480, 800);
        packages.getChildAt(0).performClick();
        // The package click starts the payment screen, and this intent carries the chosen package
        // into it.
        Intent intent = shadowOf(subscriptions).getNextStartedActivity();
        return Robolectric.buildActivity(StripePaymentActivity.class, intent).setup().get();
    }

    /**
     * Fills the widget's number, expiry and CVC fields in that child order. The expiry is December
     * of the two-digit current year plus two, so a year ending in 30 gives "12/32" and the card
     * never counts as expired.
     */
    private void pay(StripePaymentActivity activity, String number) {
        CardInputWidget card = activity.findViewById(R.id.card_iw);
        ((EditText) card.getChildAt(0)).setText(number);
        ((EditText) card.getChildAt(1)).setText("12/" + (Calendar.getInstance().get(Calendar.YEAR) % 100 + 2));
        ((EditText) card.getChildAt(2)).setText("123");
        activity.findViewById(R.id.submit_bt).performClick();
    }

    private String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void declinedChargeSavesNoPlan() throws Exception {
        StripePaymentActivity activity = choosePackage();
        // Charge's paying switch is off here, so the charge is declined.
        pay(activity, "4242424242424242");

        // The screen has to stay open after a decline, the store must hold no active plan, and the
        // server's subscriptions list still has only one entry.
        assertFalse(waitFor(activity::isFinishing));
        assertNull(store.getActivePlan());
        assertEquals(1, server.getData().getAsJsonArray("subscriptions").size());
    }

    @Test
    public void paidChargeStoresTheActivePlan() throws Exception {
        // Turns charges into successes for this test only, since tearDown resets the switch.
        Charge.setPaying(true);
        StripePaymentActivity activity = choosePackage();
        pay(activity, "4242424242424242");

        assertTrue(waitFor(activity::isFinishing));
        assertEquals(context.getString(R.string.payment_success), dialogMessage());
        // After paying, the screen opens MainActivity and the stored plan is the first package,
        // "Monthly", which also makes AccessChecker report a subscription.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Monthly", store.getActivePlan().getPlanTitle());
        assertTrue(AccessChecker.hasSubscription(context));
    }

    @Test
    public void missingOrInvalidCardShowsInvalidCard() throws Exception {
        StripePaymentActivity activity = choosePackage();
        // Pressing submit with every card field empty must show the invalid-card message.
        activity.findViewById(R.id.submit_bt).performClick();
        assertEquals(context.getString(R.string.invalid_card), dialogMessage());

        // Dismissing the first dialog means the isShowing check below can only pass if a new
        // dialog was shown.
        ShadowDialog.getLatestDialog().dismiss();
        // Only the last digit differs from the card number above, so the number fails the Luhn
        // checksum and is refused as invalid.
        pay(activity, "4242424242424241");
        assertEquals(context.getString(R.string.invalid_card), dialogMessage());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
