/*
 * Drives CoreMain end to end with both ad networks under Robolectric. It covers banner placement
 * and fallback along the banner chain, interstitial and rewarded shows with their callbacks,
 * overlays and refills, the choice between networks by weight, and the message protocol of
 * getAdObj. Each test resets the library's statics, initialises CoreMain with a new activity and
 * drains the main looper before it starts. Callback events from every show collect in order in one
 * Heard.
 */
package com.telsanor.shelln.coren;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.NativeBannerAd;
import com.telsanor.TestState;
import com.telsanor.admobmuln.proto.AmLaunchService;
import com.telsanor.basemuln.activityn.ShowadActivity;
import com.telsanor.basemuln.activityn.WillShowadActivity;
import com.telsanor.fbmuln.proto.FbLaunchService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.telsanor.TestState.idle;
import static com.telsanor.TestState.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdFlowTest {
    /**
     * Well-formed ids for each network; the tests use malformed ones such as "bad", "" and
     * "ca-app-pub-x" to make loads fail.
     */
    private static final String FB_ID = "100000000000009_200000000000009";
    private static final String AM_ID = "ca-app-pub-1000000000000009/2000000009";

    private Activity game;
    private Application app;
    private final TestState.Heard heard = new TestState.Heard();

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        app = RuntimeEnvironment.getApplication();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        CoreMain.init(game);
        idle();
    }

    private String nextStarted() {
        // Consumes the oldest recorded start; it throws a NullPointerException if nothing was
        // started.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    /** The one view the banner container holds after showBannerAd. */
    private View bannerShown(FrameLayout frame) {
        CoreMain.showBannerAd(frame);
        idle();
        FrameLayout container = (FrameLayout) frame.getChildAt(0);
        assertEquals(1, container.getChildCount());
        return container.getChildAt(0);
    }

    @Test
    public void bannerShowsAtTheBottomOnlyWhileAdsAreEnabled() {
        FrameLayout frame = new FrameLayout(game);
        // With ads off, showBannerAd still adds the container but leaves it empty.
        CoreMain.setAdEnable(false);
        CoreMain.showBannerAd(frame);
        idle();
        FrameLayout container = (FrameLayout) frame.getChildAt(0);
        assertEquals(0, container.getChildCount());

        CoreMain.setAdEnable(true);
        assertTrue(bannerShown(frame) instanceof com.facebook.ads.AdView);
        // The second showBannerAd call on the same frame does not add a second container.
        assertEquals(1, frame.getChildCount());
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
    }

    @Test
    public void bannerFallsBackOnAFailedLoadAndRendersNativeAds() throws Exception {
        FrameLayout frame = new FrameLayout(game);
        TestState.clearBanners();
        CoreMain.setAdInInfo(10, "1", "5", "bad");
        CoreMain.setAdInInfo(11, "1", "2", FB_ID);
        // The "bad" entry fails and the next entry's native ad is shown, rendered into a plain
        // View.
        assertEquals(View.class, bannerShown(frame).getClass());

        TestState.clearBanners();
        CoreMain.setAdInInfo(12, "1", "1", FB_ID);
        assertEquals(View.class, bannerShown(frame).getClass());

        TestState.clearBanners();
        // The empty Facebook id fails, so the AdMob entry's AdView is shown instead.
        CoreMain.setAdInInfo(13, "1", "1", "");
        CoreMain.setAdInInfo(14, "2", "2", AM_ID);
        assertTrue(bannerShown(frame) instanceof com.google.android.gms.ads.AdView);
    }

    @Test
    public void interstitialCallsBackOpensTheOverlayAndRefills() {
        CoreMain.cacheAd();
        idle();
        assertTrue(CoreMain.isCatchIntAd());
        CoreMain.showIntAd(game, heard);
        idle();
        assertEquals(Arrays.asList("displayed", "closed"), heard.events);
        // ShowadActivity is the overlay that FbLaunchService opens, so the Facebook interstitial
        // is the one shown.
        assertEquals(ShowadActivity.class.getName(), nextStarted());
        // Closing refilled the Facebook slot, and the new ad has loaded by the time the looper
        // idles.
        assertTrue(FbLaunchService.getInstance().isCatchIntAd());
    }

    @Test
    public void anEmptyInterstitialSlotIsRecordedAndTheCheckRefillsIt() {
        CoreMain.showIntAd(game, heard);
        // The empty slot is logged at once as a TDGAItem use with count 1, before the looper runs.
        assertTrue(logs("TalkingDataGA").contains("TDGAItem.onUse 插屏无填充 1"));
        idle();
        // A show that found nothing fires no callback.
        assertTrue(heard.events.isEmpty());
        // The failed show's check started loads on both networks, and both are ready after idle.
        assertTrue(FbLaunchService.getInstance().isCatchIntAd());
        assertTrue(AmLaunchService.getInstance().isCatchIntAd());
    }

    @Test
    public void rewardedPaysOnceOnCompletionThenRefills() {
        CoreMain.cacheAd();
        idle();
        assertTrue(CoreMain.isCacheAd());
        CoreMain.showRwAd(game, heard);
        idle();
        // From Facebook the events are reward then closed, with no displayed event.
        assertEquals(Arrays.asList("reward", "closed"), heard.events);
        assertTrue(FbLaunchService.getInstance().isCatchRwAd());
    }

    @Test
    public void theLowerWeightShowsAndFacebookWinsATie() {
        // With AdMob at val 0 its ads win, so WillShowadActivity opens; raised to val 1 below, the
        // Facebook interstitial shows instead.
        AmLaunchService.getInstance().init();
        AmLaunchService.getInstance().addIntAdInfo(AM_ID, 0);
        AmLaunchService.getInstance().addRwAdInfo(AM_ID, 0);
        CoreMain.cacheAd();
        idle();
        CoreMain.showIntAd(game, heard);
        CoreMain.showRwAd(game, heard);
        idle();
        assertEquals(WillShowadActivity.class.getName(), nextStarted());
        // The interstitial's displayed and closed events come first, then the AdMob rewarded ad's
        // displayed, reward and closed.
        assertEquals(Arrays.asList("displayed", "closed", "displayed", "reward", "closed"), heard.events);
        // Closing the AdMob rewarded ad refilled its slot.
        assertTrue(AmLaunchService.getInstance().isCatchRwAd());

        AmLaunchService.getInstance().init();
        AmLaunchService.getInstance().addIntAdInfo(AM_ID, 1);
        CoreMain.cacheAd();
        idle();
        CoreMain.showIntAd(game, heard);
        idle();
        assertEquals(ShowadActivity.class.getName(), nextStarted());
    }

    @Test
    public void getAdObjAnswersByMessage() {
        final List<Message> got = new ArrayList<>();
        Handler.Callback callBack = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                got.add(msg);
                return false;
            }
        };
        AdInfos info = new AdInfos();
        info.m_AdPTp = "1";
        info.m_AdUTp = "2";
        info.m_AdPara = FB_ID;
        FbLaunchService.getInstance().getAdObj(info, callBack);
        // Facebook answers only after the looper runs, so nothing is heard before idle.
        assertTrue(got.isEmpty());
        idle();
        assertEquals(1, got.get(0).what);
        assertEquals(2, got.get(0).arg2);
        assertTrue(got.get(0).obj instanceof NativeBannerAd);

        info.m_AdPTp = "2";
        info.m_AdPara = AM_ID;
        AmLaunchService.getInstance().getAdObj(info, callBack);
        idle();
        info.m_AdPara = "ca-app-pub-x";
        AmLaunchService.getInstance().getAdObj(info, callBack);
        idle();
        // Messages arrive in order: the Facebook load, the AdMob load, then the AdMob failure with
        // what -1.
        assertEquals(1, got.get(1).what);
        assertTrue(got.get(1).obj instanceof com.google.android.gms.ads.AdView);
        assertEquals(-1, got.get(2).what);
    }
}
