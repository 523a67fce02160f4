package com.torlavio.sdk.taptap;

import static com.torlavio.sdk.TestHost.findText;
import static com.torlavio.sdk.TestHost.idle;
import static com.torlavio.sdk.TestHost.params;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaptapSplashActivityTest {

    private TaptapSplashActivity start(boolean gameStart) {
        // "gamestart" is true when the splash is opened from the game and false when it runs as
        // the launcher.
        Intent intent = new Intent().putExtra("gamestart", gameStart);
        return Robolectric.buildActivity(TaptapSplashActivity.class, intent).setup().get();
    }

    @Test
    public void skippingTheSplashAdReturnsToTheGame() {
        TaptapSplashActivity splash = start(true);
        idle(500);
        assertFalse(splash.isFinishing());
        // Skip finishes the activity at once and removes the ad.
        findText(splash.findViewById(android.R.id.content), "Skip").performClick();
        assertTrue(splash.isFinishing());
        assertNull(findText(splash.findViewById(android.R.id.content), "Splash ad 1001"));
    }

    @Test
    public void asLauncherTheSplashClosesItselfWhenItsTimeIsOver() {
        TaptapSplashActivity splash = start(false);
        idle(500);
        assertFalse(splash.isFinishing());
        // After 3.5 s in all, the launcher splash finishes and starts no other activity.
        idle(3000);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void anInvalidSplashIdMovesOnThroughTheError() {
        // A non-numeric splash id fails. The error path still finishes the splash within 500 ms.
        TapTapAdCtrl.Inst().parseParams(params("Taptap_Splash_Id", "splash"));
        TaptapSplashActivity splash = start(true);
        idle(500);
        assertTrue(splash.isFinishing());
    }
}
