/*
 * Robolectric tests of AccessChecker's rules for sign-in and plans, run on a bare
 * AppCompatActivity with a local server. signIn logs in through the app's Retrofit LoginService,
 * then stores the answer and the login_status flag. Tests then drive AccessChecker, LocalDataStore
 * and a MovieAdapter2 row click, and read which activity the click starts. AdManager.adShowStatus
 * is static, so tearDown puts it back to 1 after the restriction test sets it to 0.
 */
package com.weltatec.moviflix.utils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.gardevel.adsdk.AdConfig;
import com.gardevel.adsdk.AdManager;
import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.weltatec.moviflix.DetailsActivity;
import com.weltatec.moviflix.LoginActivity;
import com.weltatec.moviflix.SubscriptionActivity;
import com.weltatec.moviflix.TestServer;
import com.weltatec.moviflix.adapter.MovieAdapter2;
import com.weltatec.moviflix.database.LocalDataStore;
import com.weltatec.moviflix.model.VideoItem;
import com.weltatec.moviflix.network.RetrofitClient;
import com.weltatec.moviflix.network.response.ActivePlan;
import com.weltatec.moviflix.network.service.LoginService;
import com.weltatec.moviflix.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AccessCheckerTest {
    private StandInServer server;
    private AppCompatActivity activity;
    private LocalDataStore store;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        store = new LocalDataStore(activity);
    }

    @After
    public void tearDown() {
        server.stop();
        AdManager.adShowStatus = 1;
    }

    /** Signs in on the server and stores the user as the login screen does. */
    private void signIn(String email, String password) throws Exception {
        // execute() makes the call on the test thread, so the user is stored before signIn
        // returns.
        store.insertUserData(RetrofitClient.getRetrofitInstance().create(LoginService.class)
                .login(AdConfig.apiKey, email, password).execute().body());
        // SharedPreferences.apply() updates the in-memory values at once, so reads right after see
        // the flag.
        activity.getSharedPreferences("login_status", Context.MODE_PRIVATE).edit().putBoolean("login_status", true).apply();
    }

    @Test
    public void logoutLeavesNoUserOrPlan() throws Exception {
        signIn("asha@example.com", "asha-pass");
        AccessChecker.refreshUserStatus(activity);
        // The plan arrives later. The loop idles the main looper and sleeps 20 ms, up to 250 times
        // (about 5 seconds), until a plan is stored.
        for (int i = 0; i < 250 && store.getActivePlan() == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("2024-01-31", store.getActivePlan().getEndDate());

        // MainActivity's logout, after its confirmation dialog
        activity.getSharedPreferences("login_status", Context.MODE_PRIVATE).edit().putBoolean("login_status", false).apply();
        new LocalDataStore(activity).clearUserData();
        AccessChecker.clearUserStatus(activity);

        assertFalse(AccessChecker.isLoggedIn(activity));
        assertNull(AccessChecker.getUserId(activity));
        assertNull(store.getActivePlan());
    }

    private String openedByClick() {
        // A movie item is bound into a real MovieAdapter2 row and its container is clicked. The
        // class of the started activity shows which check the click passed.
        VideoItem video = new VideoItem();
        video.setType("movie");
        video.setLanguage("1");
        MovieAdapter2 adapter = new MovieAdapter2(activity, Collections.singletonList(video), "movie");
        MovieAdapter2.MovieViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        holder.container.performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only the intent
        // from its own click.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private ActivePlan planEnding(LocalDate end) {
        // LocalDate.toString gives the ISO yyyy-MM-dd form, the same form as the end date read in
        // the logout test.
        return new Gson().fromJson("{\"plan_title\":\"Monthly\",\"quota\":100,\"end_date\":\"" + end + "\"}", ActivePlan.class);
    }

    @Test
    public void restrictedContentNeedsLoginAndAPlanThatHasNotExpired() throws Exception {
        AdManager.adShowStatus = 0;
        // Sets up Picasso's provider so that binding the row can use Picasso.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The change is saved locally by storeConfig, so a click without sign-in opens
        // LoginActivity.
        server.getData().getAsJsonObject("app_config").addProperty("mandatory_login", true);
        TestServer.storeConfig(activity);
        assertEquals(LoginActivity.class.getName(), openedByClick());

        signIn("ben@example.com", "ben-pass");
        assertEquals(SubscriptionActivity.class.getName(), openedByClick());

        // A plan ending tomorrow passes the check. The plans are then deleted so that only the
        // plan that ended yesterday is stored, and the click goes back to SubscriptionActivity.
        store.insertActivePlan(planEnding(LocalDate.now().plusDays(1)));
        assertTrue(AccessChecker.hasSubscription(activity));
        assertEquals(DetailsActivity.class.getName(), openedByClick());

        store.deleteAllActivePlans();
        store.insertActivePlan(planEnding(LocalDate.now().minusDays(1)));
        assertEquals(SubscriptionActivity.class.getName(), openedByClick());
    }
}
