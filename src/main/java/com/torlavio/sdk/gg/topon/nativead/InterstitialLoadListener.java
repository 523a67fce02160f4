package com.torlavio.sdk.gg.topon.nativead;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;

/**
 * Listener of one interstitial slot; the load goes to that slot, and a closed slot is reloaded.
 */
class InterstitialLoadListener extends InterstitialListener {
    final InterstitialAd.InterstitialSlot slot;

    InterstitialLoadListener(InterstitialAd owner, ATInterstitial interstitial, InterstitialAd.InterstitialSlot slot) {
        super(owner);
        this.slot = slot;
    }

    @Override
    public void onInterstitialAdLoaded() {
        // ready is not set here; list mode tracks loads per slot instead.
        owner.onSlotLoaded(slot);
    }

    @Override
    public void onInterstitialAdLoadFail(AdError adError) {
        Log.d("MARSDK-AD", "onInterstitialAdLoadFail: " + adError);
        owner.onSlotLoadFail(slot);
    }

    @Override
    public void onInterstitialAdClose(ATAdInfo adInfo) {
        // Replaces the parent's close entirely, so ready is left unchanged. The game hears onHide
        // before the slot reloads.
        owner.onHide();
        owner.onSlotClosed(slot);
    }
}
