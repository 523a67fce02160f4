/*
 * Stand-in for the TopOn ad service's native ad events.
 */
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public interface ATNativeEventListener {

    void onAdClicked(ATNativeAdView view, ATAdInfo adInfo);
}
