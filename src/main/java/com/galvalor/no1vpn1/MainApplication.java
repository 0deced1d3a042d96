/*
 * Keeps the running Application in a static field for code that has no Context, and starts the
 * Facebook SDK at launch; getInstance returns null until onCreate runs.
 */
package com.galvalor.no1vpn1;

import android.app.Application;

import com.facebook.FacebookSdk;

public class MainApplication extends Application {
    private static MainApplication sInstance;

    public static MainApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // fb 打点需要先初始化sdk，app id 来自manifest
        FacebookSdk.sdkInitialize(this);
    }
}
