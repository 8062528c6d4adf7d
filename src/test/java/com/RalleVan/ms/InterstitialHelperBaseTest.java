/*
 * Drives InterstitialHelperBase through a test subclass whose state and showable flag are fixed
 * when it is built. The subclass records each show, and the action records each run, in a shared
 * log, so every test can compare their order. The tests check that the pending action runs once at
 * the timing its state names, that it runs at once when the ad cannot show, and that the audio
 * receiver takes a paused item only while audio is pending.
 */
package com.RalleVan.ms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialHelperBaseTest {
    /**
     * Shared by every Helper; showThen clears it first, so each call's order is read on its own.
     */
    private final StringBuilder log = new StringBuilder();

    /** An ad network's helper as the tests drive it. */
    private class Helper extends InterstitialHelperBase {
        final int state;
        final boolean showable;

        Helper(int state, boolean showable) {
            this.state = state;
            this.showable = showable;
        }

        /**
         * canShowFor, isLoaded and tryShow all report showable, so a helper built with false looks
         * both unloaded and unable to show.
         */
        protected boolean canShowFor(Activity activity) { return showable; }
        protected boolean isLoaded() { return showable; }
        protected int getState() { return state; }
        protected boolean isClosed() { return false; }
        protected boolean tryShow() {
            log.append("show;");
            return showable;
        }
        protected void reset() { }
    }

    private Helper showThen(int state, boolean showable) {
        log.setLength(0);
        Helper helper = new Helper(state, showable);
        helper.showThen(() -> log.append("run;"));
        return helper;
    }

    @Test
    public void actionRunsOnceAtItsTiming() {
        showThen(ActionTiming.BEFORE_SHOW, true);
        assertEquals("run;show;", log.toString());
        showThen(ActionTiming.AFTER_SHOW, true);
        assertEquals("show;run;", log.toString());

        Helper helper = showThen(ActionTiming.AFTER_CLOSE, true);
        // With AFTER_CLOSE a failure does not run the action; the first close runs it, and the
        // second close adds nothing.
        helper.onAdFailed();
        assertEquals("show;", log.toString());
        helper.onAdClosed();
        helper.onAdClosed();
        assertEquals("show;run;", log.toString());

        helper = showThen(ActionTiming.AFTER_CLOSE_OR_FAILURE, true);
        // With AFTER_CLOSE_OR_FAILURE the failure runs the action, so the close that follows adds
        // nothing.
        helper.onAdFailed();
        helper.onAdClosed();
        assertEquals("show;run;", log.toString());
    }

    @Test
    public void adThatCannotShowRunsActionAtOnce() {
        // Even under AFTER_CLOSE, an ad that can't show runs the action right after tryShow.
        showThen(ActionTiming.AFTER_CLOSE, false);
        assertEquals("show;run;", log.toString());
        showThen(ActionTiming.BEFORE_SHOW, false);
        assertEquals("run;show;", log.toString());
    }

    @Test
    public void receiverTakesPausedItemOnlyWhilePending() {
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        AudioItem earlier = new AudioItem();
        InterstitialHelperBase.currentAudio = earlier;
        InterstitialHelperBase.audioPending = true;
        // A broadcast with any other action is ignored, and audioPending stays true.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("other").putExtra("", "Paused"));
        assertTrue(InterstitialHelperBase.audioPending);

        InterstitialHelperBase.audioPending = false;
        // With nothing pending, a matching broadcast leaves currentAudio as it was.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Paused"));
        assertSame(earlier, InterstitialHelperBase.currentAudio);

        InterstitialHelperBase.audioPending = true;
        // While audio is pending, the broadcast clears audioPending and replaces currentAudio with
        // a new item.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Paused"));
        assertFalse(InterstitialHelperBase.audioPending);
        assertNotSame(earlier, InterstitialHelperBase.currentAudio);
    }
}
