/*
 * Stand-in for the TopOn ad service's prepare info: the views the app drew an ad into. Of these,
 * this stand-in only uses the click views.
 */
package com.anythink.nativead.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ATNativePrepareExInfo {

    List<View> clickViews = new ArrayList<>();

    public void setTitleView(View view) {
    }

    public void setDescView(View view) {
    }

    public void setAdLogoView(View view) {
    }

    public void setIconView(View view) {
    }

    public void setMainImageView(View view) {
    }

    public void setClickViewList(List<View> views) {
        clickViews = views;
    }
}
