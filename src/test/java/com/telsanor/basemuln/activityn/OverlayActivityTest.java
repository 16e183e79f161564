/*
 * Checks both overlay activities that the launch services open. Each sets one content view and,
 * after the back key, is not finishing at 400 ms but is by 500 ms.
 */
package com.telsanor.basemuln.activityn;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OverlayActivityTest {

    private static void pressBack(Activity activity) {
        // Sends down then up, as a real press does; Activity handles back on the up event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void eachOverlayShowsItsLayoutAndClosesAfter500ms() {
        for (Class<? extends Activity> overlay : Arrays.asList(ShowadActivity.class, WillShowadActivity.class)) {
            Activity activity = Robolectric.buildActivity(overlay).setup().get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            assertEquals(1, content.getChildCount());

            pressBack(activity);
            // Idling 400 ms and then 100 ms more brackets the delay on both sides.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
            assertFalse(activity.isFinishing());
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue(activity.isFinishing());
        }
    }
}
