package com.torlavio.sdk.gg.topon.nativead;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.torlavio.sdk.gg.AdInst;

/**
 * Dislike listener of the native ads: the ad hides.
 */
class DislikeListener implements ATNativeDislikeListener {
    final AdInst owner;

    DislikeListener(AdInst owner) {
        this.owner = owner;
    }

    @Override
    public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo adInfo) {
        // Closing through the dislike button hides the ad, just as the close button does.
        owner.hide();
    }
}
