/*
 * Shows a native banner ad inside the current activity, either for a single placement or in list
 * mode with one slot per placement id. Loading creates an ATNative loader whose listener is given
 * this manager (and, in list mode, the slot). Showing inflates the banner layout by resource name
 * and binds the title, description, icon and ad-logo views. It registers those views as click
 * areas and adds the ad container to the activity's content. The init methods must run first
 * because they capture the activity used to build loaders and containers. Hiding only sets the
 * container GONE and leaves it attached.
 */
package com.torlavio.sdk.gg.topon.nativead;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.NativeAd;
import com.bumptech.glide.Glide;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKTools;
import com.torlavio.sdk.gg.AdEvent;
import com.torlavio.sdk.gg.topon.BaseAdManager;

import java.util.ArrayList;
import java.util.List;

public class NativeBannerAd extends BaseAdManager{
    /**
     * Single-mode loader and loaded ad; nativeAd stays null until a load delivers one, and
     * showSingle then reports a failed show.
     */
    ATNative atNative;
    NativeAd nativeAd;
    /**
     * Single-mode container; replaced on every loadSingle and added to the activity on the first
     * show after that.
     */
    private ATNativeAdView adView;
    private String placementId;
    private Activity activity;
    private double ecpm =0;

    /**
     * Slot picked by the last showList; hideList hides it and reports it closed, and initList
     * resets it to null.
     */
    private BannerSlot currentSlot = null;

    /**
     * Per-placement state for list mode: each slot owns its loader, container and loaded ad, so
     * slots load and display independently of each other and of the single-mode fields.
     */
    class BannerSlot extends AdSlot{
        ATNative atNative;
        ATNativeAdView adView;
        NativeAd nativeAd;

        public BannerSlot(String id) {
            super(id);
        }
    }

    @Override
    protected void loadSingle(String id) {
        super.loadSingle(id);
        this.placementId = id;
        // The listener is built before the new container view, so callbacks always write into this
        // manager; the earlier container is emptied and taken off the activity, then replaced rather
        // than reused.
        atNative = new ATNative(activity,id,new NativeBannerLoadListener(this));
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
        // Delegates to loadSlot, which marks the slot LOADING again and gives it a new container.
        super.reloadSlot(slot);
        BannerSlot adSlot = (BannerSlot) slot;
        loadSlot(adSlot.id,adSlot);
    }

    @Override
    protected void showSingle() {
        super.showSingle();
        // The scenario is entered before the null check, so it is recorded even when no ad is
        // ready and the show fails.
        if(!SDKTools.isNullOrEmpty(getScenario())){
            ATNative.entryAdScenario(placementId,this.getScenario());
        }
        if(nativeAd==null){
            onShow(false,"nativeAd is null.");
            return;
        }
        // Renders into the single-mode container before attaching it; the parent check below stops
        // a repeated show from adding the same view to the activity twice.
        renderAd(MARSDK.getInstance().getContext(),adView);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        if(adView.getParent()==null){
            activity.addContentView(adView, layoutParam);
        }
        // Needed because hideSingle only sets the container GONE, and the same container is reused
        // until the next load.
        adView.setVisibility(View.VISIBLE);
        onShow(true,null);
    }

    @Override
    protected void showList() {
        super.showList();
        Log.e("MARSDK-AD", "doShow: ");
        // selectSlot may return null when no slot is usable, in which case nothing is rendered and
        // onShow is never reported.
        currentSlot = (BannerSlot) selectSlot(adSlots);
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
        Log.e("MARSDK-AD", "doLoad: ");
        // Requests every slot at once; each slot's listener reports back on its own, in whatever
        // order the network answers.
        for(int i=0;i<adSlots.size();i++){
            BannerSlot slot = (BannerSlot) adSlots.get(i);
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
        // The activity is read again here because initList builds views with it and may run
        // before initSingle.
        activity = MARSDK.getInstance().getContext();
        // Cleared so a hide before the next show does not act on a slot from an earlier list.
        currentSlot = null;
        for(String id : idList){
            BannerSlot slot = new BannerSlot(id);
            // Each slot gets a container up front so it is never null; loadSlot replaces it on
            // each request.
            slot.adView = new ATNativeAdView(activity);
            adSlots.add(slot);
        }
    }

    @Override
    protected void hideList() {
        super.hideList();
        onHide();
        // currentSlot is null until showList has found a slot.
        if(currentSlot!=null){
            currentSlot.adView.setVisibility(View.GONE);
        }
        onSlotClosed(currentSlot);
    }

    @Override
    protected void hideSingle() {
        super.hideSingle();
        onHide();
        // Only hides; the container stays attached and the next showSingle makes it visible again.
        adView.setVisibility(View.GONE);
    }

    /**
     * Marks the slot LOADING before the request so it is not picked while the new ad is in flight;
     * unlike loadSingle, no failure is reported if the loader is null.
     */
    private void loadSlot(String id,BannerSlot slot){
        slot.loadState = AdEvent.LoadState.LOADING;
        slot.atNative = new ATNative(activity,id,new NativeBannerSlotLoadListener(this,slot));
        if(slot.adView!=null){
            slot.adView.removeAllViews();
            if(slot.adView.getParent()!=null){
                ((ViewGroup) slot.adView.getParent()).removeView(slot.adView);
            }
        }
        // A fresh container is created on every load; the one attached by the previous show has
        // just been taken off the activity.
        slot.adView = new ATNativeAdView(activity);
        if (slot.atNative != null) {
            slot.atNative.makeAdRequest();
        }
    }

    /**
     * Does nothing while no ad has loaded; otherwise inflates the banner layout by resource name
     * into the given container, in place of what an earlier show put there, and binds the ad to it.
     */
    private void renderAd(Activity context, ATNativeAdView anyThinkNativeAdView) {
        if(nativeAd==null){
            Log.e("MARSDK-AD","nativeAd is null.");
            return;
        }
        {
            nativeAd.setNativeEventListener(new NativeAdEventListener(this));
            nativeAd.setDislikeCallbackListener(new DislikeListener(this));
            // The layout is resolved by name at runtime; getIdentifier returns 0 if the app has no
            // layout with this name.
            final String id = "mar_ss_native_banner_layout";
            final
            ViewGroup customView =(ViewGroup) LayoutInflater.from(context).inflate(context.getResources().getIdentifier(id,"layout", context.getPackageName()),null);
            anyThinkNativeAdView.removeAllViews();
            anyThinkNativeAdView.addView(customView);
            // prepare is called last, after prepareViews has filled the ATNativePrepareExInfo it
            // receives with the bound views.
            nativeAd.renderAdContainer(anyThinkNativeAdView, customView);
            ATNativePrepareExInfo nativePrepareInfo = new ATNativePrepareExInfo();
            prepareViews(customView,nativePrepareInfo, nativeAd.getAdMaterial(), anyThinkNativeAdView);
            nativeAd.prepare(anyThinkNativeAdView, nativePrepareInfo);
        }
    }

    /**
     * Same flow as renderAd but with the slot's own ad and container; the container is not cleared
     * here, since loadSlot gave the slot a new one.
     */
    private void renderSlot(Activity context,BannerSlot slot) {
        if(slot.nativeAd==null){
            Log.e("MARSDK-AD","nativeAd is null.");
            return;
        }
        slot.nativeAd.setNativeEventListener(new NativeAdEventListener(this));
        slot.nativeAd.setDislikeCallbackListener(new DislikeListener(this));
        final String id = "mar_ss_native_banner_layout";
        final
        ViewGroup customView =(ViewGroup) LayoutInflater.from(context).inflate(context.getResources().getIdentifier(id,"layout", context.getPackageName()),null);
        slot.adView.addView(customView);
        slot.nativeAd.renderAdContainer(slot.adView, customView);
        ATNativePrepareExInfo nativePrepareInfo = new ATNativePrepareExInfo();
        prepareViews(customView,nativePrepareInfo, slot.nativeAd.getAdMaterial(), slot.adView);
        slot.nativeAd.prepare(slot.adView, nativePrepareInfo);
    }

    /**
     * Finds the banner's views by id name inside the inflated layout and fills text and images
     * from the ad material. It also wires the close button and starts the streamer animation.
     * Title, description, ad logo and icon are recorded both as named views and as the click list
     * in clickViews.
     */
    private void prepareViews(View container, ATNativePrepareExInfo clickViews, ATNativeMaterial material, ATNativeAdView adView) {
        // 广告的标题view。
        TextView titleView = (TextView) findViewByName(container, "mar_banner_title", adView);
        // 广告的描述view。
        TextView textView = (TextView) findViewByName(container, "mar_banner_desc", adView);
        ImageView logoView = (ImageView) findViewByName(container, "mar_banner_logo", adView);
        ImageView iconView = (ImageView) findViewByName(container, "mar_banner_img", adView);
        findViewByName(container, "mar_banner_close", adView).setOnClickListener(new CloseClickListener(this));
        View streamerView = findViewByName(container, "mar_banner_streamer", adView);
        ((AnimationDrawable)streamerView.getBackground()).start();

        List<View> clickViewList = new ArrayList<>();
        // A null title or description leaves the text that the layout already holds.
        if (material.getTitle() != null) {
            titleView.setText(material.getTitle());
        }

        if (material.getDescriptionText() != null) {
            textView.setText(material.getDescriptionText());
        }

        // Image choice: the icon URL when present, else the main image URL, else iconView keeps
        // its layout image. For example, material with only a main image URL shows that image. The
        // mar_banner_logo mipmap serves as both placeholder and error image.
        if (material.getIconImageUrl() != null) {
            loadImageUrl(activity,material.getIconImageUrl(),iconView,resolveMipmap("mar_banner_logo",adView));
        }else if(material.getMainImageUrl()!=null){
            loadImageUrl(activity,material.getMainImageUrl(),iconView,resolveMipmap("mar_banner_logo",adView));
        }

        // The ad logo arrives as a Bitmap rather than a URL, so it goes through the bitmap loader.
        if(material.getAdLogo()!=null){
            loadBitmapInto(activity,material.getAdLogo(),logoView,resolveMipmap("mar_banner_logo",adView));
        }

        // 设置点击区域。
        clickViewList.add(titleView);
        clickViewList.add(textView);
        clickViewList.add(logoView);
        clickViewList.add(iconView);


        // 设置ATNativePrepareExInfo对象。
        clickViews.setTitleView(titleView);
        clickViews.setDescView(textView);
        clickViews.setAdLogoView(logoView);
        clickViews.setIconView(iconView);
        clickViews.setClickViewList(clickViewList);
    }
    /**
     * Glide shows defaultResId while the image loads and again if the load fails.
     */
    private void loadImageUrl(Activity context, String url, ImageView imageView,int defaultResId){
        Glide.with(context).load(url).error(defaultResId).placeholder(defaultResId).into(imageView);
    }

    private void loadBitmapInto(Activity context, Bitmap bitmap, ImageView imageView,int defaultResId) {
        Glide.with(context).load(bitmap).error(defaultResId).placeholder(defaultResId).into(imageView);
    }

    /**
     * Resolves an id by name in the app's package; a name absent from the resources yields 0.
     */
    private int resolveId(String name,ATNativeAdView adView) {
        return adView.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
    private int resolveMipmap(String name,ATNativeAdView adView) {
        return adView.getResources().getIdentifier(name,"mipmap", activity.getPackageName());
    }
    private View findViewByName(View container,String name,ATNativeAdView adView) {
        return container.findViewById(resolveId(name,adView));
    }
    
}
