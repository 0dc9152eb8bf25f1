/*
 * Plain JUnit test of when and how often the interstitial's pending action runs. Shown forces an
 * ad that always shows and a fixed run state, and the test drives finishLoading and finishShowing
 * by hand.
 */
package com.mivorio.dev690869.app804039;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InterstitialTest {

    /** An interstitial whose ad shows, run at the given state. */
    static final class Shown extends InterstitialHelper {
        private final int state;
        int runs;

        Shown(int state) {
            this.state = state;
        }

        Runnable action() {
            return new Runnable() {
                public void run() {
                    runs++;
                }
            };
        }

        /**
         * Always reporting a shown ad means no real ad is involved, and the helper always takes
         * the shown path.
         */
        protected boolean tryShow() {
            return true;
        }

        protected int getState() {
            return state;
        }
    }

    @Test
    public void pendingActionRunsOnceAtItsState() {
        Shown beforeShow = new Shown(InterstitialState.RUN_BEFORE_SHOW);
        // The test expects showInterstitial to report true, since tryShow succeeds.
        assertTrue(beforeShow.showInterstitial(beforeShow.action()));
        beforeShow.finishShowing();
        // With RUN_BEFORE_SHOW the action has run exactly once, even after finishShowing.
        assertEquals(1, beforeShow.runs);

        Shown afterFinish = new Shown(InterstitialState.RUN_AFTER_FINISH);
        afterFinish.showInterstitial(afterFinish.action());
        // Loading alone must not run a RUN_AFTER_FINISH action.
        afterFinish.finishLoading();
        assertEquals(0, afterFinish.runs);
        afterFinish.finishShowing();
        // The second finishShowing shows the action is cleared after it runs instead of running
        // twice.
        afterFinish.finishShowing();
        assertEquals(1, afterFinish.runs);

        Shown afterLoad = new Shown(InterstitialState.RUN_AFTER_LOAD);
        afterLoad.showInterstitial(afterLoad.action());
        assertEquals(0, afterLoad.runs);
        afterLoad.finishLoading();
        assertEquals(1, afterLoad.runs);

        // An action that chains a new one keeps it pending until its own time.
        final Shown chained = new Shown(InterstitialState.RUN_AFTER_FINISH);
        chained.showInterstitial(new Runnable() {
            public void run() {
                chained.showInterstitial(chained.action());
            }
        });
        // The first finish runs the outer action, which queues the counting action; that action
        // must wait for the next finish.
        chained.finishShowing();
        assertEquals(0, chained.runs);
        chained.finishShowing();
        assertEquals(1, chained.runs);
    }
}
