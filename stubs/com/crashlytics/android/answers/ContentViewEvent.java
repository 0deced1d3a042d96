package com.crashlytics.android.answers;

/**
 * Stand-in for Fabric Answers (not served).
 */
public class ContentViewEvent extends AnswersEvent {
    public ContentViewEvent putContentName(String name) {
        mAttributes.put("contentName", name);
        return this;
    }

    public ContentViewEvent putContentType(String type) {
        mAttributes.put("contentType", type);
        return this;
    }

    public ContentViewEvent putContentId(String id) {
        mAttributes.put("contentId", id);
        return this;
    }
}
