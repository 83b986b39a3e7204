package com.weltatec.moviflix;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gardevel.adsdk.AdConfig;
import com.gardevel.adsdk.AdManager;
import com.google.gson.JsonObject;
import com.weltatec.moviflix.server.StandInServer;
import com.weltatec.moviflix.utils.ApiEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {
    private Context context;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // "release-keys" makes the build look like a normal release; the rooted-device test
        // switches to "test-keys" to get the error dialog.
        ShadowBuild.setTags("release-keys");
        // The ad manager's singleton sits in a static field, so it is cleared through reflection;
        // otherwise an instance built in an earlier test would carry over.
        Field instance = AdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AdManager.customFullMode = "full";
        // The VPN test asserts that genreList stays null, meaning no config call filled it, so it
        // must start out null.
        ApiEndpoints.genreList = null;
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        // Restores the key that the maintenance test changes, even when that test fails partway
        // through.
        AdConfig.apiKey = "moviflix-test-key";
        server.stop();
    }

    /** Idles the main looper until the check passes, up to 10 s. */
    private static void waitFor(BooleanSupplier check) throws InterruptedException {
        // 500 rounds of 20 ms give the 10 s limit; the final assertTrue fails the test if the
        // check never passed.
        for (int i = 0; i < 500 && !check.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(check.getAsBoolean());
    }

    private SplashScreenActivity launch() {
        return Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    }

    private Intent nextScreen() throws InterruptedException {
        SplashScreenActivity splash = launch();
        // peek leaves the intent in place, so the following getNextStartedActivity can still take
        // it.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** The texts of the newest dialog, once the given number of dialogs has been shown. */
    private static String dialogTexts(int shown) throws InterruptedException {
        // The check uses >= because dialogs from earlier launches in the same test stay counted;
        // only the newest one is read.
        waitFor(() -> ShadowDialog.getShownDialogs().size() >= shown);
        return StartApp.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Points the primary remote config at the ad panel with the given settings. */
    private void panel(String query) {
        server.getData().getAsJsonObject("remote_config").getAsJsonObject("primary").addProperty("acpu", "{base}/panel?" + query);
    }

    private String storedAppName() {
        // The app name taken from the panel is stored in preferences named after the package; ""
        // means nothing was stored.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("app_name", "");
    }

    @Test
    public void startUpReachesMainWhenLoginIsNotMandatory() throws Exception {
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void startUpReachesLoginWhenLoginIsMandatory() throws Exception {
        server.getData().getAsJsonObject("app_config").addProperty("mandatory_login", true);
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void primaryConfigWithoutItsKeysFallsBackToTheFallbackUrl() throws Exception {
        // This config lacks the expected keys, which forces start-up to the fallback config.
        AppConfig.primaryConfigUrl = server.url("/remote-config/empty");
        JsonObject fallback = server.getData().getAsJsonObject("remote_config").getAsJsonObject("fallback");
        fallback.addProperty("acpu", "{base}/panel?app_name=Fallback");
        nextScreen();
        // Only the fallback's panel answers with app_name=Fallback, so the stored name proves the
        // fallback was used.
        assertEquals("Fallback", storedAppName());
    }

    @Test
    public void failingFallbackUsesTheDefaultPanelUrl() throws Exception {
        AppConfig.primaryConfigUrl = server.url("/remote-config/empty");
        // Both remote configs now fail, leaving only the default panel URL.
        AppConfig.fallbackConfigUrl = server.url("/remote-config/missing");
        AppConfig.defaultPanelUrl = server.url("/panel?app_name=Default");
        nextScreen();
        assertEquals("Default", storedAppName());
    }

    @Test
    public void panelThatCantBeHadOrReadRestartsTheSplash() throws Exception {
        // The first panel URL does not exist and the second returns an image rather than settings;
        // both cases must restart the splash.
        for (String panel : new String[]{"{base}/missing-panel", "{base}/images/panel.png"}) {
            server.getData().getAsJsonObject("remote_config").getAsJsonObject("primary").addProperty("acpu", panel);
            SplashScreenActivity splash = launch();
            waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
            // A restart means the splash starts itself again and finishes the current instance.
            assertEquals(SplashScreenActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void redirectDialogInFullModeOpensTheLink() throws Exception {
        panel("app_redirectOtherAppStatus=1&NativeBanner2=full");
        assertRedirectDialogOpens("Install our new app now and enjoy");
    }

    @Test
    public void updateDialogInLowModeOpensTheLink() throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        // The installed version code is included in app_versionCode, which is the case in which
        // the update dialog is expected.
        panel("app_updateAppDialogStatus=1&app_versionCode=7," + info.versionCode);
        assertRedirectDialogOpens("Update our new app now and enjoy");
    }

    private void assertRedirectDialogOpens(String title) throws Exception {
        SplashScreenActivity splash = launch();
        assertTrue(dialogTexts(1).contains(title));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.update).performClick();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(server.url("/app/latest"), intent.getDataString());
    }

    @Test
    public void serverDownNon200OrWrongKeyShowsMaintenance() throws Exception {
        // Three failures in turn: a path the server does not answer as an API, a wrong key, then a
        // server that is no longer running. Each launch adds one dialog, hence the counts 1, 2 and
        // 3.
        AppConfig.apiServerUrl = server.url("/none/");
        launch();
        assertTrue(dialogTexts(1).contains("ThopTv is under Maintenance"));
        AppConfig.apiServerUrl = server.url("/api/");
        AdConfig.apiKey = "wrong-key";
        launch();
        assertTrue(dialogTexts(2).contains("ThopTv is under Maintenance"));
        AdConfig.apiKey = "moviflix-test-key";
        // This server is started and stopped at once, so its URL points at nothing that is
        // listening.
        StandInServer down = StandInServer.start(0);
        AppConfig.apiServerUrl = down.url("/api/");
        down.stop();
        launch();
        assertTrue(dialogTexts(3).contains("ThopTv is under Maintenance"));
    }

    @Test
    public void vpnShowsTheWarningAndMakesNoConfigCall() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Registers a connected VPN network so that the splash sees one.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_VPN, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_VPN, 0, true, NetworkInfo.State.CONNECTED));
        SplashScreenActivity splash = launch();
        String vpnDetected = context.getString(R.string.vpn_detected);
        assertTrue(dialogTexts(1).contains(vpnDetected));
        // the second warning comes where the config call would be made
        assertTrue(dialogTexts(2).contains(vpnDetected));
        // Waiting a little longer gives any config call that did start time to land before
        // genreList and the started activities are checked.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertNull(ApiEndpoints.genreList);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void rootedDeviceShowsTheErrorDialog() throws Exception {
        ShadowBuild.setTags("test-keys");
        launch();
        String texts = dialogTexts(1);
        assertTrue(texts.contains(context.getString(R.string.error_toast)));
        assertTrue(texts.contains("Please check your internet connection"));
    }

    @Test
    public void installedRestrictedAppClosesTheApp() throws Exception {
        // An installed package with this name counts as restricted, so launching must finish the
        // splash at once.
        PackageInfo app = new PackageInfo();
        app.packageName = "com.guoshi.httpcanary";
        shadowOf(context.getPackageManager()).installPackage(app);
        SplashScreenActivity splash = launch();
        assertTrue(splash.isFinishing());
        // past the config calls and the splash delay, start-up has opened no screen
        for (int i = 0; i < 200; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
