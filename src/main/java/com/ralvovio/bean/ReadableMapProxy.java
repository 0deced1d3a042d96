/*
 * Reads entries of a React Native ReadableMap through one conversion, getValue, which turns each
 * value into a String. getString returns that text as it is and getDouble parses it back into a
 * number, so every read ends in a String or a double rather than an exception.
 */
package com.ralvovio.bean;

import com.facebook.react.bridge.ReadableMap;

public class ReadableMapProxy {

    private ReadableMap mReadableMap;

    public ReadableMapProxy(ReadableMap readableMap) {
        mReadableMap = readableMap;
    }

    public String getString(String key) {
        return getValue(key);
    }

    public double getDouble(String key) {
        double d = 0;
        try {
            // A value that will not parse stays 0. The "" that getValue gives for a null, array,
            // map or failed read throws in Double.valueOf and is caught here, and "true" does too.
            // A stored number 3 comes back as "3.0" and so as 3.0.
            d = Double.valueOf(getValue(key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }

    private String getValue(String key) {
        String str = "";
        try {
            switch (mReadableMap.getType(key)) {
                case Null:
                    str = "";
                    break;
                case Boolean:
                    str = String.valueOf(mReadableMap.getBoolean(key));
                    break;
                case Number:
                    str = String.valueOf(mReadableMap.getDouble(key));
                    break;
                case String:
                    str = mReadableMap.getString(key);
                    break;
                case Array:
                    str = "";
                    break;
                case Map:
                    str = "";
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

}
