/*
 * Supplies device and environment values for the statistics configuration and rewrites the shared
 * server addresses in UeipDefine. The new URLs take effect when UeipAnalytics.reconfig or a later
 * init builds its configuration.
 */
package com.ralvovio.statistics.ueip;

import android.text.TextUtils;

import com.ralvovio.ViewUtils;
import com.galvalor.no1vpn1.MainApplication;
import com.galvalor.no1vpn1.PLReactExport;
import com.galvalor.no1vpn1.PlutoUtils;

public class UeipHelper {

    /**
     * 获取ueip的平台
     */
    public static String getUeipPlatform() {
        // isPhone returns true, so this yields PLATFORM_ANDROID_PHONE.
        return isPhone() ? UeipDefine.PLATFORM_ANDROID_PHONE : UeipDefine.PLATFORM_ANDROID_PAD;
    }

    private static boolean isPhone() {
        return true;
    }

    public static String getUeipDeviceId() {
        String deviceId = PlutoUtils.getDeviceId(MainApplication.getInstance());
        // When the stored id is empty, an id is generated from PLReactExport.RANDOM_TAIL instead.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = PlutoUtils.generateDeviceId(PLReactExport.RANDOM_TAIL);
        }
        PlutoUtils.log("ueip","deviceId = " + deviceId);
        return deviceId;
    }

    public static String getUeipDbFolder() {
        return MainApplication.getInstance().getFilesDir().getPath();
    }

    public static String getUeipScreen() {
        int w = ViewUtils.compareSmallScreenLength(MainApplication.getInstance());
        int h = ViewUtils.compareBigScreenLength(MainApplication.getInstance());
        // Smaller screen length first, so lengths of 720 and 1280 give "720*1280".
        return String.valueOf(w) + "*" + String.valueOf(h);
    }

    /**
     * Replaces the shared static hosts in UeipDefine, and the URLs built from them, for the whole
     * process.
     */
    public static void updateAddress(String initAddress, String configAddress) {
        UeipDefine.UEIP_INIT_ADDRESS = initAddress;
        UeipDefine.UEIP_CONFIG_ADDRESS = configAddress;
        UeipDefine.UEIP_INIT_URL = UeipDefine.initUrl(initAddress);
        UeipDefine.UEIP_CONFIG_URL = UeipDefine.configUrl(configAddress);
    }
}
