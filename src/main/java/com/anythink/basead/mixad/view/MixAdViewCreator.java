/*
 * Turns a mix ad holder into a show view, or launches a full-screen show for it. The holder is
 * either passed in or built from a MixAdComposition whose base ad is a MixBaseAd; otherwise mixAd
 * stays null and both public methods do nothing. createShowView reads render options from the unit
 * config, prefers a custom-render mediation view, and otherwise picks a splash, banner,
 * full-screen or half-screen view by native ad type. show registers an event listener and caches
 * the holder under the config's event id, may store a mediation view on the holder, and then
 * starts BaseATActivity.
 */
package com.anythink.basead.mixad.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.anythink.basead.error.AdShowError;
import com.anythink.basead.event.AdEventInfo;
import com.anythink.basead.event.AdShowListener;
import com.anythink.basead.mixad.MixAdCache;
import com.anythink.basead.mixad.model.MixAdInfo;
import com.anythink.basead.mixad.model.MixAdRenderConfig;
import com.anythink.basead.mixad.model.MixAdSizeInfo;
import com.anythink.basead.mixad.shake.ShakeViewFactory;
import com.anythink.basead.mixad.view.holder.MixAdHolder;
import com.anythink.basead.ui.BaseATActivity;
import com.anythink.basead.ui.thirdparty.ThirdPartyBannerATView;
import com.anythink.basead.ui.thirdparty.ThirdPartyFullScreenATView;
import com.anythink.basead.ui.thirdparty.ThirdPartyHalfScreenATView;
import com.anythink.basead.ui.thirdparty.ThirdPartySelfRenderScreenATView;
import com.anythink.basead.ui.thirdparty.ThirdPartySplashATView;
import com.anythink.core.api.ATNativeAdCustomRender;
import com.anythink.core.api.ATNativeAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.BaseAd;
import com.anythink.core.common.config.PlacementConfig;
import com.anythink.core.common.config.UnitConfig;
import com.anythink.core.common.mix.view.api.BaseMixNativeAdInfo;
import com.anythink.core.common.mix.view.api.IMixAdViewCreator;
import com.anythink.core.common.nativead.AdInfoFactory;
import com.anythink.core.common.util.DisplayUtils;

public class MixAdViewCreator implements IMixAdViewCreator {

    private static final String TAG = MixAdViewCreator.class.getSimpleName();

    /**
     * Carries the ad, its context, configs and show callback; null when the composition
     * constructor bailed out, which makes createShowView return null and show return at once.
     */
    private MixAdHolder mixAd;

    public MixAdViewCreator(MixAdHolder mixAd) {
        this.mixAd = mixAd;
    }

    /**
     * Leaves mixAd null when the composition is null or its base ad is not a MixBaseAd, because
     * the holder's ad info and size info are built from the cast MixBaseAd.
     */
    public MixAdViewCreator(com.anythink.core.common.mix.compose.MixAdComposition mixAdComposition) {
        if (mixAdComposition == null) {
            return;
        }

        BaseAd baseAd = mixAdComposition.getBaseAd();
        if (!(baseAd instanceof com.anythink.core.common.mix.ad.MixBaseAd)) {
            return;
        }

        Context context = mixAdComposition.getContext();
        ATNativeAdCustomRender customRender = mixAdComposition.getCustomRender();

        // Width and height from the composition go into the size info; dontCountDown is later
        // applied to the splash view, and the show callback receives the forwarded events.
        this.mixAd = new MixAdHolder.MixAdBuilder()
                .setContext(context)
                .setNativeAdInfo(buildNativeAdInfo(customRender, baseAd))
                .setAdInfo(new MixAdInfo((com.anythink.core.common.mix.ad.MixBaseAd) baseAd))
                .setSizeInfo(new MixAdSizeInfo((com.anythink.core.common.mix.ad.MixBaseAd) baseAd, mixAdComposition.getWidth(), mixAdComposition.getHeight()))
                .setDontCountDown(mixAdComposition.isDontCountDown())
                .setShowCallback(mixAdComposition.getShowCallback())
                .build();
    }

    /**
     * Wraps the base ad in a MixNativeAdInfo that carries a MixAdEventListener for the same ad and
     * the custom render; createShowView and tryRenderMediationView later read both back to decide
     * whether a mediation view is used.
     */
    private static ATNativeAdInfo buildNativeAdInfo(ATNativeAdCustomRender customRender, BaseAd baseAd) {
        MixNativeAdInfo atNativeAdInfo = new MixNativeAdInfo(baseAd);
        atNativeAdInfo.setEventListener(new MixAdEventListener(baseAd));
        atNativeAdInfo.setCustomRender(customRender);

        return atNativeAdInfo;
    }


    @Override
    public final com.anythink.core.common.mix.view.api.MixAdShowView createShowView() {
        if (this.mixAd == null) {
            return null;
        }

        // Any Throwable below, including a failed cast of the holder's native ad info to
        // BaseMixNativeAdInfo, is caught at the end and turns into a null result.
        try {

            UnitConfig unitConfig = this.mixAd.getUnitConfig();
            PlacementConfig placementConfig = this.mixAd.getPlacementConfig();

            Context context = this.mixAd.getContext();

            // The request type and request id reach only the self-render, full-screen and
            // half-screen views; the splash and banner builders do not take them.
            int requestType = this.mixAd.getRequestType();
            String unitGroupRequestId = this.mixAd.getRequestId();

            // A missing context or a missing config gives no view at all.
            if (context == null || unitConfig == null || placementConfig == null) {
                return null;
            }

            // Views are built on the application context rather than on the Activity itself.
            if (context instanceof Activity) {
                context = context.getApplicationContext();
            }

            /**
             * 1. Read the render options
             * */
            boolean isSelfRender = true;
            // These defaults apply when renderConfig is not a MixAdRenderConfig: self render, so
            // the mediation branch is skipped; orientation 1, so type 3 gets the full-screen view;
            // and shake width type 2, so no shake view is made, since only 1 creates one.
            // mixAdRenderConfig then stays null when it is passed to ShakeViewFactory.
            int videoOrientation = 1;
            int shakeWidthType = 2;
            MixAdRenderConfig mixAdRenderConfig = null;
            if (unitConfig.renderConfig instanceof MixAdRenderConfig) {
                mixAdRenderConfig = (MixAdRenderConfig) unitConfig.renderConfig;
                isSelfRender = mixAdRenderConfig.isSelfRender();
                videoOrientation = mixAdRenderConfig.getVideoOrientation();
                shakeWidthType = mixAdRenderConfig.getShakeWidthType();
            }
            int nativeAdType = unitConfig.nativeAdType;

            /**
             * 2. Create the shake view factory and the ThirdPartyATShowView
             * */
            BaseMixNativeAdInfo mixNativeAdInfo = (BaseMixNativeAdInfo) this.mixAd.getNativeAdInfo();
            BaseAd baseAd = mixNativeAdInfo.getBaseAd();

            // The factory is stored on the native ad info before any branch runs, so it is set
            // even when a mediation view is returned or the type gets no show view.
            ShakeViewFactory shakeViewFactory = new ShakeViewFactory(context, baseAd, mixAdRenderConfig);
            mixNativeAdInfo.setShakeViewFactory(shakeViewFactory);

            ATNativeAdCustomRender customRender = mixNativeAdInfo.getCustomRender();

            View mediationView = null;
            // The mediation path runs only for custom render, meaning isSelfRender is false and a
            // custom render exists. A view that tryRenderMediationView stored on the holder during
            // show is reused, and the custom render is asked only when none is stored.
            if (customRender != null && !isSelfRender) {
                mediationView = this.mixAd.getMediationView();
                if (mediationView == null) {
                    mediationView = customRender.getMediationViewFromNativeAd(mixNativeAdInfo,
                            AdInfoFactory.create(baseAd, mixNativeAdInfo.getAdSourceInfo()));
                }

                // With no mediation view, control falls through to the type switch below as if the
                // ad were self-rendered.
                if (mediationView != null) {
                    ATNativeAdInfo.AdPrepareInfo prepareInfo = mixNativeAdInfo.getAdPrepareInfo();
                    com.anythink.core.common.mix.view.api.MixAdShowView thirdPartyATShowView =
                            new ThirdPartySelfRenderScreenATView(context
                                    , unitConfig
                                    , placementConfig
                                    , unitGroupRequestId
                                    , nativeAdType
                                    , requestType
                                    , baseAd
                                    , mediationView
                                    , prepareInfo);

                    // nativeAdType is compared as text, so the int 2 becomes "2". Only types 2 and
                    // 4 get the show callback set and init called here; type 3 and any other type
                    // get the view back without these calls.
                    if (String.valueOf(nativeAdType).equals("2") || String.valueOf(nativeAdType).equals("4")) {
                        ((ThirdPartySelfRenderScreenATView) thirdPartyATShowView)
                                .setMixNativeAdEventListener(this.mixAd.getShowCallback());

                        ((ThirdPartySelfRenderScreenATView) thirdPartyATShowView).init();
                    }
                    return thirdPartyATShowView;
                }
            }


            com.anythink.core.common.mix.view.api.MixAdShowView thirdPartyATShowView = null;

            com.anythink.core.common.mix.MixShakeView shakeView = null;


            // Type 4 gives a splash view, 2 a banner view, 3 a full-screen or half-screen view,
            // and any other type null. Each case builds a square shake view only when
            // shakeWidthType is 1, with both sides set from getAdSizeDp; only the type 3 views
            // take it as an argument.
            switch (String.valueOf(nativeAdType)) {
                case "4": {
                    int shakeWidthDp = getAdSizeDp(context, String.valueOf(nativeAdType));
                    if (shakeWidthType == 1) {
                        shakeView = shakeViewFactory.createShakeView(
                                shakeWidthDp
                                , shakeWidthDp
                                , null
                        );
                    }

                    thirdPartyATShowView = createSplashView(this.mixAd, baseAd, context, unitConfig, placementConfig);
                    break;
                }

                case "2": {
                    int shakeWidthDp = getAdSizeDp(context, String.valueOf(nativeAdType));

                    if (shakeWidthType == 1) {
                        shakeView = shakeViewFactory.createShakeView(
                                shakeWidthDp
                                , shakeWidthDp
                                , null
                        );
                    }

                    thirdPartyATShowView = createBannerView(this.mixAd, baseAd, context, unitConfig, placementConfig);
                    break;
                }
                case "3": {
                    int shakeWidthDp = getAdSizeDp(context, String.valueOf(nativeAdType));

                    if (shakeWidthType == 1) {
                        shakeView = shakeViewFactory.createShakeView(
                                shakeWidthDp
                                , shakeWidthDp
                                , null
                        );
                    }
                    // videoOrientation 1, which is also the default, picks the full-screen view;
                    // any other value picks the half-screen view.
                    if (videoOrientation == 1) {
                        thirdPartyATShowView = new ThirdPartyFullScreenATView(
                                context
                                , unitConfig
                                , placementConfig
                                , unitGroupRequestId
                                , nativeAdType
                                , requestType
                                , baseAd
                                , shakeView);
                    } else {
                        thirdPartyATShowView = new ThirdPartyHalfScreenATView(
                                context
                                , unitConfig
                                , placementConfig
                                , unitGroupRequestId
                                , nativeAdType
                                , requestType
                                , baseAd
                                , shakeView);
                    }
                    break;
                }
                default: {
                    // Other ad types still create the shake view when asked, but get no show view
                    int shakeWidthDp = getAdSizeDp(context, String.valueOf(nativeAdType));

                    if (shakeWidthType == 1) {
                        shakeView = shakeViewFactory.createShakeView(
                                shakeWidthDp
                                , shakeWidthDp
                                , null
                        );
                    }
                    break;
                }
            }

            return thirdPartyATShowView;
        } catch (Throwable e) {
        }
        // Reached only after a Throwable was caught, because every path through the try block
        // returns.
        return null;
    }


    @Override
    public final void show(Activity activity, com.anythink.core.basead.config.ShowConfig config) {
        // The method does nothing if the activity, the config or the holder is null.
        if (activity == null || config == null || mixAd == null) {
            return;
        }

        MixAdHolder mixAdHolder = this.mixAd;
        // config.eventId is the shared key for the AdEventManager registration, its removal on
        // close, and the MixAdCache entry.
        String showCustomExt = config.eventId;

        // The config's placement and unit configs are overwritten with the holder's before the
        // activity is started with this config.
        config.placementConfig = this.mixAd.getPlacementConfig();
        config.unitConfig = this.mixAd.getUnitConfig();

        com.anythink.core.common.mix.view.api.MixShowCallback showCallback = mixAdHolder.getShowCallback();

        // Events for this key are forwarded to the holder's show callback, and each forward is
        // skipped when the callback is null.
        com.anythink.basead.event.AdEventManager.getInstance().register(showCustomExt, new com.anythink.basead.event.AdEventManager.EventListener() {
            @Override
            public final void onAdShow(AdEventInfo adShow) {
                if (showCallback != null) {
                    showCallback.onAdShow();
                }
            }

            @Override
            public final void onShowFailed(AdShowError adError) {
                if (showCallback != null) {
                    if (adError != null) {
                        showCallback.onShowFailed(adError.getCode(), adError.getDesc());
                    } else {
                        // A null error is reported as an empty code and an empty description.
                        showCallback.onShowFailed("", "");
                    }

                }
            }

            @Override
            public final void onVideoStart() {
                if (showCallback != null) {
                    showCallback.onVideoStart();
                }
            }

            @Override
            public final void onVideoEnd() {
                if (showCallback != null) {
                    showCallback.onVideoEnd();
                }
            }

            // Reward events are not passed on to the show callback.
            @Override
            public final void onRewarded() {
            }

            @Override
            public final void onAdClosed() {
                // Closing removes this registration for the event id before the callback is told
                // the ad closed.
                com.anythink.basead.event.AdEventManager.getInstance().unregister(showCustomExt);

                if (showCallback != null) {
                    showCallback.onAdClosed();
                }
            }

            @Override
            public final void onAdClick(AdEventInfo adShow) {
                // The event's clicked area is handed over only to a MixClickShowCallback and only
                // when the event is non-null; the click is then reported with a null argument
                // whenever a callback exists.
                if (showCallback instanceof com.anythink.core.common.mix.view.MixClickShowCallback) {
                    if (adShow != null) {
                        ((com.anythink.core.common.mix.view.MixClickShowCallback) showCallback).setClickedArea(adShow.clickedArea);
                    }
                }

                if (showCallback != null) {
                    showCallback.onAdClick(null);
                }
            }

            @Override
            public final void onDeeplinkCallback(boolean isSuccess) {
                if (showCallback != null) {
                    showCallback.onDeeplinkCallback(isSuccess);
                }
            }
        });

        // The holder is cached after the listener is registered and before the activity starts, so
        // both are in place when BaseATActivity.start runs.
        MixAdCache.getInstance().put(showCustomExt, mixAdHolder);

        // When a custom render yields a mediation view, the view is stored on the holder and the
        // config is flagged with useMediationView; otherwise the flag is left as it was.
        boolean isUseMediationView = tryRenderMediationView(mixAdHolder);
        if (isUseMediationView) {
            config.useMediationView = true;
        }
        BaseATActivity.start(activity, config);
    }

    /**
     * Returns DisplayUtils.dip2px of 50 for type "2" and of 100 for types "3" and "4". Any other
     * type leaves the result at 0, so the default case passes 0 for both shake view sides.
     */
    private static int getAdSizeDp(Context context, String nativeAdType) {
        int sizeDp = 0;
        switch (nativeAdType) {
            case "2": {
                sizeDp = DisplayUtils.dip2px(context, 50f);
                break;
            }
            case "3":
            case "4": {
                sizeDp = DisplayUtils.dip2px(context, 100f);
                break;
            }
        }
        return sizeDp;
    }


    /**
     * Builds a splash view whose close and failure callbacks go to the holder's show callback. It
     * also installs a native event listener on the base ad for impressions, clicks, video start,
     * deeplinks and download confirmation. Returns null when the holder is null.
     */
    private com.anythink.core.common.mix.view.api.MixAdShowView createSplashView(
            MixAdHolder mixAdHolder,
            final BaseAd baseAd,
            Context context,
            UnitConfig
                    unitConfig,
            PlacementConfig
                    placementConfig) {

        if (mixAdHolder == null) {
            return null;
        }
        // A one-element array so the anonymous listener can flip it; it lets only the first
        // impression reach onAdShow for this view, so three onAdImpressed calls give one onAdShow.
        final boolean[] isShowCallBack = {false};

        final com.anythink.core.common.mix.view.api.MixShowCallback showCallback = mixAdHolder.getShowCallback();

        final ThirdPartySplashATView thirdPartyATShowView = new ThirdPartySplashATView(
                context,
                unitConfig,
                placementConfig,
                new AdShowListener() {
                    @Override
                    public final void onAdClosed() {
                        if (showCallback != null) {
                            showCallback.onAdClosed();
                        }
                    }

                    @Override
                    public final void onShowFailed(AdShowError atShowError) {
                        if (showCallback != null) {
                            if (atShowError != null) {
                                showCallback.onShowFailed(atShowError.getCode(), atShowError.getDesc());
                            } else {
                                showCallback.onShowFailed("", "");
                            }
                        }
                    }
                }
                , ""
                , baseAd);

        baseAd.setNativeEventListener(new com.anythink.core.common.nativead.BaseNativeEventListener() {
            @Override
            public final void onAdImpressed() {
                if (isShowCallBack[0]) {
                    return;
                }
                isShowCallBack[0] = true;

                if (showCallback != null) {
                    showCallback.onAdShow();
                }
            }

            @Override
            public final void onAdClicked(View view) {
                if (showCallback != null) {
                    showCallback.onAdClick(null);
                }
            }

            @Override
            public final void onAdVideoStart() {
                // Video start is not forwarded to the callback; instead the splash view's video
                // view is made non-clickable.
                thirdPartyATShowView.disableHWVideoViewClickable();
            }

            @Override
            public final void onDeeplinkCallback(boolean isSuccess) {
                if (showCallback != null) {
                    showCallback.onDeeplinkCallback(isSuccess);
                }
            }

            @Override
            public final void onDownloadConfirmCallback(Context context, View view, ATNetworkConfirmInfo networkConfirmInfo) {
                if (showCallback != null) {
                    showCallback.onDownloadConfirmCallback(context, networkConfirmInfo);
                }
            }
        });
        // The holder's dontCountDown flag is applied to the splash view before it is returned.
        thirdPartyATShowView.setDontCountDown(mixAdHolder.isDontCountDown());
        return thirdPartyATShowView;
    }


    /**
     * Follows the same pattern as createSplashView, but the banner view reports only closes
     * through its show listener, and clicks also pass the banner view's clicked area to a
     * MixClickShowCallback. Returns null when the holder is null.
     */
    private com.anythink.core.common.mix.view.api.MixAdShowView createBannerView(
            MixAdHolder mixAdHolder,
            final BaseAd
                    baseAd, Context
                    context,
            UnitConfig
                    unitConfig
            , PlacementConfig<?>
                    placementConfig

    ) {
        if (mixAdHolder == null) {
            return null;
        }
        // As in the splash path, this flag limits onAdShow to the first impression for this banner
        // view.
        final boolean[] isShowCallBack = {false};

        final com.anythink.core.common.mix.view.api.MixShowCallback showCallback = mixAdHolder.getShowCallback();

        final ThirdPartyBannerATView thirdPartyATShowView = new ThirdPartyBannerATView(context, baseAd, unitConfig, placementConfig, new AdShowListener() {
            @Override
            public final void onAdClosed() {
                if (showCallback != null) {
                    showCallback.onAdClosed();
                }
            }
        });

        baseAd.setNativeEventListener(new com.anythink.core.common.nativead.BaseNativeEventListener() {
            @Override
            public final void onAdImpressed() {
                if (isShowCallBack[0]) {
                    return;
                }
                isShowCallBack[0] = true;

                if (showCallback != null) {
                    showCallback.onAdShow();
                }
            }

            @Override
            public final void onAdClicked(View view) {

                if (showCallback != null) {
                    // The area is read from the banner view at click time, before the click is
                    // reported.
                    if (showCallback instanceof com.anythink.core.common.mix.view.MixClickShowCallback) {
                        ((com.anythink.core.common.mix.view.MixClickShowCallback) showCallback).setClickedArea(thirdPartyATShowView.getClickedArea());
                    }
                    showCallback.onAdClick(null);
                }
            }

            @Override
            public final void onDeeplinkCallback(boolean isSuccess) {
                if (showCallback != null) {
                    showCallback.onDeeplinkCallback(isSuccess);
                }
            }

            @Override
            public final void onDownloadConfirmCallback(Context context, View view, ATNetworkConfirmInfo networkConfirmInfo) {
                if (showCallback != null) {
                    showCallback.onDownloadConfirmCallback(context, networkConfirmInfo);
                }
            }
        });
        return thirdPartyATShowView;
    }


    /**
     * Returns true only when the unit's render config is a MixAdRenderConfig that is not self
     * render, the native info is a BaseMixNativeAdInfo with a custom render, and that render
     * returns a non-null view. The view is then stored on the holder, so createShowView reuses it
     * instead of asking the custom render again.
     */
    private static boolean tryRenderMediationView(MixAdHolder mixAdHolder) {
        if (mixAdHolder == null) {
            return false;
        }

        UnitConfig unitConfig = mixAdHolder.getUnitConfig();

        boolean isUseMediationView = false;

        if (unitConfig.renderConfig instanceof MixAdRenderConfig) {
            boolean isCustomRender = !((MixAdRenderConfig) unitConfig.renderConfig).isSelfRender();
            if (isCustomRender) {
                ATNativeAdInfo atNativeAdInfo = mixAdHolder.getNativeAdInfo();
                if (atNativeAdInfo instanceof BaseMixNativeAdInfo) {
                    BaseMixNativeAdInfo mixNativeAdInfo = (BaseMixNativeAdInfo) atNativeAdInfo;
                    BaseAd baseAd = mixNativeAdInfo.getBaseAd();
                    ATNativeAdCustomRender customRender = mixNativeAdInfo.getCustomRender();
                    if (customRender != null) {
                        View mediationView = customRender.getMediationViewFromNativeAd(atNativeAdInfo,
                                AdInfoFactory.create(baseAd, mixNativeAdInfo.getAdSourceInfo()));
                        if (mediationView != null) {
                            mixAdHolder.setMediationView(mediationView);
                            isUseMediationView = true;
                        }
                    }
                }
            }
        }

        return isUseMediationView;
    }

}
