/*
 * Loads and shows TopOn rewarded videos for BaseAdManager in single-placement and slot-list modes.
 * The structure matches the interstitial manager: one ATRewardVideoAd with a RewardVideoListener
 * in single mode, and one RewardVideoSlot per id loaded with a RewardVideoLoadListener in list
 * mode. When a show finds the ad not ready, it reports failure at once through onShow(false),
 * onResult(false) and MARSDK.onResult(100, "0"), and does not reload.
 */
package com.torlavio.sdk.gg.topon.nativead;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKTools;
import com.torlavio.sdk.gg.AdEvent;
import com.torlavio.sdk.gg.topon.BaseAdManager;

public class RewardVideoAd extends BaseAdManager {
    /**
     * Single-mode ad, created by loadStandaloneRewardVideo; showSingle needs it non-null.
     */
    ATRewardVideoAd rewardVideoAd;
    private String placementId;


    boolean rewarded = false;
    private RewardVideoSlot currentSlot = null;

    class RewardVideoSlot extends AdSlot {
        ATRewardVideoAd rewardVideoAd;

        public RewardVideoSlot(String id) {
            super(id);
        }
    }

    /**
     * Marks the slot LOADING and gives the listener the ad and its slot.
     */
    private ATRewardVideoAd loadRewardVideo(String id, RewardVideoSlot slot) {

        slot.loadState = AdEvent.LoadState.LOADING;
        ATRewardVideoAd rewardVideoAd = new ATRewardVideoAd(MARSDK.getInstance().getContext(), id);
        rewardVideoAd.setAdListener(new RewardVideoLoadListener(this,rewardVideoAd, slot));
        rewardVideoAd.load();
        return rewardVideoAd;
    }

    private void loadStandaloneRewardVideo(String placementId) {

        this.rewardVideoAd = new ATRewardVideoAd(MARSDK.getInstance().getContext(), placementId);
        rewardVideoAd.setAdListener(new RewardVideoListener(this));
        rewardVideoAd.load();
    }

    @Override
    protected void reloadSlot(AdSlot slot) {
        super.reloadSlot(slot);
        RewardVideoSlot rewardSlot = (RewardVideoSlot) slot;
        rewardSlot.rewardVideoAd = loadRewardVideo(rewardSlot.id, rewardSlot);
    }

    @Override
    protected void loadSingle(String id) {
        // Stores the placement id for scenario entry in showSingle, then starts the load.
        placementId = id;
        loadStandaloneRewardVideo(id);
    }

    @Override
    protected void hideSingle() {
        super.hideSingle();
        onHide();
    }
    @Override
    protected void hideList() {
        super.hideList();
        onHide();
        // currentSlot is null here if no show found a slot.
        onSlotClosed(currentSlot);
    }

    @Override
    protected void initList() {
        super.initList();
        for (String id : this.idList) {
            RewardVideoSlot slot = new RewardVideoSlot(id);
            this.adSlots.add(slot);
        }
    }

    @Override
    protected void loadList() {
        super.loadList();
        for (int i = 0; i < this.adSlots.size(); i++) {
            RewardVideoSlot slot = (RewardVideoSlot) this.adSlots.get(i);
            slot.rewardVideoAd = loadRewardVideo(slot.id, slot);
        }
    }

    @Override
    protected void showList() {
        super.showList();
        // A null pick skips the show entirely, with no failure reported.
        currentSlot = (RewardVideoSlot) selectSlot(this.adSlots);
        if (currentSlot != null) {

            if (!SDKTools.isNullOrEmpty(getScenario())) {
                // The scenario is entered by slot id before the readiness check.
                ATRewardVideoAd.entryAdScenario(currentSlot.id, getScenario());
            }

            if (currentSlot.rewardVideoAd.isAdReady()) {
                if (!SDKTools.isNullOrEmpty(getScenario())) {
                    currentSlot.rewardVideoAd.show(MARSDK.getInstance().getContext(), getScenario());
                } else {
                    currentSlot.rewardVideoAd.show(MARSDK.getInstance().getContext());
                }
            } else {
                // An unready ad ends the request as a failure on all three channels, so the caller
                // gets an answer without waiting.
                onShow(false, "isReady is false");
                onResult(false);
                MARSDK.getInstance().onResult(100, "0");
            }
        }
    }

    @Override
    protected void showSingle() {
        super.showSingle();
        if (!SDKTools.isNullOrEmpty(getScenario())) {
            ATRewardVideoAd.entryAdScenario(placementId, getScenario());
        }
        if(rewardVideoAd.isAdReady()){
            if (!SDKTools.isNullOrEmpty(getScenario())) {
                rewardVideoAd.show(MARSDK.getInstance().getContext(),getScenario());
            } else {
                rewardVideoAd.show(MARSDK.getInstance().getContext());
            }
        }else {
            // Same failure reporting as in showList, for the single ad.
            onShow(false, "isReady is false");
            onResult(false);
            MARSDK.getInstance().onResult(100, "0");
        }
    }
}
