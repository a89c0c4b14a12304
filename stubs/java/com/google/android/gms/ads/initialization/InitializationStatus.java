/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: there is no ad service, so nothing loads. */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
