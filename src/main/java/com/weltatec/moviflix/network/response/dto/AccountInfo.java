/*
 * Gson holder for the account_info part of the configuration, read through
 * ConfigResponse.getAccountInfo, which is null when that key is absent. Every value arrives as a
 * string, the exchange rate included, so a caller that needs a number parses it itself and deals
 * with a missing or malformed value.
 */
package com.weltatec.moviflix.network.response.dto;

import com.google.gson.annotations.SerializedName;

/** The payment settings of the configuration: currency and the payment providers' keys. */
public class AccountInfo {
    @SerializedName("currency")
    private String currency;
    @SerializedName("currency_symbol")
    private String currencySymbol;
    @SerializedName("exchange_rate")
    private String exchangeRate;
    @SerializedName("payment_client_id")
    private String paymentClientId;
    @SerializedName("stripe_secret_key")
    private String stripeSecretKey;
    @SerializedName("stripe_publishable_key")
    private String stripePublishableKey;

    public String getCurrency() {
        return currency;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getExchangeRate() {
        return exchangeRate;
    }

    public String getPaymentClientId() {
        return paymentClientId;
    }

    public String getStripeSecretKey() {
        return stripeSecretKey;
    }

    public String getStripePublishableKey() {
        return stripePublishableKey;
    }
}
