/*
 * Static entry point that sets up the two ad services, loads the ad configuration from the
 * "adpara" asset, and forwards show, cache and analytics calls to the banner, interstitial,
 * rewarded and AniManager classes. init takes effect once. It stores the application context, and
 * the activity if one is passed. It then initialises both services, clears and refills the ad
 * lists from the asset, and posts doInit to the main looper. The two switches m_ableMul and
 * isAdEnable are written to the "Ed_Ad_set" preferences only when set to false, and doInit reads
 * them back. Nearly every call is wrapped so that any Throwable is swallowed.
 */
package com.telsanor.shelln.coren;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.telsanor.admobmuln.proto.AmLaunchService;
import com.telsanor.fbmuln.proto.FbLaunchService;

import java.util.ArrayList;
import java.util.Map;

public class CoreMain {
    private static Context m_Context = null;
    private static boolean m_ableMul = true;
    public static boolean m_isInit = false;
    public static String m_admTestId = "";
    private static boolean m_IsFbTest = false;
    /**
     * Every entry of type "1" lands here whatever its UI type. m_AdbAdList does the same for type
     * "2".
     */
    public static ArrayList<AdInfos> m_FbAdList = new ArrayList<AdInfos>();
    public static ArrayList<AdInfos> m_AdbAdList = new ArrayList<AdInfos>();
    /**
     * Holds the Activity passed to init, if any. It is cleared when that activity is destroyed.
     */
    private static Activity mActivity = null;
    private static boolean mAdMode = true;
    private static boolean mIsDefGdpr = false;
    /**
     * Resume and pause of every activity go to AniManager. Destroying the stored activity also
     * calls AniManager.onKill.
     */
    private static Application.ActivityLifecycleCallbacks m_ActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            try {
                AniManager.onResume(activity);
            }catch (Throwable err){

            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            try {
                AniManager.onPause(activity);
            }catch (Throwable err){

            }
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            try {
                if(mActivity != null && mActivity == activity) {
                    mActivity = null;
                    AniManager.onKill();
                }
            }catch (Throwable err){

            }
        }
    };

    private static boolean isAdEnable = true;

    static public Context getContext() {
        return m_Context;
    }

    /**
     * Falls back to the application context when init received no Activity or the stored one has
     * been destroyed, which is why the return type is Context.
     */
    static public Context getActivity() {
        if(mActivity != null) {
            return mActivity;
        }
        return getContext();
    }
    /**
     * synchronized together with m_isInit means only the first call does any work. The flag is set
     * before the work, so an init that throws is not retried.
     */
    public static synchronized void init(Context context) {
        try {
            if (m_isInit == true) {
                return;
            }
            m_isInit = true;
            // The application context is kept in the static field; doInit later casts it to
            // Application to register the lifecycle callbacks.
            m_Context = context.getApplicationContext();
            if (context instanceof Activity) {
                mActivity = (Activity) context;
            }

            AmLaunchService.getInstance().init();
            FbLaunchService.getInstance().init();
            // Both lists are cleared before the asset is parsed into them. BannerAdManager's list
            // is filled through addAd and is not cleared here.
            m_FbAdList.clear();
            m_AdbAdList.clear();
            initAdInfo();

            doInit(context);
        }catch (Throwable err){

        }
    }

    private static void initAdInfo() {
        try {
            // The asset name has no extension. getJson returns an empty string, not null, when the
            // asset cannot be read.
            String str = AdInfoJson.getJson(m_Context, "adpara");
            if (str != null) {
                AdInfoJson.InitInfo(str);
            }
        } catch (Throwable err) {

        }
    }


    /**
     * Posted to the main looper, so the lifecycle callbacks, ErAdManager and AniManager start
     * after init has returned. m_ableMul and isAdEnable keep their defaults until this runs.
     */
    private static void doInit(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    ((Application) m_Context).registerActivityLifecycleCallbacks(m_ActivityLifecycleCallbacks);
                }catch(Throwable err){

                }
                try {
                    // The SDK setup runs on the main looper inside its own try, so a failure there
                    // does not stop AniManager.init or the preference reads.
                    ErAdManager.getInstance().initSdk(m_Context);
                }catch(Throwable err){

                }
                AniManager.init(context);

                SharedPreferences sp = context.getApplicationContext().getSharedPreferences("Ed_Ad_set", Activity.MODE_PRIVATE);
                // Reads back what setOable and setAdEnable saved; true when the key is absent.
                m_ableMul = sp.getBoolean("isableMul",true);
                isAdEnable = sp.getBoolean("isAdEnable",true);
            }
        });
    }

    /**
     * Only false is written. For example, after setAdEnable(false) and then setAdEnable(true), the
     * running process sees true, but the next doInit reads back the stored false.
     */
    public static void setAdEnable(boolean adEnable) {
        isAdEnable = adEnable;
        if(!isAdEnable) {
            try {
                SharedPreferences sp = m_Context.getSharedPreferences("Ed_Ad_set", Activity.MODE_PRIVATE);
                SharedPreferences.Editor et = sp.edit();
                et.putBoolean("isAdEnable", isAdEnable);
                et.apply();
            }catch (Throwable err){

            }
        }
    }

    public static boolean getAdEnable() {
        return isAdEnable;
    }

    static public void setAdmTest(String test) {
        m_admTestId = test;
    }

    static public void setFbTest(boolean isTest) {
        m_IsFbTest = isTest;
    }

    static public boolean getFbTest() {
        return m_IsFbTest;
    }

    /**
     * Routes one configuration entry. Facebook entries ("1") with UI type 3 go to addIntAdInfo,
     * type 4 to addRwAdInfo, and types 1, 2 and 5 to the banner list. AdMob entries ("2") use 3
     * and 4 the same way, but only UI type 2 becomes a banner. The position id is stored as a
     * decimal string, for example 7 becomes "7". Other provider types are ignored, and a null
     * string throws NullPointerException inside the try and is swallowed.
     */
    static public void setAdInInfo(int posID, String adPTp,   String adUiTp,String adPara) {
        try {
            if (adPTp.equals("1")) {
                AdInfos adInfo = new AdInfos();
                adInfo.m_PosId = "" + posID;
                adInfo.m_AdPTp = adPTp;
                adInfo.m_AdUTp = adUiTp;
                adInfo.m_AdPara = adPara;
                m_FbAdList.add(adInfo);

                if(adUiTp.equals("3")) {
                    FbLaunchService.getInstance().addIntAdInfo(adInfo.m_AdPara,posID);
                }else if(adUiTp.equals("4")) {
                    FbLaunchService.getInstance().addRwAdInfo(adInfo.m_AdPara,posID);
                }else if(adUiTp.equals("2")||adUiTp.equals("1")||adUiTp.equals("5")) {
                    BannerAdManager.addAd(adInfo);
                }

            } else if (adPTp.equals("2")) {
                AdInfos adInfo = new AdInfos();
                adInfo.m_PosId = "" + posID;
                adInfo.m_AdPTp = adPTp;
                adInfo.m_AdUTp = adUiTp;
                adInfo.m_AdPara = adPara;
                m_AdbAdList.add(adInfo);
                if(adUiTp.equals("3")) {
                    AmLaunchService.getInstance().addIntAdInfo(adInfo.m_AdPara,posID);
                }else if(adUiTp.equals("4")) {
                    AmLaunchService.getInstance().addRwAdInfo(adInfo.m_AdPara,posID);
                }else if(adUiTp.equals("2")) {
                    BannerAdManager.addAd(adInfo);
                }
            }
        } catch (Throwable err) {

        }
    }

    /**
     * Same write-only-on-false rule as setAdEnable, under the key "isableMul".
     */
    public static void setOable(boolean oa) {
        m_ableMul = oa;
        if(!m_ableMul) {
            try {
                SharedPreferences sp = m_Context.getSharedPreferences("Ed_Ad_set", Activity.MODE_PRIVATE);
                SharedPreferences.Editor et = sp.edit();
                et.putBoolean("isableMul", m_ableMul);
                et.apply();
            }catch (Throwable err){

            }
        }
    }

    /**
     * The Facebook test flag returns true before any other check. Otherwise an installer other
     * than the Play Store, including a null installer, returns false whatever m_ableMul holds. If
     * the lookup throws, the stored m_ableMul decides.
     */
    public static boolean getOable() {
        if(m_IsFbTest) {
            return true;
        }
        try {
            // only installs from Google Play qualify
            String installerPackageName = m_Context.getPackageManager().getInstallerPackageName(m_Context.getPackageName());
            if (installerPackageName != null && installerPackageName.contains("com.android.vending")) {

            } else {
                return false;
            }
        }catch (Throwable err){

        }
        return m_ableMul;
    }

    static public void setGdpr(boolean en) {
        mIsDefGdpr = en;
    }
    static public boolean getGdpr() {
        return mIsDefGdpr;
    }

    /**
     * Starts preloading both interstitial and rewarded ads.
     */
    static public void cacheAd() {
        IntAdManager.InitCatchIntAdPri();
        RewardAdManager.InitCatchRwdAd();
    }

    static public void showBannerAd(FrameLayout frmLay) {
        BannerAdManager.showBannerAd(frmLay);
    }

    static public void onResume(Activity activity) {
    }

    static public void onPause(Activity activity) {
    }

    /**
     * When nothing is cached, the string and a count of 1 are reported through UseTools instead of
     * showing an ad; the activity argument is not passed on.
     */
    static public void showIntAd(Activity activity,IntAdCallBack callBack) {
        if(isCatchIntAd()) {
            IntAdManager.showIntAd(0, callBack);
        }else{
            UseTools("插屏无填充",1);
        }
    }

    static public void showRwAd(Activity activity,RewardAdCallBack callBack) {
        RewardAdManager.showRwAd(activity,callBack);
    }

    static public boolean isCatchIntAd() {
        return IntAdManager.isCatchIntAd();
    }

    static public boolean isCacheAd() {
        return RewardAdManager.isCacheAd();
    }

    static public void StartMission(String missionName) {
        try {
            AniManager.StartMission(missionName);
        }catch (Throwable err){

        }
    }

    static public void EndMission(String missionName,boolean isSuc,String failTag) {
        try {
            AniManager.EndMission(missionName, isSuc, failTag);
        }catch (Throwable err){

        }
    }

    static public void setUserLv(int lv) {
        try {
            AniManager.setUserLv(lv);
        }catch (Throwable err){

        }
    }

    static public void setUserChnnel(String channel) {
        try {
            AniManager.setUserChnnel(channel);
        }catch (Throwable err){

        }
    }


    /**
     * Unlike the neighbouring forwarders, UseTools and wtEvent have no try, so exceptions from
     * AniManager reach the caller.
     */
    static public void UseTools(String tool,int iCount) {
        AniManager.UseTools(tool,iCount);
    }

    static public void setGameMissionLv(String lv) {
        try {
            AniManager.setGameMissionLv(lv);
        }catch (Throwable err){

        }
    }

    static public void wtEvent(String eventId, Map<String, Object> paramsMap) {
        AniManager.wtEvent(eventId,paramsMap);
    }
}
