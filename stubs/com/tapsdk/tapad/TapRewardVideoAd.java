/*
 * Stand-in for the TapTap ad service's reward video: show covers the activity with a plain view;
 * once its play time has run the reward is granted, and its close control reports closing.
 */
package com.tapsdk.tapad;

import android.app.Activity;
import android.view.ViewGroup;

import com.standin.StandIn;

public class TapRewardVideoAd {

    static final long PLAY_TIME_MS = 15000;

    private final AdRequest request;
    private RewardAdInteractionListener listener;

    TapRewardVideoAd(AdRequest request) {
        this.request = request;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        final boolean[] complete = new boolean[1];
        final Runnable played = () -> {
            complete[0] = true;
            listener.onVideoComplete();
            listener.onRewardVerify(true, request.rewardAmount, request.rewardName, 0, "");
        };
        activity.addContentView(StandIn.adView(activity, "Reward video " + request.spaceId, 0xFF6A1B9A, "Close", null, v -> {
            StandIn.HANDLER.removeCallbacks(played);
            if (!complete[0]) {
                listener.onSkippedVideo();
            }
            listener.onAdClose();
        }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        StandIn.HANDLER.postDelayed(played, PLAY_TIME_MS);
    }
}
