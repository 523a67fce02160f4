package com.torlavio.sdk.gg.topon.nativead;

import android.util.Log;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/**
 * Listener of the standalone banner; reports the load through onLoad.
 */
class BannerShowListener implements ATBannerListener {
    final BannerAd owner;

    BannerShowListener(BannerAd owner) {
        this.owner = owner;
    }

    @Override
    public void onBannerLoaded() {
        // Standalone mode: AdInst sets the state and tells the listener directly.
        owner.onLoad(true, null);
    }

    @Override
    public void onBannerFailed(AdError adError) {
        Log.d("MARSDK-BannerListAd", "onBannerFailed: " + adError);
        owner.onLoad(false, adError.toString());
    }

    @Override
    public void onBannerShow(ATAdInfo adInfo) {
        // Set before onShow so the listener can read this show's adInfo.
        owner.adInfo = adInfo;
        owner.onShow(true, null);
    }

    @Override
    public void onBannerClicked(ATAdInfo adInfo) {
        owner.onClick();
    }

    @Override
    public void onBannerClose(ATAdInfo adInfo) {
        // Only reports the hide; the standalone banner is not reloaded here.
        owner.onHide();
    }
}
