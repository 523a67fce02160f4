/*
 * Stand-in for Glide's request: a bitmap shows at once; a URL shows the placeholder, is read and
 * decoded off the main thread, then shows the image, or the error drawable when that fails.
 */
package com.bumptech.glide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class RequestBuilder {

    private final Activity activity;
    private final String url;
    private final Bitmap bitmap;
    private int errorId = 0;
    private int placeholderId = 0;

    RequestBuilder(Activity activity, String url, Bitmap bitmap) {
        this.activity = activity;
        this.url = url;
        this.bitmap = bitmap;
    }

    public RequestBuilder error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public RequestBuilder placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public void into(final ImageView view) {
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            return;
        }
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
        // Unlike Glide, nothing here caches, cancels an earlier load into this view, or stops with
        // the activity.
        new Thread(() -> {
            Bitmap image = null;
            try (InputStream in = new URL(url).openStream()) {
                image = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                // an unreadable image shows the error drawable
            }
            final Bitmap result = image;
            activity.runOnUiThread(() -> {
                if (result != null) {
                    view.setImageBitmap(result);
                } else if (errorId != 0) {
                    view.setImageResource(errorId);
                }
            });
        }, "glide-load").start();
    }
}
