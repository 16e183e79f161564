/*
 * Runs a game-like Activity under Robolectric and prints what the library does at each step. In
 * onCreate, GameActivity initialises CoreMain with itself, places a banner in its root frame and
 * starts caching ads. play() builds that activity, then shows an interstitial and a rewarded ad
 * with callbacks that print each event. It then sends several analytics calls and prints the lines
 * logged under the TalkingDataGA tag. The main looper is drained after setup and after each show,
 * so work posted to the main thread has run before the next step reads state.
 */
package com.telsanor.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telsanor.shelln.coren.CoreMain;
import com.telsanor.shelln.coren.IntAdCallBack;
import com.telsanor.shelln.coren.RewardAdCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * A game's main Activity driving the library under Robolectric, as a game would, printing what
 * comes back. Run it with: mvn -q test -Dtest=Example -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * Keeps its root frame in a field so play() can find the container that showBannerAd adds to
     * it.
     */
    public static class GameActivity extends Activity {
        FrameLayout frame;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            frame = new FrameLayout(this);
            setContentView(frame);
            // Initialisation comes before the banner and cache calls, in the order a game makes
            // them.
            CoreMain.init(this);
            CoreMain.showBannerAd(frame);
            CoreMain.cacheAd();
        }
    }

    /**
     * Runs the tasks that are now due on the main looper, so work posted there has run before the
     * next check.
     */
    private static void runLooper() {
        shadowOf(getMainLooper()).idle();
    }

    private static void printStarted() {
        // getNextStartedActivity consumes the oldest recorded start, so this reports the overlay
        // opened by the latest show, or none.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("overlay started: " + (started == null ? "none" : started.getComponent().getShortClassName()));
    }

    @Test
    public void play() {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        runLooper();
        // The frame's first child is the container that showBannerAd adds, and the banner view is
        // that container's first child.
        ViewGroup container = (ViewGroup) game.get().frame.getChildAt(0);
        System.out.println("banner placed: " + container.getChildAt(0).getClass().getName()
                + " (" + container.getChildCount() + " child in the bottom container)");

        CoreMain.StartMission("level-1");
        // Reads whether an interstitial has loaded since the cache request made in onCreate.
        System.out.println("interstitial cached: " + CoreMain.isCatchIntAd());
        CoreMain.showIntAd(game.get(), new IntAdCallBack() {
            public void onClosed() { System.out.println("interstitial: closed"); }
            public void onClicked() { System.out.println("interstitial: clicked"); }
            public void onDisplayed() { System.out.println("interstitial: displayed"); }
        });
        // Lets the show's posted work and its callbacks run before the started overlay is read.
        runLooper();
        printStarted();

        System.out.println("rewarded video cached: " + CoreMain.isCacheAd());
        CoreMain.showRwAd(game.get(), new RewardAdCallBack() {
            public void onVideoAdClosed() { System.out.println("rewarded: closed"); }
            public void onVideoAdClicked() { System.out.println("rewarded: clicked"); }
            public void onVideoAdDisplayed() { System.out.println("rewarded: displayed"); }
            public void onVideoAdReward() { System.out.println("rewarded: reward"); }
        });
        runLooper();

        // The mission succeeded, so the empty fail tag is never used.
        CoreMain.EndMission("level-1", true, "");
        CoreMain.setUserLv(2);
        CoreMain.UseTools("hint", 1);
        CoreMain.wtEvent("shop_open", Collections.<String, Object>singletonMap("from", "menu"));
        // Ends the activity's lifecycle before the analytics log is read.
        game.pause().stop().destroy();

        System.out.println("analytics records:");
        // Each analytics call is logged under this tag in the order it was made.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TalkingDataGA")) {
            System.out.println("  " + item.msg);
        }
    }
}
