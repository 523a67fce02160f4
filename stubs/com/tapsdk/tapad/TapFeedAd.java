/*
 * Stand-in for the TapTap ad service's feed ad: the app draws it from this material, and the views
 * it registers report clicks. It has no images to give.
 */
package com.tapsdk.tapad;

import android.view.View;
import android.view.ViewGroup;

import com.tapsdk.tapad.model.entities.ImageInfo;

import java.util.Collections;
import java.util.List;

public class TapFeedAd {

    /** A large picture; the service's video mode is 2. */
    private static final int IMAGE_MODE_LARGE = 3;

    private final int spaceId;

    TapFeedAd(int spaceId) {
        this.spaceId = spaceId;
    }

    public interface AdInteractionListener {
        void onAdShow(TapFeedAd tapFeedAd);

        void onAdClicked(View view, TapFeedAd tapFeedAd);

        void onAdCreativeClick(View view, TapFeedAd tapFeedAd);
    }

    public String getTitle() {
        return "Feed ad " + spaceId;
    }

    public String getDescription() {
        return "Sponsored by ad space " + spaceId;
    }

    public String getIconUrl() {
        return "";
    }

    public int getImageMode() {
        return IMAGE_MODE_LARGE;
    }

    public View getAdView() {
        return null;
    }

    public List<ImageInfo> getImageInfoList() {
        return Collections.emptyList();
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> moreClickViews,
                                           List<View> creativeViews, List<View> moreCreativeViews,
                                           final AdInteractionListener listener) {
        for (List<View> views : List.of(clickViews, moreClickViews)) {
            for (View view : views) {
                view.setOnClickListener(v -> listener.onAdClicked(v, this));
            }
        }
        for (List<View> views : List.of(creativeViews, moreCreativeViews)) {
            for (View view : views) {
                view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
            }
        }
        listener.onAdShow(this);
    }
}
