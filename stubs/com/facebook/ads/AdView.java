// Stand-in for the Facebook Audience Network SDK, which no registry here serves: only the members
// that this library calls. A load answers on the main looper; a placement id of the form
// digits_digits fills, any other fails with an AdError.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner: empty until it loads, then a solid blue block of the size's height. */
public class AdView extends FrameLayout implements Ad {
    private final String m_placementId;
    private final AdSize m_adSize;
    private AdListener m_listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        m_placementId = placementId;
        m_adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        m_listener = listener;
    }

    public void loadAd() {
        Loads.answer(this, m_placementId, m_listener, new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                addView(Loads.placeholder(getContext(), 0xFF1877F2, m_adSize.heightDp));
            }
        });
    }

    public void destroy() {
        m_listener = null;
        removeAllViews();
    }
}
