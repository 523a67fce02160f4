/*
 * Stand-in for the TopOn ad service's native dislike event, for the close control of an ad that
 * the network draws itself; the self-rendered ads of this stand-in have none.
 */
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public interface ATNativeDislikeListener {

    void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo adInfo);
}
