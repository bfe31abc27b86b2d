package com.appnext.core;

/**
 * Stand-in for the Appnext ads SDK (not served by the registry): an ad loading error.
 */
public class AppnextError {

    private final String errorMessage;

    public AppnextError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
