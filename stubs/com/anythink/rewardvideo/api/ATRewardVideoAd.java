/*
 * Stand-in for the TopOn ad service's reward video; no request leaves this machine. load() answers
 * on the main looper; a shown video covers the activity with a plain view, grants its reward once
 * its play time has run, and reports closing from its close control.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.standin.FullScreenAd;
import com.standin.StandIn;

public class ATRewardVideoAd extends FullScreenAd {

    static final long PLAY_TIME_MS = 15000;

    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public static void entryAdScenario(String placementId, String scenario) {
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoaded() {
        listener.onRewardedVideoAdLoaded();
    }

    @Override
    protected void onFailed(String error) {
        listener.onRewardedVideoAdFailed(new AdError(error));
    }

    @Override
    protected void present(Activity activity) {
        final ATAdInfo info = new ATAdInfo(placementId);
        final Runnable played = () -> listener.onReward(info);
        activity.addContentView(StandIn.adView(activity, "Reward video " + placementId, 0xFF4527A0, "Close",
                v -> listener.onRewardedVideoAdPlayClicked(info), v -> {
                    StandIn.HANDLER.removeCallbacks(played);
                    listener.onRewardedVideoAdClosed(info);
                }),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onRewardedVideoAdPlayStart(info);
        StandIn.HANDLER.postDelayed(played, PLAY_TIME_MS);
    }
}
