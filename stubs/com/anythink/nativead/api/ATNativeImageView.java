/*
 * Stand-in for the TopOn ad service's image view: it shows the local image file a URL names.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

public class ATNativeImageView extends ImageView {

    public ATNativeImageView(Context context) {
        super(context);
    }

    public void setImage(String url) {
        if (url != null && !url.isEmpty()) {
            setImageBitmap(BitmapFactory.decodeFile(Uri.parse(url).getPath()));
        }
    }
}
