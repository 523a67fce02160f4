package com.torlavio.sdk.gg.topon.nativead;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;

/**
 * Listener of one reward video slot; the load goes to that slot, and a closed slot is reloaded.
 */
class RewardVideoLoadListener extends RewardVideoListener {
    final RewardVideoAd.RewardVideoSlot slot;

    RewardVideoLoadListener(RewardVideoAd owner, ATRewardVideoAd rewardVideoAd, RewardVideoAd.RewardVideoSlot slot) {
        super(owner);
        this.slot = slot;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Goes to the slot, so list mode counts the load per slot.
        owner.onSlotLoaded(slot);
    }

    @Override
    public void onRewardedVideoAdFailed(AdError adError) {
        Log.d("MARSDK-AD", "onRewardedVideoAdFailed: " + adError);
        owner.onSlotLoadFail(slot);
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
        // The parent's close still sends the result and clears the flag; only after that does the
        // slot reload.
        super.onRewardedVideoAdClosed(adInfo);
        owner.onSlotClosed(slot);
    }
}
