/*
 * Stand-in for the Glide image loader (the served Glide needs AndroidX libraries this build cannot
 * load): with(activity).load(url or bitmap), optional error and placeholder drawables, into(view).
 */
package com.bumptech.glide;

import android.app.Activity;
import android.graphics.Bitmap;

public class Glide {

    private final Activity activity;

    private Glide(Activity activity) {
        this.activity = activity;
    }

    public static Glide with(Activity activity) {
        return new Glide(activity);
    }

    public RequestBuilder load(String url) {
        return new RequestBuilder(activity, url, null);
    }

    public RequestBuilder load(Bitmap bitmap) {
        return new RequestBuilder(activity, null, bitmap);
    }
}
