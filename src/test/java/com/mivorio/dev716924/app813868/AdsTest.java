/*
 * Checks the interstitial round logic with a scripted interstitial that the show helper installs
 * as the round in progress and shows with an action that counts its runs; each case asserts the
 * run count and whether AdLoader still holds the round. It also checks the ad policy and the audio
 * receiver's shared static fields.
 */
package com.mivorio.dev716924.app813868;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** An interstitial whose ad displays or not, as the test says. */
    static final class Interstitial extends InterstitialHelperBase {
        final int timing;
        final boolean displays;

        Interstitial(int timing, boolean displays) {
            this.timing = timing;
            this.displays = displays;
        }

        @Override protected int getActionTiming() { return timing; }
        /**
         * Every query answers the one flag, so the ad is either ready and displays or cannot show
         * at all.
         */
        @Override protected boolean canShow() { return displays; }
        @Override protected boolean isLoaded() { return displays; }
        @Override protected boolean isReady() { return displays; }
        @Override protected void loadAd() { }
        @Override protected boolean showAd(Activity activity) { return displays; }
    }

    /**
     * How many times the action ran in this round; show resets it.
     */
    private final int[] runs = new int[1];
    private final Runnable action = new Runnable() {
        @Override
        public void run() {
            runs[0]++;
        }
    };

    /** Opens a round on the interstitial and shows it; returns whether the ad displayed. */
    private boolean show(Interstitial interstitial) {
        runs[0] = 0;
        // Opens the round directly, as AdLoader.interstitial(activity) would on its first call,
        // without an activity.
        AdLoader.interstitial = interstitial;
        return interstitial.showInterstitial(action);
    }

    @Test
    public void eachTimingRunsTheActionOnceAtItsMomentAndClosesTheRound() {
        Interstitial before = new Interstitial(ActionTiming.BEFORE_SHOW, true);
        assertTrue(show(before));
        assertEquals(1, runs[0]);
        // Closing a BEFORE_SHOW round later must not run the action again.
        before.onAdClosed();
        assertEquals(1, runs[0]);

        assertTrue(show(new Interstitial(ActionTiming.ON_SHOW, true)));
        assertEquals(1, runs[0]);
        // With ON_SHOW and an ad that displays, the round is over once showInterstitial returns.
        assertNull(AdLoader.interstitial);

        Interstitial onClose = new Interstitial(ActionTiming.ON_CLOSE, true);
        show(onClose);
        assertEquals(0, runs[0]);
        assertSame(onClose, AdLoader.interstitial);
        // Under ON_CLOSE a failure clears the round but holds the action back; the later close
        // still runs it once.
        onClose.onAdFailed();
        assertEquals(0, runs[0]);
        assertNull(AdLoader.interstitial);
        onClose.onAdClosed();
        assertEquals(1, runs[0]);

        Interstitial onFailure = new Interstitial(ActionTiming.ON_CLOSE_OR_FAILURE, true);
        show(onFailure);
        assertEquals(0, runs[0]);
        // Under ON_CLOSE_OR_FAILURE the failure and the close together count one run.
        onFailure.onAdFailed();
        onFailure.onAdClosed();
        assertEquals(1, runs[0]);
        assertNull(AdLoader.interstitial);
    }

    @Test
    public void anAdThatCannotShowRunsTheActionAtOnceWhateverTheTiming() {
        for (int timing : new int[] {ActionTiming.BEFORE_SHOW, ActionTiming.ON_SHOW, ActionTiming.ON_CLOSE,
                ActionTiming.ON_CLOSE_OR_FAILURE}) {
            // For all four timings, an ad that cannot show returns false, runs the action once and
            // clears the round.
            assertFalse(show(new Interstitial(timing, false)));
            assertEquals(1, runs[0]);
            assertNull(AdLoader.interstitial);
        }
    }

    @Test
    public void policyNoneShowsNoAds() {
        assertFalse(new AdPolicy().shouldShow(null, "none"));
        // Any other setting allows ads; the activity is not read, so null is enough.
        assertTrue(new AdPolicy().check(null, "banner"));
    }

    @Test
    public void audioReceiverKeepsThePausedItemOnlyWhileOneIsAwaited() {
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        AudioItem earlier = new AudioItem();
        InterstitialHelperBase.lastAudioItem = earlier;
        // Not awaiting an item, a Paused state leaves the earlier item in place.
        InterstitialHelperBase.awaitingAudioItem = false;
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Paused"));
        assertSame(earlier, InterstitialHelperBase.lastAudioItem);

        InterstitialHelperBase.awaitingAudioItem = true;
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Playing"));
        // Playing keeps the receiver waiting, and the Paused that follows ends the wait.
        assertTrue(InterstitialHelperBase.awaitingAudioItem);
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Paused"));
        assertFalse(InterstitialHelperBase.awaitingAudioItem);
        // The item shares the state's extra key, so what it keeps is whatever Parcelable is there.
        assertNull(InterstitialHelperBase.lastAudioItem);
    }
}
