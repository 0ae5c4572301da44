/*
 * Base class for interstitial-ad helpers. It decides when a caller's action runs relative to an
 * ad, using the timing value from getState, while subclasses supply loading and readiness checks.
 * showOrRun stores the action and reports whether a loaded ad is available. onClosed and onFailed
 * then run the stored action later, depending on that timing. Static fields hold a shared audio
 * receiver and the last audio item it captured while playback was paused.
 */
package com.mivorio.dev623845.app672893;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

public abstract class InterstitialHelperBase {

    boolean isActive = true;
    static Context appContext = null;
    static AudioServiceReceiver audioReceiver = null;
    static LocalBroadcastManager localBroadcastManager;
    static AudioItem lastAudioItem = null;
    static boolean awaitingAudioItem = false;
    /**
     * Holds the action from showOrRun until a timing rule runs it; runPendingAction clears it
     * afterwards, so each stored action runs at most once.
     */
    private Runnable pendingAction = null;

    protected abstract boolean canShow(Activity activity);

    protected abstract boolean isEnabled();

    protected abstract boolean isLoaded();

    protected abstract void load();

    protected abstract boolean isReady();

    protected abstract int getState();

    protected void onDismissed() {
    }

    protected final void onClosed() {
        // With AFTER_AD timing the action has been waiting for the ad to close.
        if (getState() == ActionTiming.AFTER_AD) {
            runPendingAction();
        }
        AdLoader.onInterstitialFinished();
    }

    protected final void onFailed() {
        // A failed ad also runs the action under AFTER_AD, so an action waiting for the ad still
        // runs.
        if (getState() == ActionTiming.AFTER_FAILURE ||
                getState() == ActionTiming.AFTER_AD) {
            runPendingAction();
        }
        AdLoader.onInterstitialFinished();
    }

    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    /**
     * Returns true when isLoaded reports an ad. With BEFORE_AD timing the action runs at once. If
     * no ad is loaded, or the timing is WITHOUT_WAITING, it also runs now. Otherwise it stays
     * stored for onClosed or onFailed. Because runPendingAction clears the field, a BEFORE_AD
     * action is not run a second time here.
     */
    public final boolean showOrRun(Runnable r) {
        boolean shown = false;

        pendingAction = r;

        if (getState() == ActionTiming.BEFORE_AD) { // Run the pending action before the ad
            runPendingAction();
            AdLoader.onInterstitialFinished();
        }

        if (isLoaded()) {
            shown = true;
        }

        if (!shown || getState() == ActionTiming.WITHOUT_WAITING) { // Ad not shown or not waited for - run pending action
            runPendingAction();
            AdLoader.onInterstitialFinished();
        }

        return shown;
    }

    /**
     * Unregisters the audio receiver from the local broadcast manager.
     */
    static void unregisterAudioReceiver() {
        if (audioReceiver != null) {
            try {
                localBroadcastManager.unregisterReceiver(audioReceiver);
            } catch (IllegalArgumentException e) {
                Log.e("InterstitialHelperBase", "IllegalArgumentException calling unRegisterReceiver: " + e.getMessage());
                e.printStackTrace();
            }
            // Set to null even if unregistering threw, so a later call does nothing.
            audioReceiver = null;
        }
    }

    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String messageType;
            String action = intent == null ? null : intent.getAction();
            if ("".equals(action)) {
                messageType = intent.getStringExtra("");
                switch (AudioPlayer.State.valueOf(messageType)) {
                    case Paused:
                        // A paused state while awaitingAudioItem is set captures the item once and
                        // clears the flag; the other states are ignored.
                        if (awaitingAudioItem) {
                            lastAudioItem = (AudioItem) intent.getParcelableExtra("");
                            awaitingAudioItem = false;
                            return;
                        }
                        break;

                    case Preparing:
                    case Stopped:
                    case Playing:
                }
            }
        }
    }
}
