/*
 * Passes the game's analytics calls through static methods to TalkingData game analytics:
 * lifecycle, missions, account level, item use and custom events. setUserLv reads its context from
 * CoreMain, so CoreMain must hold a context by then. Every other method forwards its arguments
 * directly.
 */
package com.telsanor.shelln.coren;

import android.app.Activity;
import android.content.Context;

import com.mylib.ad.mul.lib.R;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.Collections;
import java.util.Map;

/**
 * Forwards the game's analytics calls to TalkingData's game analytics. The app id and channel are
 * the string resources td_app_id and td_channel_id, which a game overrides with its own.
 */
public class AniManager {

    public static void init(Context context) {
        TalkingDataGA.init(context, context.getString(R.string.td_app_id), context.getString(R.string.td_channel_id));
    }

    public static void onResume(Activity activity) {
        TalkingDataGA.onResume(activity);
    }

    public static void onPause(Activity activity) {
        TalkingDataGA.onPause(activity);
    }

    public static void onKill() {
        TalkingDataGA.onKill();
    }

    public static void StartMission(String missionName) {
        TDGAMission.onBegin(missionName);
    }

    /**
     * failTag is passed only on failure; a successful mission ignores it.
     */
    public static void EndMission(String missionName, boolean isSuc, String failTag) {
        if (isSuc) {
            TDGAMission.onCompleted(missionName);
        } else {
            TDGAMission.onFailed(missionName, failTag);
        }
    }

    /**
     * The level belongs to the account of this device.
     */
    public static void setUserLv(int lv) {
        // Uses TalkingData's device id as the account id; setAccount returns the account whose
        // level is then set.
        TDGAAccount.setAccount(TalkingDataGA.getDeviceId(CoreMain.getContext())).setLevel(lv);
    }

    public static void setUserChnnel(String channel) {
        // Sent as the custom event userChannel with one parameter; for example, "store" sends
        // {channel=store}.
        TalkingDataGA.onEvent("userChannel", Collections.<String, Object>singletonMap("channel", channel));
    }

    public static void UseTools(String tool, int iCount) {
        TDGAItem.onUse(tool, iCount);
    }

    public static void setGameMissionLv(String lv) {
        // Sent as the custom event gameMissionLv with the single parameter lv.
        TalkingDataGA.onEvent("gameMissionLv", Collections.<String, Object>singletonMap("lv", lv));
    }

    public static void wtEvent(String eventId, Map<String, Object> paramsMap) {
        TalkingDataGA.onEvent(eventId, paramsMap);
    }
}
