// Stand-in for the Facebook Audience Network SDK, which no registry here serves: only the members
// that this library calls. A load answers on the main looper; a placement id of the form
// digits_digits fills, any other fails with an AdError.
package com.facebook.ads;

import android.content.Context;

/** A native ad loads its assets only; NativeAdView or NativeBannerAdView renders it. */
public abstract class NativeAdBase implements Ad {
    private final String m_placementId;
    private NativeAdListener m_listener;

    NativeAdBase(Context context, String placementId) {
        m_placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        m_listener = listener;
    }

    public void loadAd() {
        Loads.answer(this, m_placementId, m_listener, null);
    }

    /** No view is ever registered for clicks here, so there is nothing to release. */
    public void unregisterView() {
    }
}
