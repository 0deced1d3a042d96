/*
 * Sends named events, with or without string parameters, to the Facebook App Events logger, which
 * is created on the first call and reused by every later one.
 */
package com.galvalor.no1vpn1;

import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import java.util.Map;

/**
 * 事件打点，发给fb的App Events
 */
public class Analytics {
    private static AppEventsLogger sLogger;

    /**
     * Reads the instance set in MainApplication.onCreate, so it must not run before the
     * application is created.
     */
    private static AppEventsLogger getLogger() {
        if (sLogger == null) {
            sLogger = AppEventsLogger.newLogger(MainApplication.getInstance());
        }
        return sLogger;
    }

    public static void logEvent(String event) {
        getLogger().logEvent(event);
    }

    public static void logEvent(String event, Map<String, String> params) {
        Bundle bundle = new Bundle();
        // Each parameter goes into the Bundle as a string; a null params map throws before
        // anything is logged.
        for (Map.Entry<String, String> param : params.entrySet()) {
            bundle.putString(param.getKey(), param.getValue());
        }
        getLogger().logEvent(event, bundle);
    }
}
