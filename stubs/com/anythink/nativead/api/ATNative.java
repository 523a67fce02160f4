/*
 * Stand-in for the TopOn ad service's native loader; no request leaves this machine.
 * makeAdRequest() answers on the main looper. A placement id may start with "express" (a template
 * ad) or "video" (an ad with a media view); the rest follows the stand-ins' id rule.
 */
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.standin.StandIn;

import java.util.Map;

public class ATNative {

    static final String EXPRESS = "express";
    static final String VIDEO = "video";

    private final Context context;
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public static void entryAdScenario(String placementId, String scenario) {
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void makeAdRequest() {
        StandIn.answerLoad(placementId.replaceFirst("^(" + EXPRESS + "|" + VIDEO + ")", ""), () -> {
            nativeAd = new NativeAd(context, placementId);
            listener.onNativeAdLoaded();
        }, error -> listener.onNativeAdLoadFail(new AdError(error)));
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
