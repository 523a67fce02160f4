/*
 * Stand-in for the TapTap ad service's banner: a plain strip whose body reports clicks and whose
 * close control removes it and reports closing.
 */
package com.tapsdk.tapad;

import android.content.Context;
import android.view.View;

import com.standin.StandIn;

public class TapBannerAd {

    private final Context context;
    private final int spaceId;
    private BannerInteractionListener listener;
    private View bannerView;

    TapBannerAd(Context context, int spaceId) {
        this.context = context;
        this.spaceId = spaceId;
    }

    public interface BannerInteractionListener {
        void onAdShow();

        void onAdClose();

        void onAdClick();

        void onDownloadClick();
    }

    public void setBannerInteractionListener(BannerInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the service's banner, this one never reports onAdShow or onDownloadClick.
     */
    public View getBannerView() {
        if (bannerView == null) {
            bannerView = StandIn.adView(context, "Banner ad " + spaceId, 0xFF2E7D32, "X",
                    v -> listener.onAdClick(), v -> listener.onAdClose());
        }
        return bannerView;
    }
}
