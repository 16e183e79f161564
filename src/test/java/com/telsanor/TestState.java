/*
 * Snapshots every non-final static field of the core manager and service classes when TestState is
 * first loaded, and restores them in reset. Each test then starts from the same static state.
 * Collections are emptied in place instead of reassigned, because the snapshot holds the same
 * object as the field. The class also drains the main looper, collects log messages by tag and
 * records callback events.
 */
package com.telsanor;

import com.telsanor.admobmuln.proto.AmLaunchService;
import com.telsanor.fbmuln.proto.FbLaunchService;
import com.telsanor.shelln.coren.BannerAdManager;
import com.telsanor.shelln.coren.CoreMain;
import com.telsanor.shelln.coren.IntAdCallBack;
import com.telsanor.shelln.coren.IntAdManager;
import com.telsanor.shelln.coren.RewardAdCallBack;
import com.telsanor.shelln.coren.RewardAdManager;

import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The library keeps its state in statics, which outlive Robolectric's per-test application.
 * reset() puts them back as a fresh process has them: a game's restart.
 */
public final class TestState {
    private static final Map<Field, Object> INITIAL = new HashMap<>();

    static {
        // Loading these classes runs their static initialisers. If a test changed their statics
        // before TestState loaded, the snapshot holds the changed values.
        for (Class<?> c : new Class<?>[]{CoreMain.class, FbLaunchService.class, AmLaunchService.class,
                BannerAdManager.class, IntAdManager.class, RewardAdManager.class}) {
            for (Field f : c.getDeclaredFields()) {
                // Static final fields are skipped because Field.set cannot change them.
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    try {
                        INITIAL.put(f, f.get(null));
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
    }

    public static void reset() throws Exception {
        for (Map.Entry<Field, Object> e : INITIAL.entrySet()) {
            if (e.getValue() instanceof Collection) {
                ((Collection<?>) e.getValue()).clear();
            } else {
                // Restores primitives, boxed in the map and unboxed by Field.set, and references.
                // A null singleton makes the next getInstance build a fresh instance.
                e.getKey().set(null, e.getValue());
            }
        }
    }

    /** Empties the banner chain that init filled from the asset. */
    public static void clearBanners() throws Exception {
        // The field is private, so it is reached reflectively, and the cast below needs it to hold
        // a Collection.
        Field f = BannerAdManager.class.getDeclaredField("m_adList");
        f.setAccessible(true);
        ((Collection<?>) f.get(null)).clear();
    }

    public static void idle() {
        // Runs the main-looper tasks that are due now, so posted loads and callbacks finish before
        // assertions. Delayed posts, such as the 20 s throttle, still wait for the clock.
        shadowOf(getMainLooper()).idle();
    }

    public static List<String> logs(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    /** Records, in order, every ad event it hears. */
    public static class Heard implements IntAdCallBack, RewardAdCallBack {
        /**
         * Interstitial and rewarded events share names, so one expected sequence fits either
         * format.
         */
        public final List<String> events = new ArrayList<>();

        public void onClosed() { events.add("closed"); }
        public void onClicked() { events.add("clicked"); }
        public void onDisplayed() { events.add("displayed"); }
        public void onVideoAdClosed() { events.add("closed"); }
        public void onVideoAdClicked() { events.add("clicked"); }
        public void onVideoAdDisplayed() { events.add("displayed"); }
        public void onVideoAdReward() { events.add("reward"); }
    }
}
