// Stand-in for the Google Mobile Ads SDK (no served version has the API the app calls): every ad load fails with no fill.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(int code, String message, String domain) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
