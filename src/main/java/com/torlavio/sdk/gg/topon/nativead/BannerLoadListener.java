package com.torlavio.sdk.gg.topon.nativead;

import android.util.Log;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/**
 * Listener of one banner slot; the load goes to that slot, and a closed slot is reloaded.
 */
class BannerLoadListener extends BannerShowListener {
    final BannerAd.BannerSlot slot;

    BannerLoadListener(BannerAd owner, ATBannerView bannerView, BannerAd.BannerSlot slot) {
        super(owner);
        this.slot = slot;
    }

    @Override
    public void onBannerLoaded() {
        // Goes to the slot rather than straight to onLoad, so the list keeps a state per slot.
        owner.onSlotLoaded(slot);
    }

    @Override
    public void onBannerFailed(AdError adError) {
        Log.d("MARSDK-BannerListAd", "onBannerFailed: " + adError);
        owner.onSlotLoadFail(slot);
    }

    @Override
    public void onBannerClose(ATAdInfo adInfo) {
        owner.onHide();
        // onHide comes first, so the game hears the close before the slot loads again.
        owner.onSlotClosed(slot);
    }
}
