package com.torlavio.sdk.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * Lifecycle events of the game's activity, passed on by MARSDK.
 */
public interface IActivityCallback {

    void onCreate();

    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent intent);

    void onStart();

    /**
     * MARSDK calls onPause and onResume on every registered callback; it calls none of the other
     * methods here.
     */
    void onPause();

    void onResume();

    void onNewIntent(Intent intent);

    void onStop();

    void onDestroy();

    void onRestart();

    void onBackPressed();

    void onConfigurationChanged(Configuration configuration);

    void attachBaseContext(Context context);
}
