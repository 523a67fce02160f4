/*
 * Receives the load result for one slot of a NativeBigPicAd list and reports it back per slot. The
 * ad fetched from the slot's own loader is stored on that slot. A missing or template ad, or a
 * network failure, goes to onSlotLoadFail, and the error itself is not passed on.
 */
package com.torlavio.sdk.gg.topon.nativead;

import android.util.Log;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeNetworkListener;

class BigPicSlotListener implements ATNativeNetworkListener {
    final NativeBigPicAd nativeBigAd;
    final NativeBigPicAd.BigPicSlot slot;

    BigPicSlotListener(NativeBigPicAd nativeBigAd, NativeBigPicAd.BigPicSlot slot) {
        this.nativeBigAd = nativeBigAd;
        this.slot = slot;
    }

    @Override
    public void onNativeAdLoaded() {
        slot.nativeAd = slot.atNative.getNativeAd();
        if(slot.nativeAd == null){
            Log.e("MARSDK-AD","NativeBigAd: The nativeAd is null.");
            nativeBigAd.onSlotLoadFail(slot);
            return;
        }
        if(slot.nativeAd.isNativeExpress()){
            Log.e("MARSDK-AD","NativeBigAd: This is native template ad.");
            nativeBigAd.onSlotLoadFail(slot);
            return;
        }
        // adInfo lives on the manager, not the slot, so with several slots it holds whichever slot
        // loaded successfully last.
        nativeBigAd.adInfo = slot.nativeAd.getAdInfo();
        nativeBigAd.onSlotLoaded(slot);
    }

    @Override
    public void onNativeAdLoadFail(AdError adError) {
        nativeBigAd.onSlotLoadFail(slot);
    }
}
