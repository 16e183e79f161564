/*
 * Robolectric tests that drive the static CoreMain entry points through one host activity and
 * check what reaches the ad and analytics SDK stubs, by reading the records those stubs logged
 * under the tags "Ads" and "TalkingDataGA". Each test calls init, runs the main looper with idle,
 * then checks the asset-defined ad lists, the analytics calls, the activity lifecycle hooks and
 * the stored settings.
 */
package com.telsanor.shelln.coren;

import android.app.Activity;
import android.app.Application;

import com.telsanor.TestState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.telsanor.TestState.idle;
import static com.telsanor.TestState.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CoreMainTest {
    private ActivityController<Activity> game;
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        app = RuntimeEnvironment.getApplication();
        // This activity is the one passed to init, so its pause and destroy are the ones CoreMain
        // reports to analytics.
        game = Robolectric.buildActivity(Activity.class).setup();
    }

    @Test
    public void initRegistersTheAssetEntriesThenStartsTheSdks() {
        CoreMain.init(game.get());
        assertEquals(5, CoreMain.m_FbAdList.size());
        assertEquals(3, CoreMain.m_AdbAdList.size());
        // This id fits the stub's ca-app-pub-digits/digits pattern, so a load of this entry fills
        // rather than failing.
        assertEquals("ca-app-pub-1000000000000001/2000000001", CoreMain.m_AdbAdList.get(0).m_AdPara);
        // Nothing is logged under "Ads" until the main looper runs, so init must defer the SDK
        // start rather than call it inline.
        assertTrue(logs("Ads").isEmpty());

        idle();
        assertEquals(Collections.singletonList("initialize com.mylib.ad.mul.lib"), logs("Ads"));
        assertTrue(logs("TalkingDataGA").contains("init 0123456789ABCDEF0123456789ABCDEF default"));
        Robolectric.buildActivity(Activity.class).setup();
        assertTrue(logs("TalkingDataGA").contains("onResume Activity"));
    }

    @Test
    public void analyticsCallsReachTheSdkWithTheirValues() {
        CoreMain.init(game.get());
        idle();
        CoreMain.StartMission("m1");
        CoreMain.EndMission("m1", true, "");
        CoreMain.EndMission("m2", false, "timeout");
        CoreMain.setUserLv(7);
        CoreMain.setUserChnnel("play");
        CoreMain.UseTools("bomb", 2);
        CoreMain.setGameMissionLv("3-2");
        CoreMain.wtEvent("shop", Collections.<String, Object>singletonMap("item", "gem"));
        List<String> records = logs("TalkingDataGA");
        assertTrue(records.containsAll(Arrays.asList("TDGAMission.onBegin m1", "TDGAMission.onCompleted m1",
                "TDGAMission.onFailed m2 timeout", "onEvent userChannel {channel=play}", "TDGAItem.onUse bomb 2",
                "onEvent gameMissionLv {lv=3-2}", "onEvent shop {item=gem}")));
        // Four records follow setLevel, so it is fifth from the end; \S+ accepts whatever account
        // id CoreMain set.
        assertTrue(records.get(records.size() - 5).matches("TDGAAccount.setLevel \\S+ 7"));

        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        // Destroying an activity other than the one given to init must not report onKill.
        assertFalse(logs("TalkingDataGA").contains("onKill"));
        game.pause().stop().destroy();
        assertTrue(logs("TalkingDataGA").contains("onPause Activity"));
        assertTrue(logs("TalkingDataGA").contains("onKill"));
    }

    @Test
    public void storedFalseSettingsSurviveARestart() throws Exception {
        CoreMain.init(game.get());
        idle();
        CoreMain.setAdEnable(false);
        CoreMain.setOable(false);

        TestState.reset();
        // With a Play install, getOable would be true, so a false result can only come from the
        // stored setting.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        CoreMain.init(game.get());
        idle();
        assertFalse(CoreMain.getAdEnable());
        assertFalse(CoreMain.getOable());
    }

    @Test
    public void onlyAPlayInstallOrFacebookTestModePassesOable() {
        CoreMain.init(game.get());
        idle();
        assertFalse(CoreMain.getOable());
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        // The installer is read on each call, since changing it after init changes the result.
        assertTrue(CoreMain.getOable());
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.example.store");
        assertFalse(CoreMain.getOable());
        CoreMain.setFbTest(true);
        assertTrue(CoreMain.getOable());
    }
}
