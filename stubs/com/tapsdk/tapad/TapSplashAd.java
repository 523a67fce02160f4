/*
 * Stand-in for the TapTap ad service's splash ad: show() covers the activity with a plain view;
 * its skip control reports a skip, else the play time running out reports time-over.
 */
package com.tapsdk.tapad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.standin.StandIn;

public class TapSplashAd {

    static final long PLAY_TIME_MS = 3000;

    private final int spaceId;
    private AdInteractionListener listener;

    TapSplashAd(int spaceId) {
        this.spaceId = spaceId;
    }

    public interface AdInteractionListener {
        void onAdSkip();

        void onAdTimeOver();
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        final Runnable[] timeOver = new Runnable[1];
        final View view = StandIn.adView(activity, "Splash ad " + spaceId, 0xFF1565C0, "Skip", null, v -> {
            StandIn.HANDLER.removeCallbacks(timeOver[0]);
            listener.onAdSkip();
        });
        timeOver[0] = () -> {
            ((ViewGroup) view.getParent()).removeView(view);
            listener.onAdTimeOver();
        };
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        StandIn.HANDLER.postDelayed(timeOver[0], PLAY_TIME_MS);
    }
}
