/* Stand-in for the Audience Network mediation adapter, which no registry here serves: it has nothing to set up. */
package com.google.ads.mediation.facebook;

import android.content.Context;

import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationConfiguration;

import java.util.List;

public class FacebookMediationAdapter {
    public void initialize(Context context, InitializationCompleteCallback callback, List<MediationConfiguration> configurations) {
        callback.onInitializationSucceeded();
    }
}
