/*
 * Shows a full-screen native big-picture ad in the current activity, either for a single placement
 * or in list mode with one slot per placement id. Loaders use BigPicLoadListener or
 * BigPicSlotListener, which store the fetched ad on this manager or on the slot and call onLoad,
 * onSlotLoaded or onSlotLoadFail. Showing inflates the big-picture layout by resource name and
 * puts the ad's media view, or else its main image, into the image area. That area becomes the
 * only click view, and the container is attached to the activity's content. Hiding only sets it
 * GONE. The init methods must run first because they capture the activity.
 */
package com.torlavio.sdk.gg.topon.nativead;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.NativeAd;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKTools;
import com.torlavio.sdk.gg.AdEvent;
import com.torlavio.sdk.gg.topon.BaseAdManager;

import java.util.ArrayList;
import java.util.List;

public class NativeBigPicAd extends BaseAdManager{
    /**
     * Package-private because BigPicLoadListener reads atNative and writes nativeAd after a load;
     * nativeAd stays null until a usable ad arrives.
     */
    ATNative atNative;
    NativeAd nativeAd;
    /**
     * Single-mode container, replaced on each loadSingle before the request is made.
     */
    private ATNativeAdView adView;
    private String placementId;
    private Activity activity;
    /**
     * Slot chosen by the last showList; null until then and reset by initList.
     */
    private BigPicSlot currentSlot = null;

    /**
     * List-mode slot: BigPicSlotListener fills nativeAd from this slot's own atNative, keeping
     * slots independent.
     */
    class BigPicSlot extends AdSlot{
        ATNative atNative;
        ATNativeAdView adView;
        NativeAd nativeAd;

        public BigPicSlot(String id) {
            super(id);
        }
    }

    @Override
    protected void loadSingle(String id) {
        super.loadSingle(id);
        this.placementId = id;
        atNative = new ATNative(activity,id,new BigPicLoadListener(this));
        // The old container is emptied and detached before being replaced, so it does not stay on
        // screen beside the new one.
        if(adView!=null){
            adView.removeAllViews();
            if(adView.getParent()!=null){
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
        }
        adView = new ATNativeAdView(activity);
        if (atNative != null) {
            atNative.makeAdRequest();
        }else{
            onLoad(false,null);
            Log.e("MARSDK-AD","atNative is null.");
        }
    }

    @Override
    protected void reloadSlot(AdSlot slot) {
        super.reloadSlot(slot);
        BigPicSlot adSlot = (BigPicSlot) slot;
        loadSlot(adSlot.id,adSlot);
    }

    @Override
    protected void showSingle() {
        super.showSingle();
        // doShow runs in addition to the base showSingle, unlike the banner manager.
        super.doShow();
        if(!SDKTools.isNullOrEmpty(getScenario())){
            ATNative.entryAdScenario(placementId,this.getScenario());
        }
        if(nativeAd==null){
            onShow(false,"nativeAd is null.");
            return;
        }
        renderAd(MARSDK.getInstance().getContext(),adView);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The parent check prevents adding the container twice when show runs again without a new
        // load.
        if(adView.getParent()==null){
            activity.addContentView(adView, layoutParam);
        }
        // Restores visibility after hideSingle, which only sets GONE.
        adView.setVisibility(View.VISIBLE);
        onShow(true,null);
    }

    @Override
    protected void showList() {
        super.showList();
        // When selectSlot returns null nothing is rendered and onShow is not called.
        currentSlot = (BigPicSlot) selectSlot(adSlots);
        if(currentSlot!=null){
            if(!SDKTools.isNullOrEmpty(getScenario())){
                ATNative.entryAdScenario(currentSlot.id,this.getScenario());
            }
            renderSlot(MARSDK.getInstance().getContext(),currentSlot);
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            if(currentSlot.adView.getParent()==null){
                activity.addContentView(currentSlot.adView, layoutParam);
            }
            onShow(true,null);
        }
    }

    @Override
    protected void loadList() {
        super.loadList();
        // Every slot is requested together; results come back per slot through BigPicSlotListener.
        for(int i=0;i<adSlots.size();i++){
            BigPicSlot slot = (BigPicSlot) adSlots.get(i);
            loadSlot(slot.id,slot);
        }
    }

    @Override
    protected  void initSingle() {
        super.initSingle();
        activity = MARSDK.getInstance().getContext();
    }

    @Override
    protected void initList() {
        super.initList();
        // The activity is read again because the slot containers below are built with it.
        activity = MARSDK.getInstance().getContext();
        currentSlot = null;
        for(String id : idList){
            BigPicSlot slot = new BigPicSlot(id);
            slot.adView = new ATNativeAdView(activity);
            adSlots.add(slot);
        }
    }

    @Override
    protected void hideList() {
        super.hideList();
        onHide();
        if(currentSlot!=null){
            currentSlot.adView.setVisibility(View.GONE);
        }
        // onSlotClosed receives currentSlot as it is, which is null if showList has not picked a
        // slot.
        onSlotClosed(currentSlot);
    }

    @Override
    protected void hideSingle() {
        super.hideSingle();
        onHide();
        adView.setVisibility(View.GONE);
    }

    private void loadSlot(String id,BigPicSlot slot){
        // Marked LOADING before the request starts.
        slot.loadState = AdEvent.LoadState.LOADING;
        slot.atNative = new ATNative(activity,id,new BigPicSlotListener(this,slot));
        if(slot.adView!=null){
            slot.adView.removeAllViews();
            if(slot.adView.getParent()!=null){
                ((ViewGroup) slot.adView.getParent()).removeView(slot.adView);
            }
        }
        // Each load swaps in a new container; the one attached earlier has just been taken off
        // the activity.
        slot.adView = new ATNativeAdView(activity);
        if (slot.atNative != null) {
            slot.atNative.makeAdRequest();
        }else{
            onLoad(false,null);
            Log.e("MARSDK-AD","atNative is null.");
        }
    }

    private void renderAd(Activity context, ATNativeAdView anyThinkNativeAdView) {
        if(nativeAd==null){
            Log.e("MARSDK-AD","nativeAd is null.");
            return;
        }
        {
            nativeAd.setNativeEventListener(new NativeAdEventListener(this));
            nativeAd.setDislikeCallbackListener(new DislikeListener(this));
            // The layout is resolved by name at runtime; getIdentifier gives 0 if no such layout
            // exists.
            final String id = "mar_ss_native_bigpic_layout";
            final
            ViewGroup customView =(ViewGroup) LayoutInflater.from(context).inflate(context.getResources().getIdentifier(id,"layout", context.getPackageName()),null);
            // Cleared first so a repeated show into the same container holds only the new layout.
            anyThinkNativeAdView.removeAllViews();
            anyThinkNativeAdView.addView(customView);
            nativeAd.renderAdContainer(anyThinkNativeAdView, customView);
            ATNativePrepareExInfo nativePrepareInfo = new ATNativePrepareExInfo();
            prepareViews(customView,nativePrepareInfo, nativeAd.getAdMaterial(), anyThinkNativeAdView);
            nativeAd.prepare(anyThinkNativeAdView, nativePrepareInfo);
        }
    }

    private void renderSlot(Activity context,BigPicSlot slot) {
        // The slot's container is not cleared here; loadSlot gave the slot a new one.
        ATNativeAdView adView = slot.adView;
        if(slot.nativeAd==null){
            Log.e("MARSDK-AD","nativeAd is null.");
            return;
        }
        slot.nativeAd.setNativeEventListener(new NativeAdEventListener(this));
        slot.nativeAd.setDislikeCallbackListener(new DislikeListener(this));
        final String id = "mar_ss_native_bigpic_layout";
        final
        ViewGroup customView =(ViewGroup) LayoutInflater.from(context).inflate(context.getResources().getIdentifier(id,"layout", context.getPackageName()),null);
        adView.addView(customView);
        slot.nativeAd.renderAdContainer(adView, customView);
        ATNativePrepareExInfo nativePrepareInfo = new ATNativePrepareExInfo();
        prepareViews(customView,nativePrepareInfo, slot.nativeAd.getAdMaterial(), adView);
        slot.nativeAd.prepare(adView, nativePrepareInfo);
    }

    /**
     * Wires the close button and starts the background animation. It then fills the image area,
     * which is registered as the only click view and as the main image view.
     */
    private void prepareViews(View container, ATNativePrepareExInfo clickViews, ATNativeMaterial material, ATNativeAdView adView) {
        View closeBtn = findViewByName(container, "mar_bigpic_close_btn", adView);
        closeBtn.setOnClickListener(new CloseClickListener(this));

        View backgroundContainer = findViewByName(container, "ad_backgrand_container", adView);
        // The background of ad_backgrand_container must be an AnimationDrawable, or the cast
        // throws.
        final AnimationDrawable drawable = (AnimationDrawable) backgroundContainer.getBackground();
        drawable.start();

        List<View> clickViewList = new ArrayList<>();

        ViewGroup imgContainer = (ViewGroup) findViewByName(container, "ad_img_area", adView);
        // Emptied so a repeated show does not stack media views in the area.
        imgContainer.removeAllViews();

            // The width passed is the container's current width; a container inflated just now and
            // not yet laid out reports 0.
            View mediaView = material.getAdMediaView(imgContainer, imgContainer.getWidth());
            FrameLayout.LayoutParams layoutParams = null;
            // Both branches give the view full width and content height; a view that still has a
            // parent cannot be added to another ViewGroup, which is why the removal is needed.
            if (mediaView != null) {
                // detach the media view from its previous parent before adding it
                if (mediaView.getParent() != null) {
                    ((ViewGroup) mediaView.getParent()).removeView(mediaView);
                }
                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            } else {
                // no media view: show the main image instead
                ATNativeImageView nativeImageView = new ATNativeImageView(activity);
                mediaView = nativeImageView;

                nativeImageView.setImage(material.getMainImageUrl());
                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                nativeImageView.setLayoutParams(layoutParams);
            }

            imgContainer.addView(mediaView, layoutParams);

            clickViewList.add(imgContainer);

            // The whole image area, not the inner media view, is registered as main image and as
            // click target.
            clickViews.setMainImageView(imgContainer);


        clickViews.setClickViewList(clickViewList);
    }

    /**
     * Resolves an id by name in the app's package; an unknown name gives 0.
     */
    private int resolveId(String name,ATNativeAdView adView) {
        return adView.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
    private View findViewByName(View container,String name,ATNativeAdView adView) {
        return container.findViewById(resolveId(name,adView));
    }

}
