package com.crashlytics.android.answers;

import android.util.Log;

/**
 * Stand-in for Fabric Answers, an analytics service that is not rebuilt: each event is written
 * to the Android log (tag Answers) and nothing is sent.
 */
public class Answers {
    private static final Answers sInstance = new Answers();

    public static Answers getInstance() {
        return sInstance;
    }

    private void log(AnswersEvent event) {
        Log.i("Answers", event.toString());
    }

    public void logLogin(LoginEvent event) {
        log(event);
    }

    public void logSignUp(SignUpEvent event) {
        log(event);
    }

    public void logPurchase(PurchaseEvent event) {
        log(event);
    }

    public void logContentView(ContentViewEvent event) {
        log(event);
    }
}
