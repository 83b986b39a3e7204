/*
 * Gson holder for the whole config answer: the app settings, the payment settings, and the genre,
 * country and live-TV category lists. Each part is null when its key is absent, so readers such as
 * AccessChecker.isLoginRequired check both the config and its app settings for null before reading
 * a value.
 */
package com.weltatec.moviflix.network.response.dto;

import com.google.gson.annotations.SerializedName;
import com.weltatec.moviflix.home.model.Country;
import com.weltatec.moviflix.home.model.Genre;
import com.weltatec.moviflix.network.model.LiveChannel;

import java.util.List;

/** The app's configuration from the server, stored by LocalDataStore. */
public class ConfigResponse {
    /**
     * Carries no serialized name, so Gson fills it only from an "id" key; otherwise it stays 0
     * until setId is called.
     */
    private int id;
    @SerializedName("app_config")
    private AppConfigData appConfig;
    @SerializedName("account_info")
    private AccountInfo accountInfo;
    @SerializedName("genre")
    private List<Genre> genreList;
    @SerializedName("country")
    private List<Country> countryList;
    @SerializedName("tv_category")
    private List<LiveChannel> tvCategoryList;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public AppConfigData getAppConfig() {
        return appConfig;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public List<Genre> getGenreList() {
        return genreList;
    }

    public List<Country> getCountryList() {
        return countryList;
    }

    public List<LiveChannel> getTvCategoryList() {
        return tvCategoryList;
    }
}
