// Stand-in for the Tapdaq SDK public API (an ad service that cannot be had here): only the members the app calls.
package com.tapdaq.sdk;

public class TapdaqConfig {
    STATUS userSubjectToGdpr, consent, ageRestrictedUser;
    boolean autoReloadAds;

    public void setUserSubjectToGdprStatus(STATUS status) { userSubjectToGdpr = status; }

    public void setConsentStatus(STATUS status) { consent = status; }

    public void setAgeRestrictedUserStatus(STATUS status) { ageRestrictedUser = status; }

    public void setAutoReloadAds(boolean autoReload) { autoReloadAds = autoReload; }
}
