/*
 * Base for pages that overlay a countdown on their content. After setViewHolder supplies the
 * content view, initCountDown builds a CountDownView as its sibling and, for a nonzero duration,
 * starts one worker thread running BaseCountDownPage$2. mainHandler, on the main looper, redraws
 * that view from the shared progress field whenever a message reaches it. stopProgress and cancel
 * clear the running flag and the thread reference, and reportEvent sends a shown or not-shown
 * event built from the end-card module config.
 */
package com.anythink.basead.ui.countdown;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.basead.a.d;
import com.anythink.basead.ui.CountDownView;
import com.anythink.core.common.g.m;
import com.anythink.core.common.g.n;
import com.anythink.core.common.g.o;
import com.anythink.core.common.r.e;
import com.anythink.core.common.s.a.f;
import com.anythink.core.common.s.aa;
import com.anythink.core.common.s.j;

public abstract class BaseCountDownPage {

    /**
     * Non-null once a worker is started; both start paths skip when it is set, so no second worker
     * starts until stopProgress clears it.
     */
    protected Thread progressThread;

    /**
     * Read by mainHandler and compared with totalDuration, which initCountDown sets in
     * milliseconds.
     */
    protected long progress;
    protected long totalDuration;
    protected boolean progressRunning;

    private final String className = getClass().getSimpleName();

    protected CountDownView countDownView;
    Context context;
    m adInfo;
    n adConfig;
    com.anythink.basead.ui.d.b.a renderConfig;
    int pageMode;
    ViewGroup container;
    f.b tracker;
    Handler mainHandler;
    com.anythink.basead.ui.d.c.a viewHolder;

    public BaseCountDownPage(Context context, m adInfo, n adConfig, com.anythink.basead.ui.d.b.a renderConfig, int pageMode, ViewGroup container) {
        this.progressRunning = false;

        this.context = context;
        this.adInfo = adInfo;
        this.adConfig = adConfig;
        this.renderConfig = renderConfig;
        this.pageMode = pageMode;
        this.container = container;
        tracker = new f.b();
        // The message content is ignored; any message just redraws with the current progress on
        // the main thread.
        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public final void handleMessage(Message msg) {
                refreshProgress(progress);
            }
        };
    }

    /**
     * Reports a not-shown event only when d.e rejects the ad and config; otherwise nothing happens
     * here.
     */
    public void tryShow(ViewGroup v) {
        if (!d.e(adInfo, adConfig)) {
            reportEvent(false);
        }
    }

    protected final void reportEvent(boolean show) {
        int displayType = d.a(adConfig, container.getContext());
        o mOfferEndCardModuleConfig = adConfig.n;
        String configValue = "";
        int configCount = 0;
        // Code 3 sends aV as text plus the aU count, 4 sends be and 5 sends aW; any other code
        // keeps an empty value and a count of 0.
        switch (mOfferEndCardModuleConfig.aO()) {
            case 3:
                configValue = String.valueOf(mOfferEndCardModuleConfig.aV());
                configCount = mOfferEndCardModuleConfig.aU();
                break;
            case 4:
                configValue = String.valueOf(mOfferEndCardModuleConfig.be());
                break;
            case 5:
                configValue = String.valueOf(mOfferEndCardModuleConfig.aW());
        }

        e.a(adInfo, adConfig, displayType, show, mOfferEndCardModuleConfig.aO(), configValue, configCount, mOfferEndCardModuleConfig.aO());
    }

    public void onReady() {
    }

    public final void setViewHolder(com.anythink.basead.ui.d.c.a viewHolder) {
        this.viewHolder = viewHolder;
    }


    /**
     * Null until setViewHolder is called; callers then skip creating or attaching the countdown.
     */
    protected final View getContentView() {
        if (viewHolder != null) {
            return viewHolder.a();
        } else {
            return null;
        }
    }


    private void setupContentView() {
        if (getContentView() != null) {
            aa.a(getContentView());
        }
    }

    private void startProgress(final long duration) {
        if (progressThread == null) {
            progress = 0L;
            totalDuration = duration;
            progressRunning = true;
            progressThread = new Thread(new BaseCountDownPage$2(this));
            progressThread.setName("anythink_type_endcard_improve_progress");
            progressThread.start();
        }
    }

    /**
     * Clears the flag and drops the thread reference, so a later start creates a new worker
     * instead of being skipped.
     */
    protected final void stopProgress() {
        progressRunning = false;
        progressThread = null;
    }

    protected void refreshProgress(long elapsed) {
        if (countDownView != null) {
            countDownView.refresh(elapsed);

            // Shows the view once progress reaches totalDuration, which also reveals a countdown
            // that was hidden for a negative duration.
            if (progress >= totalDuration) {
                countDownView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onClose() {
    }

    public final void cancel() {
        this.stopProgress();
    }

    /**
     * The sign picks visibility and the size is capped at 30 before it becomes milliseconds: 45
     * gives 30000 ms shown, -45 gives 30000 ms counted while hidden, and 0 starts no thread and
     * refreshes at once, where on a fresh page progress 0 meets totalDuration 0 and shows the
     * view.
     */
    protected final void initCountDown(long duration) {

        View contentView = getContentView();

        if (duration > 0L) {
            duration = Math.min(duration, 30L);
        } else if (duration < 0L) {
            duration = Math.max(duration, -30L);
        }

        duration *= 1000L;

        if (contentView != null) {
            countDownView = new CountDownView(context);
            countDownView.setCountDownEndDrawable(aa.a(context, j.a(context, "myoffer_base_close_icon", "drawable")));
            countDownView.setDuration(Math.abs(duration));
            if (Math.abs(duration) > 0L) {
                long absDuration = Math.abs(duration);
                if (progressThread == null) {
                    progress = 0L;
                    totalDuration = absDuration;
                    progressRunning = true;
                    progressThread = new Thread(new BaseCountDownPage$2(this));
                    progressThread.setName("anythink_type_endcard_improve_progress");
                    progressThread.start();
                }
            } else {
                this.refreshProgress(0L);
            }

            if (duration >= 0L) {
                countDownView.setVisibility(View.VISIBLE);
            } else {
                countDownView.setVisibility(View.GONE);
            }

            // The countdown is added to the content view's parent with the content view's own
            // layout params, so it takes the same slot; the cast needs that parent to be a
            // ViewGroup.
            View anchorView = getContentView();
            if (anchorView != null && countDownView != null) {
                ViewGroup.LayoutParams layoutParams = anchorView.getLayoutParams();
                ((ViewGroup) anchorView.getParent()).addView(countDownView, layoutParams);
                this.setupContentView();
            }
        }
    }

    /**
     * Same attach step as the end of initCountDown, for a countdown view that already exists.
     */
    private void addCountDownView() {
        View contentView = getContentView();
        if (contentView != null && countDownView != null) {
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            ((ViewGroup) contentView.getParent()).addView(countDownView, layoutParams);
            this.setupContentView();
        }
    }

    protected View getContainer() {
        return container;
    }

}
