// Stand-in for the TalkingData game analytics SDK, which no registry here serves: only the members
// that this library calls. It sends nothing; it records each call in logcat under the tag
// "TalkingDataGA".
package com.tendcloud.tenddata;

public class TDGAMission {
    public static void onBegin(String missionId) {
        TalkingDataGA.record("TDGAMission.onBegin " + missionId);
    }

    public static void onCompleted(String missionId) {
        TalkingDataGA.record("TDGAMission.onCompleted " + missionId);
    }

    public static void onFailed(String missionId, String cause) {
        TalkingDataGA.record("TDGAMission.onFailed " + missionId + " " + cause);
    }
}
