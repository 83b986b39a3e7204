package com.weltatec.moviflix.network.response.dto;

import com.google.gson.annotations.SerializedName;

/** The app settings of the configuration: the drawer's style and whether login is required. */
public class AppConfigData {
    @SerializedName("menu_style")
    private String menuStyle;
    /**
     * A missing key leaves false, which makes login optional. Gson rejects 1 or 0 here.
     */
    @SerializedName("mandatory_login")
    private boolean mandatoryLogin;

    public String getMenuStyle() {
        return menuStyle;
    }

    public boolean isMandatoryLogin() {
        return mandatoryLogin;
    }
}
