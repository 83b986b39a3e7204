/*
 * Robolectric tests of MainActivity. They cover the drawer's entries when logged in and out in
 * list and grid styles, and the highlight on the chosen row. They also cover the theme switch,
 * back handling, search, the VPN block, the home screen's bottom-bar tabs, and interstitial ads.
 * Ads are driven by a panel stored in preferences, and setUp stores one with ads off. start()
 * writes the menu style and login flag before building the activity. tearDown stops the server and
 * clears AdManager's static instance and request count, so ad state does not carry into the next
 * test.
 */
package com.weltatec.moviflix;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevel.adsdk.AdManager;
import com.weltatec.moviflix.adapter.NavAdapter;
import com.weltatec.moviflix.adapter.NavAdapter.NavViewHolder;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;
import com.weltatec.moviflix.network.model.User;
import com.volcaniccoder.bottomify.BottomifyNavigationView;
import com.weltatec.moviflix.country.CountryFragment;
import com.weltatec.moviflix.country.FavouritesFragment;
import com.weltatec.moviflix.country.GenreFragment;
import com.weltatec.moviflix.country.HomeFragment;
import com.weltatec.moviflix.database.LocalDataStore;
import com.weltatec.moviflix.server.StandInServer;
import com.weltatec.moviflix.tvseries.HomeTabFragment;
import com.weltatec.moviflix.tvseries.LiveTvFragment;
import com.weltatec.moviflix.tvseries.MoviesFragment;
import com.weltatec.moviflix.tvseries.TvSeriesFragment;
import com.weltatec.moviflix.utils.AccessChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StandInServer server;
    /**
     * Kept so tests can drive lifecycle steps such as pause, resume and restart after start().
     */
    private ActivityController<MainActivity> controller;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // The test host does not create the manifest's providers, so Picasso's is set up by hand.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Ads are off by default; the ad tests call storePanel again with "1".
        storePanel("0", "20");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        resetAdManager();
    }

    /** Stores the ad panel as the splash does, with a new AdManager to read it. */
    private void storePanel(String adShowStatus, String extra2) throws Exception {
        // A deep copy, so these edits reach only the stored panel. Edits a test makes to the
        // server's panel before this call are still copied in.
        JsonObject panel = server.getData().getAsJsonObject("panel").deepCopy();
        panel.getAsJsonObject("APP_SETTINGS").addProperty("app_adShowStatus", adShowStatus);
        panel.getAsJsonObject("APP_SETTINGS").addProperty("app_extra2", extra2);
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("response", panel.toString().replace("{base}", server.url(""))).commit();
        resetAdManager();
    }

    private static void resetAdManager() throws Exception {
        // AdManager's static "instance" field is cleared by reflection, and
        // interstitialRequestCount goes back to -1.
        Field instance = AdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AdManager.interstitialRequestCount = -1;
    }

    private MainActivity start(boolean loggedIn, String menuStyle) throws Exception {
        JsonObject appConfig = server.getData().getAsJsonObject("app_config");
        // Removed first, so a null style tests a configuration with no "menu_style" key at all.
        appConfig.remove("menu_style");
        if (menuStyle != null) appConfig.addProperty("menu_style", menuStyle);
        // Stored after the edit, so the activity reads the style chosen here.
        TestServer.storeConfig(context);
        context.getSharedPreferences("login_status", Context.MODE_PRIVATE).edit().putBoolean("login_status", loggedIn).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs work posted during setup, such as building the drawer and the first fragment.
        shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    private static RecyclerView drawerList(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.nav_view).findViewById(R.id.recyclerView);
        // The list is measured and laid out at 600 × 6 000 px by hand. That lays out rows far down
        // the list, so findViewHolderForAdapterPosition finds them instead of returning null.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 6000);
        return list;
    }

    private static TextView rowTitle(MainActivity activity, int position) {
        return drawerList(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.name);
    }

    /**
     * Returns the clicked row's title after the click, so callers can check its highlight colour.
     */
    private static TextView clickEntry(MainActivity activity, int position) {
        drawerList(activity).findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(getMainLooper()).idle();
        return rowTitle(activity, position);
    }

    private static Fragment content(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static String nextScreen(MainActivity activity) {
        // Takes the next started intent off the queue; with none started, this throws a
        // NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void drawerListsLoggedOutEntriesWithoutMenuStyle() throws Exception {
        MainActivity activity = start(false, null);
        RecyclerView list = drawerList(activity);
        // Logged out there are 9 entries, with Settings last. Without a menu style the layout is
        // not a grid.
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals("Settings", rowTitle(activity, 8).getText().toString());
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void drawerListsLoggedInEntriesAsGrid() throws Exception {
        MainActivity activity = start(true, "grid");
        RecyclerView list = drawerList(activity);
        // Logged in there are 12 entries, with Sign Out last, shown in a 2-column grid.
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("Sign Out", rowTitle(activity, 11).getText().toString());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
    }

    @Test
    public void aRecycledFirstDrawerRowLosesItsHighlight() throws Exception {
        MainActivity activity = start(false, "list");
        NavViewHolder first = (NavViewHolder) drawerList(activity).findViewHolderForAdapterPosition(0);
        assertEquals(activity.getColor(R.color.colorPrimary), first.title.getCurrentTextColor());
        ((NavAdapter) drawerList(activity).getAdapter()).bindViewHolder(first, 3);
        assertEquals(activity.getColor(R.color.default_text), first.title.getCurrentTextColor());
    }

    @Test
    public void loggedOutEntriesOpenTheirScreens() throws Exception {
        MainActivity activity = start(false, "list");
        Class<?>[] fragments = {HomeFragment.class, MoviesFragment.class, TvSeriesFragment.class, LiveTvFragment.class, GenreFragment.class, CountryFragment.class};
        // Walks from 5 down to 0, so each click moves the highlight from another row. Starting at
        // 0, the first click would hit the row already highlighted.
        for (int i = 5; i >= 0; i--) {
            TextView title = clickEntry(activity, i);
            assertEquals(fragments[i], content(activity).getClass());
            assertEquals(activity.getResources().getColor(R.color.colorPrimary), title.getCurrentTextColor());
        }
        // Entries 6 to 8 start activities instead of replacing the fragment.
        clickEntry(activity, 6);
        assertEquals(LiveCricketScroreActivity.class.getName(), nextScreen(activity));
        clickEntry(activity, 7);
        assertEquals(LoginActivity.class.getName(), nextScreen(activity));
        TextView settings = clickEntry(activity, 8);
        assertEquals(SettingsActivity.class.getName(), nextScreen(activity));
        // Settings opens a screen but does not take the highlight.
        assertNotEquals(activity.getResources().getColor(R.color.colorPrimary), settings.getCurrentTextColor());
    }

    @Test
    public void loggedInEntriesOpenTheirScreens() throws Exception {
        MainActivity activity = start(true, "grid");
        clickEntry(activity, 7);
        assertEquals(ProfileActivity.class.getName(), nextScreen(activity));
        // Logged in in grid style, the chosen row is highlighted in white rather than
        // colorPrimary.
        TextView favourites = clickEntry(activity, 8);
        assertEquals(FavouritesFragment.class, content(activity).getClass());
        assertEquals(activity.getResources().getColor(R.color.white), favourites.getCurrentTextColor());
        clickEntry(activity, 9);
        assertEquals(DownloadActivity.class.getName(), nextScreen(activity));
        TextView settings = clickEntry(activity, 10);
        assertEquals(SettingsActivity.class.getName(), nextScreen(activity));
        assertNotEquals(activity.getResources().getColor(R.color.white), settings.getCurrentTextColor());
    }

    @Test
    public void logoutSignsOutOnlyOnYes() throws Exception {
        MainActivity activity = start(true, "list");
        // A user row is inserted, so the count of zero at 892 shows that signing out deleted it.
        new LocalDataStore(context).insertUserData(new User());
        clickEntry(activity, 11);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(AccessChecker.isLoggedIn(activity));
        assertFalse(activity.isFinishing());

        clickEntry(activity, 11);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(AccessChecker.isLoggedIn(activity));
        try (SQLiteDatabase db = new LocalDataStore(context).getReadableDatabase()) {
            assertEquals(0, DatabaseUtils.queryNumEntries(db, "user"));
        }
        assertEquals(LoginActivity.class.getName(), nextScreen(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void themeSwitchRestartsMainInTheDarkTheme() throws Exception {
        MainActivity light = start(false, "list");
        View lightBar = content(light).getView().findViewById(R.id.bottomify_nav_light);
        assertEquals(View.VISIBLE, lightBar.getVisibility());
        ((Switch) light.findViewById(R.id.theme_switch)).setChecked(true);
        assertTrue(context.getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("dark", false));
        assertTrue(light.isFinishing());
        Intent restart = shadowOf(light).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

        // The new activity is built from the restart intent, as the platform would start it.
        MainActivity dark = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        shadowOf(getMainLooper()).idle();
        assertTrue(dark.darkMode);
        TypedValue background = new TypedValue();
        dark.getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
        // The dark theme's window background is the black_window colour.
        assertEquals(R.color.black_window, background.resourceId);
        View root = content(dark).getView();
        // In dark mode the dark bottom bar shows and the light one is hidden.
        assertEquals(View.VISIBLE, root.findViewById(R.id.bottomify_nav).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.bottomify_nav_light).getVisibility());
    }

    /** Runs the drawer's slide to its end (Robolectric draws no frames, which would run it). */
    private static void settle(DrawerLayout drawer) {
        // 100 rounds of 10 ms, about 1 s of slide.
        for (int i = 0; i < 100; i++) {
            drawer.computeScroll();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void backClosesTheDrawerThenPromptsToExit() throws Exception {
        MainActivity activity = start(false, "list");
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        activity.openDrawer();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer open, back only closes it and shows no exit prompt.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowDialog.getLatestDialog());

        // A second back, with the drawer closed, shows the exit prompt. Its negative button
        // dismisses the prompt and keeps the activity.
        activity.onBackPressed();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(prompt.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void searchSubmitOpensResultsWithTheQuery() throws Exception {
        MainActivity activity = start(false, "list");
        // A standalone MenuBuilder lets the test inflate the options menu and reach the search
        // item's action view without an action bar.
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        MenuItem search = menu.findItem(R.id.action_search);
        assertTrue(activity.onOptionsItemSelected(search));
        ((SearchView) search.getActionView()).setQuery("space", true);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("space", next.getStringExtra("q"));
    }

    private void setVpn(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null NetworkInfo removes the VPN network, so the device reads as having no VPN.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_VPN, connected ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_VPN, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static String vpnDialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog is showing, so a dismissed one does not count.
        return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString() : null;
    }

    @Test
    public void vpnShowsTheDialogAndSetsNothingUp() throws Exception {
        setVpn(true);
        // With a VPN at start, the activity shows the dialog, adds no fragment and sets no drawer
        // adapter.
        MainActivity blocked = start(false, "list");
        assertEquals(blocked.getString(R.string.vpn_detected), vpnDialogTitle());
        assertNull(content(blocked));
        assertNull(((RecyclerView) blocked.findViewById(R.id.recyclerView)).getAdapter());

        setVpn(false);
        // A second activity is built without a VPN, so it sets up normally.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        // Clears earlier dialogs, so the title read at 987 can only come from the resume.
        ShadowDialog.reset();
        setVpn(true);
        // A VPN that appears later is caught when the activity resumes.
        controller.pause().resume();
        assertEquals(blocked.getString(R.string.vpn_detected), vpnDialogTitle());
    }

    private static Fragment tab(MainActivity activity) {
        // The tabs live in the home fragment's child fragment manager, under the same container
        // id.
        return content(activity).getChildFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void homeLightBarStartsAtHomeAndSwitchesTabs() throws Exception {
        MainActivity activity = start(false, "list");
        assertEquals(HomeTabFragment.class, tab(activity).getClass());
        BottomifyNavigationView bar = content(activity).getView().findViewById(R.id.bottomify_nav_light);
        Class<?>[] tabs = {HomeTabFragment.class, MoviesFragment.class, LiveTvFragment.class, TvSeriesFragment.class, FavouritesFragment.class};
        // Walks from tab 4 down to 0, so the last click returns to HomeTabFragment from another
        // tab and each assertion sees a change.
        for (int i = 4; i >= 0; i--) {
            bar.getChildAt(i).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(tabs[i], tab(activity).getClass());
        }
    }

    /** A drawer click due an ad, with the server's own panel: the ad shows, and its close opens the screen. */
    private Dialog clickDueAnAd(MainActivity activity, int position) {
        // Clicks the entry, expects an interstitial dialog to be showing, then dismisses it. The
        // idle runs what the close posts, such as opening the screen.
        clickEntry(activity, position);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.dismiss();
        shadowOf(getMainLooper()).idle();
        return ad;
    }

    @Test
    public void serverPanelFillsTheMovieGridAdRow() throws Exception {
        // Ads on, with the same second value as setUp's default.
        storePanel("1", "20");
        MainActivity activity = start(false, "list");
        // Entry 1 opens the movie grid after the ad.
        clickDueAnAd(activity, 1);
        RecyclerView grid = content(activity).getView().findViewById(R.id.recyclerView);
        // The grid shows 8 items once loaded; position 6 has view type 0 and holds the native ad's
        // text.
        assertTrue(BrowseHost.waitFor(() -> grid.getAdapter().getItemCount() == 8));
        grid.scrollToPosition(6);
        shadowOf(getMainLooper()).idle();
        assertEquals(0, grid.getAdapter().getItemViewType(6));
        TextView nativeAd = grid.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.primary);
        assertEquals("AdMob native ad", nativeAd.getText().toString());
    }

    @Test
    public void admobOffShowsFacebookInterstitialOnADrawerClick() throws Exception {
        // Turns off the AdMob placement on the server's panel before storePanel copies it. The
        // interstitial that shows instead carries the Audience Network text.
        server.getData().getAsJsonObject("panel").getAsJsonObject("PLACEMENT").getAsJsonObject("Admob")
                .addProperty("ad_showAdStatus", "0");
        storePanel("1", "20");
        MainActivity activity = start(false, "list");
        Dialog ad = clickDueAnAd(activity, 1);
        assertEquals("Audience Network interstitial\n\nTap to close", ((TextView) ((ViewGroup) ad
                .findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
        // The screen still opens once that ad is closed.
        assertEquals(MoviesFragment.class, content(activity).getClass());
    }

    @Test
    public void homeDarkBarSwitchesAfterTheAdStep() throws Exception {
        // Ads on with app_extra2 "5", in dark mode, so the dark bar is used.
        storePanel("1", "5");
        context.getSharedPreferences("push", Context.MODE_PRIVATE).edit().putBoolean("dark", true).commit();
        MainActivity activity = start(false, "list");
        BottomifyNavigationView bar = content(activity).getView().findViewById(R.id.bottomify_nav);
        bar.getChildAt(1).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // While the ad is up the tab has not changed; it switches to MoviesFragment only after the
        // dismiss.
        assertEquals(HomeTabFragment.class, tab(activity).getClass());
        ad.dismiss();
        shadowOf(getMainLooper()).idle();
        assertEquals(MoviesFragment.class, tab(activity).getClass());

        // the user leaves the screen while the next tab's ad is up; it closes before they come back
        AdManager.interstitialRequestCount = -1;
        bar.getChildAt(3).performClick();
        shadowOf(getMainLooper()).idle();
        ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // The activity is paused, its state saved and stopped while the ad is still up. Only then
        // is the ad dismissed.
        controller.pause().saveInstanceState(new Bundle()).stop();
        ad.dismiss();
        shadowOf(getMainLooper()).idle();
        // Brought back to the foreground, the activity shows the tab that the ad's close selected
        // while it was stopped.
        controller.restart().start().resume();
        shadowOf(getMainLooper()).idle();
        assertEquals(TvSeriesFragment.class, tab(activity).getClass());
    }
}
