/*
 * Checks when InterstitialHelperBase runs the caller's action relative to an interstitial, for
 * each ActionTiming value. Helper fixes the timing and whether an ad is loaded, and every other
 * hook allows showing. Each test calls showOrRun, fires onClosed and onFailed in some order, and
 * counts runs of the shared action. The last test drives the static awaitingAudioItem flag through
 * AudioServiceReceiver.
 */
package com.mivorio.dev623845.app672893;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
	 * canShow and isEnabled always return true, so loaded alone decides whether an ad is shown,
	 * and isLoaded and isReady both report it.
	 */
	private static final class Helper extends InterstitialHelperBase {
		final int state;
		final boolean loaded;

		Helper(int state, boolean loaded) {
			this.state = state;
			this.loaded = loaded;
		}

		@Override
		protected boolean canShow(Activity activity) {
			return true;
		}

		@Override
		protected boolean isEnabled() {
			return true;
		}

		@Override
		protected boolean isLoaded() {
			return loaded;
		}

		@Override
		protected void load() {
		}

		@Override
		protected boolean isReady() {
			return loaded;
		}

		@Override
		protected int getState() {
			return state;
		}
	}

	/**
	 * A one-element array lets the anonymous Runnable increment a count held in a final field.
	 * JUnit builds a fresh instance per test, so the count starts at zero.
	 */
	private final int[] runs = new int[1];
	private final Runnable action = new Runnable() {
		@Override
		public void run() {
			runs[0]++;
		}
	};

	@Test
	public void withoutAdTheActionRunsAtOnceWhateverTheTiming() {
		// Walks every int from BEFORE_AD to WITHOUT_WAITING, so it covers all timings only while
		// they lie in that range. With nothing loaded, showOrRun returns false, and the later
		// callbacks must not run the action a second time.
		for (int state = ActionTiming.BEFORE_AD; state <= ActionTiming.WITHOUT_WAITING; state++) {
			runs[0] = 0;
			Helper helper = new Helper(state, false);
			assertFalse(helper.showOrRun(action));
			helper.onClosed();
			helper.onFailed();
			assertEquals(1, runs[0]);
		}
	}

	@Test
	public void beforeAdAndWithoutWaitingRunBeforeTheAdCloses() {
		for (int state : new int[] {ActionTiming.BEFORE_AD, ActionTiming.WITHOUT_WAITING}) {
			runs[0] = 0;
			Helper helper = new Helper(state, true);
			assertTrue(helper.showOrRun(action));
			assertEquals(1, runs[0]);
			helper.onClosed();
			assertEquals(1, runs[0]);
		}
	}

	@Test
	public void afterAdRunsOnCloseOrOnFailure() {
		Helper helper = new Helper(ActionTiming.AFTER_AD, true);
		assertTrue(helper.showOrRun(action));
		assertEquals(0, runs[0]);
		helper.onClosed();
		assertEquals(1, runs[0]);
		// A second show followed by a failure and then a close brings the count to 2, not 3, so
		// each show runs the action once, on whichever callback arrives first.
		helper.showOrRun(action);
		helper.onFailed();
		helper.onClosed();
		assertEquals(2, runs[0]);
	}

	@Test
	public void afterFailureRunsOnlyOnFailure() {
		Helper helper = new Helper(ActionTiming.AFTER_FAILURE, true);
		helper.showOrRun(action);
		helper.onClosed();
		assertEquals(0, runs[0]);
		helper.onFailed();
		assertEquals(1, runs[0]);
	}

	@Test
	public void audioReceiverEndsTheWaitOnlyOnPaused() {
		// The receiver's action and extra keys are hidden (""), so one extra carries the state
		InterstitialHelperBase.awaitingAudioItem = true;
		InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
		receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", AudioPlayer.State.Playing.name()));
		assertTrue(InterstitialHelperBase.awaitingAudioItem);
		receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("other").putExtra("", AudioPlayer.State.Paused.name()));
		// An intent with a different action is ignored even when its state is Paused.
		assertTrue(InterstitialHelperBase.awaitingAudioItem);
		receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", AudioPlayer.State.Paused.name()));
		assertFalse(InterstitialHelperBase.awaitingAudioItem);
	}
}
