package com.torlavio.sdk.gg.topon.nativead;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.torlavio.sdk.MARSDK;

/**
 * Listener of the standalone reward video. The reward only marks the video; on close the result
 * goes out as 100 with "1" or "0", then to the framework, and the flag is cleared.
 */
class RewardVideoListener implements ATRewardVideoListener {
    final RewardVideoAd owner;

    RewardVideoListener(RewardVideoAd owner) {
        this.owner = owner;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        owner.onLoad(true, null);
    }

    @Override
    public void onRewardedVideoAdFailed(AdError adError) {
        Log.d("MARSDK-AD", "onRewardedVideoAdFailed: " + adError);
        owner.onLoad(false, adError.toString());
    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
        // Set before onShow so the listener can read this show's adInfo.
        owner.adInfo = adInfo;
        owner.onShow(true, null);
    }

    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
        owner.onClick();
    }

    @Override
    public void onReward(ATAdInfo adInfo) {
        // Only marks the video; the result goes out when it closes.
        owner.rewarded = true;
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
        // The game hears code 100 before the framework's onResult; both carry the same flag.
        MARSDK.getInstance().onResult(100, owner.rewarded ? "1" : "0");
        owner.onResult(owner.rewarded);
        // Cleared after the result so a reward does not carry over to the next video.
        owner.rewarded = false;
        // onHide comes after the result, so the reward is settled when the listener hears the
        // close.
        owner.onHide();
    }
}
