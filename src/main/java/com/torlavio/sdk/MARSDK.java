package com.torlavio.sdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.torlavio.sdk.base.IActivityCallback;
import com.torlavio.sdk.gg.topon.AdManager;
import com.torlavio.sdk.taptap.TapTapAdCtrl;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Entry point of the SDK: loads the parameters at application start, hands them to the ad
 * networks, keeps the game's activity and carries results back to the game.
 */
public class MARSDK {

    private static final String TAG = "MARSDK";
    private static final String PARAMS_FILE = "sdk_params.properties";
    private static MARSDK instance;

    private Activity context;
    private IMARSDKListener listener;
    private final List<IActivityCallback> activityCallbacks = new ArrayList<>();

    /**
     * Created on the first call and kept for the life of the process.
     */
    public static MARSDK getInstance() {
        if (instance == null) {
            instance = new MARSDK();
        }
        return instance;
    }

    /**
     * Called from MARApplication.onCreate, so the parameters are in place before any activity.
     */
    public void onAppCreate(Application application) {
        Properties properties = new Properties();
        // try-with-resources closes the asset stream even when load throws.
        try (InputStream in = application.getAssets().open(PARAMS_FILE)) {
            properties.load(in);
        } catch (IOException e) {
            Log.e(TAG, "onAppCreate: cannot read " + PARAMS_FILE + " " + e);
        }
        SDKParams params = new SDKParams(properties);
        // Both ad networks are given the same parameters.
        TapTapAdCtrl.Inst().parseParams(params);
        AdManager.getInstance().parseParams(params);
    }

    /**
     * Takes the game's activity; ads attach their views to it.
     */
    public void init(Activity activity) {
        // Stays null until the game calls init, and is replaced by each later call.
        this.context = activity;
    }

    public Activity getContext() {
        return context;
    }

    public void setSDKListener(IMARSDKListener listener) {
        this.listener = listener;
    }

    /**
     * The signed-in player's id; this SDK holds no sign-in, so it is null.
     */
    public String getSDKUserID() {
        return null;
    }

    /**
     * Passes a result to the game, e.g. code 100 with "1" when a reward is granted and "0" when not.
     */
    public void onResult(int code, String msg) {
        Log.d(TAG, "onResult: " + code + " " + msg);
        // Results sent before setSDKListener are only logged; they are not queued.
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    public void setActivityCallback(IActivityCallback callback) {
        // Null and repeated callbacks are ignored, so each is called once per event.
        if (callback != null && !activityCallbacks.contains(callback)) {
            activityCallbacks.add(callback);
        }
    }

    /**
     * Called by the game's activity in its own onPause.
     */
    public void onPause() {
        // Callbacks run in the order they were registered.
        for (IActivityCallback callback : activityCallbacks) {
            callback.onPause();
        }
    }

    /**
     * Called by the game's activity in its own onResume.
     */
    public void onResume() {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onResume();
        }
    }
}
