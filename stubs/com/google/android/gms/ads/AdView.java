// Stand-in for Google Mobile Ads, which no registry here serves: only the members that this library
// calls. A load answers on the main looper; an ad unit id of the form ca-app-pub-digits/digits fills,
// any other fails with ERROR_CODE_INVALID_REQUEST. Each request is logged under the tag "Ads".
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A banner: empty until it loads, then a solid amber block of the size's height. */
public class AdView extends FrameLayout {
    private AdSize m_adSize = AdSize.BANNER;
    private String m_adUnitId;
    private AdListener m_listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        m_adSize = adSize;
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
                View block = new View(getContext());
                block.setBackgroundColor(0xFFF4B400);
                int px = (int) (m_adSize.heightDp * getResources().getDisplayMetrics().density);
                removeAllViews();
                addView(block, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px));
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

    public void destroy() {
        m_listener = null;
        removeAllViews();
    }
}
