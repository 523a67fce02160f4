package com.torlavio.sdk.utils;

import android.content.Context;

public class ResourceHelper {

    /**
     * Resolves a name written as in code, e.g. "R.mipmap.ic_launcher", in the app's package; 0 when
     * there is no such resource.
     */
    public static int getIdentifier(Context context, String name) {
        // Needs at least three dot-separated parts; "R.drawable.icon" gives type drawable and name
        // icon.
        String[] parts = name.split("\\.");
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }
}
