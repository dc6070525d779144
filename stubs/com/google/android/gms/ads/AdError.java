package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's error: a code and a message. */
public class AdError {
    private final String message;

    public AdError(int code, String message) {
        this.message = "Error " + code + ": " + message;
    }

    public String getMessage() {
        return message;
    }
}
