package com.torlavio.sdk.gg.topon;

import android.content.Context;
import android.util.Log;

import com.torlavio.sdk.SDKParams;
import com.torlavio.sdk.gg.AdCtrl;
import com.torlavio.sdk.gg.AdEvent;
import com.torlavio.sdk.gg.AdInst;
import com.torlavio.sdk.gg.topon.nativead.BannerAd;
import com.torlavio.sdk.gg.topon.nativead.InterstitialAd;
import com.torlavio.sdk.gg.topon.nativead.NativeBannerAd;
import com.torlavio.sdk.gg.topon.nativead.NativeBigPicAd;
import com.torlavio.sdk.gg.topon.nativead.RewardVideoAd;
import com.torlavio.sdk.gg.topon.nativead.SplashNativeAd;

/**
 * Singleton adapter of the TopOn ad network: reads its ids and builds its ad managers for AdCtrl.
 */
public class AdManager extends AdCtrl {

    protected final static String TAG = "MARSDK-TopOnAdManager";
    private static AdManager instance;

    public static AdManager getInstance() {
        // Created on the first call; MARSDK.onAppCreate and the game share this one instance.
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Ids are separated by semicolons, as for TapTap; an empty or missing value keeps the old list.
     */
    public void parseParams(SDKParams p) {
        if (p == null) {
            Log.v(TAG, "AdManager -- parseParams() SDKParams is null");
            return;
        }
        // Each list keeps its old value when its key is absent or empty.
        bannerIdList = parseIds(p, "TopOn_Banner_Id", bannerIdList);
        intersIdList = parseIds(p, "TopOn_Inters_Id", intersIdList);
        videoIdList = parseIds(p, "TopOn_Video_Id", videoIdList);
        nativeBannerIdList = parseIds(p, "TopOn_NativeBanner_Id", nativeBannerIdList);
        nativeIntersIdList = parseIds(p, "TopOn_NativeInters_Id", nativeIntersIdList);
        splashIdList = parseIds(p, "TopOn_Splash_Id", splashIdList);
    }

    private static String[] parseIds(SDKParams p, String key, String[] oldIds) {
        // An absent key reads as empty, which keeps the old list.
        String ids = p.contains(key) ? p.getString(key) : "";
        if (ids != null && ids.compareTo("") != 0) {
            // Ids are not trimmed. "a;b" gives {a, b}; a trailing ";" is dropped, so "a;" gives
            // {a}; "a; b" gives {a, " b"}.
            return ids.split(";");
        }
        return oldIds;
    }

    @Override
    protected AdInst genAd(AdEvent.InstType instType) {
        // Each call returns a fresh manager; AdCtrl keeps one per type.
        switch (instType) {
            case banner:
                return new BannerAd();
            case inters:
                return new InterstitialAd();
            case video:
                return new RewardVideoAd();
            case nativeBanner:
                return new NativeBannerAd();
            case nativeInters:
                return new NativeBigPicAd();
            case splash:
                return new SplashNativeAd();
        }
        // Not reached for a listed type; null makes loadAd report no ad.
        return null;
    }

    public int dpToPx(Context context, float dp) {
        // The 0.5 rounds to the nearest pixel: 1.5 dp at density 3.0 is 4.5, plus 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
