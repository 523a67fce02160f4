package com.torlavio.sdk.gg.topon.nativead;

import android.util.Log;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeNetworkListener;

/**
 * Load listener of the native splash; only a self-rendered ad counts as loaded.
 */
class NativeLoadListener implements ATNativeNetworkListener {
    final SplashNativeAd splash;

    NativeLoadListener(SplashNativeAd splash) {
        this.splash = splash;
    }

    @Override
    public void onNativeAdLoaded() {
        // Each load takes the loader's ad anew, replacing the previous one.
        splash.nativeAd = splash.nativeLoader.getNativeAd();
        if (splash.nativeAd == null) {
            Log.e("MARSDK-AD", "SplashNativeAd: The nativeAd is null.");
            splash.onLoad(false, null);
            return;
        }
        // A template ad fails the load; only a self-rendered ad counts for the splash.
        if (splash.nativeAd.isNativeExpress()) {
            Log.e("MARSDK-AD", "SplashNativeAd: This is native template ad.");
            // Fails with a null msg, so the reason appears only in the log.
            splash.onLoad(false, null);
            return;
        }
        splash.onLoad(true, null);
    }

    @Override
    public void onNativeAdLoadFail(AdError adError) {
        splash.onLoad(false, adError.toString());
    }
}
