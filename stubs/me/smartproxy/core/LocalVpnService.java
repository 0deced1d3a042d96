package me.smartproxy.core;

import android.content.Intent;
import android.net.VpnService;
import android.util.Log;

import me.smartproxy.ui.Utils;

/**
 * Stand-in for the SmartProxy VPN library (not served). The device-level tunnel is not rebuilt:
 * when started, the service reads the current profile's config, logs that it connects with it
 * and reports itself running.
 */
public class LocalVpnService extends VpnService {
    public static boolean IsRunning = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String config = Utils.getConfigUrl(this, ProxyConfig.CurrentProfileName);
        Log.i("SmartProxy", "connecting profile " + ProxyConfig.CurrentProfileName + " with " + config);
        IsRunning = true;
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        IsRunning = false;
        super.onDestroy();
    }
}
