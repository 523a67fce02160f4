/*
 * Slot version of the native banner load callback: the same checks apply, but the ad is stored on
 * the slot and the result goes to onSlotLoaded or onSlotLoadFail for that slot.
 */
package com.torlavio.sdk.gg.topon.nativead;

import android.util.Log;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeNetworkListener;

class NativeBannerSlotLoadListener implements ATNativeNetworkListener {
    final NativeBannerAd owner;
    final NativeBannerAd.BannerSlot slot;

    NativeBannerSlotLoadListener(NativeBannerAd owner, NativeBannerAd.BannerSlot slot) {
        this.owner = owner;
        this.slot = slot;
    }

    @Override
    public void onNativeAdLoadFail(AdError adError) {
        Log.d("MARSDK-AD", "onNativeAdLoadFail: " + adError);
        // Only the slot is reported; the error is logged but not passed on.
        owner.onSlotLoadFail(slot);
    }

    @Override
    public void onNativeAdLoaded() {
        slot.nativeAd = slot.atNative.getNativeAd();
        if (slot.nativeAd == null) {
            Log.e("MARSDK-AD", "NativeBannerAd: The nativeAd is null.");
            owner.onSlotLoadFail(slot);
            return;
        }
        if (slot.nativeAd.isNativeExpress()) {
            // only self-rendered ads are supported, template ads count as failed
            Log.e("MARSDK-AD", "NativeBannerAd: This is native template ad.");
            owner.onSlotLoadFail(slot);
        } else {
            // adInfo is a single field on the owner, so with several slots it holds the info of
            // whichever slot loaded last.
            owner.adInfo = slot.nativeAd.getAdInfo();
            owner.onSlotLoaded(slot);
        }
    }
}
