// Stand-in for the TalkingData game analytics SDK, which no registry here serves: only the members
// that this library calls. It sends nothing; it records each call in logcat under the tag
// "TalkingDataGA".
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class TalkingDataGA {
    static void record(String call) {
        Log.i("TalkingDataGA", call);
    }

    public static void init(Context context, String appId, String channelId) {
        record("init " + appId + " " + channelId);
    }

    /** A random id made on the first call and kept in the app's preferences. */
    public static String getDeviceId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("TalkingDataGA", Context.MODE_PRIVATE);
        String id = sp.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("deviceId", id).apply();
        }
        return id;
    }

    public static void onResume(Activity activity) {
        record("onResume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        record("onPause " + activity.getClass().getSimpleName());
    }

    public static void onKill() {
        record("onKill");
    }

    public static void onEvent(String eventId, Map<String, Object> eventData) {
        record("onEvent " + eventId + " " + eventData);
    }
}
