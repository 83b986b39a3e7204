package com.weltatec.moviflix;

import android.content.Context;

import com.gardevel.adsdk.AdConfig;
import com.weltatec.moviflix.database.LocalDataStore;
import com.weltatec.moviflix.network.RetrofitClient;
import com.weltatec.moviflix.network.response.dto.ConfigResponse;
import com.weltatec.moviflix.network.service.ConfigService;
import com.weltatec.moviflix.server.StandInServer;

import java.io.IOException;

/** The stand-in server for tests: started on a free port, with the app's settings pointed at it. */
public final class TestServer {

    private TestServer() {
    }

    public static StandInServer start() throws IOException {
        // Port 0 lets the system pick a free port.
        StandInServer server = StandInServer.start(0);
        // These settings are static, so every later test uses this server until the next start.
        AppConfig.primaryConfigUrl = server.url("/remote-config/primary");
        AppConfig.fallbackConfigUrl = server.url("/remote-config/fallback");
        AppConfig.defaultPanelUrl = server.url("/panel");
        AppConfig.apiServerUrl = server.url("/api/");
        return server;
    }

    /** Fetches the server's configuration and stores it as the splash screen does. */
    public static ConfigResponse storeConfig(Context context) throws IOException {
        // Retrofit's body() is null on an unsuccessful response, and setId would then throw.
        ConfigResponse config = RetrofitClient.getRetrofitInstance().create(ConfigService.class)
                .getConfiguration(AdConfig.apiKey).execute().body();
        config.setId(1);
        LocalDataStore store = new LocalDataStore(context);
        store.prepareTables();
        // Deleting first leaves this configuration as the only stored one.
        store.deleteAllConfig();
        store.insertConfig(config);
        return config;
    }
}
