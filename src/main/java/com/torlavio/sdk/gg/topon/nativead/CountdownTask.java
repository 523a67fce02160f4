package com.torlavio.sdk.gg.topon.nativead;

/**
 * The native splash's countdown: each second lowers the count and shows it on the close button;
 * at 0 the splash hides.
 */
class CountdownTask implements Runnable {
    final SplashNativeAd splash;

    CountdownTask(SplashNativeAd splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        // Lowered before display, so a run that starts with count 5 shows "Skip 4".
        splash.countdown--;
        splash.closeButton.setText("Skip " + splash.countdown);
        if (splash.countdown <= 0) {
            splash.hide();
        } else {
            // Reposts itself once a second; reaching 0 ends the chain.
            splash.handler.postDelayed(this, 1000);
        }
    }
}
