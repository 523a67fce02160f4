/*
 * Shared by the ad service stand-ins in stubs/ (the TapTap and TopOn ad services cannot be had
 * here): the main-looper handler their answers and timers run on, the rule for which ad ids load,
 * and the plain view a shown ad puts up.
 */
package com.standin;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.function.Consumer;

public final class StandIn {

    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private StandIn() {
    }

    /**
     * Why an ad id cannot load, or null when it can: an empty, zero or non-numeric id fails.
     */
    public static String refusal(String id) {
        if (id == null || !id.matches("\\d+") || id.matches("0+")) {
            return "no ad for id '" + id + "'";
        }
        return null;
    }

    /**
     * Answers a load on the main looper: onLoaded when the id loads by refusal's rule, else
     * onFailed with the reason.
     */
    public static void answerLoad(String id, final Runnable onLoaded, final Consumer<String> onFailed) {
        final String error = refusal(id);
        HANDLER.post(() -> {
            if (error == null) {
                onLoaded.run();
            } else {
                onFailed.accept(error);
            }
        });
    }

    /**
     * The plain view a shown ad puts up: its body text and, in a corner, a close control that
     * removes the view before it reports.
     */
    public static FrameLayout adView(Context context, String text, int color, String closeText,
                                     View.OnClickListener onBody, final View.OnClickListener onClose) {
        final FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(color);
        TextView body = new TextView(context);
        body.setText(text);
        body.setTextColor(Color.WHITE);
        body.setGravity(Gravity.CENTER);
        body.setMinHeight(120);
        body.setOnClickListener(onBody);
        view.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText(closeText);
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 12, 24, 12);
        close.setOnClickListener(v -> {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            onClose.onClick(v);
        });
        view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return view;
    }
}
