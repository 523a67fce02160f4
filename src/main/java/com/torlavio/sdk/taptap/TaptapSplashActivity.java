/*
 * Full-screen splash screen that initializes the TapTap ad SDK and requests a splash ad half a
 * second later. Once the ad is skipped, runs out or fails to load, the screen leaves for the game.
 * The "gamestart" extra chooses between simply finishing and starting the game activity, and the
 * isStart flag makes that exit happen once.
 */
package com.torlavio.sdk.taptap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.TapAdNative;
import com.tapsdk.tapad.TapSplashAd;

public class TaptapSplashActivity extends Activity {

    protected final static String TAG = "MARSDK-TaptapSplashAd";

    private boolean gameStart = false;
    private boolean isStart = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Without the extra, or if reading it throws, gameStart stays false and the game
            // activity is launched on exit.
            gameStart = getIntent().getBooleanExtra("gamestart", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TapTapAdCtrl.Inst().InitAd(this);
        // The no-argument Handler binds to the looper of the thread running onCreate, which is the
        // main thread, so loadAd runs there 500 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        }, 500);
    }

    private void loadAd() {
        TapAdNative tapAdNative = TapAdManager.get().createAdNative(this);

        int spaceId = 0;
        try {
            // An empty or non-numeric splash id throws NumberFormatException and leaves spaceId at
            // 0. The request is still sent with that value.
            spaceId = Integer.parseInt(TapTapAdCtrl.Inst().getSplashId());
        } catch (Exception e) {
            Log.d(TAG, "SplashActivity spaceId:" + spaceId + " Exception:" + e.toString());
        }
        AdRequest adRequest = new AdRequest.Builder()
                .withSpaceId(spaceId)
                .build();
        tapAdNative.loadSplashAd(adRequest, new TapAdNative.SplashAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "SplashActivity onError" + code + "==" + message);
                startGameActivity();
            }

            @Override
            public void onSplashAdLoad(TapSplashAd tapSplashAd) {
                Log.d(TAG, "SplashActivity onSplashAdLoad");
                tapSplashAd.setSplashInteractionListener(new TapSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "SplashActivity onAdSkip");
                        startGameActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "SplashActivity onAdTimeOver");
                        startGameActivity();
                    }
                });

                tapSplashAd.show(TaptapSplashActivity.this);
            }
        });
    }

    private void startGameActivity() {

        // onError, onAdSkip and onAdTimeOver can each call this. The flag lets only the first call
        // leave the screen.
        if (isStart) {
            return;
        }

        if (gameStart) {
            // When launched with gamestart true, the activity only closes and returns to the
            // activity beneath it.
            this.finish();
            isStart = true;
            return;
        }

        com.torlavio.sdk.log.Log.d(TAG, "splash activity to next activity");
        try {
            String MAIN_ACTIVITY_NAME = "{MARSDK_Game_Activity}";
            // The game activity class is found by name at run time. If that fails, the catch still
            // finishes this screen without starting anything.
            Class<?> cls = Class.forName(MAIN_ACTIVITY_NAME);
            Intent it = new Intent(TaptapSplashActivity.this, cls);
            startActivity(it);
            this.finish();
        } catch (Exception e) {
            this.finish();
            e.printStackTrace();
        }
        isStart = true;
    }
}
