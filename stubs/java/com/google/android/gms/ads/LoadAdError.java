/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: there is no ad service, so nothing loads. */
package com.google.android.gms.ads;

public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /** What every load answers here: no ad service is reachable. */
    public static LoadAdError noAdService() {
        return new LoadAdError("No ad service on this device");
    }
}
