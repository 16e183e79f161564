// Stand-in for Google Mobile Ads, which no registry here serves: only the members that this library
// calls. A load answers on the main looper; an ad unit id of the form ca-app-pub-digits/digits fills,
// any other fails with ERROR_CODE_INVALID_REQUEST. Each request is logged under the tag "Ads".
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** Not an SDK class: the answer to a load that every format of this stand-in shares. */
public final class StandInLoad {
    private StandInLoad() {
    }

    /** Logs the request, then runs onLoaded or onFailed on the main looper, never inside the call. */
    public static void answer(final String adUnitId, AdRequest request, final Runnable onLoaded, final Runnable onFailed) {
        Log.i("Ads", "loadAd " + adUnitId + " " + request);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId != null && adUnitId.matches("ca-app-pub-\\d+/\\d+")) {
                    onLoaded.run();
                } else {
                    onFailed.run();
                }
            }
        });
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
