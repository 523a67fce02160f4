package com.torlavio.sdk.gg;

import android.util.Log;

import java.util.EnumMap;
import java.util.Map;

/**
 * One ad network: its id lists per ad type, and one AdInst per type, made on first load.
 */
public abstract class AdCtrl {

    private static final String TAG = "MARSDK-AdCtrl";

    protected String[] bannerIdList;
    protected String[] videoIdList;
    protected String[] nativeIntersIdList;
    protected String[] intersIdList;
    protected String[] nativeBannerIdList;
    protected String[] splashIdList;

    private IAdListener adListener;
    private final Map<AdEvent.InstType, AdInst> ads = new EnumMap<>(AdEvent.InstType.class);
    /**
     * Set by showSplash and cleared by the next splash load result, whether it succeeds or fails.
     */
    private boolean splashPending = false;

    /**
     * Every AdInst reports here; events go on to the game's listener, and a splash asked for by
     * showSplash is shown once it has loaded.
     */
    private final IAdListener events = new IAdListener() {
        @Override
        public void onLoad(AdEvent.InstType type, boolean ok, String msg) {
            // The game's listener hears every event first, including a splash load that then
            // causes a show.
            if (adListener != null) {
                adListener.onLoad(type, ok, msg);
            }
            // Only a load that showSplash asked for shows the splash; a plain loadAd of splash
            // does not.
            if (type == AdEvent.InstType.splash && splashPending) {
                // Cleared on failure too, so a later successful load does not show the splash
                // unasked.
                splashPending = false;
                if (ok) {
                    showAd(type, null);
                }
            }
        }

        @Override
        public void onShow(AdEvent.InstType type, boolean ok, String msg) {
            if (adListener != null) {
                adListener.onShow(type, ok, msg);
            }
        }

        @Override
        public void onHide(AdEvent.InstType type) {
            if (adListener != null) {
                adListener.onHide(type);
            }
        }

        @Override
        public void onClick(AdEvent.InstType type) {
            if (adListener != null) {
                adListener.onClick(type);
            }
        }

        @Override
        public void onResult(AdEvent.InstType type, boolean rewarded) {
            if (adListener != null) {
                adListener.onResult(type, rewarded);
            }
        }
    };

    public void setAdListener(IAdListener listener) {
        this.adListener = listener;
    }

    public void loadAd(AdEvent.InstType type, int showPos) {
        // One AdInst per type, reused by every later load of that type.
        AdInst ad = ads.get(type);
        if (ad == null) {
            String[] ids = getIdList(type);
            // With no ids, genAd is not called and the type reads as having no ad.
            ad = ids == null || ids.length == 0 ? null : genAd(type);
            if (ad == null) {
                Log.d(TAG, "loadAd: no ad for " + type);
                // Goes through events, so the game's listener hears it and a pending splash is
                // cleared.
                events.onLoad(type, false, "no ad for " + type);
                return;
            }
            // showPos is fixed by the first load of a type; later loads ignore theirs. Nothing is
            // stored when genAd returns null, so the next load tries again.
            ad.init(type, ids, showPos, events);
            ads.put(type, ad);
        }
        // Every call loads again, even when the ad has already loaded or is still loading.
        ad.load();
    }

    public void showAd(AdEvent.InstType type, String scenario) {
        AdInst ad = ads.get(type);
        if (ad == null) {
            // A type that was never loaded fails the show at once, through the same listener.
            events.onShow(type, false, type + " is not loaded");
            return;
        }
        ad.show(scenario);
    }

    public void hideAd(AdEvent.InstType type) {
        AdInst ad = ads.get(type);
        // Hiding a type that was never loaded does nothing.
        if (ad != null) {
            ad.hide();
        }
    }

    /**
     * Shows the splash ad at once when it has loaded, else loads it and shows it on load.
     */
    public void showSplash() {
        AdInst ad = ads.get(AdEvent.InstType.splash);
        // A splash that is still loading is loaded again rather than waited for.
        if (ad != null && ad.getLoadState() == AdEvent.LoadState.LOADED) {
            ad.show(null);
            return;
        }
        splashPending = true;
        // Position 0 only applies when this is the splash's first load.
        loadAd(AdEvent.InstType.splash, 0);
    }

    private String[] getIdList(AdEvent.InstType type) {
        switch (type) {
            case banner:
                return bannerIdList;
            case video:
                return videoIdList;
            case nativeInters:
                return nativeIntersIdList;
            case inters:
                return intersIdList;
            case nativeBanner:
                return nativeBannerIdList;
            case splash:
                return splashIdList;
        }
        // Reached only for a type the switch does not list; it reads as having no ids.
        return null;
    }

    /**
     * May return null; loadAd then reports the type as having no ad.
     */
    protected abstract AdInst genAd(AdEvent.InstType type);
}
