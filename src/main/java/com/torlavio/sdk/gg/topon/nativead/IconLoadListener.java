/*
 * Receives the load result of a single NativeFloatIcon request and forwards it to the icon
 * manager's onLoad. Only a non-null, non-template ad counts as loaded, and its info is copied onto
 * the manager before success is reported. A null or template ad reports failure without a message,
 * while a network failure passes the error text through.
 */
package com.torlavio.sdk.gg.topon.nativead;

import android.util.Log;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeNetworkListener;

class IconLoadListener implements ATNativeNetworkListener {
    final NativeFloatIcon nativeFloatIcon;

    IconLoadListener(NativeFloatIcon nativeFloatIcon) {
        this.nativeFloatIcon = nativeFloatIcon;
    }

    @Override
    public void onNativeAdLoaded() {
        nativeFloatIcon.nativeAd = nativeFloatIcon.atNative.getNativeAd();
        if(nativeFloatIcon.nativeAd == null){
            Log.e("MARSDK-AD","NativeIconAd: The nativeAd is null.");
            nativeFloatIcon.onLoad(false,null);
            return;
        }
        if(nativeFloatIcon.nativeAd.isNativeExpress()){
            Log.e("MARSDK-AD","NativeIconAd: This is native template ad.");
            nativeFloatIcon.onLoad(false,null);
            return;
        }
        // Set before onLoad(true, null) is called, so the manager already holds the new ad's info
        // when success is reported.
        nativeFloatIcon.adInfo = nativeFloatIcon.nativeAd.getAdInfo();
        nativeFloatIcon.onLoad(true,null);

    }

    @Override
    public void onNativeAdLoadFail(AdError adError) {
        nativeFloatIcon.onLoad(false,adError.toString());
    }
}
