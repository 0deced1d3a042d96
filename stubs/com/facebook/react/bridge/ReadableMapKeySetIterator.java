package com.facebook.react.bridge;

/**
 * Stand-in for React Native's bridge: iterates a map's keys.
 */
public interface ReadableMapKeySetIterator {
    boolean hasNextKey();

    String nextKey();
}
