// Stand-in for the Facebook Audience Network SDK, which no registry here serves: only the members
// that this library calls. A load answers on the main looper; a placement id of the form
// digits_digits fills, any other fails with an AdError.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** What interstitial and rewarded ads share: show() of a loaded ad plays it on the main looper. */
abstract class FullScreenAd<L extends AdListener> implements Ad {
    private final String m_placementId;
    private L m_listener;
    private boolean m_loaded = false;
    boolean m_destroyed = false;

    FullScreenAd(String placementId) {
        m_placementId = placementId;
    }

    public void setAdListener(L listener) {
        m_listener = listener;
    }

    public void loadAd() {
        Loads.answer(this, m_placementId, m_listener, new Runnable() {
            @Override
            public void run() {
                m_loaded = true;
            }
        });
    }

    public boolean show() {
        if (!m_loaded || m_listener == null) {
            return false;
        }
        m_loaded = false;
        final L listener = m_listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                play(listener);
            }
        });
        return true;
    }

    abstract void play(L listener);

    /** A destroyed ad answers no load that is still pending. */
    public void destroy() {
        m_destroyed = true;
        m_loaded = false;
    }
}
