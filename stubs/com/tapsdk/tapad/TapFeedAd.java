/*
 * Stand-in for the TapTap ad service's feed ad: the app draws it from this material, and the views
 * it registers report clicks. It has no images to give; an odd ad space gives a video ad, whose
 * player is a plain view of its own.
 */
package com.tapsdk.tapad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tapsdk.tapad.model.entities.ImageInfo;

import java.util.Collections;
import java.util.List;

public class TapFeedAd {

    /** The service's modes: 2 a video, 3 a large picture. */
    private static final int IMAGE_MODE_VIDEO = 2;
    private static final int IMAGE_MODE_LARGE = 3;

    private final int spaceId;
    private TextView video;

    TapFeedAd(Context context, int spaceId) {
        this.spaceId = spaceId;
        if (spaceId % 2 == 1) {
            video = new TextView(context);
            video.setText("Feed video " + spaceId);
        }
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
        return video == null ? IMAGE_MODE_LARGE : IMAGE_MODE_VIDEO;
    }

    public View getAdView() {
        return video;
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
