package com.crashlytics.android.answers;

/**
 * Stand-in for Fabric Answers (not served).
 */
public class LoginEvent extends AnswersEvent {
    public LoginEvent putMethod(String method) {
        mAttributes.put("method", method);
        return this;
    }

    public LoginEvent putSuccess(boolean success) {
        mAttributes.put("success", success);
        return this;
    }
}
