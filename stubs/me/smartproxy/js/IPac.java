package me.smartproxy.js;

import android.util.Log;

/**
 * Stand-in for the SmartProxy VPN library (not served): the auto-proxy (PAC) switch.
 */
public class IPac {
    public static IPac instance = new IPac();
    private boolean mAutoProxyEnable;

    public void setAutoProxyEnable(boolean enable) {
        mAutoProxyEnable = enable;
        Log.i("SmartProxy", "auto proxy " + mAutoProxyEnable);
    }
}
