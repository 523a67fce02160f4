/*
 * Stand-in for the TapTap ad service's SDK entry, which cannot be had here: init() records that
 * the service has been set up; requests made before it are refused.
 */
package com.tapsdk.tapad;

import android.content.Context;

public class TapAdSdk {

    private static TapAdConfig config;

    public static void init(Context context, TapAdConfig adConfig) {
        config = adConfig;
    }

    static boolean isInit() {
        return config != null;
    }
}
