/*
 * Reports warn events to the native warn component. The single instance initializes that component
 * with a JSON config when it is created, then sends events and config updates as numbered
 * commands. The config combines two host IPs held here with user fields from UserInfo, the UEIP
 * device id and the app version. Every native call is skipped when UeipAnalytics.mEnable is false,
 * and any Exception or Error from the native side is printed and swallowed.
 */
package com.ralvovio.statistics.warn;

import com.mx.dorvetro.MxComponentsWarn;
import com.ralvovio.bean.UserInfo;
import com.ralvovio.statistics.ueip.UeipAnalytics;
import com.ralvovio.statistics.ueip.UeipHelper;
import com.galvalor.no1vpn1.PlutoUtils;

import org.json.JSONException;
import org.json.JSONObject;

import static com.ralvovio.statistics.ueip.UeipDefine.*;
import static com.galvalor.no1vpn1.PlutoUtils.log;

/**
 * warn统计<br>
 * 调用方法：<pre>WarnAnalytics.getInstance().logEvent(warn数据);</pre>
 */
public class WarnAnalytics {
    /**
     * Command codes for MxWarnRunCommand: 1 sends an event and 2 replaces the config.
     */
    private final static int WARN_ACTION_SET = 1;
    private final static int WARN_ACTION_UPDATE_CONFIG = 2;
    private static WarnAnalytics sInstance = null;

    /**
     * These are empty until updateConfigUrl is called, so the config sent from init carries empty
     * host IPs.
     */
    private String mCnHostIp = "";
    private String mComHostIp = "";

    private WarnAnalytics() {
        init();
    }

    public static WarnAnalytics getInstance() {
        // The instance is built on the first call, and that is also when MxWarnInit runs.
        if (sInstance == null) {
            sInstance = new WarnAnalytics();
        }
        return sInstance;
    }

    /**
     * The native library is loaded by UeipAnalytics; reading its mEnable loads that class first.
     */
    private void init() {
        if (UeipAnalytics.mEnable) {
            try {
                MxComponentsWarn.MxWarnInit(getConfig());
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }
    }

    public void logEvent(JSONObject data) {
        // The event is passed to native code as its JSON string, so data must not be null.
        runCommand(WARN_ACTION_SET, data.toString());
    }

    public void updateConfigUrl(String cnHostIp, String comHostIp) {
        mCnHostIp = cnHostIp;
        mComHostIp = comHostIp;
        updateConfig();
    }

    /**
     * 用当前用户信息重新发送配置
     */
    public void updateConfig() {
        runCommand(WARN_ACTION_UPDATE_CONFIG, getConfig());
    }

    private void runCommand(int commandType, String params) {
        if (UeipAnalytics.mEnable) {
            try {
                log("warn", "commandType:" + commandType + ",params=" + params);
                MxComponentsWarn.MxWarnRunCommand(commandType, params);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }
    }

    private String getConfig() {
        JSONObject json = new JSONObject();
        try {
            // This loads the stored user fields into UserInfo first, so the values below are
            // filled even on the first call, though they may be empty.
            PlutoUtils.getUserInfo();
            json.put("cn_host_ip", mCnHostIp);
            json.put("com_host_ip", mComHostIp);
            json.put(KEY_USERNAME, UserInfo.getUsername());
            json.put(KEY_USER_ID, UserInfo.getUserId());
            json.put(KEY_DEVICE_ID, UeipHelper.getUeipDeviceId());
            // The channel id is sent under the product-number key.
            json.put(KEY_PRODUCT_NUMBER, UserInfo.getChannelId());
            json.put(KEY_VERSION, PlutoUtils.getVersionName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
