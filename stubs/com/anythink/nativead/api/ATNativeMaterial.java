/*
 * Stand-in for the TopOn ad service's native material: text from the placement id, no images; a
 * placement id that starts with "video" has a media view.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ATNativeMaterial {

    private final Context context;
    private final String placementId;

    ATNativeMaterial(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public String getTitle() {
        return "Native ad " + placementId;
    }

    public String getDescriptionText() {
        return "Sponsored by placement " + placementId;
    }

    public String getCallToActionText() {
        return "Open";
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public View getAdMediaView(ViewGroup parent, int width) {
        if (!placementId.startsWith(ATNative.VIDEO)) {
            return null;
        }
        TextView video = new TextView(context);
        video.setText("Video " + placementId);
        video.setTextColor(Color.WHITE);
        video.setBackgroundColor(0xFF283593);
        video.setMinHeight(width * 9 / 16);
        return video;
    }
}
