package com.crashlytics.android.answers;

/**
 * Stand-in for Fabric Answers (not served).
 */
public class SignUpEvent extends AnswersEvent {
    public SignUpEvent putMethod(String method) {
        mAttributes.put("method", method);
        return this;
    }

    public SignUpEvent putSuccess(boolean success) {
        mAttributes.put("success", success);
        return this;
    }
}
