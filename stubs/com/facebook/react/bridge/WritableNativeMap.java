package com.facebook.react.bridge;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Stand-in for React Native's bridge: a map backed by a Java map instead of native memory.
 */
public class WritableNativeMap implements WritableMap {
    private final LinkedHashMap<String, Object> mValues = new LinkedHashMap<>();

    @Override
    public ReadableMapKeySetIterator keySetIterator() {
        final Iterator<String> keys = mValues.keySet().iterator();
        return new ReadableMapKeySetIterator() {
            @Override
            public boolean hasNextKey() {
                return keys.hasNext();
            }

            @Override
            public String nextKey() {
                return keys.next();
            }
        };
    }

    private Object get(String name) {
        if (!mValues.containsKey(name)) {
            // A missing key throws IllegalArgumentException in this stub, whereas React Native's
            // ReadableNativeMap throws its NoSuchKeyException.
            throw new IllegalArgumentException("no key " + name);
        }
        return mValues.get(name);
    }

    @Override
    public ReadableType getType(String name) {
        return ReadableType.of(get(name));
    }

    @Override
    public boolean getBoolean(String name) {
        return (Boolean) get(name);
    }

    @Override
    public double getDouble(String name) {
        return ((Number) get(name)).doubleValue();
    }

    @Override
    public String getString(String name) {
        return (String) get(name);
    }

    @Override
    public ReadableMap getMap(String name) {
        return (ReadableMap) get(name);
    }

    @Override
    public ReadableArray getArray(String name) {
        return (ReadableArray) get(name);
    }

    @Override
    public void putNull(String key) {
        mValues.put(key, null);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        mValues.put(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        mValues.put(key, value);
    }

    @Override
    public void putString(String key, String value) {
        mValues.put(key, value);
    }

    @Override
    public void putMap(String key, ReadableMap value) {
        // This stub stores any map as given, here and in putArray, whereas React Native's
        // WritableNativeMap asserts that the value is a native one.
        mValues.put(key, value);
    }

    @Override
    public void putArray(String key, ReadableArray value) {
        mValues.put(key, value);
    }
}
