/*
 * Shared by the TopOn stand-ins of full-screen ads (interstitial and reward video): the load with
 * its ready flag, and a show that uses the loaded ad up.
 */
package com.standin;

import android.app.Activity;

public abstract class FullScreenAd {

    protected final String placementId;
    private boolean ready = false;

    protected FullScreenAd(String placementId) {
        this.placementId = placementId;
    }

    public void load() {
        StandIn.answerLoad(placementId, () -> {
            ready = true;
            onLoaded();
        }, error -> {
            ready = false;
            onFailed(error);
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        show(activity, null);
    }

    public void show(Activity activity, String scenario) {
        if (ready) {
            ready = false;
            present(activity);
        }
    }

    protected abstract void onLoaded();

    protected abstract void onFailed(String error);

    /** Puts the ad up over the activity. */
    protected abstract void present(Activity activity);
}
