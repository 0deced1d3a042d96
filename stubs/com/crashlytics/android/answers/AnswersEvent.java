package com.crashlytics.android.answers;

import java.util.LinkedHashMap;

/**
 * Stand-in for Fabric Answers (not served): an event's kind and the attributes put on it.
 */
public abstract class AnswersEvent {
    final LinkedHashMap<String, Object> mAttributes = new LinkedHashMap<>();

    @Override
    public String toString() {
        return getClass().getSimpleName() + " " + mAttributes;
    }
}
