package com.weltatec.moviflix;

/**
 * Where the app finds its servers: the start-up config, its fallback, the default ad panel and
 * the API server. They point at this machine; the start class and tests set them to the stand-in
 * server's port.
 */
public class AppConfig {
    /**
     * These are not final, so start-up code and tests can repoint them. All four share one host
     * and port.
     */
    public static String primaryConfigUrl = "http://127.0.0.1:8080/remote-config/primary";
    public static String fallbackConfigUrl = "http://127.0.0.1:8080/remote-config/fallback";
    public static String defaultPanelUrl = "http://127.0.0.1:8080/panel";
    public static String apiServerUrl = "http://127.0.0.1:8080/api/";
}
