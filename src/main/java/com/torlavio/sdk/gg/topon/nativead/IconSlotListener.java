/*
 * Reports the load result of one NativeFloatIcon slot back to the manager, identified by the slot.
 * The slot's own loader supplies the ad, which is stored on that slot. A null ad, a template ad
 * and a network error all end in onSlotLoadFail, without any message.
 */
package com.torlavio.sdk.gg.topon.nativead;

import android.util.Log;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeNetworkListener;

class IconSlotListener implements ATNativeNetworkListener {
    final NativeFloatIcon nativeFloatIcon;
    final NativeFloatIcon.NativeSlot slot;
    IconSlotListener(NativeFloatIcon nativeIcon, NativeFloatIcon.NativeSlot slot) {
        this.nativeFloatIcon = nativeIcon;
        this.slot = slot;
    }

    @Override
    public void onNativeAdLoaded() {
        slot.nativeAd = slot.atNative.getNativeAd();
        if(slot.nativeAd == null){
            Log.e("MARSDK-AD","NativeIconAd: The nativeAd is null.");
            nativeFloatIcon.onSlotLoadFail(slot);
            return;
        }
        if(slot.nativeAd.isNativeExpress()){
            Log.e("MARSDK-AD","NativeIconAd: This is native template ad.");
            nativeFloatIcon.onSlotLoadFail(slot);
            return;
        }
        // Shared manager field: each successful slot overwrites it, so it reflects the most
        // recently loaded slot.
        nativeFloatIcon.adInfo = slot.nativeAd.getAdInfo();
        nativeFloatIcon.onSlotLoaded(slot);
    }

    @Override
    public void onNativeAdLoadFail(AdError adError) {
        nativeFloatIcon.onSlotLoadFail(slot);
    }
}
