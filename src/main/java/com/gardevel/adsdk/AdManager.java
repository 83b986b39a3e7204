/*
 * Mediates ads across Admob, Audience Network, Appnext, Tapdaq and a stored list of custom ads,
 * all steered by a JSON config cached in SharedPreferences. fetchConfig, or loadConfig from the
 * constructor, parses that config into static fields and preference keys. The public load and show
 * methods then build a per-format queue of platform names, from the configured sequence or the
 * alternate list, and try its head. Each platform loader either renders an ad or calls
 * showNextBanner, showNextNative or showNextInterstitial, which drop the head and try the next
 * name. Interstitial flows end by firing the single pendingCallback through invokeAdCallback,
 * whether an ad closed, failed to show or no platform was left.
 */
package com.gardevel.adsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.ads.interstitial.InterstitialConfig;
import com.appnext.base.Appnext;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdOpened;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.gardevel.adsdk.listener.TapdaqBannerListener;
import com.gardevel.adsdk.listener.TapdaqInitListener;
import com.gardevel.adsdk.listener.TapdaqLoadListener;
import com.tapdaq.sdk.TMBannerAdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdManager
{
    /**
     * Static and shared by every instance, but only assigned in the constructor, so getInstance
     * must have run before anything reads it. It holds the cached "response" config, the mirrored
     * app settings, the per-format sequences read on every request and the round-robin counters
     * used by pickAdId.
     */
    public static SharedPreferences preferences;
    /**
     * Set by InterstitialLoadCallback when a load succeeds, and cleared both on load failure and
     * as soon as the ad is shown (AdShowCallback), so a non-null value means one ready, unshown
     * Admob interstitial.
     */
    com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial;
    /**
     * Recreated on every showInterstitialForPlatform call; it is put on screen only when
     * dialogBeforeAdShow is 1, for the countdown before a ready ad appears, and it cannot be
     * cancelled by the user.
     */
    private Dialog progressDialog;
    /**
     * Replaced on each loadAppNextInterstitial call. showInterstitialForPlatform skips Appnext
     * while this is null, so preloadInterstitials must have run with an Appnext id before Appnext
     * can show.
     */
    Interstitial appNextInterstitial;
    private static AdManager instance;
    /**
     * Counts Audience Network full-screen attempts; in "alternate" mode its parity picks the
     * format for the next attempt: even gives the plain interstitial, odd the full-screen native
     * ad.
     */
    int facebookInterstitialCounter = 0;
    /**
     * Overwritten on every getInstance call, so it is the latest context passed in. Config parsing
     * (AdIdResolver), initSdks and the Tapdaq loaders cast it to Activity, so it must be an
     * Activity whenever those run.
     */
    static Context appContext;
    int admobInterstitialCounter = 0;
    /**
     * Tapdaq counterpart of facebookInterstitialCounter, used the same way when
     * tapdaqFullScreenMode is "alternate".
     */
    int tapdaqInterstitialCounter = 0;
    /**
     * Id of the last Admob interstitial load started, written before the request goes out.
     * preloadInterstitials skips a new load when asked for this same id, and the load-type 2 retry
     * chain stores its next id here for the retry and the reload after a dismissal.
     */
    String currentAdmobInterstitialId = "";
    /**
     * Audience Network counterpart of currentAdmobInterstitialId, with the same roles in
     * preloadInterstitials and in the retry chain.
     */
    private String currentFacebookInterstitialId = "";

    // ── Placement names ──────────────────────────────────────────────────
    public static String admobPlatformName     = "Admob";
    /**
     * Queue entries split from the configured platform sequences are compared with these names
     * using equals, so config strings (including admobPlatformName above) must match them exactly.
     * Appnext has no field; showInterstitialForPlatform compares with the literal "AppNext".
     */
    public static String facebookPlatformName  = "Facebookaudiencenetwork";
    public static String tapdaqPlatformName    = "Tapdaq";
    public static String customPlatformName    = "MyCustomAds";

    /**
     * Tapdaq mediated native ad kept for the full-screen native format. loadTapdaqAd fills it and
     * clears it on failure; the full-screen dialog's dismissal destroys it, clears it and starts a
     * fresh load.
     */
    private com.tapdaq.sdk.adnetworks.TDMediatedNativeAd nativeAd;
    /**
     * Audience Network interstitial, replaced by every loadFacebookInterstitial call;
     * showInterstitialForPlatform shows it only after isAdLoaded reports true, otherwise it
     * reloads it and moves on.
     */
    private com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Audience Network native ad used only as a full-screen interstitial; its isAdLoaded state
     * decides between showing the native dialog and reloading.
     */
    private com.facebook.ads.NativeAd facebookNativeAd;
    /**
     * Per-request ids written by loadBannerInternal and loadNativeInternal. The value "random", or
     * load type 0 or 2, makes the platform loader replace a non-empty id with one chosen by
     * pickAdId; an empty id is kept, and the loader then falls through to the next platform.
     */
    String admobBannerId,facebookNativeBannerId,admobNativeId;

    // ── API-driven globals ────────────────────────────────────────────────
    public static int adShowStatus        = 1;
    /**
     * adShowStatus above, at 0, makes the public banner, native and interstitial entry points
     * return early, with interstitial listeners completed at once. It and the flags here are
     * overwritten from APP_SETTINGS by each config parse.
     */
    public static String privacyPolicyLink = "";
    /**
     * 1 lets fetchConfig report onUpdate when isUpdateRequired matches the current version code.
     */
    public static int updateAppDialogStatus = 0;
    /**
     * 1 puts progressDialog on screen for dialogDelaySeconds before a ready Admob, Audience
     * Network or Tapdaq interstitial is shown.
     */
    public static int dialogBeforeAdShow   = 0;
    /**
     * 1 makes fetchConfig report onRedirect with the stored new package name, taking priority over
     * the update check and onSuccess.
     */
    public static int redirectOtherAppStatus = 0;
    public static int mainClickCount       = 0;
    public static int innerClickCount      = 0;

    // ── Admob globals ─────────────────────────────────────────────────────
    public static String admobAppId          = "";
    /**
     * Five slots per format, filled from Banner1, Interstitial1 to 5, Native1 and 2 and AppOpen1
     * and 2 in the config. Slots the parse does not fill stay empty strings, which pickAdId and
     * joinRemainingIds skip.
     */
    public static String[] admobBannerIds        = {"", "", "", "", ""};
    public static String[] admobInterstitialIds  = {"", "", "", "", ""};
    public static String[] admobNativeIds        = {"", "", "", "", ""};
    public static String[] admobAppOpenIds       = {"", "", "", "", ""};
    /**
     * 1 enables Admob in every loader and show branch; the other platforms' show statuses follow
     * the same rule.
     */
    public static int admobShowStatus        = 0;
    public static String admobFullScreenMode = "interstitial";
    /**
     * Chooses how Admob ids are picked. 0 round-robins through pickAdId on every load. 2 makes
     * interstitials walk the configured ids in order via rotateAdId, retrying with the next one
     * after each failure, while banners and natives still round-robin. Other values keep the
     * caller's id unless it is "random".
     */
    public static int admobLoadIdsType       = 0;

    // ── Facebook globals ──────────────────────────────────────────────────
    public static String[] facebookInterstitialIds    = {"", "", "", "", ""};
    /**
     * Audience Network ids, filled from the same keys as the Admob arrays plus NativeBanner1;
     * loadBannerForPlatform round-robins over facebookNativeBannerIds for its "NB" picks.
     */
    public static String[] facebookBannerIds          = {"", "", "", "", ""};
    public static String[] facebookNativeBannerIds    = {"", "", "", "", ""};
    public static String[] facebookNativeIds          = {"", "", "", "", ""};
    public static int facebookShowStatus     = 0;
    /**
     * "interstitial", "native" or "alternate" choose the Audience Network full-screen format in
     * showInterstitialForPlatform, and any value but "interstitial" makes preloadInterstitials
     * load the native ad too. tapdaqFullScreenMode below works the same way for Tapdaq.
     */
    public static String facebookFullScreenMode = "interstitial";
    /**
     * Same meaning as admobLoadIdsType, applied to Audience Network ids.
     */
    public static int facebookLoadIdsType    = 0;
    /**
     * Length in seconds of the countdown between showing progressDialog and showing the ad; the
     * default 2 gives a 2000 ms CountDownTimer.
     */
    public static int dialogDelaySeconds=2;
    /**
     * Starts as Native1 from the config and is overwritten by every loadNativeInternal call, which
     * assigns this static through this. The full-screen native reload and preloadInterstitials use
     * whatever value it last held.
     */
    public static String facebookNativeId = "";

    // ── Tapdaq globals ────────────────────────────────────────────────────
    public static String tapdaqFullScreenMode = "interstitial";

    // ── Custom Ads globals ────────────────────────────────────────────────
    public static List<AdItem> adList       = new ArrayList<>();

    // ── Custom ad rotation indexes per format ─────────────────────────────
    public static int bannerIndex = 0;
    /**
     * adList above caches the custom ads; pickAdForType fills it from loadAdList only while it is
     * empty, so an empty stored list is re-read on every pick. These per-format counters, with
     * bannerIndex above, choose the matching ad at counter modulo match count, and each moves
     * forward by one after its ad is put on screen.
     */
    public static int nativeBannerIndex = 0;
    public static int nativeIndex = 0;
    public static int interstitialIndex = 0;
    public static int appOpenIndex = 0;

    // ── Extra Data ───────────────────────────────────────────
    public static String extraData1="";
    public static int  extraData2=0;
    public static String  extraData3="";
    public static String  tapdaqNativeAdId="";
    /**
     * Starts as "full". Its value at parse time picks which custom-ads keys are read as the mode
     * flag and the allowed-package list, and the parse then resets it to "full" or "low".
     */
    public static String  customFullMode="full";

    /**
     * ad_pref names a separate preferences file holding the custom ad list; the other two are keys
     * into the main preferences written by the config parse.
     */
    private static final String ad_pref         = "ad_pref";
    private static final String version_code     = "app_versionCode";
    private static final String app_newPackageName        = "app_newPackageName";

    public static int appNextShowStatus = 0;
    public static int tapdaqShowStatus = 0;
    public static int customShowStatus = 0;
    
    public interface AdCompleteListener { void onComplete(); }
    /**
     * Single slot for the caller waiting on an interstitial flow. Each showInterstitialInternal
     * call replaces it, so only the latest request is told when its flow ends.
     */
    static AdCompleteListener pendingCallback = null;
    /**
     * Fires and clears the pending callback, so the many close, show-failure and exhausted-queue
     * paths that call it notify the caller at most once per request.
     */
    public void invokeAdCallback() {
        if (pendingCallback != null) {
            pendingCallback.onComplete();
            pendingCallback = null;
        }
    }

    /**
     * Tapdaq placement tag shared by every load, readiness check and show call in this class.
     */
    private String tapdaqPlacement = "default";
    /**
     * Start at -1 so the first request increments them to 0. With count 3 in
     * showInterstitialInternal, requests 0, 3 and 6 pass the gate, so the very first call shows an
     * ad.
     */
    public static int bannerRequestCount = -1;
    public static int nativeRequestCount = -1;
    public static int interstitialRequestCount = -1;
    public static int interstitialShowCount = -1;
    /**
     * Per-format fallback queues of platform names. Index 0 is the platform being tried, and the
     * showNext methods drop it to move on. Each public request replaces its queue with a new list,
     * abandoning any fallbacks left from an earlier request.
     */
    ArrayList<String> bannerQueue = new ArrayList<>();
    ArrayList<String> nativeQueue = new ArrayList<>();
    ArrayList<String> interstitialQueue = new ArrayList<>();

    /**
     * Returns the single shared manager, creating it (and parsing the cached config) on first use.
     * The context is stored on every call, even when the instance already exists.
     */
    public static AdManager getInstance(Context context)
    {
        appContext = context;
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    /**
     * Returns the first interstitial id ("First") or the next stored one ("Next")
     * and stores the ids that remain after it.
     */
    final String rotateAdId(String ad,String type,String returnType){

        // Example with ids {"a", "", "b", "c", ""}: "First" returns "a" and stores "b,c"; then
        // "Next" returns "b" and stores "c", another "Next" returns "c" and stores "", and a
        // further "Next" returns "" so callers stop retrying. Only type "I" is handled; other
        // types and return types give "".
        String ids="" ;
        if(returnType.equals("Next")){
           // The shorter list is committed at once, so the position in the chain survives between
           // calls that share these preferences.
           SharedPreferences.Editor editor = preferences.edit();
            if(ad.equals(admobPlatformName)){
                if(type.equals("I")) {
                    // The stored list is consumed from its front, so each failed load moves
                    // exactly one id further along.
                    String spl = preferences.getString("ADMOB_I","");
                    if(!spl.isEmpty()) {
                        String[] spl1=spl.split(",");
                        ids = spl1[0];
                        editor.putString("ADMOB_I", joinRemainingIds(spl1));
                    }
                }

            }
            else if(ad.equals(facebookPlatformName)){
                if(type.equals("I")) {
                    String spl = preferences.getString("FACEBOOK_I","");
                    if(!spl.isEmpty()) {
                        String[] spl1=spl.split(",");
                        ids = spl1[0];
                        editor.putString("FACEBOOK_I", joinRemainingIds(spl1));
                    }
                }

            }
            editor.commit();

        }else if(returnType.equals("First")) {
            SharedPreferences.Editor editor = preferences.edit();
            if (ad.equals(admobPlatformName)) {
                if (type.equals("I")) {
                        // The chain restarts from slot 0 even when that slot is empty, in which
                        // case an empty id is returned.
                        ids = admobInterstitialIds[0];

                        editor.putString("ADMOB_I", joinRemainingIds(admobInterstitialIds));
                }

            } else if (ad.equals(facebookPlatformName)) {
                if (type.equals("I")) {
                        ids = facebookInterstitialIds[0];

                        editor.putString("FACEBOOK_I", joinRemainingIds(facebookInterstitialIds));

                }

            }
            editor.commit();
        }
        return ids;
    }
    /**
     * Binds the preferences file named after the app package, then parses the cached config so the
     * static settings are ready before any load.
     */
    public  AdManager(Context context)
    {
        appContext = context;
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        loadConfig();
    }
    
    /**
     * Picks a per-platform, per-format id by round robin. The counter for that pair is read,
     * incremented and saved, then taken modulo the number of non-empty ids. Counters reset to 0 on
     * each config parse, so the first pick uses 1: with native ids {"n1", "n2"} successive calls
     * return n2, n1, n2. No non-empty ids, or an unknown pair, gives "".
     */
    private String pickAdId(String platform, String type) {
        SharedPreferences.Editor editor = preferences.edit();
        int pri = 0;
        String selectedAdId = "";
        String[] selectedIds = {"", "", "", "", ""};

        if(platform.equals(admobPlatformName)) {
            if(type.equals("B")) {
                selectedIds = admobBannerIds;
                pri = preferences.getInt("count_admob_B", 0) + 1;
                editor.putInt("count_admob_B", pri);
            } else if(type.equals("I")) {
                selectedIds = admobInterstitialIds;
                pri = preferences.getInt("count_admob_I", 0) + 1;
                editor.putInt("count_admob_I", pri);
            } else if(type.equals("N")) {
                selectedIds = admobNativeIds;
                pri = preferences.getInt("count_admob_N", 0) + 1;
                editor.putInt("count_admob_N", pri);
            }
        } else if(platform.equals(facebookPlatformName)) {
            if(type.equals("B")) {
                selectedIds = facebookBannerIds;
                pri = preferences.getInt("count_facebook_B", 0) + 1;
                editor.putInt("count_facebook_B", pri);
            } else if(type.equals("I")) {
                selectedIds = facebookInterstitialIds;
                pri = preferences.getInt("count_facebook_I", 0) + 1;
                editor.putInt("count_facebook_I", pri);
            } else if(type.equals("N")) {
                selectedIds = facebookNativeIds;
                pri = preferences.getInt("count_facebook_N", 0) + 1;
                editor.putInt("count_facebook_N", pri);
            } else if(type.equals("NB")) {
                selectedIds = facebookNativeBannerIds;
                pri = preferences.getInt("count_facebook_NB", 0) + 1;
                editor.putInt("count_facebook_NB", pri);
            }
        }

        // The counter is saved before the choice, so it advances even when no id is available.
        editor.commit();

        // Round-robin over the non-empty ids
        ArrayList<String> nonEmptyIds = new ArrayList<>();
        for (int i = 0; i < selectedIds.length; i++) {
            if (!selectedIds[i].isEmpty()) {
                nonEmptyIds.add(selectedIds[i]);
            }
        }

        if (nonEmptyIds.size() != 0) {
            // The chain maps remainders 0 to 4 onto the list; the arrays hold five slots, so the
            // list never has more than five entries and every remainder is covered.
            if (pri % nonEmptyIds.size() == 0) {
                selectedAdId = nonEmptyIds.get(0);
            } else if (pri % nonEmptyIds.size() == 1) {
                selectedAdId = nonEmptyIds.get(1);
            } else if (pri % nonEmptyIds.size() == 2) {
                selectedAdId = nonEmptyIds.get(2);
            } else if (pri % nonEmptyIds.size() == 3) {
                selectedAdId = nonEmptyIds.get(3);
            } else if (pri % nonEmptyIds.size() == 4) {
                selectedAdId = nonEmptyIds.get(4);
            }
        }

        return selectedAdId;
    }

    /**
     * Parses the cached "response" JSON into the static settings and mirrors app settings into
     * preferences. Each getString and getInt throws on a missing key and the empty catch stops
     * parsing there: fields set before that key keep their new values, later ones keep their old
     * values, and apsSetEdit is not committed.
     */
    public static void loadConfig(){
        String savedJson = preferences.getString("response", "");
        SharedPreferences.Editor editor=preferences.edit();
        // The round-robin counters reset before parsing, so pickAdId restarts from its first pick
        // after every parse, even when no config is cached.
        editor.putInt("count_admob_B", 0);
        editor.putInt("count_admob_I", 0);
        editor.putInt("count_admob_N", 0);
        editor.putInt("count_facebook_B", 0);
        editor.putInt("count_facebook_NB", 0);
        editor.putInt("count_facebook_I", 0);
        editor.putInt("count_facebook_N", 0);
        
        editor.commit();
        // With nothing cached, only the counter reset happens and every setting keeps its current
        // value.
        if (!savedJson.isEmpty()) {
            try {
                JSONObject json = new JSONObject(savedJson);
                 // APP_SETTINGS, PLACEMENT and each platform object under it must be present; a
                 // missing one ends parsing as described above.
                 JSONObject app_settings = json.getJSONObject("APP_SETTINGS");
                extraData1=app_settings.getString("app_extra1");
                extraData2=app_settings.getInt("app_extra2");
                extraData3=app_settings.getString("app_extra3");

                privacyPolicyLink = app_settings.getString("app_privacyPolicyLink");
                updateAppDialogStatus = app_settings.getInt("app_updateAppDialogStatus");
                redirectOtherAppStatus = app_settings.getInt("app_redirectOtherAppStatus");
                dialogBeforeAdShow = app_settings.getInt("app_dialogBeforeAdShow");
                adShowStatus = app_settings.getInt("app_adShowStatus");
                mainClickCount = app_settings.getInt("app_mainClickCntSwAd");
                innerClickCount = app_settings.getInt("app_innerClickCntSwAd");
                // Stored as a boolean so readers of app_AppOpenAdStatus see true only for the
                // config value 1.
                boolean isAppOpenAdEnable=false;
                if(app_settings.getInt("app_AppOpenAdStatus")==1) {
                    isAppOpenAdEnable = true;
                }
                SharedPreferences.Editor apsSetEdit=preferences.edit();

                apsSetEdit.putString("app_name", app_settings.getString("app_name"));
                apsSetEdit.putString("app_logo", app_settings.getString("app_logo"));
                apsSetEdit.putString("app_accountLink", app_settings.getString("app_accountLink"));
                apsSetEdit.putString("app_privacyPolicyLink", privacyPolicyLink);
                apsSetEdit.putInt("app_updateAppDialogStatus", updateAppDialogStatus);
                apsSetEdit.putString("app_versionCode", app_settings.getString("app_versionCode"));
                apsSetEdit.putInt("app_redirectOtherAppStatus", redirectOtherAppStatus);
                apsSetEdit.putString("app_newPackageName", app_settings.getString("app_newPackageName"));
                apsSetEdit.putInt("app_adShowStatus", adShowStatus);

                // The how-show flag, sequence and alternate list for each format live only in
                // preferences; loadBannerInternal, loadNativeInternal and showInterstitialInternal
                // read them on every request, so a committed parse changes the next request's
                // order.
                apsSetEdit.putInt("app_howShowAdInterstitial", app_settings.getInt("app_howShowAdInterstitial"));
                apsSetEdit.putString("app_adPlatformSequenceInterstitial", app_settings.getString("app_adPlatformSequenceInterstitial"));
                apsSetEdit.putString("app_alernateAdShowInterstitial", app_settings.getString("app_alernateAdShowInterstitial"));
                apsSetEdit.putInt("app_howShowAdNative", app_settings.getInt("app_howShowAdNative"));
                apsSetEdit.putString("app_adPlatformSequenceNative", app_settings.getString("app_adPlatformSequenceNative"));
                apsSetEdit.putString("app_alernateAdShowNative", app_settings.getString("app_alernateAdShowNative"));
                apsSetEdit.putInt("app_howShowAdBanner", app_settings.getInt("app_howShowAdBanner"));
                apsSetEdit.putString("app_adPlatformSequenceBanner", app_settings.getString("app_adPlatformSequenceBanner"));
                apsSetEdit.putString("app_alernateAdShowBanner", app_settings.getString("app_alernateAdShowBanner"));

                apsSetEdit.putInt("app_mainClickCntSwAd", mainClickCount);
                apsSetEdit.putInt("app_innerClickCntSwAd", innerClickCount);
                apsSetEdit.putBoolean("app_AppOpenAdStatus", isAppOpenAdEnable);

                // ── Admob settings ──
                JSONObject admob_obj = json.getJSONObject("PLACEMENT").getJSONObject("Admob");
                // ad_showAdStatus 1 enables the platform; ad_loadAdIdsType sets how ids are
                // picked, as described at admobLoadIdsType.
                admobShowStatus = admob_obj.getInt("ad_showAdStatus");
                admobFullScreenMode = admob_obj.getString("ad_fullScreen");
                admobLoadIdsType=admob_obj.getInt("ad_loadAdIdsType");
                admobAppId = admob_obj.getString("AppID");

                // Only the first banner slot and the first two native and app-open slots are
                // filled, so the banner and native round-robins cover at most one and two ids.
                admobBannerIds[0] = admob_obj.getString("Banner1");

                admobInterstitialIds[0] = admob_obj.getString("Interstitial1");
                admobInterstitialIds[1] = admob_obj.getString("Interstitial2");
                admobInterstitialIds[2] = admob_obj.getString("Interstitial3");
                admobInterstitialIds[3] = admob_obj.getString("Interstitial4");
                admobInterstitialIds[4] = admob_obj.getString("Interstitial5");

                admobNativeIds[0] = admob_obj.getString("Native1");
                admobNativeIds[1] = admob_obj.getString("Native2");

                admobAppOpenIds[0] = admob_obj.getString("AppOpen1");
                admobAppOpenIds[1] = admob_obj.getString("AppOpen2");
                apsSetEdit.putString("AppOpenID", admob_obj.getString("AppOpen1"));
                apsSetEdit.putString("AppOpenID2", admob_obj.getString("AppOpen2"));

                // ── Facebook settings ──
                JSONObject facebook_obj = json.getJSONObject("PLACEMENT").getJSONObject("Facebookaudiencenetwork");
                facebookShowStatus = facebook_obj.getInt("ad_showAdStatus");
                facebookFullScreenMode = facebook_obj.getString("ad_fullScreen");
                facebookLoadIdsType=facebook_obj.getInt("ad_loadAdIdsType");
                
                facebookBannerIds[0] = facebook_obj.getString("Banner1");
                facebookNativeBannerIds[0] = facebook_obj.getString("NativeBanner1");

                facebookInterstitialIds[0] = facebook_obj.getString("Interstitial1");
                facebookInterstitialIds[1] = facebook_obj.getString("Interstitial2");
                facebookInterstitialIds[2] = facebook_obj.getString("Interstitial3");
                facebookInterstitialIds[3] = facebook_obj.getString("Interstitial4");
                facebookInterstitialIds[4] = facebook_obj.getString("Interstitial5");

                facebookNativeIds[0] = facebook_obj.getString("Native1");
                facebookNativeIds[1] = facebook_obj.getString("Native2");
                // facebookNativeId holds the first native id until a native request overwrites it.
                facebookNativeId = facebookNativeIds[0];

                // ── Appnext settings ──
                JSONObject appNext_obj = json.getJSONObject("PLACEMENT").getJSONObject("AppNext");
                appNextShowStatus = appNext_obj.getInt("ad_showAdStatus");
                // The Appnext placement id goes only to preferences, where preloadInterstitials
                // reads it back.
                apsSetEdit.putString("APPNEXT_I1", appNext_obj.getString("AppID"));

                // ── Tapdaq settings ──
                JSONObject tapdaq_obj = json.getJSONObject("PLACEMENT").getJSONObject(tapdaqPlatformName);
                // Tapdaq reads its own full-screen mode; its show status also gates SDK start-up
                // in initSdks.
                tapdaqShowStatus = tapdaq_obj.getInt("ad_showAdStatus");
                tapdaqFullScreenMode = tapdaq_obj.getString("ad_fullScreen");
                apsSetEdit.putString("TAPDAQ_AppID", tapdaq_obj.getString("AppID"));
                // The Tapdaq client key is taken from the Banner1 field and read back by initSdks
                // together with the app id.
                apsSetEdit.putString("TAPDAQ_ClientKey", tapdaq_obj.getString("Banner1"));
                tapdaqNativeAdId=tapdaq_obj.getString("Native1");

                // ── Custom settings ──
                JSONObject custom_obj = json.getJSONObject("PLACEMENT").getJSONObject("MyCustomAds");
                customShowStatus = custom_obj.getInt("ad_showAdStatus");
                String fullKey="";
                String allowPkgKey="";
                // The mode from before this parse picks which pair of keys holds the mode flag and
                // the allowed-package list: NativeBanner2 and 3 while "full", AppOpen2 and 3
                // otherwise.
                if (customFullMode.equals("full")) {
                    fullKey = custom_obj.getString("NativeBanner2");
                    allowPkgKey = custom_obj.getString("NativeBanner3");
                } else {
                    fullKey = custom_obj.getString("AppOpen2");
                    allowPkgKey = custom_obj.getString("AppOpen3");
                }
                // Any flag other than "full" yields "low", which is lifted back to "full" when
                // isPackageInstalled accepts the list. Example: flag "low" with list "all" ends as
                // "full".
                if (fullKey.equals("full")) {
                    customFullMode = "full";
                } else {
                    customFullMode = "low";
                }
                if (customFullMode.equals("low") && isPackageInstalled(allowPkgKey)) {
                    customFullMode = "full";
                }

                // In "full" mode the AdConfig values come from the AppNext placement object,
                // otherwise from MyCustomAds. In both, Banner4 equal to "on" selects the Banner
                // and Interstitial keys and any other value the Native and RewardedVideo keys.
                if (customFullMode.equals("full")) {
                        AdConfig.bannerId = appNext_obj.getString("Banner2");
                        // The cast needs appContext to be an Activity; a failed cast lands in the
                        // catch below, which skips the remaining fields and the commit.
                        AdConfig.bannerId = AdIdResolver.resolve((Activity) appContext, AdConfig.bannerId);
                        AdConfig.bannerData = appNext_obj.getString("Banner3");

                    if (appNext_obj.getString("Banner4").equals("on")) {
                        AdConfig.adId = appNext_obj.getString("Banner2");
                        AdConfig.adId = AdIdResolver.resolve((Activity) appContext, AdConfig.adId);
                        AdConfig.adData = appNext_obj.getString("Banner3");
                        AdConfig.fullScreenFirst  = appNext_obj.getString("Interstitial2");
                        AdConfig.fullScreenSecond  = appNext_obj.getString("Interstitial3");
                        AdConfig.fullScreenThird    = appNext_obj.getString("Interstitial4");
                    } else {
                        AdConfig.adId = appNext_obj.getString("Native2");
                        AdConfig.adId = AdIdResolver.resolve((Activity) appContext, AdConfig.adId);
                        AdConfig.adData = appNext_obj.getString("Native3");
                        AdConfig.fullScreenFirst  = appNext_obj.getString("RewardedVideo2");
                        AdConfig.fullScreenSecond  = appNext_obj.getString("RewardedVideo3");
                        AdConfig.fullScreenThird    = appNext_obj.getString("RewardedVideo4");
                    }


                } else {
                        AdConfig.bannerId = custom_obj.getString("Banner2");
                    AdConfig.bannerId = AdIdResolver.resolve((Activity) appContext, AdConfig.bannerId);
                        AdConfig.bannerData = custom_obj.getString("Banner3");

                    if (custom_obj.getString("Banner4").equals("on")) {
                        AdConfig.adId = custom_obj.getString("Banner2");
                        AdConfig.adId= AdIdResolver.resolve((Activity) appContext, AdConfig.adId);
                        AdConfig.adData = custom_obj.getString("Banner3");
                        AdConfig.fullScreenFirst  = custom_obj.getString("Interstitial2");
                        AdConfig.fullScreenSecond  = custom_obj.getString("Interstitial3");
                        AdConfig.fullScreenThird    = custom_obj.getString("Interstitial4");
                    } else {
                        AdConfig.adId = custom_obj.getString("Native2");
                        AdConfig.adId=AdIdResolver.resolve((Activity) appContext, AdConfig.adId);
                        AdConfig.adData  = custom_obj.getString("Native3");
                        AdConfig.fullScreenFirst  = custom_obj.getString("RewardedVideo2");
                        AdConfig.fullScreenSecond  = custom_obj.getString("RewardedVideo3");
                        AdConfig.fullScreenThird    = custom_obj.getString("RewardedVideo4");
                    }

                }

                // Reached only when every key above parsed, so the preference mirror is written
                // all at once or not at all.
                apsSetEdit.commit();

            } catch (Exception e) {
            }
        }

    }

    /**
     * Joins the non-empty entries after index 0 with commas; {"a", "", "b", "c"} gives "b,c", and
     * an array whose tail is all empty gives "".
     */
    private String joinRemainingIds(String[] str){
        String spl="";
        for(int i=1;i<str.length;i++){
            if(!str[i].isEmpty()){
                if(spl.isEmpty()){
                    spl=str[i];
                }else{
                    spl=spl+","+str[i];
                }
            }

        }
        return spl;
    }

    // ──────────────────────────────────────────────────────────────────────
    // SDK INITIALIZERS
    // ──────────────────────────────────────────────────────────────────────
    
    private static void initSdks() {
        // Starts each SDK whose show status is 1, so it must run after a config parse has set
        // those statuses; fetchConfig calls it on its success path.
        if (admobShowStatus==1) {
            com.google.android.gms.ads.MobileAds.initialize(appContext, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
                @Override public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {}
            });
        }
        if (facebookShowStatus==1) {
            com.facebook.ads.AudienceNetworkAds.initialize(appContext);
            com.facebook.ads.AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        }
        if (appNextShowStatus==1) {
            Appnext.init(appContext);
        }
        // Read from preferences rather than fields, because the parse stores the Tapdaq
        // credentials only through the committed editor.
        String tapdaqAppID = preferences.getString("TAPDAQ_AppID", "");
        String tapdaqClientKey = preferences.getString("TAPDAQ_ClientKey", "");
        // Tapdaq also needs both credentials; before initializing with appContext cast to Activity
        // it gets GDPR subject and consent set to TRUE, age-restricted set to FALSE and automatic
        // ad reloading turned on.
        if (tapdaqShowStatus==1 && !tapdaqAppID.isEmpty() && !tapdaqClientKey.isEmpty()) {
            com.tapdaq.sdk.TapdaqConfig tapdaqConfig = com.tapdaq.sdk.Tapdaq.getInstance().config();
            tapdaqConfig.setUserSubjectToGdprStatus(com.tapdaq.sdk.STATUS.TRUE);
            tapdaqConfig.setConsentStatus(com.tapdaq.sdk.STATUS.TRUE);
            tapdaqConfig.setAgeRestrictedUserStatus(com.tapdaq.sdk.STATUS.FALSE);
            tapdaqConfig.setAutoReloadAds(true);
            com.tapdaq.sdk.Tapdaq.getInstance().initialize((Activity) appContext, tapdaqAppID, tapdaqClientKey, tapdaqConfig, new TapdaqInitListener() {
                @Override
                public void didFailToInitialise(com.tapdaq.sdk.common.TMAdError error) {
                    super.didFailToInitialise(error);
                }

                @Override
                public void didInitialise() {
                    super.didInitialise();
                }
            });
        }

    }

    // ──────────────────────────────────────────────────────────────────────
    // INTERSTITIAL LOADERS
    // ──────────────────────────────────────────────────────────────────────

    final void loadAdmobInterstitial(Activity activity, String s)
    {
        // With load type 0 the passed id is ignored and a round-robin id is used. The id is
        // recorded before the request so the load callbacks and preloadInterstitials see which id
        // is in flight; the result arrives in InterstitialLoadCallback, which sets
        // admobInterstitial.
        if (admobLoadIdsType == 0) {
            s = pickAdId(admobPlatformName, "I");
        }
        currentAdmobInterstitialId = s;
        com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, s, new com.google.android.gms.ads.AdRequest.Builder().build(), new InterstitialLoadCallback(this, activity));
    }

    /**
     * Builds a fresh Appnext interstitial on each call, replacing the previous one, and starts its
     * load; the back button may close it, and creative type and orientation are left to Appnext.
     */
    private void loadAppNextInterstitial(Activity activity,String interstitialPlacementId) {
        InterstitialConfig interstitialConfig = new InterstitialConfig();
        interstitialConfig.backButtonCanClose = Boolean.TRUE;
        interstitialConfig.creativeType = "managed";
        interstitialConfig.orientation = "automatic";
        appNextInterstitial = new Interstitial(activity, interstitialPlacementId, interstitialConfig);
        appNextInterstitial.loadAd();
        appNextInterstitial.setOnAdOpenedCallback(new OnAdOpened() {
            @Override
            public void adOpened() {
            }
        });

        appNextInterstitial.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {
            }
        });
        // After a close the same object reloads, so showInterstitialForPlatform finds it ready
        // next time, and the waiting caller is notified.
        appNextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                appNextInterstitial.loadAd();
                invokeAdCallback();
            }
        });
        appNextInterstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
            }
        });
    }

    /**
     * Type 0 swaps the key for a round-robin id. The ad object is replaced on every call, so later
     * isAdLoaded checks refer to the latest request only.
     */
    private void loadFacebookInterstitial(Activity activity,String key) {

        if (facebookLoadIdsType == 0) {
            key = pickAdId(facebookPlatformName, "I");
        }
        currentFacebookInterstitialId =key;
        facebookInterstitial =
                new InterstitialAd(
                        activity,
                        key);
        InterstitialAdListener interstitialAdListener = new AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);
            }
            @Override
            public void onError(Ad ad, AdError adError) {
                super.onError(ad, adError);
                // Load type 2 walks the stored id chain: each error pops the next id and retries
                // until the chain returns "", after which no further load starts and the ad stays
                // unloaded. Other load types only log the error through the base listener.
                if (facebookLoadIdsType == 2) {
                    currentFacebookInterstitialId = rotateAdId(facebookPlatformName,"I","Next");
                    if (!currentFacebookInterstitialId.isEmpty()) {
                        loadFacebookInterstitial(activity, currentFacebookInterstitialId);
                    }
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                super.onInterstitialDismissed(ad);
                // After a dismissal the chain restarts from the first configured id under type 2,
                // the next ad starts loading, and the waiting caller is notified.
                if (facebookLoadIdsType == 2) {
                    currentFacebookInterstitialId = rotateAdId(facebookPlatformName,"I","First");
                }
                loadFacebookInterstitial(activity, currentFacebookInterstitialId);
                invokeAdCallback();
            }
        };
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = facebookInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build();
        facebookInterstitial.loadAd(loadAdConfig);
    }

    /**
     * Loads into facebookNativeAd; success leaves the ad in place for showInterstitialForPlatform
     * to detect through isAdLoaded. An empty key does nothing and any thrown exception is dropped.
     */
    private void loadFacebookNative(Context ct,String key) {
       try{
           if(!key.isEmpty()) {
               facebookNativeAd = new com.facebook.ads.NativeAd(ct, key);
               NativeAdListener nativeAdListener = new NativeAdListener() {
                   @Override
                   public void onMediaDownloaded(Ad ad) {
                   }

                   @Override
                   public void onError(Ad ad, AdError adError) {
                       Log.e("eooeoeo", adError.getErrorMessage() + "");
                   }

                   @Override
                   public void onAdLoaded(Ad ad) {
                       // Ignores callbacks for an ad other than the one currently held in
                       // facebookNativeAd.
                       if (facebookNativeAd == null || facebookNativeAd != ad) {
                           return;
                       }
                   }

                   @Override
                   public void onAdClicked(Ad ad) {
                   }

                   @Override
                   public void onLoggingImpression(Ad ad) {
                   }
               };

               com.facebook.ads.NativeAd.NativeLoadAdConfig loadAdConfig = facebookNativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build();
               facebookNativeAd.loadAd(loadAdConfig);
           }
       }catch (Exception e){
       }
    }


    // ──────────────────────────────────────────────────────────────────────
    // TAPDAQ AD LOADER
    // ──────────────────────────────────────────────────────────────────────

    private void loadTapdaqAd(Context context) {
        // Fetches a mediated native ad into nativeAd for the full-screen native format; a load
        // failure leaves it null, which makes showInterstitialForPlatform skip that format.
        com.tapdaq.sdk.Tapdaq.getInstance().loadMediatedNativeAd((Activity) context,tapdaqPlacement, new TapdaqLoadListener() {
            @Override
            public void didFailToLoad(com.tapdaq.sdk.common.TMAdError tmError) {
                super.didFailToLoad(tmError);
                nativeAd = null;
            }

            @Override
            public void didLoad(com.tapdaq.sdk.adnetworks.TDMediatedNativeAd ad) {
                nativeAd = ad;
            }

            @Override
            public void didLoad() {
                super.didLoad();
            }

            @Override
            public void didFailToDisplay(com.tapdaq.sdk.common.TMAdError tmError) {
                super.didFailToDisplay(tmError);
            }

            @Override
            public void didFailToRefresh(com.tapdaq.sdk.common.TMAdError tmError) {
                super.didFailToRefresh(tmError);
            }
        });
    }

    /**
     * Drops the platform that just failed and tries the next one. When nothing is left the caller
     * is still notified, so a flow that shows no ad still completes.
     */
    private void showNextInterstitial(Context context) {
        if(interstitialQueue.size() != 0) {
            interstitialQueue.remove(0);
            if(interstitialQueue.size() != 0) {
                showInterstitialForPlatform(interstitialQueue.get(0), context);
            } else {
                invokeAdCallback();
            }
        } else {
            invokeAdCallback();
        }
    }

    /**
     * Banner counterpart without a completion callback: once the queue is empty the container is
     * left as it is.
     */
    private void showNextBanner(ViewGroup container) {
        if(bannerQueue.size() != 0) {
            bannerQueue.remove(0);
            if(bannerQueue.size() != 0) {
                loadBannerForPlatform(bannerQueue.get(0), container);
            }
        }
    }

    /**
     * Native counterpart; an exhausted queue likewise ends without any signal.
     */
    private void showNextNative(ViewGroup container) {
        if(nativeQueue.size() != 0) {
            nativeQueue.remove(0);
            if(nativeQueue.size() != 0) {
                loadNativeForPlatform(nativeQueue.get(0), container);
            }
        }
    }

    // ──────────────────────────────────────────────────────────────────────
    // SHOW HELPERS
    // ──────────────────────────────────────────────────────────────────────

    // ── Admob Native ─────────────────────────────────────────────────────

    private void loadAdmobNative(ViewGroup frameLayout) {
        // Uses the instance field admobNativeId chosen by loadNativeForPlatform. An empty id or
        // Admob turned off falls through to the next native platform before any request is made.
        if ( admobNativeId.isEmpty() || admobShowStatus == 0) {
            showNextNative(frameLayout);
            return;
        }
        new com.google.android.gms.ads.AdLoader.Builder(appContext, admobNativeId)
                .forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd admobNativeAd) {
                        // Binding into the container is delegated to NativeAdBinder; a load
                        // failure instead moves to the next native platform.
                        NativeAdBinder binder = new NativeAdBinder(appContext);
                        binder.bindAdmobNative(admobNativeAd, frameLayout);

                    }
                })
                .withAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
                       showNextNative(frameLayout);
                    }
                })
                .withNativeAdOptions(new com.google.android.gms.ads.formats.NativeAdOptions.Builder().build())
                .build()
                .loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    // ── Facebook Interstitial ────────────────────────────────────────────

    private void showFacebookFullScreenNative(Context context) {
        // Shows the already loaded facebookNativeAd inside a full-screen dialog. Any exception
        // while building or showing it moves the interstitial queue on instead of leaving the
        // caller waiting.
        try{
            Dialog interstitialDialog=new Dialog(context, R.style.interstitial_full_screen_theme);
            interstitialDialog.setContentView(R.layout.interstitial_dialog);
            ImageView imgClose = interstitialDialog.findViewById(R.id.ImgClose);
            NativeAdLayout nativeAdLayout = interstitialDialog.findViewById(R.id.native_ad_container);
            inflateFacebookNativeAd(context, nativeAdLayout);

            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interstitialDialog.dismiss();
                }
            });
            // Dismissal destroys the shown ad, starts loading a replacement with facebookNativeId
            // and notifies the waiting caller; the close icon reaches this by dismissing the
            // dialog.
            interstitialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    facebookNativeAd.destroy();
                    loadFacebookNative(context, facebookNativeId);
                    invokeAdCallback();
                }
            });
            
            interstitialDialog.show();
        
        }catch (Exception e){
            showNextInterstitial(context);
        }
    }

    // ── Facebook Native ──────────────────────────────────────────────────

    private void loadFacebookNativeAd(ViewGroup nativeAdContainer) {
        // Uses a fresh local native ad per call, so the listener compares against that object. An
        // empty id or Audience Network turned off skips straight to the next platform.
        if (!facebookNativeId.isEmpty() && facebookShowStatus!=0) {
            com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(appContext, facebookNativeId);
            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override public void onAdClicked(Ad ad) {}
                @Override public void onError(Ad ad, AdError adError) {
                    showNextNative(nativeAdContainer);
                }
                @Override public void onAdLoaded(Ad ad) {
                    if (nativeAd == null || nativeAd != ad) { return; }
                    NativeAdBinder binder = new NativeAdBinder(appContext);
                    binder.bindFacebookNative(nativeAd, nativeAdContainer);
                }
                @Override public void onLoggingImpression(Ad ad) {}
                @Override public void onMediaDownloaded(Ad ad) {}
            };
            com.facebook.ads.NativeAd.NativeLoadAdConfig loadAdConfig = nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build();
            nativeAd.loadAd(loadAdConfig);
        } else {
            showNextNative(nativeAdContainer);
        }
    }

    // ── Custom Native ────────────────────────────────────────────────────

    private void loadCustomNative(ViewGroup nativeAdContainer) {
        // pickAdForType returns null when no stored custom ad lists "Native" among its formats,
        // which hands the request to the next platform.
        AdItem ad=pickAdForType("Native");
        if(ad!=null) {
            View view = LayoutInflater.from(appContext).inflate(R.layout.cust_native, nativeAdContainer, false);
            ImageView media_view = view.findViewById(R.id.media_view);
            ImageView icon = view.findViewById(R.id.icon);
            TextView primary = view.findViewById(R.id.primary);
            TextView body = view.findViewById(R.id.body);
            TextView txt_rate = view.findViewById(R.id.txt_rate);
            TextView txt_download = view.findViewById(R.id.txt_download);

            primary.setText(ad.getName());
            body.setText(ad.getShortDescription());
            txt_rate.setText(ad.getRating());
            txt_download.setText(ad.getDownload());
            View btnAction = view.findViewById(R.id.btn_action);
            btnAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userInput = ad.getPackageName();
                    if (userInput.contains("http")) {
                        Uri uri = Uri.parse(userInput);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        appContext.startActivity(intent);
                    } else {
                        appContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + userInput)));
                    }
                }
            });
            com.bumptech.glide.Glide.with(appContext).load(ad.getBanner()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                    // A failed banner image clears the container and falls through; by then
                    // nativeIndex has already moved on, because the view is added synchronously
                    // below.
                    nativeAdContainer.removeAllViews();
                    showNextNative(nativeAdContainer);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(media_view);

            com.bumptech.glide.Glide.with(appContext).load(ad.getLogo()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(icon);

            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String s = ad.getPackageName();
                    if (s.contains("http")) {
                        Uri uri = Uri.parse(s);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        appContext.startActivity(intent);
                    } else {
                        appContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + s)));
                    }
                }
            });
            nativeAdContainer.removeAllViews();
            nativeAdContainer.addView(view);
            // Advances the native rotation so the next request picks the following matching custom
            // ad.
            nativeIndex += 1;
        } else {
            showNextNative(nativeAdContainer);
        }
    }

    // ── Custom Native Banner ──────────────────────────────────────────────

    private void loadCustomNativeBanner(ViewGroup bannerAdContainer) {
        // Same flow as loadCustomNative for ads listing "NativeBanner", with the logo as the only
        // image: a failed logo load clears the container and tries the next banner platform, and
        // nativeBannerIndex advances once the view is added.
        AdItem ad=pickAdForType("NativeBanner");
        if(ad!=null) {
            View view = LayoutInflater.from(appContext).inflate(R.layout.cust_native_banner, bannerAdContainer, false);
            ImageView icon = view.findViewById(R.id.icon);
            TextView primary = view.findViewById(R.id.primary);
            TextView secondary = view.findViewById(R.id.secondary);
            TextView txt_rate = view.findViewById(R.id.txt_rate);
            TextView txt_download = view.findViewById(R.id.txt_download);

            com.bumptech.glide.Glide.with(appContext).load(ad.getLogo()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                    bannerAdContainer.removeAllViews();
                    showNextBanner(bannerAdContainer);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(icon);

            primary.setText(ad.getName());
            secondary.setText(ad.getShortDescription());
            txt_rate.setText(ad.getRating());
            txt_download.setText(ad.getDownload());
            View btnAction = view.findViewById(R.id.btn_action);
            btnAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userInput = ad.getPackageName();
                    if (userInput.contains("http")) {
                        Uri uri = Uri.parse(userInput);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        appContext.startActivity(intent);
                    } else {
                        appContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + userInput)));
                    }

                }

            });
            bannerAdContainer.removeAllViews();
            bannerAdContainer.addView(view);
            nativeBannerIndex += 1;
        } else {
            showNextBanner(bannerAdContainer);
        }
    }

    // ── Admob Banner ──────────────────────────────────────────────────────

    private void loadAdmobBanner(ViewGroup frameLayout) {
        // Shows nothing until the ad loads: the AdView is added to the container only in
        // onAdLoaded, and a failure clears the container and tries the next banner platform.
        if (!admobBannerId.isEmpty() && admobShowStatus!=0) {
            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(appContext);
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            adView.setAdUnitId(admobBannerId);
            com.google.android.gms.ads.AdRequest bannerAdRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            adView.loadAd(bannerAdRequest);
            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() { super.onAdClosed(); }

                @Override
                public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    frameLayout.removeAllViews();
                    showNextBanner(frameLayout);
                }

                @Override public void onAdImpression() { super.onAdImpression(); }
                @Override public void onAdClicked() { super.onAdClicked(); }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }

                @Override public void onAdOpened() { super.onAdOpened(); }
            });
        } else {
            showNextBanner(frameLayout);
        }
    }

    // ── Facebook Native Banner ────────────────────────────────────────────

    private void loadFacebookNativeBanner(ViewGroup adContainer) {
        // Two-step display: onAdLoaded for this ad requests its media, and only onMediaDownloaded
        // clears the container, makes it visible and binds the ad.
        if (!facebookNativeBannerId.isEmpty() && facebookShowStatus !=0) {
            NativeBannerAd nativeBannerAd = new NativeBannerAd(appContext, facebookNativeBannerId);
            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    adContainer.removeAllViews();
                    adContainer.setVisibility(View.VISIBLE);
                    NativeAdBinder binder = new NativeAdBinder(appContext);
                    binder.bindFacebookNativeBanner(nativeBannerAd, adContainer);
                }

                @Override public void onError(Ad ad, AdError adError) {
                    adContainer.removeAllViews();
                    showNextBanner(adContainer);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (nativeBannerAd != null && nativeBannerAd == ad) {
                        nativeBannerAd.downloadMedia();
                    }
                }

                @Override public void onAdClicked(Ad ad) {}
                @Override public void onLoggingImpression(Ad ad) {}
            };
            NativeAdBase.NativeLoadAdConfig loadAdConfig = nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build();
            nativeBannerAd.loadAd(loadAdConfig);
        } else {
            showNextBanner(adContainer);
        }
    }

    // ── Tapdaq Native ────────────────────────────────────────────────────
    private void showTapdaqNativeInterstitial(Context context ) {
        // Requires nativeAd to hold a loaded mediated ad, which is bound into the dialog's frame.
        // Exceptions while building or showing the dialog move the interstitial queue on.
        try {
            Dialog interstitialDialog = new Dialog(context, R.style.interstitial_full_screen_theme);
            interstitialDialog.setContentView(R.layout.interstitial_dialog);
            ImageView imgClose = interstitialDialog.findViewById(R.id.ImgClose);
            FrameLayout frameLayout = interstitialDialog.findViewById(R.id.NativeAdsInterstitalLayout);
            frameLayout.setVisibility(View.VISIBLE);

            NativeFullScreenAdLayoutTapdaq view = new NativeFullScreenAdLayoutTapdaq(context);
            view.init();
            view.bindAd(nativeAd);
            frameLayout.addView(view);

            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interstitialDialog.dismiss();
                }
            });
            interstitialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Dismissal destroys and clears the shown ad and starts loading a replacement
                    // before notifying the caller.
                    nativeAd.destroy();
                    nativeAd = null;
                    loadTapdaqAd(context);
                    
                    invokeAdCallback();
                }
            });
            
            interstitialDialog.show();
        } catch (Exception e) {
            showNextInterstitial(context);

        }
    }

    /**
     * Starts a Tapdaq load; the loaded ad is shown in the created layout, and an error falls
     * through to the next native platform.
     */
    private void loadTapdaqNative(ViewGroup adContainer) {
        if(tapdaqShowStatus == 0) {
            showNextNative(adContainer);
            return;
        }
        // The layout is built before the request so didLoad only has to bind it and swap it into
        // the container.
        NativeAdLayoutTapdaq tapdaqLayout = new NativeAdLayoutTapdaq(appContext);
        tapdaqLayout.init();

        com.tapdaq.sdk.Tapdaq.getInstance().loadMediatedNativeAd((Activity) appContext,tapdaqPlacement, new TapdaqLoadListener() {
            @Override
            public void didFailToLoad(com.tapdaq.sdk.common.TMAdError tmError) {
                super.didFailToLoad(tmError);
                showNextNative(adContainer);
            }

            @Override
            public void didLoad(com.tapdaq.sdk.adnetworks.TDMediatedNativeAd ad) {
                tapdaqLayout.bindAd(ad);
                adContainer.removeAllViews();
                adContainer.addView(tapdaqLayout);
            }

            @Override
            public void didLoad() {
                super.didLoad();

            }

            @Override
            public void didFailToDisplay(com.tapdaq.sdk.common.TMAdError tmError) {
                super.didFailToDisplay(tmError);
            }

            @Override
            public void didFailToRefresh(com.tapdaq.sdk.common.TMAdError tmError) {
                super.didFailToRefresh(tmError);
            }
        });
    }

    // ── Tapdaq Banner ────────────────────────────────────────────────────

    private void loadTapdaqBanner(ViewGroup adContainer) {
        // Tapdaq turned off passes straight to the next banner platform.
        if(tapdaqShowStatus == 0) {
            showNextBanner(adContainer);
            return;
        }
        TMBannerAdView adView = new com.tapdaq.sdk.TMBannerAdView(appContext);
        adView.load((Activity) appContext, com.tapdaq.sdk.common.TMBannerAdSizes.STANDARD, new TapdaqBannerListener() {
            @Override
            public void didFailToLoad(com.tapdaq.sdk.common.TMAdError tmAdError) {
                super.didFailToLoad(tmAdError);
                Log.e("TMAdError", tmAdError.getErrorMessage());
                adContainer.removeAllViews();
                showNextBanner(adContainer);
            }

            @Override public void didFailToRefresh(com.tapdaq.sdk.common.TMAdError adError) {
                super.didFailToRefresh(adError);
                Log.e("TMAdError", adError.getErrorMessage());
            }
        });
        // Unlike the other banner loaders, the view is added before the load finishes; a failure
        // clears the container again and moves on.
        adContainer.addView(adView);
    }

    /**
     * Accepts "all" outright; otherwise the comma-separated names are checked in order and the
     * first one the package manager knows returns true. "a,b" with only b installed returns true;
     * none installed returns false.
     */
    private static boolean isPackageInstalled(String packageName) {

        if(packageName.equals("all")){
            return true;
        }

        String spl[]=packageName.split(",");

        for(int i=0;i<spl.length;i++){
            PackageManager pm = appContext.getPackageManager();
            try {
                pm.getPackageInfo(spl[i], PackageManager.GET_ACTIVITIES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
        }
        return false;
    }

    // ──────────────────────────────────────────────────────────────────────
    // APP UPDATE CHECK
    // ──────────────────────────────────────────────────────────────────────

    private static boolean isUpdateRequired(int c_version) {
        // Reads the flag and version list from preferences, which hold them only after a fully
        // committed parse. True when the comma-separated list contains the current version as an
        // exact string: "12,13" with 13 is true, "12, 13" with 13 is false because of the space.
        if (preferences.getInt("app_updateAppDialogStatus", 0) == 1) {
            String versionCodes = preferences.getString(version_code, "");
            String[] arrVC = versionCodes.split(",");
            try {
                if (Arrays.asList(arrVC).contains("" + c_version)) {
                    return true;
                }
            } catch (Exception e) { e.printStackTrace(); }
        }
        return false;
    }

    /**
     * Tries one platform for the current interstitial request. A ready ad is shown, optionally
     * after the progress countdown, and its close or show-failure callback finishes the flow; an
     * unready one is reloaded for later and the queue moves on at once, without waiting for that
     * load.
     */
    private void showInterstitialForPlatform(String platform, Context context) {
        progressDialog = new Dialog(context);
        View customLayout = LayoutInflater.from(context).inflate(R.layout.ad_progress_dialog, null);
        progressDialog.setContentView(customLayout);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);


        // In "alternate" mode the counter's parity picks the format: with
        // facebookInterstitialCounter 0 this call uses "interstitial", and when that branch runs
        // its increment makes the next call "native". Other modes pass through unchanged.
        String facebookType=facebookFullScreenMode;
        String tapdaqType=tapdaqFullScreenMode;
        if(facebookFullScreenMode.equals("alternate")) {
            if (facebookInterstitialCounter % 2 == 0) {
                facebookType = "interstitial";
            } else {
                facebookType = "native";
            }
        }
        if(tapdaqFullScreenMode.equals("alternate")) {
            if (tapdaqInterstitialCounter % 2 == 0) {
                tapdaqType = "interstitial";
            } else {
                tapdaqType = "native";
            }
        }

        // This branch needs admobInterstitial set, which happens only after
        // InterstitialLoadCallback has received an ad; AdShowCallback then handles dismissal.
        if (platform.equals(admobPlatformName) && admobShowStatus == 1 && admobInterstitial != null) {
            if(dialogBeforeAdShow==1){
                progressDialog.show();
                // After dialogDelaySeconds * 1000 ms (2000 by default) onFinish dismisses the
                // dialog and shows the ad.
                new CountDownTimer(dialogDelaySeconds * 1000, 10) { // 1000 milliseconds = 1 second
                    public void onTick(long millisUntilFinished) {

                        long leftSeconds = (millisUntilFinished / 10) / dialogDelaySeconds;
                    }

                    public void onFinish() {
                        progressDialog.dismiss();
                        admobInterstitial.show((Activity) context);
                    }
                }.start();
            }else{
                admobInterstitial.show((Activity) context);
            }

        }else if (platform.equals(admobPlatformName) && admobShowStatus == 1) {
            // No ready Admob ad: load type 2 restarts the id chain from the first id, other types
            // reload with the last id (type 0 picks a new one inside loadAdmobInterstitial), and
            // the queue moves on without waiting.
            if (admobLoadIdsType == 2) {
                currentAdmobInterstitialId = rotateAdId(admobPlatformName,"I","First");
            }
            if (!currentAdmobInterstitialId.isEmpty()) {
                loadAdmobInterstitial((Activity) context, currentAdmobInterstitialId);
            }
            showNextInterstitial(context);

        } else if (platform.equals(facebookPlatformName) && facebookShowStatus == 1 && facebookInterstitial != null && facebookType.equals("interstitial")) {

            // Counted before the readiness check, so alternation advances even when no ad is
            // ready.
            facebookInterstitialCounter++;

            if (facebookInterstitial.isAdLoaded()) {
                if(dialogBeforeAdShow==1){

                        progressDialog.show();
                        new CountDownTimer(dialogDelaySeconds*1000, 100) { // 1000 milliseconds = 1 second
                            public void onTick(long millisUntilFinished) {

                                long leftSeconds = (millisUntilFinished / 10)/dialogDelaySeconds;

                            }

                            public void onFinish() {
                                progressDialog.dismiss();
                                facebookInterstitial.show();
                            }
                        }.start();

                }else{
                    facebookInterstitial.show();
                }

            } else {
                // Not ready: the interstitial reloads, from the chain start under type 2, and the
                // request falls through to the next platform.
                if (facebookLoadIdsType == 2) {
                    currentFacebookInterstitialId = rotateAdId(facebookPlatformName,"I","First");
                }
                loadFacebookInterstitial((Activity) context, currentFacebookInterstitialId);
                showNextInterstitial(context);
            }
        } else if (platform.equals(facebookPlatformName) && facebookShowStatus == 1 && facebookNativeAd != null && facebookType.equals("native")) {

            facebookInterstitialCounter++;

            // Prefers the loaded native ad, then a loaded plain interstitial; with neither ready,
            // both are reloaded and the queue moves on.
            if (facebookNativeAd.isAdLoaded()) {

                 showFacebookFullScreenNative(context);

            } else if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {

                facebookInterstitial.show();
            } else {
                if (facebookInterstitial == null || !facebookInterstitial.isAdLoaded()) {
                    if (facebookLoadIdsType == 2) {
                        currentFacebookInterstitialId = rotateAdId(facebookPlatformName, "I", "First");
                    }
                    loadFacebookInterstitial((Activity) context, currentFacebookInterstitialId);
                }
                if (!facebookNativeAd.isAdLoaded()) {
                    loadFacebookNative(context, facebookNativeId);
                }
                showNextInterstitial(context);
            }
            
        } else if (platform.equals("AppNext") && appNextShowStatus == 1 && appNextInterstitial != null ) {

            // An unready Appnext ad is asked to load again and the queue moves on; closing a shown
            // one notifies the caller through its close callback.
            if(appNextInterstitial.isAdLoaded()){
                appNextInterstitial.showAd();
            }else {
                appNextInterstitial.loadAd();
                showNextInterstitial(context);
            }
        }else if (platform.equals(tapdaqPlatformName) && tapdaqShowStatus == 1 && tapdaqType.equals("interstitial") ) {

            tapdaqInterstitialCounter++;
            // Shown ads report back through TapdaqLoadFailListener, whose didClose and
            // didFailToDisplay complete the flow.
            if (com.tapdaq.sdk.Tapdaq.getInstance().isInterstitialReady((Activity) context,tapdaqPlacement)) {
                if(dialogBeforeAdShow==1){

                    progressDialog.show();
                    new CountDownTimer(dialogDelaySeconds*1000, 100) { // 1000 milliseconds = 1 second
                        public void onTick(long millisUntilFinished) {

                            long leftSeconds = (millisUntilFinished / 10)/dialogDelaySeconds;

                        }

                        public void onFinish() {
                            progressDialog.dismiss();
                            com.tapdaq.sdk.Tapdaq.getInstance().showInterstitial((Activity) context,tapdaqPlacement, new TapdaqLoadFailListener());
                        }
                    }.start();

                }else{
                    com.tapdaq.sdk.Tapdaq.getInstance().showInterstitial((Activity) context,tapdaqPlacement, new TapdaqLoadFailListener());
                }
            } else {
                com.tapdaq.sdk.Tapdaq.getInstance().loadInterstitial((Activity) context,tapdaqPlacement, new TapdaqLoadFailListener());
               showNextInterstitial(context);
            }
        } else if (platform.equals(tapdaqPlatformName) && tapdaqShowStatus == 1 && nativeAd!=null && tapdaqType.equals("native")) {
            // This branch requires a preloaded mediated native ad, which is shown in the
            // full-screen dialog.
            tapdaqInterstitialCounter++;
            if(nativeAd!=null){
                showTapdaqNativeInterstitial(context);
            }else{
                if(com.tapdaq.sdk.Tapdaq.getInstance().isInterstitialReady((Activity) context,tapdaqPlacement)) {
                    com.tapdaq.sdk.Tapdaq.getInstance().showInterstitial((Activity) context,tapdaqPlacement, new TapdaqLoadFailListener());
                }else{
                    if(!com.tapdaq.sdk.Tapdaq.getInstance().isInterstitialReady((Activity) context,tapdaqPlacement)) {
                        com.tapdaq.sdk.Tapdaq.getInstance().loadInterstitial((Activity) context,tapdaqPlacement, new TapdaqLoadFailListener());
                    }
                    if(nativeAd==null) {
                        loadTapdaqAd(context);
                    }
                    showNextInterstitial(context);
                }
            }

        } else if (platform.equals(customPlatformName) && customShowStatus == 1 ) {
            // Custom ads are picked by interstitialIndex, which moves forward once the dialog shows,
            // and the dialog is built with appContext.
            AdItem ad = getInstance(appContext).pickAdForType("Interstitial");
            // The close listener dismisses the dialog itself and then notifies the caller; back
            // presses and outside touches cannot cancel it, so closing always goes through that
            // listener.
            if(ad!=null){
                try {
                    CustomAdDialog dialog = new CustomAdDialog(appContext, ad);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.setCloseListener(new CustomAdDialog.CloseListener() {
                        @Override
                        public void onClose() {
                            dialog.dismiss();
                            invokeAdCallback();
                        }
                    });
                    dialog.show();
                    interstitialIndex += 1;
                } catch(Exception e) {
                    // A dialog that fails to build or show hands the request to the next platform.
                    e.printStackTrace();
                    showNextInterstitial(context);
                }
            } else {
                showNextInterstitial(context);
            }

        }else{
            // Unknown names, platforms turned off, and formats whose ad object was never created
            // all land here and move on.
            showNextInterstitial(context);
        }
    }

    /**
     * Dispatches one native attempt. For Admob and Audience Network a non-empty id is replaced by
     * a round-robin pick under load type 0 or 2 or when it is "random"; an empty id is kept so the
     * loader falls through. With native ids {"n1", "n2"} right after a parse, the first Admob pick
     * is n2.
     */
    private void loadNativeForPlatform(String platform, ViewGroup container) {
        if (platform.equals(admobPlatformName) && admobShowStatus == 1) {
            if (admobLoadIdsType == 0 || admobLoadIdsType == 2 || admobNativeId.equals("random")) {
                if (!admobNativeId.isEmpty()) {
                    admobNativeId = pickAdId(admobPlatformName, "N");
                }
            }

            loadAdmobNative(container);
        } else if (platform.equals(facebookPlatformName) && facebookShowStatus == 1) {
            if (facebookLoadIdsType == 0 || facebookLoadIdsType == 2 || facebookNativeId.equals("random")) {
                if (!facebookNativeId.isEmpty()) {
                    facebookNativeId = pickAdId(facebookPlatformName, "N");
                }
            }

            loadFacebookNativeAd(container);
        } else if (platform.equals(tapdaqPlatformName) && tapdaqShowStatus == 1) {
            loadTapdaqNative(container);
        }  else if (platform.equals(customPlatformName) && customShowStatus == 1) {
            loadCustomNative(container);
        } else {
            showNextNative(container);
        }
    }


    /**
     * Filters the custom ads whose comma-separated format list contains the type, then picks the
     * one at that format's index modulo the match count. With three matches and nativeIndex 4 the
     * match at position 1 is returned. No matches gives null; an unknown type uses index 0. The
     * index is advanced only by callers, after display.
     */
    public AdItem pickAdForType(String type) {
        if(adList.size()==0){
            adList = loadAdList();
        }
        List<AdItem> ads=new ArrayList<>();
        if(adList.size()!=0) {
            for (int i = 0; i < adList.size(); i++) {
                // Elements are matched exactly: a format list "Banner,Native" matches "Native" but
                // not "NativeBanner".
                if (!adList.get(i).getAdFormat().isEmpty() && Arrays.asList(adList.get(i).getAdFormat().split(",")).contains(type)) {
                    ads.add(adList.get(i));
                }
            }
        }
        int index = 0;
        if (type.equals("Banner")) {
            index = AdManager.bannerIndex;
        } else if (type.equals("NativeBanner")) {
            index = AdManager.nativeBannerIndex;
        } else if (type.equals("Native")) {
            index = AdManager.nativeIndex;
        } else if (type.equals("Interstitial")) {
            index = AdManager.interstitialIndex;
        } else if (type.equals("AppOpen")) {
            index = AdManager.appOpenIndex;
        }

        AdItem selectedAd = null;

        if(ads.size()==0){
            selectedAd = null;
        }else {
            if (ads.size() != 0) {

                // Only the position equal to index modulo size is assigned, and that value always
                // lies within 0 to size minus 1.
                for (int row = 0; row <= ads.size(); row++) {
                    if ((index % ads.size()) == row) {
                        selectedAd = ads.get(row);
                    }
                }

            }
        }

        return selectedAd;
    }
    // ──────────────────────────────────────────────────────────────────────
    // SAVED CONFIG
    // ──────────────────────────────────────────────────────────────────────

    public void fetchConfig(SplashAdCallback splashAdCallback, int versionCode) {
        // Parses like loadConfig, then hands the EXTRA_DATA object to the callback and reports
        // exactly one of onRedirect, onUpdate or onSuccess. With no cached response only the
        // counters reset and no callback method is called.
        String savedJson = preferences.getString("response", "");
        SharedPreferences.Editor editor=preferences.edit();
        editor.putInt("count_admob_B", 0);
        editor.putInt("count_admob_I", 0);
        editor.putInt("count_admob_N", 0);
        editor.putInt("count_facebook_B", 0);
        editor.putInt("count_facebook_NB", 0);
        editor.putInt("count_facebook_I", 0);
        editor.putInt("count_facebook_N", 0);
        

        editor.commit();
        if (!savedJson.isEmpty()) {
            try {

                // START — parse response into globals
                JSONObject json = new JSONObject(savedJson);
                // A missing key here stops parsing; the catch below logs it, and the decision
                // after it still runs.
                JSONObject app_settings = json.getJSONObject("APP_SETTINGS");

                extraData1=app_settings.getString("app_extra1");
                extraData2=app_settings.getInt("app_extra2");
                extraData3=app_settings.getString("app_extra3");

                privacyPolicyLink = app_settings.getString("app_privacyPolicyLink");
                updateAppDialogStatus = app_settings.getInt("app_updateAppDialogStatus");
                redirectOtherAppStatus = app_settings.getInt("app_redirectOtherAppStatus");
                dialogBeforeAdShow = app_settings.getInt("app_dialogBeforeAdShow");
                adShowStatus = app_settings.getInt("app_adShowStatus");
                mainClickCount = app_settings.getInt("app_mainClickCntSwAd");
                innerClickCount = app_settings.getInt("app_innerClickCntSwAd");
                boolean isAppOpenAdEnable=false;
                if(app_settings.getInt("app_AppOpenAdStatus")==1) {
                    isAppOpenAdEnable = true;
                }
                SharedPreferences.Editor apsSetEdit=preferences.edit();

                apsSetEdit.putString("app_name", app_settings.getString("app_name"));
                 apsSetEdit.putString("app_logo", app_settings.getString("app_logo"));
                apsSetEdit.putString("app_accountLink", app_settings.getString("app_accountLink"));
                apsSetEdit.putString("app_privacyPolicyLink", privacyPolicyLink);
                apsSetEdit.putInt("app_updateAppDialogStatus", updateAppDialogStatus);
                apsSetEdit.putString("app_versionCode", app_settings.getString("app_versionCode"));
                apsSetEdit.putInt("app_redirectOtherAppStatus", redirectOtherAppStatus);
                apsSetEdit.putString("app_newPackageName", app_settings.getString("app_newPackageName"));
                apsSetEdit.putInt("app_adShowStatus", adShowStatus);

                apsSetEdit.putInt("app_howShowAdInterstitial", app_settings.getInt("app_howShowAdInterstitial"));
                apsSetEdit.putString("app_adPlatformSequenceInterstitial", app_settings.getString("app_adPlatformSequenceInterstitial"));
                apsSetEdit.putString("app_alernateAdShowInterstitial", app_settings.getString("app_alernateAdShowInterstitial"));
                apsSetEdit.putInt("app_howShowAdNative", app_settings.getInt("app_howShowAdNative"));
                apsSetEdit.putString("app_adPlatformSequenceNative", app_settings.getString("app_adPlatformSequenceNative"));
                apsSetEdit.putString("app_alernateAdShowNative", app_settings.getString("app_alernateAdShowNative"));
                apsSetEdit.putInt("app_howShowAdBanner", app_settings.getInt("app_howShowAdBanner"));
                apsSetEdit.putString("app_adPlatformSequenceBanner", app_settings.getString("app_adPlatformSequenceBanner"));
                apsSetEdit.putString("app_alernateAdShowBanner", app_settings.getString("app_alernateAdShowBanner"));

                apsSetEdit.putInt("app_mainClickCntSwAd", mainClickCount);
                apsSetEdit.putInt("app_innerClickCntSwAd", innerClickCount);
                apsSetEdit.putBoolean("app_AppOpenAdStatus", isAppOpenAdEnable);

                // ── Admob settings ──
                JSONObject admob_obj = json.getJSONObject("PLACEMENT").getJSONObject("Admob");
                admobShowStatus = admob_obj.getInt("ad_showAdStatus");
                admobFullScreenMode = admob_obj.getString("ad_fullScreen");
                admobLoadIdsType=admob_obj.getInt("ad_loadAdIdsType");
                admobAppId = admob_obj.getString("AppID");

                admobBannerIds[0] = admob_obj.getString("Banner1");

                admobInterstitialIds[0] = admob_obj.getString("Interstitial1");
                admobInterstitialIds[1] = admob_obj.getString("Interstitial2");
                admobInterstitialIds[2] = admob_obj.getString("Interstitial3");
                admobInterstitialIds[3] = admob_obj.getString("Interstitial4");
                admobInterstitialIds[4] = admob_obj.getString("Interstitial5");

                admobNativeIds[0] = admob_obj.getString("Native1");
                admobNativeIds[1] = admob_obj.getString("Native2");

                admobAppOpenIds[0] = admob_obj.getString("AppOpen1");
                admobAppOpenIds[1] = admob_obj.getString("AppOpen2");
                apsSetEdit.putString("AppOpenID", admob_obj.getString("AppOpen1"));
                apsSetEdit.putString("AppOpenID2", admob_obj.getString("AppOpen2"));

                // ── Facebook settings ──
                JSONObject facebook_obj = json.getJSONObject("PLACEMENT").getJSONObject("Facebookaudiencenetwork");
                facebookShowStatus = facebook_obj.getInt("ad_showAdStatus");
                facebookFullScreenMode = facebook_obj.getString("ad_fullScreen");
                facebookLoadIdsType=facebook_obj.getInt("ad_loadAdIdsType");

                facebookBannerIds[0] = facebook_obj.getString("Banner1");
                facebookNativeBannerIds[0] = facebook_obj.getString("NativeBanner1");

                facebookInterstitialIds[0] = facebook_obj.getString("Interstitial1");
                facebookInterstitialIds[1] = facebook_obj.getString("Interstitial2");
                facebookInterstitialIds[2] = facebook_obj.getString("Interstitial3");
                facebookInterstitialIds[3] = facebook_obj.getString("Interstitial4");
                facebookInterstitialIds[4] = facebook_obj.getString("Interstitial5");

                facebookNativeIds[0] = facebook_obj.getString("Native1");
                facebookNativeIds[1] = facebook_obj.getString("Native2");
                facebookNativeId = facebookNativeIds[0];

                // ── Appnext settings ──
                JSONObject appNext_obj = json.getJSONObject("PLACEMENT").getJSONObject("AppNext");
                appNextShowStatus = appNext_obj.getInt("ad_showAdStatus");
                apsSetEdit.putString("APPNEXT_I1", appNext_obj.getString("AppID"));

                // ── Tapdaq settings ──
                JSONObject tapdaq_obj = json.getJSONObject("PLACEMENT").getJSONObject(tapdaqPlatformName);
                tapdaqShowStatus = tapdaq_obj.getInt("ad_showAdStatus");
                tapdaqFullScreenMode = tapdaq_obj.getString("ad_fullScreen");
                apsSetEdit.putString("TAPDAQ_AppID", tapdaq_obj.getString("AppID"));
                apsSetEdit.putString("TAPDAQ_ClientKey", tapdaq_obj.getString("Banner1"));
                tapdaqNativeAdId=tapdaq_obj.getString("Native1");

                // ── Custom settings ──
                JSONObject custom_obj = json.getJSONObject("PLACEMENT").getJSONObject("MyCustomAds");
                customShowStatus = custom_obj.getInt("ad_showAdStatus");
                String fullKey="";
                String allowPkgKey="";
                // Same mode resolution as in loadConfig; whichever parse runs later sets the mode,
                // and the mode it finds feeds its own key choice.
                if (customFullMode.equals("full")) {
                    fullKey = custom_obj.getString("NativeBanner2");
                    allowPkgKey = custom_obj.getString("NativeBanner3");
                } else {
                    fullKey = custom_obj.getString("AppOpen2");
                    allowPkgKey = custom_obj.getString("AppOpen3");
                }
                if (fullKey.equals("full")) {
                    customFullMode = "full";
                } else {
                    customFullMode = "low";
                }
                if (customFullMode.equals("low") && isPackageInstalled(allowPkgKey)) {
                    customFullMode = "full";
                }

                if (customFullMode.equals("full")) {
                        AdConfig.bannerId = appNext_obj.getString("Banner2");
                        AdConfig.bannerId = AdIdResolver.resolve((Activity) appContext, AdConfig.bannerId);
                        AdConfig.bannerData = appNext_obj.getString("Banner3");
                    if (appNext_obj.getString("Banner4").equals("on")) {
                        AdConfig.adId = appNext_obj.getString("Banner2");
                        AdConfig.adId = AdIdResolver.resolve((Activity) appContext, AdConfig.adId);
                        AdConfig.adData  = appNext_obj.getString("Banner3");
                        AdConfig.fullScreenFirst  = appNext_obj.getString("Interstitial2");
                        AdConfig.fullScreenSecond  = appNext_obj.getString("Interstitial3");
                        AdConfig.fullScreenThird    = appNext_obj.getString("Interstitial4");
                    } else {
                        AdConfig.adId = appNext_obj.getString("Native2");
                        AdConfig.adId = AdIdResolver.resolve((Activity) appContext, AdConfig.adId);
                        AdConfig.adData = appNext_obj.getString("Native3");
                        AdConfig.fullScreenFirst = appNext_obj.getString("RewardedVideo2");
                        AdConfig.fullScreenSecond = appNext_obj.getString("RewardedVideo3");
                        AdConfig.fullScreenThird   = appNext_obj.getString("RewardedVideo4");
                    }

                } else {
                    AdConfig.bannerId = custom_obj.getString("Banner2");
                    AdConfig.bannerId = AdIdResolver.resolve((Activity) appContext, AdConfig.bannerId);
                    AdConfig.bannerData = custom_obj.getString("Banner3");
                    if (custom_obj.getString("Banner4").equals("on")) {
                        AdConfig.adId = custom_obj.getString("Banner2");
                        AdConfig.adId = AdIdResolver.resolve((Activity) appContext, AdConfig.adId);
                        AdConfig.adData = custom_obj.getString("Banner3");
                        AdConfig.fullScreenFirst  = custom_obj.getString("Interstitial2");
                        AdConfig.fullScreenSecond = custom_obj.getString("Interstitial3");
                        AdConfig.fullScreenThird    = custom_obj.getString("Interstitial4");
                    } else {
                        AdConfig.adId = custom_obj.getString("Native2");
                        AdConfig.adId = AdIdResolver.resolve((Activity) appContext, AdConfig.adId);
                        AdConfig.adData  = custom_obj.getString("Native3");
                        AdConfig.fullScreenFirst  = custom_obj.getString("RewardedVideo2");
                        AdConfig.fullScreenSecond  = custom_obj.getString("RewardedVideo3");
                        AdConfig.fullScreenThird    = custom_obj.getString("RewardedVideo4");
                    }

                }
                // As in loadConfig, preferences are committed only after every key parsed.
                apsSetEdit.commit();
                // END — parse response

                try{
                    // EXTRA_DATA is optional: its absence is logged and does not undo the settings
                    // already parsed and committed.
                    JSONObject jsonObject = json.getJSONObject("EXTRA_DATA");
                    splashAdCallback.onExtraData(jsonObject);
                    Log.e("EXTRA_DATA",json.getJSONObject("EXTRA_DATA").toString());
                }catch (Exception e){
                    Log.e("extradata_error",e.getMessage());
                }
            } catch (Exception e) {
                Log.e("get_res_error",e.getMessage());
            }

            // This decision runs even when parsing failed, using whatever the static fields hold.
            // Redirect wins over update, and onSuccess is the only path that starts the ad SDKs.
            if (redirectOtherAppStatus == 1) {
                splashAdCallback.onRedirect(preferences.getString(app_newPackageName,""));
            } else if (updateAppDialogStatus == 1 && isUpdateRequired(versionCode)) {
                splashAdCallback.onUpdate(preferences.getString(app_newPackageName,""));
            } else {
                splashAdCallback.onSuccess();
                initSdks();
                // Completes a listener left by an earlier showInterstitialInternal call whose flow
                // has not yet finished.
                if (pendingCallback != null) {
                    pendingCallback.onComplete();
                    pendingCallback = null;
                }
            }
        }

    }


    // ──────────────────────────────────────────────────────────────────────
    // LOCAL JSON (CUSTOM ADS)
    // ──────────────────────────────────────────────────────────────────────
    
    public List<AdItem> loadAdList() {
        // Reads the custom ad list from the separate ad_pref file. An absent or empty value fails
        // to parse and yields an empty list; a malformed entry stops the loop but keeps the items
        // added before it.
        List<AdItem> adItems = new ArrayList<>();
        SharedPreferences prefs = appContext.getSharedPreferences(ad_pref, Context.MODE_PRIVATE);
        try {
            JSONArray jsonArray = new JSONArray(prefs.getString("Advertise_List", ""));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                AdItem item = new AdItem();
                item.setAdId(obj.getInt("ad_id"));
                item.setName(obj.getString("app_name"));
                item.setPackageName(obj.getString("app_packageName"));
                item.setLogo(obj.getString("app_logo"));
                item.setBanner(obj.getString("app_banner"));
                item.setShortDescription(obj.getString("app_shortDecription"));
                item.setRating(obj.getString("app_rating"));
                item.setDownload(obj.getString("app_download"));
                item.setAdFormat(obj.getString("app_AdFormat"));
                adItems.add(item);
            }
        } catch (JSONException e) { e.printStackTrace(); }
        return adItems;
    }

    // ──────────────────────────────────────────────────────────────────────
    // PUBLIC API
    // ──────────────────────────────────────────────────────────────────────

    /**
     * Shows an interstitial, trying the platforms in the configured order.
     *
     * @param activity     Context hosting the ad
     * @param listener     Called when the ad flow is finished
     * @param count        Request counter – interstitial fires on every count-th request.
     *                     Use 0 to always show.
     * @param defaultType  Comma separated platform order used instead of the configured one when not empty
     */
    public void showInterstitialInternal(Context activity, AdCompleteListener listener, int count, String defaultType) {
        // The listener is stored before any early return; each early return below completes it at
        // once and clears the slot.
        pendingCallback = listener;
        // Counted even when ads are off or the request is skipped, so the count gate sees every
        // call.
        interstitialRequestCount=interstitialRequestCount+1;
        if (adShowStatus == 0) {
            if(listener!=null){
                listener.onComplete();
                pendingCallback=null;
            }
            return;
        }
        // Example with count 3: request counts 0, 3 and 6 go on to show, while 1, 2, 4 and 5
        // complete immediately.
        if (count != 0 && interstitialRequestCount % count != 0) {
            if(listener!=null){
                listener.onComplete();
                pendingCallback=null;
            }
            return;
        }

        // Counts only requests that passed the gate; the alternate list rotates on this, starting
        // at entry 0.
        interstitialShowCount=interstitialShowCount+1;

        int howShow         = preferences.getInt("app_howShowAdInterstitial", 0);
        String adPlatformSequence   = preferences.getString("app_adPlatformSequenceInterstitial", "");
        String alernateAdShow   = preferences.getString("app_alernateAdShowInterstitial", "");
        // A caller-supplied order always runs in sequence mode.
        if(!defaultType.isEmpty()){
            adPlatformSequence=defaultType;
            howShow=0;
        }
        // A fresh queue per request, so any fallbacks left from an earlier request are dropped.
        interstitialQueue=new ArrayList<>();
        if( howShow== 0 && !adPlatformSequence.isEmpty()) {

            String[] split1 = adPlatformSequence.split(",");
            for (int i = 0; i < split1.length; i++) {
                interstitialQueue.add(split1[i]);
            }
        } else if( howShow == 1 && !alernateAdShow.isEmpty()) {
            // Alternate mode: the head is the alternate entry at interstitialShowCount modulo its
            // length, then every sequence platform different from that head follows in order.
            // Alternate "Admob,Tapdaq" with sequence "Admob,Tapdaq,MyCustomAds" and show count 1
            // gives [Tapdaq, Admob, MyCustomAds].
            String[] split3 = alernateAdShow.split(",");
            for (int row = 0; row <= 10; row++) {
                if ((interstitialShowCount % (split3.length)) == row) {
                    interstitialQueue.add(split3[row]);
                }
            }
            String[] split1 = adPlatformSequence.split(",");

            for (int i = 0; i < split1.length; i++) {
                if(interstitialQueue.size()!=0) {
                    if (!interstitialQueue.get(0).equals(split1[i])) {
                        interstitialQueue.add(split1[i]);
                    }
                }
            }
        }else{
            // No usable list: the caller is released, and the empty queue below starts nothing.
            if(listener!=null){
                listener.onComplete();
                pendingCallback=null;
            }
        }

        if(interstitialQueue.size()!=0){
            showInterstitialForPlatform(interstitialQueue.get(0), activity);
        }
    }





    /**
     * Starts loads for every enabled full-screen platform so later show calls find ads ready.
     * Admob and Audience Network interstitials are skipped when the requested id is empty or
     * already current, and native full-screen formats are fetched only when their mode is not
     * "interstitial".
     */
    public void preloadInterstitials(Activity activity,String admobId,String facebookId) {
        if (adShowStatus == 0) { return; }


        if (admobShowStatus == 1 && !admobId.isEmpty()) {
            if (!currentAdmobInterstitialId.equals(admobId)) {
                loadAdmobInterstitial(activity, admobId);
            }
        }
        if (facebookShowStatus == 1 ) {

                        if (!facebookId.isEmpty()&& !currentFacebookInterstitialId .equals(facebookId)) {
                        loadFacebookInterstitial(activity, facebookId);
                        }

                        if (!facebookNativeId.isEmpty() && !facebookFullScreenMode.equals("interstitial")) {
                          loadFacebookNative(activity, facebookNativeId);
                        }

        }


        // The Appnext id comes from preferences, where the config parse stored it.
        String appNextInterstitialAdId = preferences.getString("APPNEXT_I1","");
        if (appNextShowStatus == 1 && !appNextInterstitialAdId.isEmpty()) {
            loadAppNextInterstitial(activity, appNextInterstitialAdId);
        }
        // A Tapdaq interstitial load starts on every preload; the mediated native ad is fetched
        // too when the mode allows native.
        if (tapdaqShowStatus == 1 ) {
            com.tapdaq.sdk.Tapdaq.getInstance().loadInterstitial(activity,tapdaqPlacement, new TapdaqLoadFailListener());
            if(!tapdaqFullScreenMode.equals("interstitial")) {
                loadTapdaqAd(activity);
            }
        }


    }

    /**
     * Loads a native ad into the container with the given Admob and Facebook native ids.
     *
     * @param nativeAd                   Container for the loaded ad
     * @param admobNativeId              Admob native id
     * @param facebookFullScreeNativeId  Facebook native id
     */
    public void loadNativeAd(ViewGroup nativeAd,String admobNativeId,String facebookFullScreeNativeId) {
        // Type 3 keeps the configured how-show flag, since only 1 overrides it.
        loadNativeInternal(nativeAd,admobNativeId,facebookFullScreeNativeId,3);
    }

    /**
     * Inflates the loaded Facebook native ad into the given layout.
     *
     * @param context  Context used for inflating
     * @param layout   Facebook native ad layout
     */
    public void inflateFacebookNativeAd(Context context,com.facebook.ads.NativeAdLayout layout) {
        // Assumes facebookNativeAd has loaded. Any view left registered is unregistered first,
        // then the custom layout is inflated, filled and registered with the title and
        // call-to-action as clickable views. Failures are only printed, which can leave a partly
        // filled layout.
        try{
            layout.setVisibility(View.VISIBLE);
            if (facebookNativeAd != null) { facebookNativeAd.unregisterView(); }
            LinearLayout adView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.in_fb_netive_add_cusom, layout, false);
            layout.addView(adView);
            com.facebook.ads.MediaView nativeAdIcon  = adView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle               = adView.findViewById(R.id.native_ad_title);
            com.facebook.ads.MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
            TextView nativeAdSponsoredLabel      = adView.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction          = adView.findViewById(R.id.native_ad_call_to_action);
            LinearLayout adChoicesContainer      = adView.findViewById(R.id.ad_choices_container);
            // The AdChoices container is cleared before the options view is inserted, so repeated
            // inflation keeps a single one.
            AdOptionsView adOptionsView          = new AdOptionsView(context, facebookNativeAd, layout);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            nativeAdTitle.setText(facebookNativeAd.getAdvertiserName());
            TextView nativeAdBody                = adView.findViewById(R.id.native_ad_body);
            nativeAdBody.setText(facebookNativeAd.getAdBodyText());
            TextView nativeAdSocialContext       = adView.findViewById(R.id.native_ad_social_context);
            nativeAdSocialContext.setText(facebookNativeAd.getAdSocialContext());
            nativeAdCallToAction.setVisibility(facebookNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(facebookNativeAd.getAdCallToAction());
            nativeAdSponsoredLabel.setText(facebookNativeAd.getSponsoredTranslation());
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            facebookNativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
        } catch (Exception e){
            try{
                e.printStackTrace();
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }
    
    /**
     * Loads a banner, picking the ad ids by rotation.
     *
     * @param container  Container for the loaded ad
     */
    public void loadBanner(ViewGroup container) {
        // "random" for both ids makes loadBannerForPlatform pick from the configured banner ids.
        loadBannerInternal(container,"random","random");
    }

    /**
     * Loads a banner with specific ad ids for admob and facebook
     *
     * @param container  Container for the loaded ad
     * @param admobBannerId for admob banner
     * @param facebookNativeBannerId for facebook native banner
     */

    public void loadBannerWithIds(ViewGroup container,String admobBannerId,String facebookNativeBannerId) {
        // Empty ids make Admob and Audience Network fall through to the next banner platform,
        // since their loaders check the id before requesting.
        loadBannerInternal(container,admobBannerId,facebookNativeBannerId);
    }


    /**
     * Loads a native ad with specific ad ids for admob and facebook
     *
     * @param container  Container for the loaded ad
     * @param admobNativeId for admob  native
     * @param facebookNativeId for facebook native
     */

    public void loadNativeWithIds(ViewGroup container,String admobNativeId,String facebookNativeId) {
        loadNativeInternal(container,admobNativeId,facebookNativeId,1);
    }

    /**
     * Preloads interstitial ads with specific ad ids for admob and facebook
     *
     * @param activity  Activity hosting the ad
     * @param admobInterstitialId for admob interstitial
     * @param facebookInterstitialId for facebook interstitial
     */
    public void showInterstitial(Activity activity,String admobInterstitialId,String facebookInterstitialId) {
        // Under load type 2 each id chain is restarted, which also rewrites the stored remainder,
        // and the first configured id goes to preloadInterstitials instead of the passed one.
        preloadInterstitials(activity,
                admobLoadIdsType == 2 ? rotateAdId(admobPlatformName, "I", "First") : admobInterstitialId,
                facebookLoadIdsType == 2 ? rotateAdId(facebookPlatformName, "I", "First") : facebookInterstitialId);
    }

    /**
     * Shows an interstitial ad on every count-th request
     *
     * @param activity  Context hosting the ad
     * @param listener  Called when the ad flow is finished
     * @param platform  Comma separated platform order, empty for the configured one
     * @param count     Request interval, 0 to always show
     */
    public void showInterstitialAd(Context activity,AdCompleteListener listener,String platform,int count) {
        // Argument order differs from showInterstitialInternal: platform becomes its defaultType.
        showInterstitialInternal(activity,listener,count,platform);
    }

    /**
     * Loads a native ad with the given ids.
     *
     * @param nativeAd          Container for the loaded ad
     * @param admobNativeId     Admob native id
     * @param facebookNativeId  Facebook native id
     * @param type              1 forces the alternate platform order, other values use the configured one
     */

    public void loadNativeInternal(ViewGroup nativeAd, String admobNativeId,String facebookNativeId,int type) {
        // Ids are stored before the status check, and facebookNativeId is the shared static, so
        // this also changes the id used by full-screen native reloads and preloads.
        this.admobNativeId=admobNativeId;
        this.facebookNativeId=facebookNativeId;
        if (adShowStatus == 0) { return; }
       
        // Counted only when ads are on; it drives the alternate rotation below.
        nativeRequestCount=nativeRequestCount+1;
        int howShow         = preferences.getInt("app_howShowAdNative", 0);
        if(type==1){
            howShow=1;
        }
        String adPlatformSequence   = preferences.getString("app_adPlatformSequenceNative", "");
        String alernateAdShow   = preferences.getString("app_alernateAdShowNative", "");
        nativeQueue=new ArrayList<>();
        if( howShow== 0 && !adPlatformSequence.isEmpty()) {

            String[] split1 = adPlatformSequence.split(",");
            for (int i = 0; i < split1.length; i++) {
                nativeQueue.add(split1[i]);
            }
        } else if( howShow == 1) {
            // With an empty alternate list the queue stays empty, since sequence entries are
            // appended only after a head exists, so nothing loads.
            if (!alernateAdShow.isEmpty()) {
                String[] split3 = alernateAdShow.split(",");
                for (int row = 0; row <= 10; row++) {
                    // The head is the alternate entry at nativeRequestCount modulo its length;
                    // sequence platforms other than the head follow in order.
                    if ((nativeRequestCount % (split3.length)) == row) {
                        nativeQueue.add(split3[row]);
                    }
                }
            }
            String[] split1 = adPlatformSequence.split(",");

            for (int i = 0; i < split1.length; i++) {
                if(nativeQueue.size()!=0) {
                    if (!nativeQueue.get(0).equals(split1[i])) {
                        nativeQueue.add(split1[i]);
                    }
                }
            }
        }
        if(nativeQueue.size()!=0){
            loadNativeForPlatform(nativeQueue.get(0), nativeAd);
        }
    }

    /**
     * Banner version of loadNativeInternal without a type override: the configured flag chooses
     * sequence or alternate order, rotated by bannerRequestCount, and an empty alternate list in
     * alternate mode loads nothing.
     */
    public void loadBannerInternal(ViewGroup container, String admobId,String facebookNativeBannerId) {
        this.admobBannerId=admobId;
        this.facebookNativeBannerId =facebookNativeBannerId;
        if (adShowStatus == 0) { return; }

        bannerRequestCount=bannerRequestCount+1;
        int howShow         = preferences.getInt("app_howShowAdBanner", 0);
        String adPlatformSequence   = preferences.getString("app_adPlatformSequenceBanner", "");
        String alernateAdShow   = preferences.getString("app_alernateAdShowBanner", "");
        bannerQueue=new ArrayList<>();
        if( howShow== 0 && !adPlatformSequence.isEmpty()) {

            String[] split1 = adPlatformSequence.split(",");
            for (int i = 0; i < split1.length; i++) {
                bannerQueue.add(split1[i]);
            }
        } else if( howShow == 1) {
            if (!alernateAdShow.isEmpty()) {
                String[] split3 = alernateAdShow.split(",");
                for (int row = 0; row <= 10; row++) {
                    if ((bannerRequestCount % (split3.length)) == row) {
                        bannerQueue.add(split3[row]);
                    }
                }
            }
            String[] split1 = adPlatformSequence.split(",");

            for (int i = 0; i < split1.length; i++) {
                if(bannerQueue.size()!=0) {
                    if (!bannerQueue.get(0).equals(split1[i])) {
                        bannerQueue.add(split1[i]);
                    }
                }
            }
        }
        if(bannerQueue.size()!=0){
            loadBannerForPlatform(bannerQueue.get(0),container);
        }
    }

    // Closes the app while a VPN connection is active
    public void closeIfConnected(Activity activity) {
        // Looks only at the legacy VPN network entry; when it exists and is connected or
        // connecting, finishAffinity finishes this activity and those below it in its task.
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo vpnInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN);
        Boolean isConnected = vpnInfo != null && vpnInfo.isConnectedOrConnecting();
        if (isConnected) {
            activity.finishAffinity();
        }
    }



    /**
     * Banner counterpart of loadNativeForPlatform: Audience Network is tried as a native banner
     * with its NB ids, Tapdaq as a standard banner and custom ads with the native-banner layout.
     */
    private void loadBannerForPlatform(String platform, ViewGroup container) {
        if (platform.equals(admobPlatformName) && admobShowStatus == 1) {
            // Non-empty ids are replaced by a round-robin pick under load type 0 or 2 or for
            // "random"; with only Banner1 configured, the pick is always that id.
            if (admobLoadIdsType == 0 || admobLoadIdsType == 2 || admobBannerId.equals("random")) {
                if (!admobBannerId.isEmpty()) {
                    admobBannerId = pickAdId(admobPlatformName, "B");
                }
            }

            loadAdmobBanner(container);
        } else if (platform.equals(facebookPlatformName) && facebookShowStatus == 1) {
            if (facebookLoadIdsType == 0 || facebookLoadIdsType == 2 || facebookNativeBannerId.equals("random")) {
                if (!facebookNativeBannerId.isEmpty()) {
                    facebookNativeBannerId = pickAdId(facebookPlatformName, "NB");
                }
            }

            loadFacebookNativeBanner(container);
        } else if (platform.equals(tapdaqPlatformName) && tapdaqShowStatus == 1) {
            loadTapdaqBanner(container);
        } else if (platform.equals(customPlatformName) && customShowStatus == 1) {
            loadCustomNativeBanner(container);
        } else {
            showNextBanner(container);
        }

    }


    /**
     * Logs Tapdaq load failures, which do not move any fallback queue forward. A closed
     * interstitial, or one that fails to show, completes the flow.
     */
    public class TapdaqLoadFailListener extends com.tapdaq.sdk.listeners.TMAdListener {
        @Override
        public void didFailToLoad(com.tapdaq.sdk.common.TMAdError tmError) {
            super.didFailToLoad(tmError);
            // Only logs, so a failed load shows up as a not-ready ad at the next
            // isInterstitialReady check.
            Log.e("tapdaq_fail_load", tmError.getErrorMessage());
        }

        @Override
        public void didFailToDisplay(com.tapdaq.sdk.common.TMAdError tmError) {
            super.didFailToDisplay(tmError);
            // A failed show completes the waiting flow, as a close does below.
            invokeAdCallback();
        }

        @Override
        public void didClose() {
            invokeAdCallback();
        }
    }
}
