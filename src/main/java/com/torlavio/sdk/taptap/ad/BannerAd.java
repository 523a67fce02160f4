/*
 * Banner ad that loads a TapTap banner for a space id and shows its view inside one full-width
 * container laid over the host activity. doInit creates the container, doLoad stores the loaded
 * banner and doShow attaches its view. doHide empties the container and drops the banner, so each
 * show after a hide needs a new load. Results go back through the inherited onLoad, onShow, onHide
 * and onClick.
 */
package com.torlavio.sdk.taptap.ad;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.AdInst;
import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.TapAdNative;
import com.tapsdk.tapad.TapBannerAd;

public class BannerAd extends AdInst {

    private TapBannerAd tapBannerAd;
    private FrameLayout parentLayout;
    private TapAdNative tapAdNative;

    @Override
    protected void doInit() {
        // The container is created once per object and stays attached. Later shows and hides only
        // change its children.
        if (parentLayout == null) {
            parentLayout = new FrameLayout(MARSDK.getInstance().getContext());
            FrameLayout.LayoutParams frameparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

            // showPos 0 docks the banner at the bottom; any other value docks it at the top.
            if (showPos == 0) {
                frameparams.gravity = Gravity.BOTTOM;
            } else {
                frameparams.gravity = Gravity.TOP;
            }

            MARSDK.getInstance().getContext().addContentView(parentLayout, frameparams);
        }
    }

    @Override
    protected void doLoad(String adId) {
        // 创建TapAdNative
        tapAdNative = TapAdManager.get().createAdNative(MARSDK.getInstance().getContext());


        int spaceId = 0;
        try {
            // An ad id such as "12345" gives space 12345. A null or non-numeric id throws
            // NumberFormatException, is logged, and the request goes out with space 0.
            spaceId = Integer.parseInt(adId);
        } catch (Exception e) {
            Log.d("MARSDK-AD", "BannerAd spaceId:" + spaceId + " Exception:" + e.toString());
        }
        AdRequest adRequest = new AdRequest.Builder()
                .withSpaceId(spaceId)
                .build();
        tapAdNative.loadBannerAd(adRequest, new TapAdNative.BannerAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("MARSDK-AD", "BannerAd onError:" + code + "==" + message);
                onLoad(false, code + "==" + message);
            }

            @Override
            public void onBannerAdLoad(TapBannerAd bannerAd) {
                Log.d("MARSDK-AD", "BannerAd onBannerAdLoad");
                tapBannerAd = bannerAd;
                onLoad(true, null);
            }
        });
    }

    @Override
    protected void doShow() {
        // 显示广告
        if (tapBannerAd == null) {
            Log.d("MARSDK-AD", "BannerAd tapBannerAd is null");
            onShow(false, null);
            return;
        }


        // The listener is set before the view is added so that clicks and closes from this show
        // are reported. A close from the banner calls onHide without removing its view.
        tapBannerAd.setBannerInteractionListener(new TapBannerAd.BannerInteractionListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClose() {
                Log.d("MARSDK-AD", "BannerAd onAdClose");
                onHide();
            }

            @Override
            public void onAdClick() {
                Log.d("MARSDK-AD", "BannerAd onAdClick");
                onClick();
            }

            @Override
            public void onDownloadClick() {
            }
        });

        // 获取BannerView
        View bannerView = tapBannerAd.getBannerView();
        parentLayout.addView(bannerView);

        onShow(true, null);
        Log.d("MARSDK-AD", "BannerAd onShow");
    }

    @Override
    protected void doHide() {
        // 将该BannerView从展示的view中移除
        if (parentLayout != null) {
            parentLayout.removeAllViews();
        }
        // Dropping both references means a later doShow reports failure until doLoad succeeds
        // again.
        tapAdNative = null;
        tapBannerAd = null;
        onHide();
    }
}
