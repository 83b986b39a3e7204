package com.gardevel.adsdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.tapdaq.sdk.TMBannerAdView;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.model.config.AdDescriptor;
import com.tapdaq.sdk.model.config.CapRule;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private AppCompatActivity activity;
    private SharedPreferences prefs;
    private final List<String> outcomes = new ArrayList<>();
    private int completed;
    private final AdManager.AdCompleteListener listener = () -> completed++;

    private final SplashAdCallback callback = new SplashAdCallback() {
        @Override public void onReload() { outcomes.add("reload"); }
        @Override public void onRedirect(String s) { outcomes.add("redirect:" + s); }
        @Override public void onUpdate(String s) { outcomes.add("update:" + s); }
        @Override public void onExtraData(JSONObject o) { outcomes.add("extra:" + o.optString("notice")); }
        @Override public void onSuccess() { outcomes.add("success"); }
    };

    @Before
    public void setUp() throws Exception {
        for (Class<?> c : new Class<?>[] {AdManager.class, Tapdaq.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        AdManager.interstitialRequestCount = AdManager.interstitialShowCount = -1;
        AdManager.bannerRequestCount = AdManager.nativeRequestCount = -1;
        AdManager.bannerIndex = AdManager.nativeBannerIndex = AdManager.nativeIndex = AdManager.interstitialIndex = 0;
        AdManager.adList = new ArrayList<>();
        AdManager.pendingCallback = null;
        AdManager.customFullMode = "full";
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
    }

    private static JSONObject ids(String prefix, String keys) throws Exception {
        JSONObject o = new JSONObject().put("ad_showAdStatus", 1).put("ad_fullScreen", "interstitial").put("ad_loadAdIdsType", 1);
        for (String k : keys.split(" ")) o.put(k, prefix + "-" + k);
        return o;
    }

    /** A config with every key, every platform on and one id per slot 1. */
    static JSONObject config() throws Exception {
        JSONObject app = new JSONObject().put("app_extra1", "x").put("app_extra2", 5).put("app_extra3", "")
                .put("app_privacyPolicyLink", "").put("app_updateAppDialogStatus", 0).put("app_redirectOtherAppStatus", 0)
                .put("app_dialogBeforeAdShow", 0).put("app_adShowStatus", 1).put("app_mainClickCntSwAd", 0)
                .put("app_innerClickCntSwAd", 0).put("app_AppOpenAdStatus", 0).put("app_name", "Moviflix").put("app_logo", "")
                .put("app_accountLink", "").put("app_versionCode", "3,4").put("app_newPackageName", "com.example.next");
        for (String f : new String[] {"Interstitial", "Native", "Banner"}) {
            app.put("app_howShowAd" + f, 0).put("app_alernateAdShow" + f, "")
                    .put("app_adPlatformSequence" + f, "Admob,Facebookaudiencenetwork,Tapdaq,MyCustomAds");
        }
        JSONObject admob = ids("admob", "AppID Banner1 Interstitial1 Native1 Native2 AppOpen1 AppOpen2");
        JSONObject fb = ids("fb", "Banner1 NativeBanner1 Interstitial1 Native1 Native2");
        for (int i = 2; i <= 5; i++) { admob.put("Interstitial" + i, ""); fb.put("Interstitial" + i, ""); }
        String more = " Banner2 Banner3 Banner4 Interstitial2 Interstitial3 Interstitial4 Native2 Native3 RewardedVideo2 RewardedVideo3 RewardedVideo4";
        JSONObject custom = ids("custom", "NativeBanner3 AppOpen2 AppOpen3" + more).put("NativeBanner2", "full");
        JSONObject placement = new JSONObject().put("Admob", admob).put("Facebookaudiencenetwork", fb)
                .put("AppNext", ids("appnext", "AppID" + more)).put("Tapdaq", ids("td", "AppID Banner1 Native1")).put("MyCustomAds", custom);
        return new JSONObject().put("APP_SETTINGS", app).put("PLACEMENT", placement)
                .put("EXTRA_DATA", new JSONObject().put("notice", "hello"));
    }

    private AdManager start(JSONObject config, int versionCode) {
        prefs.edit().putString("response", config.toString()).commit();
        AdManager manager = AdManager.getInstance(activity);
        manager.fetchConfig(callback, versionCode);
        shadowOf(getMainLooper()).idle();
        return manager;
    }

    private static JSONObject settings(JSONObject config) throws Exception {
        return config.getJSONObject("APP_SETTINGS");
    }

    private void saveAds(String... formats) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < formats.length; i++) {
            list.put(new JSONObject().put("ad_id", i).put("app_name", "House " + i).put("app_packageName", "com.example.h" + i)
                    .put("app_logo", "").put("app_banner", "").put("app_shortDecription", "About " + i)
                    .put("app_rating", "4." + i).put("app_download", i + "K").put("app_AdFormat", formats[i]));
        }
        activity.getSharedPreferences("ad_pref", Context.MODE_PRIVATE).edit().putString("Advertise_List", list.toString()).commit();
    }

    private void closeLatestDialog() {
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void savedConfigReportsItsOutcome() throws Exception {
        start(config(), 1);
        assertEquals(Arrays.asList("extra:hello", "success"), outcomes);
        assertEquals(5, AdManager.extraData2);
        assertEquals("td-Native1", AdManager.tapdaqNativeAdId);

        outcomes.clear();
        JSONObject update = config();
        settings(update).put("app_updateAppDialogStatus", 1);
        start(update, 4);
        start(update, 7);
        JSONObject redirect = config();
        settings(redirect).put("app_redirectOtherAppStatus", 1);
        start(redirect, 7);
        assertEquals(Arrays.asList("extra:hello", "update:com.example.next", "extra:hello", "success",
                "extra:hello", "redirect:com.example.next"), outcomes);
    }

    @Test
    public void missingKeyKeepsWhatWasReadBeforeIt() throws Exception {
        JSONObject config = config();
        config.getJSONObject("PLACEMENT").remove("AppNext");
        config.remove("EXTRA_DATA");
        start(config, 1);
        assertEquals("fb-NativeBanner1", AdManager.facebookNativeBannerIds[0]);
        assertEquals("", prefs.getString("app_name", ""));
        assertEquals(Collections.singletonList("success"), outcomes);
    }

    @Test
    public void interstitialFallsThroughToAPlatformThatCanShow() throws Exception {
        AdManager manager = start(config(), 1);
        manager.showInterstitial(activity, AdManager.admobInterstitialIds[0], "");
        shadowOf(getMainLooper()).idle();
        assertNotNull(manager.admobInterstitial);

        manager.showInterstitialAd(activity, listener, "Unknown,Facebookaudiencenetwork,Admob", 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Collections.singletonList("Admob"), manager.interstitialQueue);
        assertEquals(0, completed);
        closeLatestDialog();
        assertEquals(1, completed);

        manager.showInterstitialAd(activity, listener, "Unknown", 0);
        assertEquals(2, completed);
    }

    @Test
    public void interstitialGatingCompletesAtOnce() throws Exception {
        JSONObject config = config();
        AdManager manager = start(config, 1);
        manager.showInterstitial(activity, AdManager.admobInterstitialIds[0], AdManager.facebookInterstitialIds[0]);
        shadowOf(getMainLooper()).idle();
        manager.showInterstitialAd(activity, listener, "Facebookaudiencenetwork", 2);
        assertEquals(0, completed);
        closeLatestDialog();
        manager.showInterstitialAd(activity, listener, "Admob", 2);
        assertEquals(2, completed);

        settings(config).put("app_adShowStatus", 0);
        start(config, 1).showInterstitialAd(activity, listener, "Admob", 0);
        assertEquals(3, completed);
    }

    @Test
    public void alternateHeadAndCustomDialog() throws Exception {
        JSONObject config = config();
        settings(config).put("app_howShowAdInterstitial", 1).put("app_alernateAdShowInterstitial", "MyCustomAds,Admob")
                .put("app_adPlatformSequenceInterstitial", "Admob,MyCustomAds,Tapdaq");
        saveAds("Banner", "Interstitial,Native");
        AdManager manager = start(config, 1);

        manager.showInterstitialAd(activity, listener, "", 0);
        assertEquals(Arrays.asList("MyCustomAds", "Admob", "Tapdaq"), manager.interstitialQueue);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomAdDialog);
        assertEquals("House 1", ((TextView) dialog.findViewById(R.id.primary)).getText().toString());
        dialog.findViewById(R.id.ImgClose).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, completed);

        manager.showInterstitialAd(activity, listener, "", 0);
        assertEquals(Arrays.asList("MyCustomAds", "Tapdaq"), manager.interstitialQueue);
    }

    @Test
    public void tapdaqInterstitialCompletesOnCloseAndIsRefusedAtItsCap() throws Exception {
        Tapdaq.getInstance().putAdUnit("default", new AdDescriptor("unit", 0L, "unit", null, Collections.singletonList(
                new CapRule("hourly", "placement_cap", 1, 3600000L, Collections.singletonList("default"))), null));
        AdManager manager = start(config(), 1);
        manager.showInterstitial(activity, "", "");
        shadowOf(getMainLooper()).idle();

        manager.showInterstitialAd(activity, listener, "Tapdaq", 0);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals(0, completed);
        closeLatestDialog();
        assertEquals(1, completed);

        manager.showInterstitialAd(activity, listener, "Tapdaq", 0);
        assertEquals(shown, ShadowDialog.getLatestDialog());
        assertEquals(2, completed);
    }

    @Test
    public void bannerFallsBackAcrossPlatforms() throws Exception {
        saveAds("NativeBanner");
        AdManager manager = start(config(), 1);
        FrameLayout container = new FrameLayout(activity);

        manager.loadBannerWithIds(container, AdManager.admobBannerIds[0], AdManager.facebookNativeBannerIds[0]);
        shadowOf(getMainLooper()).idle();
        assertTrue(container.getChildAt(0) instanceof AdView);

        manager.loadBannerWithIds(container, "", AdManager.facebookNativeBannerIds[0]);
        shadowOf(getMainLooper()).idle();
        assertEquals("Audience Network fb-NativeBanner1", ((TextView) container.findViewById(R.id.primary)).getText().toString());

        container = new FrameLayout(activity);
        manager.loadBannerWithIds(container, "", "");
        shadowOf(getMainLooper()).idle();
        assertTrue(container.getChildAt(0) instanceof TMBannerAdView);

        AdManager.tapdaqShowStatus = 0;
        manager.loadBannerWithIds(container, "", "");
        assertEquals("House 0", ((TextView) container.findViewById(R.id.primary)).getText().toString());
        assertEquals(1, AdManager.nativeBannerIndex);
    }

    @Test
    public void nativeAdsLoadIntoTheContainer() throws Exception {
        JSONObject config = config();
        settings(config).put("app_alernateAdShowNative", "Tapdaq");
        AdManager manager = start(config, 1);
        FrameLayout container = new FrameLayout(activity);

        manager.loadNativeAd(container, AdManager.admobNativeIds[0], AdManager.facebookNativeIds[0]);
        shadowOf(getMainLooper()).idle();
        assertEquals("AdMob native ad", ((TextView) container.findViewById(R.id.primary)).getText().toString());

        manager.loadNativeAd(container, "", AdManager.facebookNativeIds[0]);
        shadowOf(getMainLooper()).idle();
        assertTrue(container.getChildAt(0) instanceof NativeAdLayout);

        manager.loadNativeWithIds(container, AdManager.admobNativeIds[0], AdManager.facebookNativeIds[0]);
        shadowOf(getMainLooper()).idle();
        assertTrue(container.getChildAt(0) instanceof NativeAdLayoutTapdaq);
    }

    @Test
    public void customAdsArePickedByFormatWithRotation() throws Exception {
        saveAds("Banner,Native", "", "Native", "Banner", "Banner");
        AdManager manager = start(config(), 1);
        assertEquals(5, manager.loadAdList().size());
        AdManager.bannerIndex = 5;
        assertEquals("House 4", manager.pickAdForType("Banner").getName());
        AdManager.nativeIndex = 1;
        assertEquals("House 2", manager.pickAdForType("Native").getName());
        assertNull(manager.pickAdForType("AppOpen"));
    }

    @Test
    public void adIdsRotate() throws Exception {
        JSONObject config = config();
        JSONObject admob = config.getJSONObject("PLACEMENT").getJSONObject("Admob");
        admob.put("ad_loadAdIdsType", 0).put("Interstitial2", "a2").put("Interstitial4", "a4");
        AdManager manager = start(config, 1);
        List<String> picked = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            manager.showInterstitial(activity, "given", "");
            picked.add(manager.currentAdmobInterstitialId);
        }
        assertEquals(Arrays.asList("a2", "a4", "admob-Interstitial1"), picked);

        admob.put("ad_loadAdIdsType", 2);
        start(config, 1).showInterstitial(activity, "given", "");
        assertEquals("admob-Interstitial1", manager.currentAdmobInterstitialId);
        assertEquals("a2,a4", prefs.getString("ADMOB_I", ""));
        new InterstitialLoadCallback(manager, activity).onAdFailedToLoad(new LoadAdError("no fill"));
        assertEquals("a2", manager.currentAdmobInterstitialId);
        assertEquals("a4", prefs.getString("ADMOB_I", ""));
    }

    @Test
    public void closeIfConnectedFinishesOnlyWhileAVpnIsConnected() {
        AdManager manager = AdManager.getInstance(activity);
        manager.closeIfConnected(activity);
        assertFalse(activity.isFinishing());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_VPN, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_VPN, 0, true, NetworkInfo.State.CONNECTED));
        manager.closeIfConnected(activity);
        assertTrue(activity.isFinishing());
    }
}
