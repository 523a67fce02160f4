/*
 * Stand-in for the TopOn ad service's banner view; no request leaves this machine. loadAd() answers
 * on the main looper and fills the view with a plain strip of the requested height; the banner
 * reports its show once it is loaded and on screen, and its strip reports clicks and closing.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.standin.StandIn;

import java.util.Map;

public class ATBannerView extends FrameLayout {

    private String placementId;
    private ATBannerListener listener;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean loaded = false;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setLocalExtra(Map<String, Object> extra) {
        if (extra.get("key_height") instanceof Integer) {
            height = (Integer) extra.get("key_height");
        }
    }

    public void setScenario(String scenario) {
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.answerLoad(placementId, () -> {
            final ATAdInfo info = new ATAdInfo(placementId);
            removeAllViews();
            addView(StandIn.adView(getContext(), "Banner " + placementId, 0xFF00695C, "X",
                    v -> listener.onBannerClicked(info), v -> listener.onBannerClose(info)),
                    new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            loaded = true;
            listener.onBannerLoaded();
            if (isAttachedToWindow()) {
                listener.onBannerShow(info);
            }
        }, error -> listener.onBannerFailed(new AdError(error)));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            listener.onBannerShow(new ATAdInfo(placementId));
        }
    }
}
