/*
 * Stand-in for the TapTap ad service's ad loader; no request leaves this machine. A request made
 * after TapAdSdk.init for an ad space above 0 loads an ad whose text comes from that space id; any
 * other fails through onError. Answers come on the main looper: while paused they wait for resume,
 * after dispose they are dropped.
 */
package com.tapsdk.tapad;

import android.content.Context;

import com.standin.StandIn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TapAdNative {

    private static final int ERROR_REQUEST = -1;

    private final Context context;
    private final List<Runnable> held = new ArrayList<>();
    private boolean paused = false;
    private boolean disposed = false;

    TapAdNative(Context context) {
        this.context = context;
    }

    interface ErrorListener {
        void onError(int code, String message);
    }

    public interface SplashAdListener extends ErrorListener {
        void onSplashAdLoad(TapSplashAd tapSplashAd);
    }

    public interface BannerAdListener extends ErrorListener {
        void onBannerAdLoad(TapBannerAd bannerAd);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TapRewardVideoAd tapRewardVideoAd);

        void onRewardVideoCached(TapRewardVideoAd tapRewardVideoAd);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<TapFeedAd> list);
    }

    public void loadSplashAd(AdRequest request, SplashAdListener listener) {
        answer(request, listener, () -> listener.onSplashAdLoad(new TapSplashAd(request.spaceId)));
    }

    public void loadBannerAd(AdRequest request, BannerAdListener listener) {
        answer(request, listener, () -> listener.onBannerAdLoad(new TapBannerAd(context, request.spaceId)));
    }

    public void loadRewardVideoAd(AdRequest request, RewardVideoAdListener listener) {
        answer(request, listener, () -> {
            TapRewardVideoAd ad = new TapRewardVideoAd(request);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        });
    }

    public void loadFeedAd(AdRequest request, FeedAdListener listener) {
        answer(request, listener, () -> listener.onFeedAdLoad(Collections.singletonList(new TapFeedAd(context, request.spaceId))));
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        for (Runnable answer : held) {
            StandIn.HANDLER.post(answer);
        }
        held.clear();
    }

    public void dispose() {
        disposed = true;
        held.clear();
    }

    private void answer(AdRequest request, ErrorListener listener, Runnable onLoaded) {
        final String error = TapAdSdk.isInit() ? StandIn.refusal(String.valueOf(request.spaceId)) : "TapAdSdk is not initialised";
        final Runnable answer = error == null ? onLoaded : () -> listener.onError(ERROR_REQUEST, error);
        StandIn.HANDLER.post(() -> {
            if (disposed) {
                return;
            }
            if (paused) {
                held.add(answer);
            } else {
                answer.run();
            }
        });
    }
}
