/*
 * Passes the outcome of a single-mode native banner load to NativeBannerAd. On success it stores
 * the ad and its info on the owner and calls onLoad(true). A load error, a null ad, or a template
 * ad all lead to onLoad(false).
 */
package com.torlavio.sdk.gg.topon.nativead;

import android.util.Log;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeNetworkListener;

class NativeBannerLoadListener implements ATNativeNetworkListener {
    final NativeBannerAd owner;

    NativeBannerLoadListener(NativeBannerAd owner) {
        this.owner = owner;
    }
    @Override
    public void onNativeAdLoadFail(AdError adError) {
        // The error text is passed on as the failure reason.
        owner.onLoad(false, adError.toString());
    }

    @Override
    public void onNativeAdLoaded() {
        // The loaded ad is read from the owner's loader; null means nothing came back.
        owner.nativeAd = owner.atNative.getNativeAd();
        if (owner.nativeAd == null) {
            Log.e("MARSDK-AD", "NativeBannerAd: The nativeAd is null.");
            // Null-ad and template failures pass no reason text.
            owner.onLoad(false, null);
            return;
        }
        if (owner.nativeAd.isNativeExpress()) {
            // only self-rendered ads are supported, template ads count as failed
            Log.e("MARSDK-AD", "NativeBannerAd: This is native template ad.");
            owner.onLoad(false, null);
        } else {
            owner.adInfo = owner.nativeAd.getAdInfo();
            owner.onLoad(true, null);
        }
    }
}
