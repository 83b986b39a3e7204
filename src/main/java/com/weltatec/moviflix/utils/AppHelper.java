package com.weltatec.moviflix.utils;

/** Payment settings of the configuration, set by the splash screen. */
public class AppHelper {
    /**
     * Static fields: each starts null in every new process until the splash screen sets it.
     */
    public static String currency;
    public static String currencySymbol;
    public static String exchangeRate;
    public static String paymentClientId;
}
