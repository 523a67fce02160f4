/*
 * Stand-in for the TopOn ad service's interstitial; no request leaves this machine. load() answers
 * on the main looper; a shown ad covers the activity with a plain view that reports clicks and
 * closing, and is used up by the show.
 */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.standin.FullScreenAd;
import com.standin.StandIn;

public class ATInterstitial extends FullScreenAd {

    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        super(placementId);
    }

    public static void entryAdScenario(String placementId, String scenario) {
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoaded() {
        listener.onInterstitialAdLoaded();
    }

    @Override
    protected void onFailed(String error) {
        listener.onInterstitialAdLoadFail(new AdError(error));
    }

    @Override
    protected void present(Activity activity) {
        final ATAdInfo info = new ATAdInfo(placementId);
        activity.addContentView(StandIn.adView(activity, "Interstitial " + placementId, 0xFFAD1457, "Close",
                v -> listener.onInterstitialAdClicked(info), v -> listener.onInterstitialAdClose(info)),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onInterstitialAdShow(info);
    }
}
