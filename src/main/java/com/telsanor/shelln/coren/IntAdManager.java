/*
 * Coordinates ads loaded through catchIntAd on two services, FbLaunchService and AmLaunchService.
 * InitCatchIntAdPri resets both caches and starts loading. isCatchIntAd reports whether either
 * service holds an ad and starts a load for any that is empty. showIntAd picks which cached ad to
 * show on the main thread. Only FbLaunchService reloads are throttled, through m_canCatchFb.
 */
package com.telsanor.shelln.coren;

import android.os.Handler;
import android.os.Looper;

import com.telsanor.admobmuln.proto.AmLaunchService;
import com.telsanor.fbmuln.proto.FbLaunchService;

public class IntAdManager {

    /**
     * Cleared when a FbLaunchService load starts and set again 3000 ms later on the main looper.
     * Polling every second therefore requests at most one such load per three seconds.
     */
    public static boolean m_canCatchFb = true;
    public static IntAdCallBack m_callBack = null;

    public static  boolean isCatchIntAd() {
        boolean bHadIntAd = false;
        if(AmLaunchService.getInstance().isCatchIntAd()) {
            bHadIntAd = true;
        }else {
            // AmLaunchService gets a load request on every call that finds its cache empty.
            AmLaunchService.getInstance().catchIntAd();
        }
        if(FbLaunchService.getInstance().isCatchIntAd()) {
            bHadIntAd = true;
        }else {
            if(m_canCatchFb == true) {
                m_canCatchFb = false;
                FbLaunchService.getInstance().catchIntAd();

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        m_canCatchFb = true;
                    }
                }, 3000);
            }
        }
        return bHadIntAd;
    }


    public static void InitCatchIntAdPri() {

        try {
            AmLaunchService.getInstance().clearIntAd();
            AmLaunchService.getInstance().randIntInd();
            // Exceptions are swallowed. One thrown by AmLaunchService skips the whole
            // FbLaunchService reset below.
            AmLaunchService.getInstance().catchIntAd();

            FbLaunchService.getInstance().clearIntAd();
            FbLaunchService.getInstance().randIntInd();
            FbLaunchService.getInstance().catchIntAd();

        }catch (Throwable err){

        }
    }

    public static void showIntAd(int iWeight, IntAdCallBack callBack) {
        // Stored before posting, so it is already set when the chosen service shows its ad.
        m_callBack = callBack;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // -1 marks a service with nothing cached. For example, Fb weight 3 and Am weight 1
                // shows AmLaunchService, and 2 and 2 shows FbLaunchService. With neither cached,
                // nothing is shown.
                int iFbWeight = -1;
                if (FbLaunchService.getInstance().isCatchIntAd()) {
                    iFbWeight = FbLaunchService.getInstance().m_intVal;
                }
                int iAmWeight = -1;
                if (AmLaunchService.getInstance().isCatchIntAd()) {
                    iAmWeight = AmLaunchService.getInstance().m_intVal;
                }

                // the cached ad with the lower weight is shown; Facebook wins a tie
                if ((iFbWeight >= 0)) {
                    if ((iAmWeight >= 0)) {
                        if (iFbWeight <= iAmWeight) {
                            FbLaunchService.getInstance().showIntAd();
                        } else {
                            AmLaunchService.getInstance().showIntAd();
                        }
                    } else {
                        FbLaunchService.getInstance().showIntAd();
                    }
                } else if ((iAmWeight >= 0)) {
                    AmLaunchService.getInstance().showIntAd();
                }
            }
        });
    }
}
