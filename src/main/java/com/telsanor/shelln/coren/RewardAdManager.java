/*
 * Coordinates rewarded ads across the AdMob and Facebook services. isCacheAd reports whether
 * either service has one ready and starts loads for any service that does not. InitCatchRwdAd
 * resets both services and reloads them. showRwAd stores the caller's callback and, on the main
 * looper, shows the cached ad with the lower weight.
 */
package com.telsanor.shelln.coren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telsanor.admobmuln.proto.AmLaunchService;
import com.telsanor.fbmuln.proto.FbLaunchService;

public class RewardAdManager {
    public static boolean m_canCatchAdmob = true;
    /**
     * Limits Facebook load requests to one per 20 seconds. It is cleared when a request starts and
     * set again by a delayed task.
     */
    public static boolean m_canCatchFb =true;
    public static RewardAdCallBack m_callBack = null;

    public static boolean isCacheAd() {
        boolean isCached = false;
        if(AmLaunchService.getInstance().isCatchRwAd()) {
            isCached = true;
        }else{
            // AdMob is asked to load on every call while nothing is cached, with no throttle.
            AmLaunchService.getInstance().catchRwAd();
        }


        if(FbLaunchService.getInstance().isCatchRwAd()) {
            isCached = true;
        }else{
            // For example, calls at 0 s, 5 s and 21 s with nothing cached send Facebook requests
            // at 0 s and 21 s only.
            if(m_canCatchFb == true) {
                m_canCatchFb = false;
                FbLaunchService.getInstance().catchRwAd();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        m_canCatchFb = true;
                    }
                }, 20000);
            }
        }
        // True when at least one service reports a cached ad.
        return isCached;
    }

    public static void InitCatchRwdAd() {
        try {
            // For each service, cached rewarded ads are cleared and randRwInd runs before the new
            // load is requested.
            AmLaunchService.getInstance().clearRwAd();
            AmLaunchService.getInstance().randRwInd();
            AmLaunchService.getInstance().catchRwAd();

            FbLaunchService.getInstance().clearRwAd();
            FbLaunchService.getInstance().randRwInd();
            FbLaunchService.getInstance().catchRwAd();

        }catch (Throwable err){

        }
    }

    static public void showRwAd(Context context,RewardAdCallBack callBack) {
        // The callback is stored before the post, replacing any earlier one even if no ad ends up
        // shown.
        m_callBack = callBack;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // -1 marks a service with nothing cached. For example, Facebook weight 3 and AdMob
                // weight 5 show Facebook. When neither is cached nothing is shown, and this code
                // calls no callback.
                int iFbWeight = -1;
                if(FbLaunchService.getInstance().isCatchRwAd()) {
                    iFbWeight = FbLaunchService.getInstance().m_rwVal;
                }
                int iAmWeight = -1;
                if(AmLaunchService.getInstance().isCatchRwAd()) {
                    iAmWeight = AmLaunchService.getInstance().m_rwVal;
                }

                // the cached ad with the lower weight is shown; Facebook wins a tie
                if((iFbWeight >= 0)) {
                    if((iAmWeight >= 0)) {
                        if(iFbWeight <= iAmWeight) {
                            FbLaunchService.getInstance().showRwAd();
                        }else {
                            AmLaunchService.getInstance().showRwAd();
                        }
                    }else {
                        FbLaunchService.getInstance().showRwAd();
                    }
                }else if((iAmWeight >= 0)) {
                    AmLaunchService.getInstance().showRwAd();
                }
            }
        });
    }
}
