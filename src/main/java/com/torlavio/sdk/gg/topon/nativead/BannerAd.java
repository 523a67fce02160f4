/*
 * Shows TopOn banner ads in a strip laid over the activity's content view, for BaseAdManager's
 * single-placement and slot-list modes. In list mode initList makes one BannerSlot per id,
 * loadList and reloadSlot start a load per slot with a BannerLoadListener that reports back for
 * that slot, and showList attaches the view of the slot chosen by selectSlot. Single mode keeps
 * one view in bannerView, loaded by loadSingle with a BannerShowListener. Both show paths go
 * through showBanner, which swaps in a fresh container, while the hide methods only set it GONE.
 * The activity field must be set by initSingle or initList before any load, because sizing reads
 * its display metrics.
 */
package com.torlavio.sdk.gg.topon.nativead;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.anythink.banner.api.ATBannerView;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKTools;
import com.torlavio.sdk.gg.AdEvent;
import com.torlavio.sdk.gg.topon.BaseAdManager;

import java.util.HashMap;
import java.util.Map;

public class BannerAd extends BaseAdManager {
    /**
     * Single-mode banner, assigned by loadStandaloneBanner; showSingle uses it without a null
     * check, so loadSingle has to run first.
     */
    ATBannerView bannerView;
    /**
     * Strip currently on screen; replaced on every show and only made GONE by the hide methods.
     */
    private ViewGroup container;
    private Activity activity;
    /**
     * Slot picked by the last showList, handed to onSlotClosed on hide; stays null until a show
     * finds a slot.
     */
    private BannerSlot currentSlot = null;

    /**
     * Gives each placement id its own banner view, so list loads can run side by side.
     */
    class BannerSlot extends AdSlot {
        ATBannerView bannerView;

        public BannerSlot(String id) {
            super(id);
        }
    }


    /**
     * Adds a vertical LinearLayout to the android.R.id.content FrameLayout at full screen width,
     * or half of it in landscape, then pins it to the top for position 1 and to the bottom for any
     * other value. On a 2340-pixel-wide landscape screen the strip is 1170 pixels wide.
     */
    public static ViewGroup createBannerContainer(Activity activity, int position) {
        FrameLayout decorView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.FILL_HORIZONTAL);
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        // Orientation comes from the MARSDK context, while the width comes from the activity
        // passed in.
        boolean isLandscape = MARSDK.getInstance().getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        ViewGroup.LayoutParams layoutParams = isLandscape
                ? new LinearLayout.LayoutParams(width / 2, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        decorView.addView(linearLayout, layoutParams);
        // The cast holds because the FrameLayout turns the LinearLayout.LayoutParams passed to
        // addView into its own FrameLayout.LayoutParams.
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
        if (position == 1) {
            frameLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else {
            frameLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        // Gravity is changed after the view was added, so a new layout pass is requested to apply
        // it.
        linearLayout.requestLayout();
        return linearLayout;
    }

    /**
     * Marks the slot LOADING and starts a sized request; the listener gets both the view and the
     * slot, so it can record that slot's outcome.
     */
    private ATBannerView loadBanner(String id, BannerSlot slot) {

        slot.loadState = AdEvent.LoadState.LOADING;
        int w;

        boolean isLandscape = MARSDK.getInstance().getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandscape) {
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            w = displayMetrics.widthPixels / 2;
        } else {
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            w = displayMetrics.widthPixels;
        }
        // Height is the width at a 6.4:1 ratio, truncated: a 1080-pixel width gives 168.75, stored
        // as 168.
        int h = (int) (w / 6.4f);
        ATBannerView bannerView = new ATBannerView(activity);
        bannerView.setPlacementId(id);
        Map<String, Object> map = new HashMap<>();
        // The computed size goes to the request through the key_width and key_height local extras.
        map.put("key_width", w);
        map.put("key_height", h);
        bannerView.setLocalExtra(map);
        bannerView.setBackgroundColor(Color.WHITE);//可设置背景色
        bannerView.setBannerAdListener(new BannerLoadListener(this, bannerView, slot));
        bannerView.loadAd();
        return bannerView;
    }

    /**
     * Builds a new container at showPos each time; if the view is null, an empty container is
     * still added.
     */
    private void showBanner(ATBannerView bannerView) {
        if (this.container != null) {
            // Each show adds a new container to the content view, so the old one is emptied and
            // taken off it.
            this.container.removeAllViews();
            if (this.container.getParent() != null) {
                ((ViewGroup) this.container.getParent()).removeView(this.container);
            }
        }
        // A fresh container is visible, so a show after a hide appears again without resetting
        // visibility.
        this.container = createBannerContainer(MARSDK.getInstance().getContext(), this.showPos);
        if (bannerView != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.container.addView(bannerView, layoutParams);
        }
        Log.d("MARSDK-BannerListAd", "onBannerShow: show");
    }

    /**
     * Same sizing as loadBanner, but the view goes into the bannerView field, no load state is
     * set, and the listener is not tied to a slot.
     */
    private void loadStandaloneBanner(String placementId) {

        int w;

        boolean isLandscape = MARSDK.getInstance().getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandscape) {
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            w = displayMetrics.widthPixels / 2;
        } else {
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            w = displayMetrics.widthPixels;
        }
        int h = (int) (w / 6.4f);
        bannerView = new ATBannerView(activity);
        bannerView.setPlacementId(placementId);
        Map<String, Object> map = new HashMap<>();
        map.put("key_width", w);
        map.put("key_height", h);
        bannerView.setLocalExtra(map);
        bannerView.setBackgroundColor(Color.WHITE);//可设置背景色
        bannerView.setBannerAdListener(new BannerShowListener(this));
        bannerView.loadAd();
    }

    @Override
    protected void reloadSlot(AdSlot slot) {
        super.reloadSlot(slot);
        BannerSlot bannerSlot = (BannerSlot) slot;
        // Replaces the slot's view with a new one and a new load.
        bannerSlot.bannerView = loadBanner(bannerSlot.id, bannerSlot);
        Log.d("MARSDK-BannerListAd", "atTick: ");
    }

    @Override
    protected void loadSingle(String id) {
        super.loadSingle(id);
        loadStandaloneBanner(id);
    }

    @Override
    protected void hideSingle() {
        super.hideSingle();
        // The container stays attached while hidden; the next showBanner detaches it.
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        onHide();
    }

    @Override
    protected void initSingle() {
        super.initSingle();
        Log.e("MARSDK-BannerListAd", "atInit: ");
        activity = MARSDK.getInstance().getContext();
    }

    @Override
    protected void hideList() {
        super.hideList();
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        // currentSlot is null here if no show has found a slot.
        onSlotClosed(currentSlot);
        onHide();
    }

    @Override
    protected void initList() {
        Log.e("MARSDK-BannerListAd", "atinitList: ");
        activity = MARSDK.getInstance().getContext();
        // One slot per id in idList order; a repeated id gives a second slot.
        for (String id : this.idList) {
            BannerSlot bannerSlot = new BannerSlot(id);
            this.adSlots.add(bannerSlot);
        }
    }

    @Override
    protected void loadList() {
        super.loadList();
        // Starts a load for every slot at once.
        for (int i = 0; i < this.adSlots.size(); i++) {
            BannerSlot bannerSlot = (BannerSlot) this.adSlots.get(i);
            bannerSlot.bannerView = loadBanner(bannerSlot.id, bannerSlot);
        }
    }

    @Override
    protected void showList() {
        super.showList();
        // A null result means no slot could be shown, and nothing is attached.
        currentSlot = (BannerSlot) selectSlot(this.adSlots);
        if (currentSlot != null) {
            // The scenario is set on the view only when it is non-empty.
            if (!SDKTools.isNullOrEmpty(getScenario())) {
                currentSlot.bannerView.setScenario(getScenario());
            }
            showBanner(currentSlot.bannerView);
        }
    }

    @Override
    protected void showSingle() {
        super.showSingle();
        if (!SDKTools.isNullOrEmpty(getScenario())) {
            bannerView.setScenario(getScenario());
        }
        showBanner(bannerView);
    }

}
