package com.torlavio.sdk.gg.topon.nativead;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.torlavio.sdk.gg.AdInst;

/**
 * Event listener of the native ads: a click goes to the framework.
 */
class NativeAdEventListener implements ATNativeEventListener {
    final AdInst owner;

    NativeAdEventListener(AdInst owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClicked(ATNativeAdView view, ATAdInfo adInfo) {
        // Reported with the ad's type through AdInst, not with this view or adInfo.
        owner.onClick();
    }
}
