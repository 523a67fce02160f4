/*
 * Shows a guide-to-click overlay on a parent RelativeLayout after a delay and removes it on
 * finish. start posts showRunnable through q.a() after delayMs, while pause cancels that post,
 * keeps only the delay still remaining and pauses any animation. The runnable builds the overlay
 * on its first run from viewMode via createGuideView, adds it to the parent, sets the hint's
 * visibility, and resumes the overlay's animation on every run. finish records how long the
 * overlay was up, reports it, cancels the post, releases the view and hides hintView.
 */
package com.anythink.basead.ui.guidetoclickv2;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.anythink.basead.a.d;
import com.anythink.core.common.c.q;
import com.anythink.core.common.g.m;
import com.anythink.core.common.g.n;
import com.anythink.core.common.r.e;
import com.anythink.core.common.s.aa;
import com.anythink.core.common.s.j;

public final class GuideToClickHelper {

    private boolean scheduled = false; // 展示已安排
    /**
     * The same instance is posted and cancelled, so start, pause and finish all act on one task.
     */
    Runnable showRunnable;
    private long startRealtime; // 开始倒计时的时间，用于计算实际倒计时
    Context context;
    private m adInfo;
    private n adConfig;
    RelativeLayout parentLayout;
    View hintView;
    private BaseG2CV2View guideView;
    private int guideType;
    private int viewMode;
    private com.anythink.basead.ui.d.b.a renderConfig;
    BaseG2CV2View.b listener;
    private int pageType;
    /**
     * Shrinks on every pause, so a later start waits only for the time left.
     */
    private long delayMs = 0L;
    private long autoHideMs = 5000L;
    /**
     * Wall-clock time the overlay was built; it stays 0 if that never happened, and reportDuration
     * then sends nothing.
     */
    private long showTime;
    private long durationMs;

    private String answer = "";
    private int orientation = 1;

    /**
     * Modes 3, 4 and 6 show the hint view and every other mode hides it; refreshHintVisibility
     * applies the same rule.
     */
    private static void updateHintVisibility(GuideToClickHelper helper, int type) {
        switch (type) {
            case 3:
            case 4:
            case 6:
                if (helper.hintView != null) {
                    helper.hintView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                if (helper.hintView != null)
                    helper.hintView.setVisibility(View.GONE);
        }

    }

    public GuideToClickHelper(Context context, m adInfo, n adConfig, int guideType, ViewConfig config, RelativeLayout parentLayout, View hintView, com.anythink.basead.ui.d.b.a renderConfig, BaseG2CV2View.b listener) {
        this.context = context;
        this.adInfo = adInfo;
        this.adConfig = adConfig;
        this.parentLayout = parentLayout;
        this.hintView = hintView;
        this.guideType = guideType;
        this.renderConfig = renderConfig;
        this.listener = listener;
        this.viewMode = config.viewMode;
        this.autoHideMs = config.autoHideMs;
        this.delayMs = config.delayMs;
        this.answer = config.answer;
        this.orientation = config.orientation;
        this.pageType = config.pageType;

        this.showRunnable = new Runnable() {
            @Override
            public final void run() {
                // The overlay is built only on the first run; after a pause and restart, a run
                // just resumes the existing view's animation.
                if (guideView == null) {
                    guideView = GuideToClickHelper.this.createGuideView(GuideToClickHelper.this.viewMode);
                    if (GuideToClickHelper.this.guideView != null) {
                        GuideToClickHelper.this.showTime = System.currentTimeMillis();
                        GuideToClickHelper.this.guideView.init(autoHideMs, guideType, orientation, GuideToClickHelper.this.renderConfig, GuideToClickHelper.this.listener);
                        if (GuideToClickHelper.this.parentLayout != null) {
                            GuideToClickHelper.this.parentLayout.addView(guideView);
                        }

                        GuideToClickHelper.updateHintVisibility(GuideToClickHelper.this, GuideToClickHelper.this.viewMode);
                    }
                }

                // createGuideView gives no view for an unknown view mode.
                if (GuideToClickHelper.this.guideView != null) {
                    GuideToClickHelper.this.guideView.resumeAnimPlay();
                }
            }
        };
    }

    /**
     * Ignored while already scheduled; the elapsed-realtime start lets pause measure how much of
     * the delay has passed.
     */
    public final void start() {
        if (!scheduled) {
            scheduled = true;
            startRealtime = SystemClock.elapsedRealtime();
            q.a().a(showRunnable, delayMs);
        }
    }

    public final void pause() {

        // scheduled stays true after the runnable has run, so pausing later still pauses the shown
        // overlay's animation.
        if (scheduled) {
            scheduled = false;
            if (delayMs > 0L) {
                // With a 3000 ms delay paused 1200 ms after start, 1800 ms remain; paused after
                // 5000 ms it drops to 0 and later starts post with no delay.
                delayMs = Math.max(delayMs - (SystemClock.elapsedRealtime() - startRealtime), 0L);
            }

            q.a().d(showRunnable);
            if (guideView != null) {
                guideView.pauseAnimPlay();
            }
        }
    }

    public final void finish() {
        // Computed even if the overlay never appeared; reportDuration drops it because showTime is
        // still 0.
        durationMs = System.currentTimeMillis() - showTime;
        reportDuration();
        q.a().d(showRunnable);
        if (guideView != null) {
            guideView.release();
            aa.a(guideView);
        }

        if (hintView != null) {
            hintView.setVisibility(View.GONE);
        }

    }

    private void refreshHintVisibility(int type) {
        switch (type) {
            case 3:
            case 4:
            case 6:
                if (hintView != null) {
                    hintView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                if (hintView != null)
                    hintView.setVisibility(View.GONE);
        }

    }

    /**
     * View modes 1 to 7 each build a different overlay and any other mode returns null; for modes
     * 6 and 7 guideType also picks a sub-mode, and layout comes from createLayoutParams.
     */
    private BaseG2CV2View createGuideView(int type) {

        BaseG2CV2View view = null;
        FullOrientationG2CV2View fullOrientationView = null;

        int fingerViewMode = 502;
        int fullOrientationViewMode = 501;
        switch (type) {
            case 1:
                // The gesture view's vertical-landscape flag is set only when there is no hint
                // view.
                view = new GestureG2CV2View(context);
                view.setLayoutParams(createLayoutParams(type));
                ((GestureG2CV2View) view).setVerticalLandscape(this.hintView == null);
                break;
            case 2:
                // 图形点击验证
                view = new PicVerifyG2CV2View(context);
                ((PicVerifyG2CV2View) view).loadImage(adInfo.A());
                view.setLayoutParams(createLayoutParams(type));
                break;
            case 3:
                // 问题验证
                view = new QuestionDialogG2CV2View(context);
                view.setLayoutParams(createLayoutParams(type));
                String questionString = "";
                // Falls back from x to y, and to an empty question when both are empty.
                if (!TextUtils.isEmpty(adInfo.x())) {
                    questionString = adInfo.x();
                } else if (!TextUtils.isEmpty(adInfo.y())) {
                    questionString = adInfo.y();
                }

                ((QuestionDialogG2CV2View) view).setQuestionAnswer(questionString, answer);
                break;
            case 4:
                view = new HintTextG2CV2View(context);
                view.setLayoutParams(createLayoutParams(type));
                break;
            case 5:
                // 跳转确认
                view = new JumpConfirmG2CV2View(context);
                view.setLayoutParams(createLayoutParams(type));
                break;
            case 6:
                view = new FingerG2CV2View(context);
                // guideType 2 gives 502, or 503 without a hint view; 3 gives 507; 4 gives 505 and
                // posts GuideToClickHelper$2 with the view; 5 and 6 give 504; any other type gives
                // 501.
                switch (guideType) {
                    case 2:
                        if (this.hintView == null) {
                            fingerViewMode = 503;
                        }
                        break;
                    case 3:
                        fingerViewMode = 507;
                        break;
                    case 4:
                        parentLayout.post(new GuideToClickHelper$2(this, view));
                        fingerViewMode = 505;
                        break;
                    case 5:
                    case 6:
                        fingerViewMode = 504;
                        break;
                    default:
                        fingerViewMode = 501;
                }

                ((FingerG2CV2View) view).setFingerViewMode(fingerViewMode);
                view.setLayoutParams(createLayoutParams(type));
                break;
            case 7:
                fullOrientationView = new FullOrientationG2CV2View(context);

                // guideType 2 gives 502, 3 gives 507, 4 gives 505, and 5 or 6 give 504; types 4, 5
                // and 6 also queue the size check, and other types keep the default 501.
                switch (guideType) {
                    case 2:
                        fullOrientationViewMode = 502;
                        break;
                    case 3:
                        fullOrientationViewMode = 507;
                        break;
                    case 4:
                        this.updateFullOrientationSize(fullOrientationView);
                        fullOrientationViewMode = 505;
                        break;
                    case 5:
                    case 6:
                        this.updateFullOrientationSize(fullOrientationView);
                        fullOrientationViewMode = 504;
                    default:
                }

                fullOrientationView.setViewMode(fullOrientationViewMode);
                view = fullOrientationView;
                fullOrientationView.setLayoutParams(createLayoutParams(type));
                break;
        }

        // Posted for guideType 5 or 6 whatever the view mode, even when no view was built;
        // scheduleHintUpdate performs the same post.
        if (guideType == 5 || guideType == 6) {
            this.parentLayout.post(new GuideToClickHelper$4(this));
        }
        return view;
    }

    private void updateFullOrientationSize(FullOrientationG2CV2View view) {
        // Posted so the check runs after the parent has measured sizes: if its shorter side is
        // below the threshold from j.a(context, 120), the view shrinks to that side and the hint
        // is shown, e.g. a 300 by 100 parent against a threshold of 240 gives updateSize(100).
        parentLayout.post(new Runnable() {
            @Override
            public final void run() {
                if (parentLayout != null) {
                    int threshold = j.a(context, 120.0F);
                    int minSize = Math.min(parentLayout.getMeasuredWidth(), parentLayout.getMeasuredHeight());
                    if (minSize < threshold) {
                        view.updateSize(minSize);
                        if (hintView != null) {
                            hintView.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        });
    }

    private void scheduleHintUpdate() {
        if (guideType == 5 || guideType == 6) {
            parentLayout.post(new GuideToClickHelper$4(this));
        }
    }

    /**
     * -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and rules 11 to 14 are align parent right,
     * align parent bottom, center in parent and center horizontal; unknown types wrap content with
     * no rule.
     */
    private RelativeLayout.LayoutParams createLayoutParams(int type) {
        RelativeLayout.LayoutParams layoutParams;
        switch (type) {
            case 1:
                layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                break;
            case 2:
                layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                break;
            case 3:
                layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                layoutParams.addRule(13);
                break;
            case 4:
                layoutParams = new RelativeLayout.LayoutParams(-1, -2);
                // Centered when guideType is 2 or orientation is not 1; otherwise full width at
                // the bottom, lifted by j.a of 290.
                if (guideType == 2 || orientation != 1) {
                    layoutParams.addRule(13);
                    break;
                }

                layoutParams.setMargins(0, 0, 0, j.a(parentLayout.getContext(), 290.0F));
                layoutParams.addRule(12);
                break;
            case 5:
                // guideType 2 gives a full-width bar with side margins, centered; otherwise a
                // fixed-width bar sits bottom right when orientation is 2, or bottom center above
                // a 290 margin.
                if (guideType == 2) {
                    layoutParams = new RelativeLayout.LayoutParams(-1, j.a(parentLayout.getContext(), 48.0F));
                    layoutParams.setMargins(j.a(parentLayout.getContext(), 36.0F), 0, j.a(parentLayout.getContext(), 36.0F), 0);
                    layoutParams.addRule(13);
                    break;
                } else {
                    layoutParams = new RelativeLayout.LayoutParams(j.a(parentLayout.getContext(), 300.0F), j.a(parentLayout.getContext(), 48.0F));
                    if (this.orientation == 2) {
                        layoutParams.setMargins(0, 0, j.a(parentLayout.getContext(), 24.0F), j.a(parentLayout.getContext(), 96.0F));
                        layoutParams.addRule(11);
                        layoutParams.addRule(12);
                    } else {
                        layoutParams.setMargins(0, 0, 0, j.a(parentLayout.getContext(), 290.0F));
                        layoutParams.addRule(14);
                        layoutParams.addRule(12);
                    }
                    break;
                }
            case 6:
                layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                break;
            case 7:
                layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                break;
            default:
                layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        }

        return layoutParams;
    }

    private void reportDuration() {
        // Sent only when the overlay was shown, tagged with the pageType and viewMode from the
        // config.
        if (showTime > 0L) {
            e.a(adConfig, adInfo, d.a(adInfo, adConfig), pageType, viewMode, showTime, durationMs);
        }

    }

    /**
     * Bundles the constructor's settings; its private answer and orientation are still read by the
     * enclosing class.
     */
    public static final class ViewConfig {
        public int pageType;
        public int viewMode;
        public long autoHideMs;
        public long delayMs;
        private String answer;
        private int orientation;

        public ViewConfig(int pageType, int viewMode, long autoHideMs, long delayMs, String answer, int orientation) {
            this.pageType = pageType;
            this.viewMode = viewMode;
            this.autoHideMs = autoHideMs;
            this.delayMs = delayMs;
            this.answer = answer;
            this.orientation = orientation;
        }
    }
}
