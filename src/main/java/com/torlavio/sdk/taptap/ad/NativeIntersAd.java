/*
 * Native interstitial ad that loads one TapTap feed ad and renders it full screen in a layout the
 * host app supplies, found by resource name. doInit keeps the SDK activity and forwards its pause
 * and resume to the current TapAdNative, and doLoad keeps the first ad of the result. doShow
 * inflates the layout, fills in the title, description, icon and either an image or a video, and
 * registers the click areas. The layout leaves the screen through the close button or doHide.
 * Results go back through the inherited onLoad, onShow, onHide and onClick.
 */
package com.torlavio.sdk.taptap.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.base.IActivityCallback;
import com.torlavio.sdk.gg.AdInst;
import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.TapAdNative;
import com.tapsdk.tapad.TapFeedAd;

import java.util.ArrayList;
import java.util.List;

public class NativeIntersAd extends AdInst {

    /**
     * Replaced on each doLoad, so the pause and resume forwarding reaches the object from the
     * latest load.
     */
    private TapAdNative tapAdNative;
    private TapFeedAd tapFeedAd;
    /**
     * The layout inflated by the latest doShow, kept so that the next show, the close button or
     * doHide can detach it.
     */
    private View nativeIntersView;
    private Activity mActivity;

    @Override
    protected void doInit() {
        // Stored once here and used by doShow for inflating and resource lookup, so a later change
        // of the SDK's activity is not seen by doShow.
        mActivity = MARSDK.getInstance().getContext();
        MARSDK.getInstance().setActivityCallback(new IActivityCallback() {
            @Override
            public void onCreate() {

            }

            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {

            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent intent) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onPause() {
                // These null checks cover pauses and resumes that arrive before the first doLoad.
                if (tapAdNative != null)
                    tapAdNative.pause();
            }

            @Override
            public void onResume() {
                if (tapAdNative != null)
                    tapAdNative.resume();
            }

            @Override
            public void onNewIntent(Intent intent) {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onDestroy() {

            }

            @Override
            public void onRestart() {

            }

            @Override
            public void onBackPressed() {

            }

            @Override
            public void onConfigurationChanged(Configuration configuration) {

            }

            @Override
            public void attachBaseContext(Context context) {

            }
        });
    }

    @Override
    protected void doLoad(String adId) {
        // 创建TapAdNative
        tapAdNative = TapAdManager.get().createAdNative(MARSDK.getInstance().getContext());

        int spaceId = 0;
        try {
            // A null or non-numeric id is logged and replaced by space 0.
            spaceId = Integer.parseInt(adId);
        } catch (Exception e) {
            Log.d("MARSDK-AD", "NativeIntersAd spaceId:" + spaceId + " Exception:" + e.toString());
        }
        AdRequest adRequest = new AdRequest.Builder()
                .withSpaceId(spaceId)
                .build();
        tapAdNative.loadFeedAd(adRequest, new TapAdNative.FeedAdListener() {
            @Override
            public void onFeedAdLoad(List<TapFeedAd> list) {
                Log.d("MARSDK-AD", "NativeIntersAd onFeedAdLoad");
                // Only the first ad of the list is kept. An empty list changes nothing and makes
                // no onLoad call.
                if (!list.isEmpty()) {
                    tapFeedAd = list.get(0);
                    onLoad(true, null);
                }
            }

            @Override
            public void onError(int code, String message) {
                Log.d("MARSDK-AD", "NativeIntersAd onError:" + code + "==" + message);
                onLoad(false, "NativeIntersAd onError:" + code + "==" + message);
            }
        });
    }

    @Override
    protected void doShow() {
        if (tapFeedAd == null) {
            Log.d("MARSDK-AD", "NativeIntersAd tapFeedAd is null");
            onShow(false, null);
            return;
        }

        // Detaches the layout left by an earlier show, so repeated shows do not stack copies over
        // the activity.
        if (nativeIntersView != null && nativeIntersView.getParent() != null) {
            ((ViewGroup) nativeIntersView.getParent()).removeView(nativeIntersView);
        }

        LinearLayout.LayoutParams nativeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // getIdentifier looks up the layout and each view by name in the app's own package, so the
        // host app must provide activity_more_native with all the mar_inters_ ids. The inflated
        // layout is added over the current content and fills it.
        nativeIntersView = inflater.inflate(mActivity.getResources()
                .getIdentifier("activity_more_native", "layout", mActivity.getPackageName()), null);
        mActivity.addContentView(nativeIntersView, nativeParams);

        LinearLayout intersLayout = nativeIntersView.findViewById(mActivity.getResources()
                .getIdentifier("mar_inters_layout", "id", mActivity.getPackageName()));
        LinearLayout layBrg = nativeIntersView.findViewById(mActivity.getResources()
                .getIdentifier("mar_inters_laybrg", "id", mActivity.getPackageName()));

        //大图
        ImageView bigImg = nativeIntersView.findViewById(mActivity.getResources()
                .getIdentifier("mar_inters_big_img", "id", mActivity.getPackageName()));
        //视频
        FrameLayout videoView = nativeIntersView.findViewById(mActivity.getResources()
                .getIdentifier("mar_inters_big_video", "id", mActivity.getPackageName()));
        //关闭按钮
        ImageView close = nativeIntersView.findViewById(mActivity.getResources()
                .getIdentifier("mar_inters_close", "id", mActivity.getPackageName()));
        //图标
        ImageView icon = nativeIntersView.findViewById(mActivity.getResources()
                .getIdentifier("mar_inters_icon_img", "id", mActivity.getPackageName()));
        //标题
        TextView title = nativeIntersView.findViewById(mActivity.getResources()
                .getIdentifier("mar_inters_title", "id", mActivity.getPackageName()));
        //描述
        TextView desc = nativeIntersView.findViewById(mActivity.getResources()
                .getIdentifier("mar_inters_desc", "id", mActivity.getPackageName()));
        //标记
        ImageView adLogo = nativeIntersView.findViewById(mActivity.getResources()
                .getIdentifier("mar_inters_ad_logo", "id", mActivity.getPackageName()));
        //点击按钮
        ImageView clickBtn = nativeIntersView.findViewById(mActivity.getResources()
                .getIdentifier("mar_inters_btn_bg", "id", mActivity.getPackageName()));
        //点击文本
        TextView clickBtnText = nativeIntersView.findViewById(mActivity.getResources()
                .getIdentifier("mar_inters_click_btn", "id", mActivity.getPackageName()));

        //标题
        if (tapFeedAd.getTitle() != null && !tapFeedAd.getTitle().equals("")) {
            // Null or empty fields leave the layout's own text and images unchanged.
            title.setText(tapFeedAd.getTitle());
        }
        //描述
        if (tapFeedAd.getDescription() != null && !tapFeedAd.getDescription().equals("")) {
            desc.setText(tapFeedAd.getDescription());
        }
        //图标
        if (tapFeedAd.getIconUrl() != null && !tapFeedAd.getIconUrl().equals("")) {
            // Glide loads the icon from its URL in the background and sets it on the view when it
            // arrives.
            Glide.with(mActivity).load(tapFeedAd.getIconUrl()).into(icon);
        }
        //广告模式
        if (tapFeedAd.getImageMode() == 2) { // 视频广告模式
            // Video mode shows the ad's own view in the video frame and hides the big image. Every
            // other mode hides the video frame and loads the first image URL into the big image.
            videoView.setVisibility(View.VISIBLE);
            bigImg.setVisibility(View.GONE);
            if (tapFeedAd.getAdView() != null) {
                // The ad's view may still be in the layout of an earlier show.
                if (tapFeedAd.getAdView().getParent() != null) {
                    ((ViewGroup) tapFeedAd.getAdView().getParent()).removeView(tapFeedAd.getAdView());
                }
                videoView.addView(tapFeedAd.getAdView());
            }
        } else {
            videoView.setVisibility(View.GONE);
            bigImg.setVisibility(View.VISIBLE);
            //大图
            if (tapFeedAd.getImageInfoList() != null && tapFeedAd.getImageInfoList().size() > 0) {
                Glide.with(mActivity).load(tapFeedAd.getImageInfoList().get(0).imageUrl).into(bigImg);
            }
        }
        //关闭
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing disposes the current TapAdNative, detaches the layout and reports
                // onHide. tapFeedAd is not cleared here.
                if (tapAdNative != null) {
                    tapAdNative.dispose();
                }
                if (nativeIntersView != null && nativeIntersView.getParent() != null) {
                    ((ViewGroup) nativeIntersView.getParent()).removeView(nativeIntersView);
                }
                onHide();
            }
        });

        List<View> clickViews = new ArrayList<>();
        // layBrg and clickBtn form the click list, which is passed in both of the first two list
        // positions; an empty list fills the next two.
        clickViews.add(layBrg);
        clickViews.add(clickBtn);
        List<View> creativeViews = new ArrayList<>();

        tapFeedAd.registerViewForInteraction(intersLayout, clickViews, clickViews, creativeViews, creativeViews, new TapFeedAd.AdInteractionListener() {
            @Override
            public void onAdShow(TapFeedAd tapFeedAd) {

            }

            @Override
            public void onAdClicked(View view, TapFeedAd tapFeedAd) {
                // A click is reported as both a click and a hide. The layout stays attached until
                // the close button or doHide removes it.
                onClick();
                onHide();
            }

            @Override
            public void onAdCreativeClick(View view, TapFeedAd tapFeedAd) {
                onClick();
                onHide();
            }
        });
        // Success is reported as soon as the views are registered, not when the SDK's onAdShow
        // arrives, which does nothing here.
        onShow(true, null);
    }

    @Override
    protected void doHide() {
        // Only detaches the layout. Unlike the close button, it neither disposes the TapAdNative
        // nor calls onHide.
        if (nativeIntersView != null && nativeIntersView.getParent() != null) {
            ((ViewGroup) nativeIntersView.getParent()).removeView(nativeIntersView);
        }
    }
}
