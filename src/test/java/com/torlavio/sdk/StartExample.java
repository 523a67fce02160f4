package com.torlavio.sdk;

import static com.torlavio.sdk.TestHost.findText;
import static com.torlavio.sdk.TestHost.idle;

import android.app.Activity;
import android.os.Bundle;

import com.torlavio.sdk.gg.AdEvent;
import com.torlavio.sdk.gg.IAdListener;
import com.torlavio.sdk.gg.topon.AdManager;
import com.torlavio.sdk.taptap.TapTapAdCtrl;
import com.torlavio.sdk.taptap.TaptapSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does the host's part under Robolectric. The application starts, the launcher splash
 * runs through its ad and closes, then a small game shows a TapTap banner and a TopOn
 * interstitial and prints what it hears. Run it with: mvn -q -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    static void print(String line) {
        System.out.println("[start] " + line);
    }

    /**
     * The same activity takes both the ad events and the MARSDK results. It registers itself in
     * onCreate before anything loads.
     */
    public static class GameActivity extends Activity implements IAdListener, IMARSDKListener {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            MARSDK.getInstance().init(this);
            MARSDK.getInstance().setSDKListener(this);
            // The listeners are set before the loads below, so the load results come back here.
            TapTapAdCtrl.Inst().setAdListener(this);
            AdManager.getInstance().setAdListener(this);
            TapTapAdCtrl.Inst().loadAd(AdEvent.InstType.banner, 0);
            AdManager.getInstance().loadAd(AdEvent.InstType.inters, 0);
        }

        @Override
        protected void onPause() {
            super.onPause();
            // Forwarding pause and resume matters: a load answer that arrives while paused is held
            // until onResume, as TapTapAdCtrlTest shows.
            MARSDK.getInstance().onPause();
        }

        @Override
        protected void onResume() {
            super.onResume();
            MARSDK.getInstance().onResume();
        }

        @Override
        public void onLoad(AdEvent.InstType type, boolean ok, String msg) {
            print("game: onLoad " + type + " ok=" + ok + (msg == null ? "" : " " + msg));
            // Each loaded ad is shown by the controller that loaded it. The banner goes through
            // TapTap with no scenario, and the interstitial through TopOn with scenario "start".
            if (ok && type == AdEvent.InstType.banner) {
                TapTapAdCtrl.Inst().showAd(type, null);
            } else if (ok) {
                AdManager.getInstance().showAd(type, "start");
            }
        }

        @Override
        public void onShow(AdEvent.InstType type, boolean ok, String msg) {
            print("game: onShow " + type + " ok=" + ok);
        }

        @Override
        public void onHide(AdEvent.InstType type) {
            print("game: onHide " + type);
        }

        @Override
        public void onClick(AdEvent.InstType type) {
            print("game: onClick " + type);
        }

        @Override
        public void onResult(AdEvent.InstType type, boolean rewarded) {
            print("game: onResult " + type + " rewarded=" + rewarded);
        }

        @Override
        public void onResult(int code, String msg) {
            print("game: MARSDK result " + code + " " + msg);
        }
    }

    @Test
    public void start() {
        print("application " + RuntimeEnvironment.getApplication().getClass().getName() + " started");
        TaptapSplashActivity splash = Robolectric.buildActivity(TaptapSplashActivity.class).setup().get();
        // 500 ms lets the splash ad load and show. The further 3000 ms runs past its time, after
        // which the launcher splash finishes by itself.
        idle(500);
        print("splash ad shown: " + (findText(splash.findViewById(android.R.id.content), "Splash ad 1001") != null));
        idle(3000);
        print("splash ad closed: " + (findText(splash.findViewById(android.R.id.content), "Splash ad 1001") == null)
                + ", launcher splash finished: " + splash.isFinishing());

        print("game starts");
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Runs the posted load answers, so onLoad shows both ads before the close click.
        idle(0);
        // The first view whose text is "Close" in tree order is the interstitial's close.
        findText(game.findViewById(android.R.id.content), "Close").performClick();
    }
}
