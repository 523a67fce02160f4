package com.torlavio.sdk;

import android.app.Application;

/**
 * The application named in the manifest; it starts the SDK before any activity runs.
 */
public class MARApplication extends Application {

    @Override
    public void onCreate() {
        // Android requires the super call; the SDK then loads its parameters.
        super.onCreate();
        MARSDK.getInstance().onAppCreate(this);
    }
}
