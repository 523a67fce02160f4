/*
 * Receives the load result of a single big-picture native request and passes it to the owning
 * NativeBigPicAd through onLoad. A loaded ad is kept only when it exists and is not a template
 * (express) ad. Its info is then stored on the manager before success is reported. A missing or
 * template ad reports failure with no message, while a network failure passes the error text.
 */
package com.torlavio.sdk.gg.topon.nativead;

import android.util.Log;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeNetworkListener;

class BigPicLoadListener implements ATNativeNetworkListener {
    final NativeBigPicAd nativeBigAd;

    BigPicLoadListener(NativeBigPicAd nativeBigAd) {
        this.nativeBigAd = nativeBigAd;
    }

    @Override
    public void onNativeAdLoaded() {
        nativeBigAd.nativeAd = nativeBigAd.atNative.getNativeAd();
        if(nativeBigAd.nativeAd == null){
            Log.e("MARSDK-AD","NativeBigAd: The nativeAd is null.");
            nativeBigAd.onLoad(false,null);
            return;
        }
        if(nativeBigAd.nativeAd.isNativeExpress()){
            Log.e("MARSDK-AD","NativeBigAd: This is native template ad.");
            nativeBigAd.onLoad(false,null);
            return;
        }
        nativeBigAd.adInfo = nativeBigAd.nativeAd.getAdInfo();
        nativeBigAd.onLoad(true,null);
    }

    @Override
    public void onNativeAdLoadFail(AdError adError) {
        nativeBigAd.onLoad(false,adError.toString());
    }
}
