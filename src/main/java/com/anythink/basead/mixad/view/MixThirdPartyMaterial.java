/*
 * Exposes a base ad's material through the IATThirdPartyMaterial interface by forwarding each
 * getter to the wrapped BaseAd. When that ad is null, each getter returns a fixed fallback: an
 * empty string for text, null for views, lists, maps and other objects, zero for numbers, and
 * false for the two support flags. A non-null ad's values are returned as the ad gives them,
 * except that a null star rating becomes 0. getShakeView alone goes to the native ad info instead
 * of the ad, so its result depends on adInfo and not on ad.
 */
package com.anythink.basead.mixad.view;

import android.graphics.Bitmap;
import android.view.View;

import com.anythink.core.api.ATAdAppInfo;
import com.anythink.core.api.ATCustomVideo;
import com.anythink.core.api.ATShakeViewListener;
import com.anythink.core.api.BaseAd;
import com.anythink.core.api.IATAdvertiserInfoOperate;
import com.anythink.core.api.IATThirdPartyMaterial;
import com.anythink.core.common.mix.view.api.BaseMixNativeAdInfo;

import java.util.List;
import java.util.Map;

public final class MixThirdPartyMaterial implements IATThirdPartyMaterial {

    /**
     * The source for every getter except getShakeView; when it is null, all of those getters
     * switch to their fallbacks.
     */
    private final BaseAd ad;

    /**
     * Read only by getShakeView.
     */
    private final BaseMixNativeAdInfo adInfo;

    /**
     * Both arguments are stored as given, and either may be null.
     */
    public MixThirdPartyMaterial(BaseAd ad, BaseMixNativeAdInfo adInfo) {
        this.ad = ad;
        this.adInfo = adInfo;
    }

    @Override
    public final View getAdIconView() {
        if (ad != null) {
            return ad.getAdIconView();
        }
        return null;
    }

    @Override
    public final String getTitle() {
        if (ad != null) {
            return ad.getTitle();
        }
        // Empty text is only the no-ad fallback; a non-null ad's null title passes straight
        // through.
        return "";
    }

    @Override
    public final String getDescriptionText() {
        if (ad != null) {
            return ad.getDescriptionText();
        }
        return "";
    }

    @Override
    public final String getMainImageUrl() {
        if (ad != null) {
            return ad.getMainImageUrl();
        }
        return "";
    }

    @Override
    public final String getIconImageUrl() {
        if (ad != null) {
            return ad.getIconImageUrl();
        }
        return "";
    }

    @Override
    public final String getCallToActionText() {
        if (ad != null) {
            return ad.getCallToActionText();
        }
        return "";
    }

    @Override
    public final Double getStarRating() {
        // The ad's rating is read twice, and a null from either the ad or its rating gives 0.0, so
        // a missing rating reads as 0.0 rather than null.
        if (ad != null && ad.getStarRating() != null) {
            return ad.getStarRating();
        }
        return 0d;
    }

    @Override
    public final String getVideoUrl() {
        if (ad != null) {
            return ad.getVideoUrl();
        }
        return "";
    }

    @Override
    public final String getAdChoiceIconUrl() {
        if (ad != null) {
            return ad.getAdChoiceIconUrl();
        }
        return "";
    }

    @Override
    public final String getAdFrom() {
        if (ad != null) {
            return ad.getAdFrom();
        }
        return "";
    }

    @Override
    public final View getAdLogoView() {
        if (ad != null) {
            return ad.getAdLogoView();
        }
        return null;
    }

    @Override
    public final List<String> getImageUrlList() {
        if (ad != null) {
            return ad.getImageUrlList();
        }
        // The list fallback is null, not an empty list.
        return null;
    }

    @Override
    public final ATAdAppInfo getAdAppInfo() {
        if (ad != null) {
            return ad.getAdAppInfo();
        }
        return null;
    }

    @Override
    public final View getAdMediaView(Object... object) {
        if (ad != null) {
            // The varargs array is passed on as the ad's own varargs array, so the elements arrive
            // in the same order.
            return ad.getAdMediaView(object);
        }
        return null;
    }

    @Override
    public final Bitmap getAdLogo() {
        if (ad != null) {
            return ad.getAdLogo();
        }
        return null;
    }

    @Override
    public final int getMainImageHeight() {
        if (ad != null) {
            return ad.getMainImageHeight();
        }
        return 0;
    }

    @Override
    public final int getMainImageWidth() {
        if (ad != null) {
            return ad.getMainImageWidth();
        }
        return 0;
    }

    @Override
    public final int getNativeExpressWidth() {
        if (ad != null) {
            return ad.getNativeExpressWidth();
        }
        return 0;
    }

    @Override
    public final int getNativeExpressHeight() {
        if (ad != null) {
            return ad.getNativeExpressHeight();
        }
        return 0;
    }

    @Override
    public final int getVideoWidth() {
        if (ad != null) {
            return ad.getVideoWidth();
        }
        return 0;
    }

    @Override
    public final int getVideoHeight() {
        if (ad != null) {
            return ad.getVideoHeight();
        }
        return 0;
    }

    @Override
    public final double getAppPrice() {
        if (ad != null) {
            return ad.getAppPrice();
        }
        // A 0 here can mean either no ad or a real price of 0.
        return 0;
    }

    @Override
    public final int getAppCommentNum() {
        if (ad != null) {
            return ad.getAppCommentNum();
        }
        return 0;
    }

    @Override
    public final String getAdvertiserName() {
        if (ad != null) {
            return ad.getAdvertiserName();
        }
        return "";
    }

    @Override
    public final int getNativeType() {
        if (ad != null) {
            return ad.getNativeType();
        }
        return 0;
    }

    @Override
    public final int getNativeAdInteractionType() {
        if (ad != null) {
            return ad.getNativeAdInteractionType();
        }
        return 0;
    }

    @Override
    public final double getVideoDuration() {
        if (ad != null) {
            return ad.getVideoDuration();
        }
        return 0;
    }

    @Override
    public final double getVideoProgress() {
        if (ad != null) {
            return ad.getVideoProgress();
        }
        return 0;
    }

    @Override
    public final String getAdType() {
        if (ad != null) {
            return ad.getAdType();
        }
        return "";
    }

    @Override
    public final ATCustomVideo getNativeCustomVideo() {
        if (ad != null) {
            return ad.getNativeCustomVideo();
        }
        return null;
    }

    @Override
    public final Map<String, Object> getNetworkInfoMap() {
        if (ad != null) {
            return ad.getNetworkInfoMap();
        }
        // As with the image list, the map fallback is null rather than an empty map.
        return null;
    }

    @Override
    public final View getAppDownloadButton() {
        if (ad != null) {
            return ad.getAppDownloadButton();
        }
        return null;
    }

    @Override
    public final String getDomain() {
        if (ad != null) {
            return ad.getDomain();
        }
        return "";
    }

    @Override
    public final String getWarning() {
        if (ad != null) {
            return ad.getWarning();
        }
        return "";
    }

    @Override
    public final View getShakeView(int shakeViewWight, int shakeViewHeight, ATShakeViewListener shakeViewListener) {
        if (adInfo != null) {
            // Shake views come from the native ad info, so this returns null when adInfo is null
            // even if ad is set.
            return adInfo.getShakeView(shakeViewWight, shakeViewHeight, shakeViewListener);
        }
        return null;
    }

    @Override
    public final View getSlideView(int slideViewWidth, int slideViewHeight, int slideType, ATShakeViewListener listener) {
        if (ad != null) {
            // Unlike getShakeView, the slide view comes from the base ad.
            return ad.getSlideView(slideViewWidth, slideViewHeight, slideType, listener);
        }
        return null;
    }

    @Override
    public final IATAdvertiserInfoOperate getAdvertiserInfoOperate() {
        if (ad != null) {
            return ad.getAdvertiserInfoOperate();
        }
        return null;
    }

    @Override
    public final boolean supportSetPrivacyClickViewList() {
        if (ad != null) {
            // With no ad, both support flags report false.
            return ad.supportSetPrivacyClickViewList();
        }
        return false;
    }

    @Override
    public final boolean supportSetPermissionClickViewList() {
        if (ad != null) {
            return ad.supportSetPermissionClickViewList();
        }
        return false;
    }

    @Override
    public final int getDownloadStatus() {
        if (ad != null) {
            return ad.getDownloadStatus();
        }
        // A 0 status or progress can mean either no ad or the ad's own value of 0.
        return 0;
    }

    @Override
    public final int getDownloadProgress() {
        if (ad != null) {
            return ad.getDownloadProgress();
        }
        return 0;
    }
}
