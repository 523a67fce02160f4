/*
 * Rewarded video ad that loads a TapTap reward video for a space id, plays it on the SDK activity
 * and reports whether the reward was granted. doLoad keeps the loaded ad, and doShow sets the
 * listener and starts playback. The listener's reward verification feeds videoCallback, which runs
 * when the video closes.
 */
package com.torlavio.sdk.taptap.ad;

import android.util.Log;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.AdInst;
import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.TapAdNative;
import com.tapsdk.tapad.TapRewardVideoAd;

public class RewardAd extends AdInst {

    private TapRewardVideoAd tapRewardVideoAd;
    /**
     * Set by onRewardVerify, then read and cleared by videoCallback, so after each close it starts
     * false again.
     */
    private boolean isReward = false;
    private TapAdNative tapAdNative;

    @Override
    protected void doInit() {
    }

    @Override
    protected void doLoad(String adId) {

        // 创建TapAdNative
        tapAdNative = TapAdManager.get().createAdNative(MARSDK.getInstance().getContext());


        int spaceId = 0;
        try {
            // A null or non-numeric id is logged and the request uses space 0.
            spaceId = Integer.parseInt(adId);
        } catch (Exception e) {
            Log.d("MARSDK-AD", "RewardAd spaceId:" + spaceId + " Exception:" + e.toString());
        }
        AdRequest adRequest = new AdRequest.Builder()
                .withSpaceId(spaceId)
                .withRewordName("奖品")
                .withRewordAmount(1)
                .withExtra1("extra_info")
                .withUserId(MARSDK.getInstance().getSDKUserID())
                .build();
        tapAdNative.loadRewardVideoAd(adRequest, new TapAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.d("MARSDK-AD", "RewardAd onError:" + code + "==" + message);
                onLoad(false, code + "==" + message);
            }

            @Override
            public void onRewardVideoAdLoad(TapRewardVideoAd tapRewardVideoAd) {
                RewardAd.this.tapRewardVideoAd = tapRewardVideoAd;
                onLoad(true, null);
            }

            @Override
            public void onRewardVideoCached(TapRewardVideoAd tapRewardVideoAd) {
                // Reports success again without storing the ad passed here. The ad kept from
                // onRewardVideoAdLoad is the one shown.
                onLoad(true, null);
            }
        });
    }

    @Override
    protected void doShow() {
        if (tapRewardVideoAd == null) {
            Log.d("MARSDK-AD", "RewardAd tapRewardVideoAd is null");
            onShow(false, null);
            return;
        }

        // The listener is set before playback starts so that onAdShow and the reward callbacks of
        // this showing are caught.
        tapRewardVideoAd.setRewardAdInteractionListener(new TapRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.d("MARSDK-AD", "RewardAd onAdShow");
                // Success is reported when playback starts, not when doShow returns.
                onShow(true, null);
            }

            @Override
            public void onAdClose() {
                Log.d("MARSDK-AD", "RewardAd onAdClose");
                videoCallback();
                onHide();
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError() {
                Log.d("MARSDK-AD", "RewardAd onVideoError");
                onShow(false, null);
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                //完成奖励
                isReward = rewardVerify;
            }

            @Override
            public void onSkippedVideo() {
            }
        });

        //显示广告
        tapRewardVideoAd.showRewardVideoAd(MARSDK.getInstance().getContext());
    }

    private void videoCallback(){
        // Sends code 100 with "1" when the reward was verified and "0" otherwise, then calls the
        // inherited onResult with the same outcome. Closing without a verification gives "0" and
        // false.
        MARSDK.getInstance().onResult(100, isReward ? "1" : "0");
        onResult(isReward);
        // Reset so that the next video is judged only by its own verification.
        isReward = false;
    }
}
