// Stand-in for the Tapdaq SDK public API (an ad service that cannot be had here): only the members the app calls.
package com.tapdaq.sdk.common;

public class TMAdError {
    private final int errorCode;
    private final String errorMessage;

    public TMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() { return errorCode + ": " + errorMessage; }
}
