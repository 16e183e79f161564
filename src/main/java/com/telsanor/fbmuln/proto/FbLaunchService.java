/*
 * Loads Audience Network ads through a lazily created singleton whose constructor initializes the
 * SDK. getAdObj routes banner, native banner and native requests, which answer a Handler.Callback
 * with Messages: what -1 error, 1 loaded, 2 clicked, and arg2 5, 2 or 1 for banner, native banner
 * or native. Interstitial and rewarded IDs sit in lists sorted by val. catchIntAd or catchRwAd
 * loads the next entry round-robin into m_intAd or m_rwAd, one at a time. isCatchIntAd or
 * isCatchRwAd reports readiness, and showIntAd or showRwAd displays it. Closing a shown ad starts
 * the next load, and events go to IntAdManager.m_callBack or RewardAdManager.m_callBack.
 */
package com.telsanor.fbmuln.proto;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.telsanor.basemuln.activityn.ShowadActivity;
import com.telsanor.shelln.coren.AdInfos;
import com.telsanor.shelln.coren.CoreMain;
import com.telsanor.shelln.coren.IntAdManager;
import com.telsanor.shelln.coren.RewardAdManager;

import java.util.ArrayList;

public class FbLaunchService {

    /****************************广告对象**********************************/
    //banner
    private AdSize m_adSize = null;
    /**
     * Most recently created banner. The next showAdByCallBack destroys it before building a new
     * one.
     */
    private AdView m_BnAdView = null;
    /**
     * Non-null from the start of a rewarded load until its error, its close or showRwAd. While it
     * is set, CacheRewardAdByInfo creates nothing.
     */
    private RewardedVideoAd m_rwAd = null;
    /**
     * Same role for the interstitial: set right after loadAd and cleared on error, on dismissal or
     * by showIntAd.
     */
    private InterstitialAd m_intAd = null;
    /**
     * Set true only by onAdLoaded; with a non-null m_intAd it gates isCatchIntAd.
     */
    private boolean m_intLoaded = false;
    /**
     * Set by onAdLoaded. It is cleared on completion, close, error and at each new load.
     * isCatchRwAd needs it together with a non-null m_rwAd.
     */
    private boolean m_rwLoaded = false;

    public int m_intVal = 0;
    public int m_rwVal = 0;
    /**
     * Kept in ascending val order by addIntAdInfo. m_intAdInd is the position catchIntAd takes
     * next.
     */
    private ArrayList<FbAdInfo> m_intAdList = new ArrayList<>();
    private int m_intAdInd = 0;
    private ArrayList<FbAdInfo> m_rwAdList = new ArrayList<>();
    private int m_rwAdInd = 0;

    private static FbLaunchService m_this = null;

    public class FbAdInfo {
        public String id;
        public int val;
    }

    private FbLaunchService() {
        try {
            // An initialization failure is printed and swallowed, and the instance is still
            // created.
            AudienceNetworkAds.initialize(CoreMain.getContext());
        } catch (Throwable err) {
            err.printStackTrace();
        }
    }

    public static FbLaunchService getInstance() {
        if (m_this == null) {
            m_this = new FbLaunchService();
        }
        return m_this;
    }

    public void init() {
        // Only the ID lists are emptied. Indexes and cached ads stay, and catchIntAd or catchRwAd
        // wrap an index past the end back to 0.
        m_intAdList.clear();
        m_rwAdList.clear();
    }

    /******************************************************************************************************
     * 获取广告
     ******************************************************************************************************/
    public void getAdObj(final AdInfos mAdInf, final Handler.Callback mCallBack) {
        // m_AdUTp "2" selects a native banner, "5" a banner view, and any other value a native ad.
        // When ads are disabled the request is dropped and the callback hears nothing.
        if (mAdInf.m_AdUTp.equals("2")) {
            if (!CoreMain.getAdEnable()) return;
            getInstance().showNativeBannerByCallBack(mAdInf, mCallBack);
        } else if (mAdInf.m_AdUTp.equals("5")) {
            if (!CoreMain.getAdEnable()) return;
            getInstance().showAdByCallBack(mAdInf, mCallBack);
        } else {
            if (!CoreMain.getAdEnable()) return;
            getInstance().showNativeByCallBack(mAdInf, mCallBack);
        }
    }

    public void showAdByCallBack(final AdInfos showInfo, final Handler.Callback tmpCallBack) {
        // An empty placement ID returns without any callback, unlike the native loaders, which
        // report what -1.
        if (showInfo.m_AdPara.length() <= 0) {
            return;
        }
        try {
            // The previous banner is torn down first. A failure there is ignored, so the new one
            // is still built.
            if (m_BnAdView != null) {
                m_BnAdView.removeAllViews();
                m_BnAdView.destroy();
            }
        } catch (Throwable err) {
        }
        try {
            m_adSize = AdSize.BANNER_HEIGHT_50;
            AdView vBnAdView = new AdView(CoreMain.getContext(), showInfo.m_AdPara, m_adSize);
            vBnAdView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                    if (tmpCallBack != null) {
                        try {
                            Message m = new Message();
                            m.what = -1;
                            m.arg1 = 1;
                            m.arg2 = 5;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                                tmpCallBack.handleMessage(m);
                            }
                        } catch (Throwable err) {
                        }
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (tmpCallBack != null) {
                        // This reads the field, not vBnAdView. The loaded message is sent only
                        // while that view has no parent, so once the caller attaches it, later
                        // onAdLoaded calls post nothing.
                        if (m_BnAdView.getParent() == null) {
                            try {
                                Message m = new Message();
                                m.what = 1;
                                m.arg1 = 1;
                                m.arg2 = 5;
                                m.obj = m_BnAdView;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                                    tmpCallBack.handleMessage(m);
                                }
                            } catch (Throwable err) {
                            }
                        }
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

            });
            vBnAdView.loadAd();
            // Assigned after loadAd. The listener reads m_BnAdView when it fires, not when it is
            // set up.
            m_BnAdView = vBnAdView;
        } catch (Throwable err) {
            err.printStackTrace();
        }
    }

    public void showNativeBannerByCallBack(final AdInfos mAdInf, final Handler.Callback tmpCallBack) {
        try {
            if (mAdInf.m_AdPara.length() > 0) {
                final NativeBannerAd tmpNativeAd = new NativeBannerAd(CoreMain.getContext(), mAdInf.m_AdPara);
                tmpNativeAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        try {
                            Message m = new Message();
                            m.what = -1;
                            m.arg1 = 1;
                            m.arg2 = 2;
                            // The SDK's error text travels in obj.
                            m.obj = adError.getErrorMessage();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                                tmpCallBack.handleMessage(m);
                            }
                        } catch (Throwable err) {
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        try {
                            if (tmpNativeAd != null) {
                                // Any earlier view registration is dropped before the ad is handed
                                // over, so the caller can register its own views.
                                tmpNativeAd.unregisterView();
                            }
                            Message m = new Message();
                            m.what = 1;
                            m.arg1 = 1;
                            m.arg2 = 2;
                            m.obj = tmpNativeAd;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                                tmpCallBack.handleMessage(m);
                            }
                        } catch (Throwable err) {
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        try {
                            Message m = new Message();
                            // what 2 marks a click, and obj is the same ad object sent with the
                            // loaded message.
                            m.what = 2;
                            m.arg1 = 1;
                            m.arg2 = 2;
                            m.obj = tmpNativeAd;
                            tmpCallBack.handleMessage(m);
                        } catch (Throwable err) {
                        }
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onMediaDownloaded(Ad ad) {
                    }
                });
                tmpNativeAd.loadAd();
                return;
            }
        } catch (Throwable err) {
            err.printStackTrace();
            return;
        }
        // Reached only for an empty placement ID. The caller gets what -1 with no obj, whereas a
        // constructor failure above returns silently.
        try {
            Message m = new Message();
            m.what = -1;
            m.arg1 = 1;
            m.arg2 = 2;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                tmpCallBack.handleMessage(m);
            }
        } catch (Throwable err) {
        }
    }

    public void showNativeByCallBack(final AdInfos mAdInf, final Handler.Callback tmpCallBack) {
        try {
            if (mAdInf.m_AdPara.length() > 0) {
                final NativeAd tmpNativeAd = new NativeAd(CoreMain.getContext(), mAdInf.m_AdPara);
                tmpNativeAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        try {
                            Message m = new Message();
                            m.what = -1;
                            m.arg1 = 1;
                            // arg2 1 tells the caller the message came from the native loader
                            // rather than the native banner (2) or banner (5).
                            m.arg2 = 1;
                            m.obj = adError.getErrorMessage();
                            tmpCallBack.handleMessage(m);
                        } catch (Throwable err) {
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        try {
                            if (tmpNativeAd != null) {
                                tmpNativeAd.unregisterView();
                            }
                            Message m = new Message();
                            m.what = 1;
                            m.arg1 = 1;
                            m.arg2 = 1;
                            m.obj = tmpNativeAd;
                            tmpCallBack.handleMessage(m);
                        } catch (Throwable err) {
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        try {
                            Message m = new Message();
                            m.what = 2;
                            m.arg1 = 1;
                            m.arg2 = 1;
                            m.obj = tmpNativeAd;
                            tmpCallBack.handleMessage(m);
                        } catch (Throwable err) {
                        }
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onMediaDownloaded(Ad ad) {
                    }
                });
                tmpNativeAd.loadAd();
                return;
            }
        } catch (Throwable err) {
            err.printStackTrace();
            return;
        }
        try {
            Message m = new Message();
            m.what = -1;
            m.arg1 = 1;
            m.arg2 = 1;
            tmpCallBack.handleMessage(m);
        } catch (Throwable err) {
        }
    }

    // Keeps the list sorted by ascending val
    public void addIntAdInfo(String id, int value) {
        FbAdInfo info = new FbAdInfo();
        info.id = id;
        info.val = value;
        if (m_intAdList.size() <= 0) {
            m_intAdList.add(info);
        } else {
            // Inserts before the first entry whose val is at least value, so ties go in front.
            // Vals [1, 3, 5] plus 3 give [1, 3(new), 3, 5], and a value above all lands at the
            // end.
            for (int i = 0; i < m_intAdList.size(); i++) {
                if (value <= m_intAdList.get(i).val) {
                    m_intAdList.add(i, info);
                    return;
                }
            }
            m_intAdList.add(info);
        }
    }

    public void addRwAdInfo(String id, int value) {
        FbAdInfo info = new FbAdInfo();
        info.id = id;
        info.val = value;
        if (m_rwAdList.size() <= 0) {
            m_rwAdList.add(info);
        } else {
            // Same ordered insert as addIntAdInfo, applied to the rewarded list.
            for (int i = 0; i < m_rwAdList.size(); i++) {
                if (value <= m_rwAdList.get(i).val) {
                    m_rwAdList.add(i, info);
                    return;
                }
            }
            m_rwAdList.add(info);
        }
    }

    public void clearIntAd() {
        // The cached or loading ad is destroyed, so its listener reports nothing later.
        if (m_intAd != null) {
            m_intAd.destroy();
        }
        m_intAd = null;
        // The next catchIntAd starts again from the first, lowest-val entry.
        m_intAdInd = 0;
    }

    public void clearRwAd() {
        if (m_rwAd != null) {
            m_rwAd.destroy();
        }
        m_rwAd = null;
        // Like clearIntAd, rewarded caching restarts at index 0.
        m_rwAdInd = 0;
    }

    public void randIntInd() {
        // Picks a start index in 0..size-1. With 4 entries, random 0.6 gives (int) 2.4 = 2, and an
        // empty list gives 0.
        m_intAdInd = (int) (Math.random() * m_intAdList.size());
    }

    public void randRwInd() {
        m_rwAdInd = (int) (Math.random() * m_rwAdList.size());
    }

    public void catchIntAd() {
        // Wraps to the front, so with 3 entries index 3 becomes 0. The list needs at least one
        // entry, because get(0) on an empty list throws IndexOutOfBoundsException out of this
        // method.
        if (m_intAdInd >= m_intAdList.size()) {
            m_intAdInd = 0;
        }
        FbAdInfo info = m_intAdList.get(m_intAdInd);
        // Advanced before caching, so the next call uses the following entry even if this load
        // fails.
        m_intAdInd++;
        CacheInterAdByInfo(info);
    }

    public void catchRwAd() {
        if (m_rwAdInd >= m_rwAdList.size()) {
            m_rwAdInd = 0;
        }
        FbAdInfo info = m_rwAdList.get(m_rwAdInd);
        m_rwAdInd++;
        CacheRewardAdByInfo(info);
    }

    private void CacheInterAdByInfo(final FbAdInfo showInfo) {
        try {

            // Only one interstitial is held in m_intAd. While it is set, requests return here.
            if (m_intAd != null) {
                return;
            }

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    // Checked again on the main thread because several posts can be queued before
                    // the first one runs and sets m_intAd.
                    if (m_intAd != null) {
                        return;
                    }

                    final InterstitialAd tmpInterAd = new InterstitialAd(CoreMain.getContext(), showInfo.id);
                    m_intVal = showInfo.val;
                    m_intVal = 1;
                    tmpInterAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            try {
                                // Clearing the field lets a later catchIntAd start a new load.
                                // Nothing here retries on its own.
                                m_intAd = null;
                                m_intLoaded = false;
                                catchIntError();
                                tmpInterAd.destroy();
                            } catch (Throwable ex) {
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // The only place that sets m_intLoaded true. With m_intAd set,
                            // isCatchIntAd now returns true.
                            m_intLoaded = true;
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            try {
                                if (IntAdManager.m_callBack != null) {
                                    IntAdManager.m_callBack.onClicked();
                                }
                            } catch (Throwable ex) {
                            }
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            try {
                                if (IntAdManager.m_callBack != null) {
                                    IntAdManager.m_callBack.onDisplayed();
                                }
                            } catch (Throwable ex) {
                            }
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            try {
                                m_intAd = null;
                                m_intLoaded = false;
                                // The next entry starts loading before the manager's onClosed
                                // runs. m_intAd was cleared first, so CacheInterAdByInfo does not
                                // return early.
                                catchIntAd();
                                if (IntAdManager.m_callBack != null) {
                                    IntAdManager.m_callBack.onClosed();
                                }
                                tmpInterAd.destroy();
                            } catch (Throwable err) {
                            }
                        }
                    });
                    tmpInterAd.loadAd();
                    // Set right after loadAd with m_intLoaded false, so the slot counts as taken
                    // but not ready until onAdLoaded.
                    m_intAd = tmpInterAd;
                    m_intLoaded = false;
                }
            });

        } catch (Throwable err) {
        }
    }

    private void CacheRewardAdByInfo(final FbAdInfo showInfo) {

        try {
            if (m_rwAd != null) {
                return;
            }

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    if (m_rwAd != null) {
                        return;
                    }

                    final RewardedVideoAd tmpRwAd = new RewardedVideoAd(CoreMain.getContext(), showInfo.id);
                    m_rwVal = 1;
                    tmpRwAd.setAdListener(new RewardedVideoAdListener() {

                        private boolean is_com = false;

                        @Override
                        public void onError(Ad ad, AdError adError) {


                            // The fields are cleared outside the try, so a later catchRwAd can
                            // load again even if the hook or destroy throws.
                            m_rwAd = null;
                            m_rwLoaded = false;
                            try {
                                catchRwError();
                                tmpRwAd.destroy();
                            } catch (Throwable err) {

                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                            is_com = false;
                            m_rwLoaded = true;
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            if (RewardAdManager.m_callBack != null) {
                                RewardAdManager.m_callBack.onVideoAdClicked();
                            }
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }

                        @Override
                        public void onRewardedVideoCompleted() {
                            try {
                                is_com = true;
                                if (RewardAdManager.m_callBack != null) {
                                    RewardAdManager.m_callBack.onVideoAdReward();
                                }
                                // Clearing m_rwLoaded keeps isCatchRwAd false after the reward,
                                // even before the close event arrives.
                                m_rwLoaded = false;
                            } catch (Throwable err) {
                            }
                        }

                        @Override
                        public void onRewardedVideoClosed() {
                            try {
                                m_rwAd = null;
                                m_rwLoaded = false;
                                if (RewardAdManager.m_callBack != null) {
                                    RewardAdManager.m_callBack.onVideoAdClosed();
                                }
                                tmpRwAd.destroy();
                                // Loading the next rewarded entry runs after the closed ad is
                                // destroyed, with m_rwAd already null.
                                catchRwAd();
                            } catch (Throwable err) {
                            }
                        }
                    });
                    tmpRwAd.loadAd();
                    m_rwLoaded = false;
                    // From here m_rwAd blocks further caching until error, close or show.
                    m_rwAd = tmpRwAd;

                }
            });

        } catch (Throwable err) {
        }

    }

    public void showRwAd() {
        if (isCatchRwAd()) {
            // The reference is dropped right after show, so a new load may begin while this ad is
            // on screen. The listener still holds tmpRwAd and destroys it on close.
            m_rwAd.show();
            m_rwAd = null;
        }
    }

    public void showIntAd() {
        if (isCatchIntAd()) {
            try {
                // If show throws, the rest of the block is skipped and m_intAd stays set. A
                // failure starting ShowadActivity is only printed.
                m_intAd.show();
                try {
                    Intent intent = new Intent(CoreMain.getContext(), ShowadActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets the start succeed from a non-Activity context.
                    // ShowadActivity then finishes itself after 500 ms.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    CoreMain.getContext().startActivity(intent);
                } catch (Throwable err) {
                    err.printStackTrace();
                }
                m_intAd = null;
            } catch (Throwable ex) {
            }
        }
    }

    public boolean isCatchIntAd() {
        // Ready means an ad object exists and its onAdLoaded has fired.
        if ((m_intAd != null) && (m_intLoaded)) {
            return true;
        }
        return false;
    }

    public boolean isCatchRwAd() {
        if ((m_rwAd != null) && (m_rwLoaded)) {
            return true;
        }
        return false;
    }

    /**
     * Empty hook called from onError before the failed ad is destroyed. As it stands, a failed
     * load leaves nothing cached until catchIntAd runs again.
     */
    public void catchIntError() {

    }

    /**
     * Rewarded counterpart of catchIntError, also empty, so a failed rewarded load waits for the
     * next catchRwAd.
     */
    public void catchRwError() {

    }
}
