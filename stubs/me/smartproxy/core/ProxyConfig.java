package me.smartproxy.core;

import android.util.Log;

import java.util.ArrayList;

/**
 * Stand-in for the SmartProxy VPN library (not served): the current profile and its DNS list.
 */
public class ProxyConfig {
    public static String CurrentProfileName;
    private static final ProxyConfig sInstance = new ProxyConfig();
    private final ArrayList<String> mDnsList = new ArrayList<>();

    public static ProxyConfig getInstance() {
        return sInstance;
    }

    public void addDns(String dns) {
        mDnsList.add(dns);
        Log.i("SmartProxy", "profile " + CurrentProfileName + " dns " + mDnsList);
    }
}
