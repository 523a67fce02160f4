/*
 * Holds the TapTap ad settings read from channel parameters, starts the TapTap ad SDK with them
 * and creates banner, rewarded-video and native interstitial ad objects on request. A single
 * shared instance is reached through Inst(). parseParams fills its fields and the inherited id
 * lists, and InitAd reads those fields back through Inst() to call TapAdSdk.init. Calls must come
 * in that order, because InitAd ignores every call after the first and never picks up values
 * parsed later.
 */
package com.torlavio.sdk.taptap;

import android.app.Activity;
import android.util.Log;

import com.torlavio.sdk.SDKParams;
import com.torlavio.sdk.gg.AdCtrl;
import com.torlavio.sdk.gg.AdEvent;
import com.torlavio.sdk.gg.AdInst;
import com.torlavio.sdk.taptap.ad.BannerAd;
import com.torlavio.sdk.taptap.ad.NativeIntersAd;
import com.torlavio.sdk.taptap.ad.RewardAd;
import com.tapsdk.tapad.CustomUser;
import com.tapsdk.tapad.TapAdConfig;
import com.tapsdk.tapad.TapAdCustomController;
import com.tapsdk.tapad.TapAdLocation;
import com.tapsdk.tapad.TapAdSdk;

public class TapTapAdCtrl extends AdCtrl {

    protected final static String TAG = "MARSDK-TapTapAdCtrl";
    private static final TapTapAdCtrl inst = new TapTapAdCtrl();
    private long mediaId;
    private String medianame;
    private String mediakey;
    private String mediaClientId;
    private String splashId;
    /**
     * Set by the first InitAd call that completes and never cleared, so TapAdSdk.init runs once
     * through this class.
     */
    boolean isinit = false;

    public static TapTapAdCtrl Inst() {
        return inst;
    }

    /**
     * 解析渠道参数
     *
     * @param p 渠道参数类
     */
    public void parseParams(SDKParams p) {
        if(p == null){
            Log.v(TAG, "TapTapAdCtrl -- parseParams() SDKParams is null");
            // With null parameters, every field and id list keeps its earlier value.
            return;
        }

        // A missing key gives 0 for the media id and an empty string for the other settings.
        // Values left this way are still passed to the SDK by InitAd.
        mediaId = p.contains("Taptap_Media_Id") ? p.getLong("Taptap_Media_Id") : 0;
        medianame = p.contains("Taptap_Media_Name") ? p.getString("Taptap_Media_Name") : "";
        mediakey = p.contains("Taptap_Media_Key") ? p.getString("Taptap_Media_Key") : "";
        mediaClientId = p.contains("Taptap_Media_ClientId") ? p.getString("Taptap_Media_ClientId") : "";
        splashId = p.contains("Taptap_Splash_Id") ? p.getString("Taptap_Splash_Id") : "";

        String bannerIds = p.contains("Taptap_Banner_Id") ? p.getString("Taptap_Banner_Id") : "";
        if(bannerIds != null && bannerIds.compareTo("")!=0){
            // Ids are separated by semicolons: "101;102;" gives {"101", "102"}, since String.split
            // drops trailing empty strings. A missing or empty value leaves the inherited list as
            // it was instead of clearing it.
            bannerIdList = bannerIds.split(";");
        }

        String rewardIds = p.contains("Taptap_Reward_Id") ? p.getString("Taptap_Reward_Id") : "";
        if(rewardIds != null && rewardIds.compareTo("")!=0){
            videoIdList = rewardIds.split(";");
        }

        String nativeIntersIds = p.contains("Taptap_Native_IntersId") ? p.getString("Taptap_Native_IntersId") : "";
        if(nativeIntersIds != null && nativeIntersIds.compareTo("")!=0){
            nativeIntersIdList = nativeIntersIds.split(";");
        }
    }

    /**
     * Boxes the primitive field, so before parsing this is 0, not null.
     */
    public Long getMediaId() {
        return mediaId;
    }

    public String getMedianame() {
        return medianame;
    }

    public String getMediakey() {
        return mediakey;
    }

    public String getMediaClientId() {
        return mediaClientId;
    }

    public String getSplashId() {
        return splashId;
    }

    @Override
    public void showSplash() {
    }

    @Override
    protected AdInst genAd(AdEvent.InstType instType) {
        switch (instType) {
            case banner:
                return new BannerAd();
            case video:
                return new RewardAd();
            case nativeInters:
                return new NativeIntersAd();
        }
        // Any other instance type gets no ad object.
        return null;
    }

    /**
     * Called by TaptapSplashActivity with itself as the activity. After the first call, later
     * calls return at once, even when they pass another activity.
     */
    public void InitAd(Activity activity){
        if(isinit){
            return;
        }
        // Settings come from the singleton's parsed fields, so parseParams has to have run first.
        // Fields that were never parsed reach the builder as 0 or null.
        TapAdConfig adConfig = new TapAdConfig.Builder()
                .withMediaId(TapTapAdCtrl.Inst().getMediaId())  // 渠道ID
                .withMediaName(TapTapAdCtrl.Inst().getMedianame()) // 渠道名称
                .withMediaKey(TapTapAdCtrl.Inst().getMediakey())  // 渠道KEY
                .withMediaVersion("1")  // 应用版本号
                .withTapClientId(TapTapAdCtrl.Inst().getMediaClientId())  // TapTap申请的ID
                .enableDebug(false)
                .withGameChannel("taptap")
                .withCustomController(
                        new TapAdCustomController() {
                            // Every permission check in this controller answers false. Every
                            // provider of location, device ids or a custom user returns null, so
                            // the SDK gets none of that data from here.
                            @Override
                            public boolean isCanUseLocation() {
                                return false;
                            }

                            @Override
                            public TapAdLocation getTapAdLocation() {

                                return null;
                            }

                            @Override
                            public boolean isCanUsePhoneState() {
                                return false;
                            }

                            @Override
                            public String getDevImei() {

                                return null;
                            }

                            @Override
                            public boolean isCanUseWifiState() {
                                return false;
                            }

                            @Override
                            public boolean isCanUseWriteExternal() {
                                return false;
                            }

                            @Override
                            public String getDevOaid() {
                                return null;
                            }

                            @Override
                            public boolean alist() {
                                return false;
                            }

                            @Override
                            public boolean isCanUseAndroidId() {
                                return false;
                            }

                            @Override
                            public CustomUser provideCustomUser() {
                                return null;
                            }
                        })
                .build();
        TapAdSdk.init(activity, adConfig);
        // isinit is set only after init returns, so an exception thrown by init leaves the next
        // call free to try again.
        isinit = true;
    }
}
