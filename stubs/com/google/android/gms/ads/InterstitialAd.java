// Stand-in for Google Mobile Ads, which no registry here serves: only the members that this library
// calls. A load answers on the main looper; an ad unit id of the form ca-app-pub-digits/digits fills,
// any other fails with ERROR_CODE_INVALID_REQUEST. Each request is logged under the tag "Ads".
package com.google.android.gms.ads;

import android.content.Context;

/** show() of a loaded ad reports opened, then closed, on the main looper. */
public class InterstitialAd {
    private String m_adUnitId;
    private AdListener m_listener;
    private boolean m_loaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        m_adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        m_listener = listener;
    }

    public void loadAd(AdRequest request) {
        StandInLoad.answer(m_adUnitId, request, new Runnable() {
            @Override
            public void run() {
                m_loaded = true;
                if (m_listener != null) {
                    m_listener.onAdLoaded();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (m_listener != null) {
                    m_listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                }
            }
        });
    }

    public void show() {
        if (!m_loaded || m_listener == null) {
            return;
        }
        m_loaded = false;
        final AdListener listener = m_listener;
        StandInLoad.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdOpened();
                listener.onAdClosed();
            }
        });
    }
}
