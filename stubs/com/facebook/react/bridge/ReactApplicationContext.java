package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import java.lang.reflect.Proxy;

/**
 * Stand-in for React Native's bridge: the app context a module runs in. There is no JS engine,
 * so a call on a JS module is handed on to the Android log (tag ReactNativeJS).
 */
public class ReactApplicationContext extends ContextWrapper {
    private Activity mCurrentActivity;

    public ReactApplicationContext(Context base) {
        super(base);
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                (proxy, method, args) -> {
                    String call = method.getName();
                    for (Object arg : args == null ? new Object[0] : args) {
                        call += " " + arg;
                    }
                    Log.i("ReactNativeJS", call);
                    return null;
                }));
    }
}
