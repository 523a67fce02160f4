package com.torlavio.sdk.gg.topon;

import com.anythink.core.api.ATAdInfo;
import com.torlavio.sdk.gg.AdEvent;
import com.torlavio.sdk.gg.AdInst;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the TopOn ad managers. With more than one id the ad runs in list mode: one slot per id,
 * all loaded together, and a show takes a loaded slot. With one id it runs standalone. Each mode
 * has its own hooks, empty here.
 */
public class BaseAdManager extends AdInst {

    /** The info of the last ad that loaded or showed; the listeners set it. */
    public ATAdInfo adInfo;
    /**
     * Scanned by onSlotLoadFail; subclasses fill it with one slot per id.
     */
    protected final List<AdSlot> adSlots = new ArrayList<>();

    public static class AdSlot {
        public final String id;
        public AdEvent.LoadState loadState = AdEvent.LoadState.NONE;

        public AdSlot(String id) {
            this.id = id;
        }
    }

    /**
     * Two or more ids mean list mode, one id means standalone. init sets idList before doInit, so
     * the mode is fixed from the first hook.
     */
    private boolean isList() {
        return idList != null && idList.length > 1;
    }

    @Override
    protected void doInit() {
        if (isList()) {
            initList();
        } else {
            initSingle();
        }
    }

    @Override
    protected void doLoad(String adId) {
        if (isList()) {
            loadList();
        } else {
            // List mode ignores adId, so AdInst's id rotation plays no part there.
            loadSingle(adId);
        }
    }

    /**
     * Dispatches here rather than in doShow, which stays the empty base hook, so that a manager's
     * show hook may still call super.doShow().
     */
    @Override
    public void show(String scenario) {
        // Stores the scenario and runs the empty doShow before dispatching to a mode.
        super.show(scenario);
        if (isList()) {
            showList();
        } else {
            showSingle();
        }
    }

    @Override
    protected void doHide() {
        if (isList()) {
            hideList();
        } else {
            hideSingle();
        }
    }

    /**
     * A loaded slot of the list, or null when none has loaded.
     */
    protected AdSlot selectSlot(List<AdSlot> slots) {
        for (AdSlot slot : slots) {
            // The first loaded slot in list order wins, so earlier ids are preferred.
            if (slot.loadState == AdEvent.LoadState.LOADED) {
                return slot;
            }
        }
        return null;
    }

    public void onSlotLoaded(AdSlot slot) {
        slot.loadState = AdEvent.LoadState.LOADED;
        // Each slot that loads reports a load, so the listener may hear several successes for one
        // load call.
        onLoad(true, null);
    }

    /**
     * The list's load fails only once no slot is loaded or still loading.
     */
    public void onSlotLoadFail(AdSlot slot) {
        // Marked before the scan, so this slot does not hold back its own failure.
        slot.loadState = AdEvent.LoadState.FAILED;
        for (AdSlot other : adSlots) {
            // Slots in NONE or FAILED do not hold back the failure.
            if (other.loadState == AdEvent.LoadState.LOADED || other.loadState == AdEvent.LoadState.LOADING) {
                return;
            }
        }
        // AdInst also advances its id index, which list mode does not use.
        onLoad(false, "all slots failed");
    }

    /**
     * A closed slot is loaded again for the next show.
     */
    public void onSlotClosed(AdSlot slot) {
        if (slot != null) {
            reloadSlot(slot);
        }
    }

    protected void initSingle() {
    }

    protected void loadSingle(String id) {
    }

    protected void showSingle() {
    }

    protected void hideSingle() {
    }

    protected void initList() {
    }

    protected void loadList() {
    }

    protected void showList() {
    }

    protected void hideList() {
    }

    protected void reloadSlot(AdSlot slot) {
    }
}
