package com.torlavio.sdk.gg.topon.nativead;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialListener;

/**
 * Listener of the standalone interstitial; reports the load through onLoad.
 */
class InterstitialListener implements ATInterstitialListener {
    final InterstitialAd owner;

    InterstitialListener(InterstitialAd owner) {
        this.owner = owner;
    }

    @Override
    public void onInterstitialAdLoaded() {
        // ready follows the ad's state: it is set on load and cleared on failure and on close.
        owner.ready = true;
        owner.onLoad(true, null);
    }

    @Override
    public void onInterstitialAdLoadFail(AdError adError) {
        Log.d("MARSDK-AD", "onInterstitialAdLoadFail: " + adError);
        owner.ready = false;
        owner.onLoad(false, adError.toString());
    }

    @Override
    public void onInterstitialAdShow(ATAdInfo adInfo) {
        // Set before onShow so the listener can read this show's adInfo.
        owner.adInfo = adInfo;
        owner.onShow(true, null);
    }

    @Override
    public void onInterstitialAdClicked(ATAdInfo adInfo) {
        owner.onClick();
    }

    @Override
    public void onInterstitialAdClose(ATAdInfo adInfo) {
        // Cleared before onHide, so a listener reacting to the hide sees the ad as not ready.
        owner.ready = false;
        owner.onHide();
    }
}
