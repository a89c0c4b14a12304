/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: there is no ad service, so nothing loads. */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;

import com.google.android.gms.ads.AdFormat;

public class MediationConfiguration {
    public MediationConfiguration(AdFormat format, Bundle serverParameters) {
    }
}
