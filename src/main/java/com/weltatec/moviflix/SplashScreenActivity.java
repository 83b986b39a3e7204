package com.weltatec.moviflix;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.weltatec.moviflix.database.LocalDataStore;
import com.weltatec.moviflix.network.RetrofitClient;
import com.weltatec.moviflix.network.service.ConfigService;
import com.weltatec.moviflix.network.response.dto.ConfigResponse;
import com.weltatec.moviflix.utils.ApiEndpoints;
import com.weltatec.moviflix.utils.AppHelper;
import com.weltatec.moviflix.utils.SecurityChecker;
import com.weltatec.moviflix.utils.AccessChecker;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.gardevel.adsdk.ADS_SplashActivity;
import com.gardevel.adsdk.AdConfig;
import com.gardevel.adsdk.AdManager;
import com.gardevel.adsdk.SplashAdCallback;
import com.scottyab.rootbeer.RootBeer;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreenActivity extends ADS_SplashActivity {

    SharedPreferences prefs;
    private final int retryDelayMs = 100;
    private int splashDelayMs = 1500;
    private Thread navigationThread;
    private LocalDataStore localStore;
    private boolean updateChecked = false;
    private boolean configLoaded = false;
    private boolean vpnDetected = false;

    private SecurityChecker securityChecker;

    // ---------------------------- Remote config ----------------------------
    // Each fetch makes its own request queue, stopped once its one request has answered.
    private void fetchRemoteConfig() {
        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest request = new StringRequest(
                AppConfig.primaryConfigUrl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        queue.stop();
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.getString("ajst").equals("on")) {
                                String adUrl = obj.getString("acpu");
                                String gamePlatform = "panel";
                                startAdFlow(adUrl, gamePlatform);
                            } else {
                                String adUrl = obj.getString("ffu");
                                String gamePlatform = "ff";
                                startAdFlow(adUrl, gamePlatform);
                            }
                        } catch (JSONException e) {
                            Log.e("FF1_error", e.getLocalizedMessage());
                            fetchFallbackConfig();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                        Log.e("FF1_error", String.valueOf(error.getMessage()));
                        fetchFallbackConfig();
                    }
                }
        );
        queue.add(request);
    }

    private void fetchFallbackConfig() {
        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest request = new StringRequest(
                AppConfig.fallbackConfigUrl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        queue.stop();
                        try {
                            JSONObject obj = new JSONObject(response);
                            String adUrl = obj.getString("acpu");
                            startAdFlow(adUrl, "panel");
                        } catch (JSONException e) {
                            Log.e("FF1_error", e.getLocalizedMessage());
                            startAdFlow(AppConfig.defaultPanelUrl, "panel");
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                        Log.e("FF1_error", String.valueOf(error.getMessage()));
                        startAdFlow(AppConfig.defaultPanelUrl, "panel");
                    }
                }
        );
        queue.add(request);
    }

    private void startAdFlow(String adUrl, String gamePlatform) {
        if (isFinishing()) return;
        initSplashAds(
                this,
                adUrl,
                gamePlatform,
                getVersionCode(),
                new SplashAdCallback() {
                    @Override
                    public void onReload() {
                        startActivity(new Intent(SplashScreenActivity.this, SplashScreenActivity.class));
                        finish();
                    }

                    @Override
                    public void onRedirect(String redirectUrl) {
                        Log.e("my_log", "onRedirect: " + redirectUrl);
                        if (AdManager.customFullMode.equals("full")) {
                            showInstallNewAppDialog(redirectUrl);
                        } else {
                            loadServerConfig();
                        }
                    }

                    @Override
                    public void onUpdate(String updateUrl) {
                        Log.e("my_log", "onUpdate: " + updateUrl);
                        if (AdManager.customFullMode.equals("low")) {
                            showUpdateDialog(updateUrl);
                        } else {
                            loadServerConfig();
                        }
                    }

                    @Override
                    public void onExtraData(JSONObject data) {
                        Log.e("my_log", "ongetExtradata: " + data.toString());
                    }

                    @Override
                    public void onSuccess() {
                        loadServerConfig();
                    }
                }
        );
    }

    // ---------------------------- Error dialog ----------------------------
    private void showErrorDialog(String title, String message) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setTitle(title)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        System.exit(0);
                        finish();
                    }
                })
                .show();
    }

    // ---------------------------- Config loading ----------------------------
    public void loadServerConfig() {
        if (!vpnDetected) {
            ConfigService configService = RetrofitClient.getRetrofitInstance().create(ConfigService.class);
            configService.getConfiguration(AdConfig.apiKey).enqueue(new Callback<ConfigResponse>() {
                @Override
                public void onFailure(Call<ConfigResponse> call, Throwable t) {
                    Log.e("ConfigError", t.getLocalizedMessage());
                    showErrorDialog("ThopTv is under Maintenance", "try after a while");
                }

                @Override
                public void onResponse(Call<ConfigResponse> call, Response<ConfigResponse> response) {
                    if (response.code() == 200) {
                        ConfigResponse data = response.body();
                        if (data != null) {
                            data.setId(1);
                            // setting application constants
                            AppHelper.currency = data.getAccountInfo().getCurrency();
                            AppHelper.currencySymbol = data.getAccountInfo().getCurrencySymbol();
                            AppHelper.exchangeRate = data.getAccountInfo().getExchangeRate();
                            AppHelper.paymentClientId = data.getAccountInfo().getPaymentClientId();
                            ApiEndpoints.genreList = data.getGenreList();
                            ApiEndpoints.countryList = data.getCountryList();
                            ApiEndpoints.tvCategoryList = data.getTvCategoryList();

                            // storing configs to database
                            localStore.prepareTables();
                            if (localStore.getConfigCount() != 1) {
                                localStore.deleteAllConfig();
                                localStore.insertConfig(data);
                            }
                            localStore.updateConfig(data, 1L);
                            if (localStore.getConfigurationData() != null) {
                                navigationThread.start();
                            } else {
                                showErrorDialog(
                                        getString(R.string.error_toast),
                                        getString(R.string.no_configuration_data_found)
                                );
                            }
                        } else {
                            showErrorDialog(
                                    getString(R.string.error_toast),
                                    getString(R.string.failed_to_communicate)
                            );
                        }
                    } else {
                        showErrorDialog("ThopTv is under Maintenance", "try after a while");
                    }
                }
            });
        } else {
            securityChecker.showVpnWarning(
                    this,
                    getString(R.string.vpn_detected),
                    getString(R.string.close_vpn)
            );
        }
    }

    // ---------------------------- Utility ----------------------------
    public int getVersionCode() {
        PackageManager pm = this.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo pinfo = pm.getPackageInfo(this.getPackageName(), 0);
            versionCode = pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public boolean shouldShowLogin() {
        return localStore.getConfigurationData().getAppConfig().isMandatoryLogin();
    }

    public void showInstallNewAppDialog(String redirectUrl) {
        Dialog dialog = new Dialog(SplashScreenActivity.this);
        dialog.setCancelable(false);

        View view2 = getLayoutInflater().inflate(R.layout.installnewappdialog, null);
        dialog.setContentView(view2);

        TextView update = view2.findViewById(R.id.update);
        TextView txttitle_ = view2.findViewById(R.id.txt_title);
        TextView description_ = view2.findViewById(R.id.txt_decription);

        update.setText("Install Now");
        txttitle_.setText("Install our new app now and enjoy");
        description_.setText("We have transferred our server, so install our new app by clicking the button below to enjoy the new features of app.");

        update.setOnClickListener(view1 -> {
            try {
                Uri uri = Uri.parse(redirectUrl);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
            } catch (ActivityNotFoundException ignored) {
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.create();
        }
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showUpdateDialog(String downloadLink) {
        Dialog dialog = new Dialog(SplashScreenActivity.this);
        dialog.setCancelable(false);

        View view2 = getLayoutInflater().inflate(R.layout.installnewappdialog, null);
        dialog.setContentView(view2);

        TextView update = view2.findViewById(R.id.update);
        TextView txttitle_ = view2.findViewById(R.id.txt_title);
        TextView description_ = view2.findViewById(R.id.txt_decription);

        update.setText("Update Now");
        txttitle_.setText("Update our new app now and enjoy");
        description_.setText("");
        description_.setVisibility(View.GONE);
        update.setOnClickListener(view1 -> {
            try {
                Uri uri = Uri.parse(downloadLink);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
            } catch (ActivityNotFoundException ignored) {
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.create();
        }
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    // ---------------------------- Lifecycle ----------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);

        // Initialize AdMob
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // AdMob initialized
            }
        });

        localStore = new LocalDataStore(this);
        securityChecker = new SecurityChecker(this);
        vpnDetected = new SecurityChecker(this).isVpnActive();
        prefs = getSharedPreferences(getPackageName(), 0);
        RootBeer rootBeer = new RootBeer(this);
        if (rootBeer.isRooted()) {
            showErrorDialog(getString(R.string.error_toast), "Please check your internet connection");
        } else {
            fetchRemoteConfig();
        }

        // configuring runner thread: opens the login or main screen after the splash delay
        navigationThread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(splashDelayMs);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (AccessChecker.isLoggedIn(SplashScreenActivity.this)) {
                        Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    } else {
                        if (shouldShowLogin()) {
                            Intent intent = new Intent(SplashScreenActivity.this, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        vpnDetected = securityChecker.isVpnActive();
        if (vpnDetected) {
            securityChecker.showVpnWarning(
                    this,
                    getString(R.string.vpn_detected),
                    getString(R.string.close_vpn)
            );
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // closes the app when a restricted app is installed
        ApplicationInfo targetApp = securityChecker.findRestrictedApp();
        if (targetApp != null) {
            if (securityChecker.isAppRunningInBackground(targetApp.packageName)) {
                Log.e("SplashScreen", targetApp.loadLabel(getPackageManager()).toString() + ", is open in background.");
            } else {
                Log.e("SplashScreen", "No restricted app is running in background.");
            }
            finishAffinity();
        } else {
            Log.e("SplashScreen", "No restricted app installed!!");
        }
        vpnDetected = new SecurityChecker(this).isVpnActive();
    }
}
