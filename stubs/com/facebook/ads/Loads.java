// Stand-in for the Facebook Audience Network SDK, which no registry here serves: only the members
// that this library calls. A load answers on the main looper; a placement id of the form
// digits_digits fills, any other fails with an AdError.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/** What every ad format shares: the answer to a load, and the placeholder an ad shows. */
final class Loads {
    private Loads() {
    }

    /** Posts onAdLoaded or onError to the main looper; the caller hears nothing inside loadAd. */
    static void answer(final Ad ad, final String placementId, final AdListener listener, final Runnable onLoaded) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ad instanceof FullScreenAd && ((FullScreenAd<?>) ad).m_destroyed) {
                    return;
                }
                if (placementId == null || !placementId.matches("\\d+_\\d+")) {
                    if (listener != null) {
                        listener.onError(ad, new AdError("No fill: malformed placement id '" + placementId + "'"));
                    }
                    return;
                }
                if (onLoaded != null) {
                    onLoaded.run();
                }
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }

    /** A plain solid block of the given colour and height, standing for the ad's creative. */
    static View placeholder(Context context, int color, int heightDp) {
        View view = new View(context);
        view.setBackgroundColor(color);
        int px = (int) (heightDp * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px));
        return view;
    }
}
