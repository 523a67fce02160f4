/*
 * Shows a full-screen self-rendered native splash ad using TopOn ATNative. doInit captures the
 * activity. doLoad makes a loader with a NativeLoadListener and a fresh ATNativeAdView, then
 * requests an ad sized to the screen width and a fixed height. doShow renders nativeAd into adView
 * through a layout looked up by name, fills it with app identity and ad material, attaches it over
 * the content, reports the show and starts a countdown on the handler. doHide cancels the
 * countdown and removes the view.
 */
package com.torlavio.sdk.gg.topon.nativead;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.NativeAd;
import com.bumptech.glide.Glide;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKTools;
import com.torlavio.sdk.gg.AdInst;
import com.torlavio.sdk.gg.topon.AdManager;
import com.torlavio.sdk.utils.GUtils;
import com.torlavio.sdk.utils.ResourceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashNativeAd extends AdInst {
    /**
     * Ad to render; renderAd does nothing while it is null.
     */
    NativeAd nativeAd;
    ATNative nativeLoader;
    /**
     * Holder for the rendered ad; recreated by each doLoad, attached by doShow and detached by
     * doHide.
     */
    private ATNativeAdView adView;


    private Activity activity;
    private String placementId;
    /**
     * Countdown in seconds, reset to 5 at each show.
     */
    int countdown = 5;
    /**
     * Close control found in the inflated layout during renderAd; clicks go to a
     * CloseClickListener.
     */
    TextView closeButton;
    /**
     * A no-argument Handler runs on the looper of the thread that constructs this object.
     */
    Handler handler = new Handler();
    /**
     * A single task instance, so removeCallbacks in doHide cancels whatever is pending.
     */
    Runnable countdownTask = new CountdownTask(this);

    /**
     * Needs both a loader and an ad; attaches event and dislike listeners, inflates the splash
     * layout, renders it into adView, fills it through bindMaterial, then registers it with
     * prepare.
     */
    private void renderAd(Activity activity) {
        if (nativeLoader == null) return;
        if (nativeAd != null) {
            nativeAd.setNativeEventListener(new NativeAdEventListener(this));
            nativeAd.setDislikeCallbackListener(new DislikeListener(this));

            //self render pathway
            ViewGroup adViewContent = (ViewGroup) LayoutInflater.from(activity).inflate(activity.getResources().getIdentifier("activity_splash_native", "layout", activity.getPackageName()), null);

            closeButton = adViewContent.findViewById(activity.getResources().getIdentifier("mar_splash_close", "id", activity.getPackageName()));
            closeButton.setOnClickListener(new CloseClickListener(this));

            //bind self rendered view in adView
            nativeAd.renderAdContainer(adView, adViewContent);

            ATNativePrepareExInfo atNativePrepareInfo = new ATNativePrepareExInfo();
            bindMaterial(adView, atNativePrepareInfo, nativeAd.getAdMaterial());

            // prepare receives the views and click list gathered by bindMaterial.
            nativeAd.prepare(adView, atNativePrepareInfo);
        }

    }


    /**
     * The same resource serves as placeholder and error image.
     */
    private void loadImage(final Activity activity, Bitmap bitmap, ImageView imageView, int errorResID) {
        Glide.with(activity).load(bitmap).error(errorResID).placeholder(errorResID).into(imageView);
    }

    /**
     * Fills the inflated views by resource name: app icon, name and version from the app itself,
     * then the ad's logo, title, description, call-to-action and main media. It records the ad
     * views and click targets in the prepare info.
     */
    private void bindMaterial(View selfRenderView, ATNativePrepareExInfo atNativePrepareExInfo, ATNativeMaterial material) {
        ImageView iconImg = selfRenderView.findViewById(this.activity.getResources().getIdentifier("mar_splash_icon", "id", this.activity.getPackageName()));
        TextView appNameText = selfRenderView.findViewById(this.activity.getResources().getIdentifier("mar_splash_name", "id", this.activity.getPackageName()));
        TextView appVersionText = selfRenderView.findViewById(this.activity.getResources().getIdentifier("mar_splash_version", "id", this.activity.getPackageName()));
        iconImg.setBackgroundResource(this.activity.getResources().getIdentifier("mar_app_icon", "drawable", this.activity.getPackageName()));
        appNameText.setText(GUtils.getAppName(this.activity));
        appVersionText.setText(GUtils.getAppVersionName(this.activity));

        ImageView logoimageView = selfRenderView.findViewById(this.activity.getResources().getIdentifier("mar_splash_logo", "id", this.activity.getPackageName()));
        TextView titleView = selfRenderView.findViewById(this.activity.getResources().getIdentifier("mar_splash_title", "id", this.activity.getPackageName()));
        TextView subTitleView = selfRenderView.findViewById(this.activity.getResources().getIdentifier("mar_splash_desc", "id", this.activity.getPackageName()));
        TextView nativeAdBtn = selfRenderView.findViewById(this.activity.getResources().getIdentifier("mar_splash_btn", "id", this.activity.getPackageName()));

        //start the button's background animation
        if (null != nativeAdBtn) {
            // The cast requires the button's background to be an AnimationDrawable.
            AnimationDrawable anim = (AnimationDrawable) nativeAdBtn.getBackground();
            anim.start();
        }

        //logo
        if (material.getAdLogo() != null) {
            // The fallback image id is resolved from a string by ResourceHelper.
            loadImage(activity, material.getAdLogo(), logoimageView, ResourceHelper.getIdentifier(this.activity, "R.mipmap.ic_launcher"));
        }
        //title
        if (material.getTitle() != null) {
            titleView.setText(material.getTitle());
        }
        //desc
        if (material.getDescriptionText() != null) {
            subTitleView.setText(material.getDescriptionText());
        }
        //view cta
        if (material.getCallToActionText() != null) {
            nativeAdBtn.setText(material.getCallToActionText());
        }
        //main image
        ViewGroup imgcontainer = selfRenderView.findViewById(this.activity.getResources().getIdentifier("mar_splash_img", "id", this.activity.getPackageName()));
        imgcontainer.removeAllViews();
        // The width is read before the view has been laid out, so it may be 0.
        View mainView = material.getAdMediaView(imgcontainer, imgcontainer.getWidth());
        FrameLayout.LayoutParams layoutParams;
        if (mainView != null) {
            // A view can have only one parent; without this step, addView would throw for a reused
            // media view.
            if (mainView.getParent() != null) {
                ((ViewGroup) mainView.getParent()).removeView(mainView);
            }
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            // Without a media view, an ATNativeImageView shows the main image URL, centered and
            // filling the container.
            ATNativeImageView mainimage = new ATNativeImageView(activity);
            mainView = mainimage;
            mainimage.setImage(material.getMainImageUrl());
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            mainimage.setLayoutParams(layoutParams);
        }
        imgcontainer.addView(mainView,layoutParams);

        LinearLayout mainLayout = selfRenderView.findViewById(this.activity.getResources().getIdentifier("mar_splash_layout", "id", this.activity.getPackageName()));

        //add clickview for mainlayout and mainImage
        List<View> clickViewList = new ArrayList<>();
        // Both the whole layout and the image area respond as ad clicks.
        clickViewList.add(mainLayout);
        clickViewList.add(imgcontainer);

        atNativePrepareExInfo.setMainImageView(imgcontainer);

        atNativePrepareExInfo.setAdLogoView(logoimageView);
        atNativePrepareExInfo.setTitleView(titleView);
        atNativePrepareExInfo.setDescView(subTitleView);

        atNativePrepareExInfo.setClickViewList(clickViewList);

    }


    @Override
    protected void doHide() {
        super.doHide();
        // Cancels the pending tick so the countdown stops once the ad is hidden.
        handler.removeCallbacks(countdownTask);
        onHide();

        if (this.adView != null) {
            this.adView.setVisibility(View.GONE);
            // Detaching lets the next doShow pass its getParent check and add the view again.
            if (this.adView.getParent() != null) {
                ((ViewGroup) this.adView.getParent()).removeView(this.adView);
            }
        }
    }

    @Override
    protected void doInit() {
        super.doInit();
        this.activity = MARSDK.getInstance().getContext();

    }

    @Override
    protected void doLoad(String placementId) {
        super.doLoad(placementId);
        this.placementId = placementId;

        // A new loader replaces any earlier one; the previous adView is cleared before it is
        // replaced.
        this.nativeLoader = new ATNative(this.activity, placementId, new NativeLoadListener(this));
        if (this.adView != null) {
            this.adView.removeAllViews();
        }
        adView = new ATNativeAdView(activity);
        if (this.nativeLoader != null) {
            // The request asks for 10dp padding on each side. If dpToPx gives 30 for 10dp and 1020
            // for 340dp on a 1080-pixel screen, then w is 1080 - 60 = 1020 and h is 1020 - 60 =
            // 960.
            int padding = AdManager.getInstance().dpToPx(this.activity, 10.0f);
            int width = this.activity.getResources().getDisplayMetrics().widthPixels;
            int w = width - padding * 2;
            int h = AdManager.getInstance().dpToPx(this.activity, 340.0f) - (padding * 2);
            Map<String, Object> localExtra = new HashMap<>();
            localExtra.put("key_width", w);
            localExtra.put("key_height", h);
            this.nativeLoader.setLocalExtra(localExtra);
            this.nativeLoader.makeAdRequest();
        }
    }

    @Override
    protected void doShow() {
        super.doShow();
        if (!SDKTools.isNullOrEmpty(getScenario())) {
            // The scenario is entered with the placement id stored by doLoad.
            ATNative.entryAdScenario(this.placementId, getScenario());
        }
        renderAd(MARSDK.getInstance().getContext());

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The view is added only when it is not already attached, so a repeated show does not add
        // it twice.
        if (adView.getParent() == null) {
            activity.addContentView(adView, lp);
        }
        // The show is reported once the view is attached.
        onShow(true, null);

        countdown = 5;
        // The first countdown tick is posted one second after the show.
        handler.postDelayed(countdownTask, 1000);
    }
}
