package com.telsanor.shelln.coren;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/**
 * Starts the AdMob SDK. Lazy singleton with no synchronization, like the launch services.
 */
public class ErAdManager {
    private static ErAdManager m_this = null;

    public static ErAdManager getInstance() {
        if (m_this == null) {
            m_this = new ErAdManager();
        }
        return m_this;
    }

    public void initSdk(Context context) {
        MobileAds.initialize(context);
    }
}
