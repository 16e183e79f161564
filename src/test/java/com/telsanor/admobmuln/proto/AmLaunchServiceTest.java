/*
 * Checks AmLaunchService against the ad SDK, reading the requests it sends from log lines tagged
 * Ads. Each test resets the library's statics, then initialises CoreMain with a new activity. One
 * test checks the ascending-val round robin and that only one interstitial load runs at a time.
 * The other checks that requests carry the test device and the non-personalised flag.
 */
package com.telsanor.admobmuln.proto;

import android.app.Activity;

import com.telsanor.TestState;
import com.telsanor.shelln.coren.CoreMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.telsanor.TestState.idle;
import static com.telsanor.TestState.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AmLaunchServiceTest {
    private AmLaunchService am;

    @Before
    public void setUp() throws Exception {
        // Reset comes first, so init starts from a fresh process's state rather than the previous
        // test's.
        TestState.reset();
        CoreMain.init(Robolectric.buildActivity(Activity.class).setup().get());
        // Drains any main-thread work that init queued before the test begins.
        idle();
        am = AmLaunchService.getInstance();
    }

    /** The ad unit ids of the requests sent so far, in order. */
    private static List<String> requested() {
        List<String> ids = new ArrayList<>();
        for (String msg : logs("Ads")) {
            if (msg.startsWith("loadAd ")) {
                // Takes the second space-separated word, the ad unit id; for example, "loadAd a
                // testDevices=[] extras={}" gives a.
                ids.add(msg.split(" ")[1]);
            }
        }
        return ids;
    }

    @Test
    public void idsLoadInValOrderRoundRobinOneAtATime() {
        am.init();
        am.addIntAdInfo("c", 3);
        am.addIntAdInfo("a", 1);
        am.addIntAdInfo("b", 2);
        // Restarts the rotation at index 0 and empties the slot before the loop.
        am.clearIntAd();
        for (int i = 0; i < 4; i++) {
            am.catchIntAd();
            idle();
            // a malformed id fails, which frees the slot for the next load
            assertFalse(am.isCatchIntAd());
        }
        // Vals 3, 1 and 2 were added out of order but load as a, b, c, and the fourth call wraps
        // back to a.
        assertEquals(Arrays.asList("a", "b", "c", "a"), requested());

        // The loop left the index at 1; with a single id it wraps to 0.
        am.init();
        am.addIntAdInfo("ca-app-pub-1/2", 5);
        am.catchIntAd();
        // The second call is dropped by the slot check inside the posted task, so one new request
        // is logged: 4 earlier plus 1 gives 5.
        am.catchIntAd();
        idle();
        assertEquals(5, requested().size());
        assertTrue(am.isCatchIntAd());
        assertEquals(5, am.m_intVal);
    }

    @Test
    public void requestsCarryTheTestDeviceAndTheGdprChoice() {
        CoreMain.cacheAd();
        idle();
        // With no test id and GDPR off, the request's test devices and extras are both empty.
        assertTrue(logs("Ads").contains("loadAd ca-app-pub-1000000000000001/2000000001 testDevices=[] extras={}"));

        CoreMain.setAdmTest("DEVICE-1");
        CoreMain.setGdpr(true);
        CoreMain.cacheAd();
        idle();
        String last = logs("Ads").get(logs("Ads").size() - 1);
        assertTrue(last, last.contains("testDevices=[DEVICE-1]") && last.contains("npa=1"));
    }
}
