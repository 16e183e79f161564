/*
 * Shows one banner at the bottom of a host FrameLayout by trying the configured banner entries in
 * list order until one loads. showBannerAd resets the cursor, builds the container once, and calls
 * onCatchError. onCatchError requests the current entry from the Facebook or AdMob service and
 * passes it m_BannerCallBack. The callback either puts the loaded ad into the container or calls
 * onCatchError again to move on. All state is static: m_adList is filled through addAd from
 * CoreMain.setAdInInfo, and m_adInd is the cursor shared by every path.
 */
package com.telsanor.shelln.coren;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.mylib.ad.mul.lib.R;
import com.telsanor.admobmuln.proto.AmLaunchService;
import com.telsanor.fbmuln.proto.FbLaunchService;

import java.util.ArrayList;
import java.util.List;

public class BannerAdManager {
    /**
     * Entries stay in the order they were registered, which is their order in the configuration
     * array.
     */
    private static List<AdInfos> m_adList = new ArrayList<AdInfos>();
    /**
     * Index of the next entry to request. It is advanced before each request, so a -1 message
     * moves on to the following entry.
     */
    private static int m_adInd = 0;

    static FrameLayout m_BannerLayout = null;
    static View m_BannerChildView = null;
    // what: 1 = banner view loaded (in obj), 2 = all failed, retry from start, -1 = try next ad
    static Handler.Callback m_BannerCallBack = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try{
                switch (msg.what) {
                    case 1: {
                        // If showBannerAd has not created the container yet, the loaded ad is not
                        // shown.
                        if(m_BannerLayout != null) {
                            try {
                                m_BannerLayout.removeAllViews();
                            }catch (Throwable err){

                            }
                            // The loaded banner view, or a Facebook native ad to render into
                            // one, arrives in msg.obj. The previous child is removed first so
                            // that only one banner is shown.
                            if (msg.obj instanceof NativeAd) {
                                m_BannerChildView = NativeAdView.render(CoreMain.getContext(), (NativeAd) msg.obj);
                            } else if (msg.obj instanceof NativeBannerAd) {
                                m_BannerChildView = NativeBannerAdView.render(CoreMain.getContext(), (NativeBannerAd) msg.obj, NativeBannerAdView.Type.HEIGHT_50);
                            } else {
                                // Any other object is cast to View; a different type throws
                                // ClassCastException, which the outer catch absorbs.
                                m_BannerChildView = (View) msg.obj;
                            }
                            m_BannerChildView.setVisibility(View.VISIBLE);
                            m_BannerLayout.addView(m_BannerChildView);
                            m_BannerLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                    case 2: {
                        // The Handler binds to the looper of the thread handling this message.
                        // After one second the cursor is reset and the list is walked again from
                        // entry 0.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    m_adInd = 0;
                                    onCatchError();
                                }catch (Throwable err){

                                }
                            }
                        },1000);
                    }
                    break;
                    case -1: {
                        onCatchError();
                    }
                    break;
                    default:
                        break;
                }
            }catch (Throwable err){
                err.printStackTrace();
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    };

    public static void showBannerAd(FrameLayout frmLay) {
        // Each call starts again from the first entry.
        m_adInd = 0;

        // The container is inflated and attached only on the first call. A later call with another
        // frmLay still loads into the first container.
        if(m_BannerLayout == null) {
            m_BannerLayout = (FrameLayout) LayoutInflater.from(CoreMain.getContext()).inflate(R.layout.ad_fbbanner1, null);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            m_BannerLayout.setLayoutParams(lp);
            frmLay.addView(m_BannerLayout);
        }
        onCatchError();
    }

    public static void addAd(AdInfos adInfo) {
        m_adList.add(adInfo);
    }

    public static void onCatchError() {
        // Once every entry has been tried, nothing more is requested unless a what == 2 message
        // restarts the walk.
        if (m_adInd >= m_adList.size()) {
            return;
        }
        AdInfos adInfo = m_adList.get(m_adInd);
        m_adInd += 1;
        // A null entry ends the chain here without requesting the next one.
        if (adInfo == null) {
            return;
        }
        try {
            // Type "1" goes to the Facebook service and "2" to the AdMob service. Any other type
            // makes no request, so no callback arrives to continue the chain.
            if (adInfo.m_AdPTp.equals("1")) {
                FbLaunchService.getInstance().getAdObj(adInfo,m_BannerCallBack);
            } else if (adInfo.m_AdPTp.equals("2")) {
                adInfo.sizeTp = 1;
                AmLaunchService.getInstance().getAdObj(adInfo,m_BannerCallBack);
            }
        } catch (Throwable err) {

        }
    }
}
