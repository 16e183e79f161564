/*
 * Loads and shows AdMob ads: a banner handed to a caller's Handler.Callback, plus one interstitial
 * and one rewarded ad held ready. Callers register ids with weights through addIntAdInfo and
 * addRwAdInfo. catchIntAd and catchRwAd then take the next id from that list and post a load to
 * the main looper, where a null-slot check keeps one ad per format. The load listeners set the
 * loaded flags and the weight fields that isCatchIntAd, isCatchRwAd and the managers read. Closing
 * a shown ad empties its slot and loads the next id, and all of this state lives in the one
 * instance from getInstance.
 */
package com.telsanor.admobmuln.proto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.telsanor.basemuln.activityn.WillShowadActivity;
import com.telsanor.shelln.coren.AdInfos;
import com.telsanor.shelln.coren.CoreMain;
import com.telsanor.shelln.coren.IntAdManager;
import com.telsanor.shelln.coren.RewardAdManager;

import java.util.ArrayList;

/**
 * The AdMob twin of FbLaunchService: one live banner, one cached interstitial and one cached
 * rewarded ad, plus per-format id lists rotated on each refill.
 */
public class AmLaunchService {

    /**
     * Replaced on each getAdObj call that gets past the ad-enable check, and the previous banner
     * is destroyed first.
     */
    private AdView m_BnAdView = null;
    private RewardedAd m_rwAd = null;
    private InterstitialAd m_intAd = null;
    /**
     * Set true only by onAdLoaded of the ad still in m_intAd, and reset when a new load starts,
     * fails or the ad closes. isCatchIntAd needs this flag and a non-null m_intAd.
     */
    private boolean m_intLoaded = false;
    private boolean m_rwLoaded = false;

    /**
     * The val of the entry whose ad is loaded.
     */
    public int m_intVal = 0;
    /**
     * Read by RewardAdManager.showRwAd as this network's weight, and only while isCatchRwAd is
     * true.
     */
    public int m_rwVal = 0;
    /**
     * Kept sorted by ascending val; m_intAdInd is the next slot used by catchIntAd and wraps to 0.
     */
    private ArrayList<AmAdInfo> m_intAdList = new ArrayList<>();
    private int m_intAdInd = 0;
    private ArrayList<AmAdInfo> m_rwAdList = new ArrayList<>();
    private int m_rwAdInd = 0;

    /**
     * Created by the first getInstance call, which uses no locking.
     */
    private static AmLaunchService m_this = null;

    /**
     * An ad unit id paired with its weight val. It is an inner class, so each instance belongs to
     * the enclosing service.
     */
    public class AmAdInfo {
        public String id;
        public int val;
    }

    public static AmLaunchService getInstance() {
        if (m_this == null) {
            m_this = new AmLaunchService();
        }
        return m_this;
    }

    /**
     * Empties both id lists but leaves cached ads, flags and indices as they are, so catchIntAd
     * and catchRwAd load nothing until ids are added again.
     */
    public void init() {
        m_intAdList.clear();
        m_rwAdList.clear();
    }

    /**
     * Carries the test device set by CoreMain.setAdmTest and, when CoreMain.getGdpr() is true,
     * asks for non-personalised ads.
     */
    private AdRequest buildRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (CoreMain.m_admTestId != null && CoreMain.m_admTestId.length() > 0) {
            builder.addTestDevice(CoreMain.m_admTestId);
        }
        if (CoreMain.getGdpr()) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder.build();
    }

    /**
     * Loads a banner, sizeTp 1 the standard one and any other a medium rectangle. Messages use
     * what 1 loaded (obj the view), -1 error, 2 clicked; arg1 is 2 (AdMob) and arg2 the banner's
     * adUiTp, 2. When ads are disabled nothing is loaded and no callback fires.
     */
    public void getAdObj(final AdInfos mAdInf, final Handler.Callback mCallBack) {
        if (!CoreMain.getAdEnable()) return;
        // After this only the newest AdView stays live, and a caller still holding the old view
        // holds a destroyed one.
        if (m_BnAdView != null) {
            m_BnAdView.destroy();
        }
        // The listener captures this local view, not m_BnAdView, so a callback from an older
        // banner still reports its own view.
        final AdView vBnAdView = new AdView(CoreMain.getContext());
        vBnAdView.setAdSize(mAdInf.sizeTp == 1 ? AdSize.BANNER : AdSize.MEDIUM_RECTANGLE);
        vBnAdView.setAdUnitId(mAdInf.m_AdPara);
        vBnAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                sendMsg(mCallBack, -1, null);
            }

            @Override
            public void onAdLoaded() {
                sendMsg(mCallBack, 1, vBnAdView);
            }

            @Override
            public void onAdClicked() {
                sendMsg(mCallBack, 2, vBnAdView);
            }
        });
        vBnAdView.loadAd(buildRequest());
        m_BnAdView = vBnAdView;
    }

    /**
     * A null callBack, or any exception thrown by the handler, is swallowed here, so the SDK
     * listener never sees it.
     */
    private static void sendMsg(Handler.Callback callBack, int what, Object obj) {
        try {
            Message m = new Message();
            m.what = what;
            m.arg1 = 2;
            m.arg2 = 2;
            m.obj = obj;
            callBack.handleMessage(m);
        } catch (Throwable err) {
        }
    }

    public void addIntAdInfo(String id, int value) {
        addSorted(m_intAdList, id, value);
    }

    public void addRwAdInfo(String id, int value) {
        addSorted(m_rwAdList, id, value);
    }

    // Keeps the list sorted by ascending val; equal vals go before existing entries, as in
    // FbLaunchService.
    private void addSorted(ArrayList<AmAdInfo> list, String id, int value) {
        AmAdInfo info = new AmAdInfo();
        info.id = id;
        info.val = value;
        // Example: with vals [1, 3, 3, 5], adding val 3 stops at index 1 and gives [1, 3 new, 3,
        // 5].
        int i = 0;
        while (i < list.size() && list.get(i).val < value) {
            i++;
        }
        list.add(i, info);
    }

    public void clearIntAd() {
        // Drops only the reference. m_intLoaded keeps its value, but isCatchIntAd is false while
        // m_intAd is null, and a load still in flight is ignored by its listener's identity check.
        // The next catchIntAd starts at index 0 unless randIntInd runs first.
        m_intAd = null;
        m_intAdInd = 0;
    }

    public void clearRwAd() {
        m_rwAd = null;
        m_rwAdInd = 0;
    }

    public void randIntInd() {
        // Math.random() is below 1, so the index lies in 0..size-1. For example, size 3 and random
        // 0.7 give 2, while an empty list gives 0.
        m_intAdInd = (int) (Math.random() * m_intAdList.size());
    }

    public void randRwInd() {
        m_rwAdInd = (int) (Math.random() * m_rwAdList.size());
    }

    /**
     * Round robin over the ids; a game with no AdMob id of this kind loads nothing.
     */
    public void catchIntAd() {
        if (m_intAdList.isEmpty()) {
            return;
        }
        // The wrap happens before use, not after the increment, so an index left past the end by a
        // shrunk list is caught too. Example: with size 2 and index 2 the index becomes 0, entry 0
        // is used, and the index becomes 1.
        if (m_intAdInd >= m_intAdList.size()) {
            m_intAdInd = 0;
        }
        AmAdInfo info = m_intAdList.get(m_intAdInd);
        m_intAdInd++;
        // The index has already advanced, even when cacheIntAdByInfo returns early because an ad
        // is held, so a skipped call still moves the rotation on.
        cacheIntAdByInfo(info);
    }

    public void catchRwAd() {
        if (m_rwAdList.isEmpty()) {
            return;
        }
        if (m_rwAdInd >= m_rwAdList.size()) {
            m_rwAdInd = 0;
        }
        AmAdInfo info = m_rwAdList.get(m_rwAdInd);
        m_rwAdInd++;
        cacheRwAdByInfo(info);
    }

    /**
     * One interstitial cached or loading at a time, checked again on the main thread.
     */
    private void cacheIntAdByInfo(final AmAdInfo showInfo) {
        // This check avoids posting when the slot is taken. The repeated check inside run covers
        // two loads posted before either ran.
        if (m_intAd != null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (m_intAd != null) {
                    return;
                }
                InterstitialAd tmpInterAd = new InterstitialAd(CoreMain.getContext());
                tmpInterAd.setAdUnitId(showInfo.id);
                tmpInterAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Callbacks from an ad that was cleared or replaced leave the current
                        // slot's state alone.
                        if (m_intAd != tmpInterAd) return;
                        m_intAd = null;
                        m_intLoaded = false;
                    }

                    @Override
                    public void onAdLoaded() {
                        if (m_intAd != tmpInterAd) return;
                        // The weight recorded belongs to the id that actually filled, not to the
                        // current rotation position.
                        m_intVal = showInfo.val;
                        m_intLoaded = true;
                    }

                    @Override
                    public void onAdOpened() {
                        if (IntAdManager.m_callBack != null) {
                            IntAdManager.m_callBack.onDisplayed();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        if (IntAdManager.m_callBack != null) {
                            IntAdManager.m_callBack.onClicked();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        // Not guarded by identity: showIntAd has already set m_intAd to null, so a
                        // check like the load callbacks' would reject this close.
                        m_intAd = null;
                        m_intLoaded = false;
                        // Refills with the next id in the rotation.
                        catchIntAd();
                        if (IntAdManager.m_callBack != null) {
                            IntAdManager.m_callBack.onClosed();
                        }
                    }
                });
                tmpInterAd.loadAd(buildRequest());
                // Taking the slot with m_intLoaded false keeps isCatchIntAd false until onAdLoaded
                // fires for this same object.
                m_intAd = tmpInterAd;
                m_intLoaded = false;
            }
        });
    }

    private void cacheRwAdByInfo(final AmAdInfo showInfo) {
        if (m_rwAd != null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (m_rwAd != null) {
                    return;
                }
                RewardedAd tmpRwAd = new RewardedAd(CoreMain.getContext(), showInfo.id);
                tmpRwAd.loadAd(buildRequest(), new RewardedAdLoadCallback() {
                    @Override
                    public void onRewardedAdLoaded() {
                        // Same identity guard as the interstitial: a rewarded ad that was cleared
                        // or replaced cannot mark the slot loaded.
                        if (m_rwAd != tmpRwAd) return;
                        m_rwVal = showInfo.val;
                        m_rwLoaded = true;
                    }

                    @Override
                    public void onRewardedAdFailedToLoad(int errorCode) {
                        if (m_rwAd != tmpRwAd) return;
                        m_rwAd = null;
                        m_rwLoaded = false;
                    }
                });
                // As with the interstitial, isCatchRwAd stays false until this object's
                // onRewardedAdLoaded runs.
                m_rwAd = tmpRwAd;
                m_rwLoaded = false;
            }
        });
    }

    /**
     * Shows over CoreMain.getActivity(); the reward comes once, when the video is watched to its
     * end, and the slot refills after the close.
     */
    public void showRwAd() {
        if (isCatchRwAd()) {
            try {
                // The cast needs CoreMain.getActivity() to return an Activity. A
                // ClassCastException, like any throw from show, lands in the catch below.
                m_rwAd.show((Activity) CoreMain.getActivity(), new RewardedAdCallback() {
                    @Override
                    public void onRewardedAdOpened() {
                        if (RewardAdManager.m_callBack != null) {
                            RewardAdManager.m_callBack.onVideoAdDisplayed();
                        }
                    }

                    @Override
                    public void onUserEarnedReward(RewardItem reward) {
                        if (RewardAdManager.m_callBack != null) {
                            RewardAdManager.m_callBack.onVideoAdReward();
                        }
                    }

                    @Override
                    public void onRewardedAdClosed() {
                        if (RewardAdManager.m_callBack != null) {
                            RewardAdManager.m_callBack.onVideoAdClosed();
                        }
                        // Refills after the callback, using the next rewarded id in the rotation.
                        catchRwAd();
                    }
                });
                // Releasing the slot right after show turns isCatchRwAd false even though
                // m_rwLoaded stays true. It also lets catchRwAd load again. If show throws, this
                // line is skipped and the ad stays cached.
                m_rwAd = null;
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Opens WillShowadActivity over the ad, as FbLaunchService opens ShowadActivity.
     */
    public void showIntAd() {
        if (isCatchIntAd()) {
            // show runs outside the try, so an exception from it propagates and leaves m_intAd
            // set. Only the activity launch is caught.
            m_intAd.show();
            try {
                Intent intent = new Intent(CoreMain.getContext(), WillShowadActivity.class);
                // Lets startActivity work with whatever kind of Context CoreMain.getContext()
                // returns, including a non-Activity one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                CoreMain.getContext().startActivity(intent);
            } catch (Throwable err) {
                err.printStackTrace();
            }
            m_intAd = null;
        }
    }

    /**
     * True only after onAdLoaded for the ad still in the slot. It turns false after a show, a
     * failure, a close or a clear.
     */
    public boolean isCatchIntAd() {
        return m_intAd != null && m_intLoaded;
    }

    public boolean isCatchRwAd() {
        return m_rwAd != null && m_rwLoaded;
    }
}
