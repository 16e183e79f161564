// Stand-in for Google Mobile Ads, which no registry here serves: only the members that this library
// calls. A load answers on the main looper; an ad unit id of the form ca-app-pub-digits/digits fills,
// any other fails with ERROR_CODE_INVALID_REQUEST. Each request is logged under the tag "Ads".
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInLoad;

/** show() of a loaded ad plays the video to its end: opened, reward earned, closed. */
public class RewardedAd {
    private final String m_adUnitId;
    private boolean m_loaded = false;

    public RewardedAd(Context context, String adUnitId) {
        m_adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        StandInLoad.answer(m_adUnitId, request, new Runnable() {
            @Override
            public void run() {
                m_loaded = true;
                callback.onRewardedAdLoaded();
            }
        }, new Runnable() {
            @Override
            public void run() {
                callback.onRewardedAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            }
        });
    }

    public void show(Activity activity, final RewardedAdCallback callback) {
        if (!m_loaded) {
            return;
        }
        m_loaded = false;
        StandInLoad.post(new Runnable() {
            @Override
            public void run() {
                callback.onRewardedAdOpened();
                callback.onUserEarnedReward(new RewardItem() {
                });
                callback.onRewardedAdClosed();
            }
        });
    }
}
