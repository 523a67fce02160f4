/*
 * Loads and shows TopOn interstitials for BaseAdManager in single-placement and slot-list modes.
 * Single mode keeps one ATInterstitial with an InterstitialListener and remembers its placement id
 * for scenario entry. List mode keeps an InterstitialSlot per id, each loaded with an
 * InterstitialLoadListener that knows its slot, and showList plays the slot chosen by selectSlot.
 * On both show paths a non-empty scenario is entered first; then the ad is shown if ready,
 * otherwise only a new load is started.
 */
package com.torlavio.sdk.gg.topon.nativead;

import android.util.Log;

import com.anythink.interstitial.api.ATInterstitial;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKTools;
import com.torlavio.sdk.gg.AdEvent;
import com.torlavio.sdk.gg.topon.BaseAdManager;

public class InterstitialAd extends BaseAdManager {

    /**
     * Single-mode ad, set by loadStandaloneInterstitial; showSingle dereferences it without a
     * check, so loadSingle must come first.
     */
    ATInterstitial interstitial;
    boolean ready = false;
    /**
     * Slot chosen by the last showList, passed to onSlotClosed on hide.
     */
    private InterstitialSlot currentSlot;
    private String placementId;

    class InterstitialSlot extends AdSlot {
        ATInterstitial interstitial;

        public InterstitialSlot(String id) {
            super(id);
        }
    }

    /**
     * Marks the slot LOADING and hands the listener both the ad and its slot so results are
     * recorded per slot.
     */
    private ATInterstitial loadInterstitial(String id, InterstitialSlot slot) {
        slot.loadState = AdEvent.LoadState.LOADING;
        ATInterstitial interstitial = new ATInterstitial(MARSDK.getInstance().getContext(), id);
        interstitial.setAdListener(new InterstitialLoadListener(this,interstitial,slot));
        interstitial.load();
        return interstitial;
    }

    private void loadStandaloneInterstitial(String id) {
        Log.d("MARSDK-TopOnMapAdInsts", "createIntersView: ");
        interstitial = new ATInterstitial(MARSDK.getInstance().getContext(), id);
        interstitial.setAdListener(new InterstitialListener(this));
        interstitial.load();
    }

    @Override
    protected void reloadSlot(AdSlot adSlot) {
        Log.d("MARSDK-TopOnMapAdInsts", "atListTick: ");
        super.reloadSlot(adSlot);
        InterstitialSlot interstitialSlot = (InterstitialSlot) adSlot;
        interstitialSlot.interstitial = loadInterstitial(interstitialSlot.id, interstitialSlot);

    }

    @Override
    protected void loadSingle(String id) {
        super.loadSingle(id);
        // Kept for entryAdScenario in showSingle, which has only the ad object at hand.
        placementId = id;
        loadStandaloneInterstitial(id);
    }

    @Override
    protected void hideSingle() {
        super.hideSingle();
        onHide();
    }

    @Override
    protected void hideList() {
        Log.d("MARSDK-TopOnMapAdInsts", "atListHide: ");
        super.hideList();
        onHide();
        onSlotClosed(currentSlot);
    }

    @Override
    protected void initList() {
        super.initList();
        for (String id : this.idList) {
            InterstitialSlot interstitialSlot = new InterstitialSlot(id);
            this.adSlots.add(interstitialSlot);
        }
    }

    @Override
    protected void loadList() {
        super.loadList();
        Log.d("MARSDK-TopOnMapAdInsts", "atListLoad:");
        for (int i = 0; i < this.adSlots.size(); i++) {
            InterstitialSlot interstitialSlot = (InterstitialSlot) this.adSlots.get(i);
            interstitialSlot.interstitial = loadInterstitial(interstitialSlot.id, interstitialSlot);
        }
    }

    @Override
    protected void showList() {
        Log.d("MARSDK-TopOnMapAdInsts", "atListShow: ");
        super.showList();
        currentSlot = (InterstitialSlot) selectSlot(this.adSlots);
        if (currentSlot != null) {
            if (!SDKTools.isNullOrEmpty(getScenario())) {
                // The scenario is entered before the readiness check, so it is recorded even when
                // nothing is shown.
                ATInterstitial.entryAdScenario(currentSlot.id, getScenario());
            }
            if (currentSlot.interstitial.isAdReady()) {
                if (!SDKTools.isNullOrEmpty(getScenario())) {
                    currentSlot.interstitial.show(MARSDK.getInstance().getContext(), getScenario());
                } else {
                    currentSlot.interstitial.show(MARSDK.getInstance().getContext());
                }
            } else {
                // When the ad is not ready, this path reports nothing and only starts a new load
                // on the same object.
                currentSlot.interstitial.load();
            }

        }
    }

    @Override
    protected void showSingle() {
        super.showSingle();
        if (!SDKTools.isNullOrEmpty(getScenario())) {
            ATInterstitial.entryAdScenario(placementId, getScenario());
        }
        if (interstitial.isAdReady()) {
            if (!SDKTools.isNullOrEmpty(getScenario())) {
                interstitial.show(MARSDK.getInstance().getContext(), getScenario());
            } else {
                interstitial.show(MARSDK.getInstance().getContext());
            }
        } else {
            // As in showList, an unready ad triggers a reload with no show or failure callback
            // from here.
            interstitial.load();
        }
    }
}
