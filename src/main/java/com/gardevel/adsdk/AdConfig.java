package com.gardevel.adsdk;

/**
 * Settings shared by the ad code and the app: the server's API key, and the house-ad values that
 * AdManager reads from the saved config.
 */
public class AdConfig {
    /** The API key every call to the app's server sends first; the default is the stand-in server's key. */
    public static String apiKey = "moviflix-test-key";

    /**
     * Each field starts empty and is filled with values taken from the saved config.
     */
    public static String bannerId = "";
    public static String bannerData = "";
    public static String adId = "";
    public static String adData = "";
    public static String fullScreenFirst = "";
    public static String fullScreenSecond = "";
    public static String fullScreenThird = "";
}
