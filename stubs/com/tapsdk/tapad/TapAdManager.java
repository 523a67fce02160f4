/*
 * Stand-in for the TapTap ad service's manager, which makes the ad loaders.
 */
package com.tapsdk.tapad;

import android.content.Context;

public class TapAdManager {

    private static final TapAdManager INSTANCE = new TapAdManager();

    public static TapAdManager get() {
        return INSTANCE;
    }

    public TapAdNative createAdNative(Context context) {
        return new TapAdNative(context);
    }
}
