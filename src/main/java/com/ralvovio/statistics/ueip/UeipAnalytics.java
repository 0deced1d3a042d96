/*
 * Sends usage-statistics events to a native component loaded from the MxService library, through a
 * lazily created single instance whose constructor runs init with JSON configuration text built by
 * UeipConfigParams. The static initializer loads the library first and clears mEnable on failure,
 * which turns init, unInit, reconfig, logEvent and commitCacheInstantly into no-ops. Events pass
 * through ueipAdded, which fills the keys they need, and are then serialized and handed to the
 * native command call with an action code from UeipDefine. reconfig rebuilds the configuration
 * from the current shared state, so address changes made through UeipHelper reach the native side
 * when it is called.
 */
package com.ralvovio.statistics.ueip;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.mx.dorvetro.MxComponentsUeip;
import com.ralvovio.FileUtils;
import com.ralvovio.bean.UserInfo;
import com.galvalor.no1vpn1.MainApplication;
import com.galvalor.no1vpn1.PlutoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import static com.ralvovio.statistics.ueip.UeipDefine.*;
import static com.galvalor.no1vpn1.PlutoUtils.LOG;
import static com.galvalor.no1vpn1.PlutoUtils.log;

/**
 * ueip统计<br>
 * 调用方法：<pre>UeipAnalytics.getInstance().logEvent(ueip数据);</pre>
 */
public class UeipAnalytics {
    /**
     * Public and static, so one flag is shared by every caller; the static initializer clears it
     * when the library cannot be loaded.
     */
    public static boolean mEnable = true;

    private final static String UEIP_NATIVE_LIB = "MxService";
    private static UeipAnalytics sInstance = null;
    private final static String UEIP_NATIVE_CONFIG_FILE = "ms.config";

    private UeipAnalytics() {
        init();
    }

    public static UeipAnalytics getInstance() {
        if (sInstance == null) {
            // Constructing here runs init, so the native component is configured on the first
            // getInstance call, not when the class loads.
            sInstance = new UeipAnalytics();
        }
        return sInstance;
    }

    static {
        // Error is caught as well as Exception because a missing or incompatible native library
        // surfaces as UnsatisfiedLinkError, which is an Error.
        try {
            System.loadLibrary(UEIP_NATIVE_LIB);
        } catch (Exception e) {
            e.printStackTrace();
            mEnable = false;
        } catch (Error e) {
            e.printStackTrace();
            mEnable = false;
        }
    }

    boolean init() {
        UeipConfigParams configParams = UeipConfigParams.create();
        String ueipParams = configParams.toString();
        log("ueip","pluto 配置信息：" + ueipParams);
        // Starts true, so the method reports success when statistics are disabled or when the
        // native call throws, and returns false only when MxUeipInit itself returns false.
        boolean suc = true;
        if (mEnable) {
            try {
                // The config file is installed only when LOG is set. An IOException from it is
                // caught below and also skips MxUeipInit, because both calls share one try block.
                if (LOG) {
                    checkConfig();
                }
                suc = MxComponentsUeip.MxUeipInit(ueipParams);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }
        return suc;
    }

    public void unInit() {
        if (mEnable) {
            try {
                MxComponentsUeip.MxUeipUnInit();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }
    }

    public void reconfig() {
        if (mEnable) {
            UeipConfigParams configParams = UeipConfigParams.create();
            String ueipParams = configParams.toString();
            MxComponentsUeip.MxUeipRunCommand(UEIP_ACTION_UPDATE_CONFIG, ueipParams);
        }
    }

    public JSONObject ueipAdded(JSONObject data) {
        if (data == null) {
            return data;
        }
        // Each listed key that is absent or empty becomes "", except p, which becomes
        // PLATFORM_ANDROID_PHONE, and non-empty values are kept. The object is changed in place,
        // so the caller's own instance also gets these additions.
        try {
            if (TextUtils.isEmpty(data.optString("pt"))) {
                data.put("pt", "");
            }
            if (TextUtils.isEmpty(data.optString("dt"))) {
                data.put("dt", "");
            }
            if (TextUtils.isEmpty(data.optString("dr"))) {
                data.put("dr", "");
            }
            if (TextUtils.isEmpty(data.optString("m"))) {
                data.put("m", "");
            }
            if (TextUtils.isEmpty(data.optString("n"))) {
                data.put("n", "");
            }
            if (TextUtils.isEmpty(data.optString("o"))) {
                data.put("o", "");
            }
            if (TextUtils.isEmpty(data.optString("p"))) {
                data.put("p", PLATFORM_ANDROID_PHONE);
            }
            // optString turns a non-string value into its text, so {"data":{"a":1}} leaves data as
            // the string {"a":1}, and a missing data key becomes "".
            String extendData = data.optString("data");
            log("ueip", "处理data数据：" + extendData);
            if(TextUtils.isEmpty(extendData)){
                extendData = "";
            }
            data.put("data", extendData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public void logEvent(JSONObject data,int actionType) {
        // A null object is ignored; otherwise ueipAdded fills its keys and the JSON text is sent
        // with the given action code.
        if (data != null) {
            data = ueipAdded(data);
            logEvent(data.toString(),actionType);
        }
    }

    public void logEvent(JSONObject data) {
        logEvent(data,UEIP_ACTION_SET);
    }

    private void logEvent(String data) {
        logEvent(data,UEIP_ACTION_SET);
    }

    /**
     * 记录事件
     *
     * @param data 记录事件，最大值5k的json字符串
     */
    private void logEvent(String data,int actionType) {
        log("ueip", "UeipEnable:" + mEnable);
        if (mEnable) {
            try {
                Log.i("ueip", "ueipSendType:" + actionType+",params="+data);
                // The action code selects the native command; callers pass UeipDefine codes such
                // as UEIP_ACTION_SET or UEIP_ACTION_DIRECT_SET.
                MxComponentsUeip.MxUeipRunCommand(actionType, data);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }
    }

    public void commitCacheInstantly(){
        if (mEnable) {
            log("ueip","立即发送所有ueip数据");
            try {
                MxComponentsUeip.MxUeipRunCommand(UEIP_ACTION_SEND_ALL_IMMEDIATELY, "");
            } catch (Exception e) {
                log("ueip","立即发送ueip数据出错");
                e.printStackTrace();
            }
        }
    }

    private void checkConfig() throws IOException {
        String ueipConfigFile = MainApplication.getInstance().getCacheDir().getAbsolutePath();
        ueipConfigFile += "/" + UEIP_NATIVE_CONFIG_FILE;
        // Copies the bundled ms.config asset into the cache directory once, and later runs reuse
        // that copy, so a changed asset is not copied again until the cached file is removed.
        if (!FileUtils.fileExists(ueipConfigFile)) {
            InputStream is = MainApplication.getInstance()
                    .getAssets().open(UEIP_NATIVE_CONFIG_FILE);
            FileUtils.saveFile(is, ueipConfigFile);
        }
        MxComponentsUeip.SetLogConfigPath(ueipConfigFile);
    }

    /**
     * Builds the JSON configuration text for MxUeipInit and for the update-config command from
     * user, device and network details read at the moment toString is called.
     */
    static class UeipConfigParams {

        /**
         * Copied from UeipDefine when the object is created, so a later change to the shared flag
         * takes effect only in a new instance.
         */
        boolean isTakePartInUeip = UeipDefine.isTakePartInUeip;

        /**
         * Written under the direct key; it stays false unless setSendType is called.
         */
        boolean mUeipSendType = false;

        private UeipConfigParams() {
        }

        public static UeipConfigParams create() {
            return new UeipConfigParams();
        }

        public UeipConfigParams setSendType(boolean isDirect) {
            this.mUeipSendType = isDirect;
            return this;
        }

        @Override
        public String toString() {
            // Stays null if any put throws JSONException, so the caller then receives null instead
            // of partial JSON.
            String ueipStr = null;
            JSONObject json = new JSONObject();
            try {
                // Called before the UserInfo getters are read; its return value is ignored.
                PlutoUtils.getUserInfo();
                json.put(KEY_USERNAME, UserInfo.getUsername());
                json.put(KEY_TAKE_PART_IN_UEIP, isTakePartInUeip);
                json.put(KEY_OS_VERSION, Build.VERSION.RELEASE);
                json.put(KEY_USER_ID, UserInfo.getUserId());
                json.put(KEY_DEVICE_ID, UeipHelper.getUeipDeviceId());
                json.put(KEY_LANGUAGE, Locale.getDefault().getLanguage());
                json.put(KEY_SCREEN, UeipHelper.getUeipScreen());
                json.put(KEY_VERSION, PlutoUtils.getVersionName());
                json.put(KEY_PRODUCT_NUMBER, UserInfo.getChannelId());
                json.put(KEY_DB_FOLDER, UeipHelper.getUeipDbFolder());
                json.put(KEY_SET_URL, UeipDefine.UEIP_INIT_URL);
                json.put(KEY_HANDE_SHAKE_URL, UeipDefine.UEIP_CONFIG_URL);
                // 添加KEY_PLATFORM字段，用来兼容pad的ueip
                json.put(KEY_PLATFORM, UeipHelper.getUeipPlatform());
                json.put(KEY_UEIP_MESSAGE_SEND_TYPE, mUeipSendType);
                json.put(KEY_USER_OPTIONS, getUeipOptions());
                json.put(KEY_DEVICE_NAME, PlutoUtils.getDeviceName());
                json.put(KEY_IP_ADDRESS, PlutoUtils.getIp());
                json.put(KEY_CURRENT_DATE, PlutoUtils.getCurrentDate());
                json.put(KEY_NETWORK, PlutoUtils.getNetworkState());
                json.put(KEY_SALE_USER, UserInfo.getIsVip());
                // Matches the limit of about 5k characters per event noted on logEvent.
                json.put(KEY_UEIP_MAX_LENGTH, 5000);
                ueipStr = json.toString();

            } catch (JSONException e) {
                e.printStackTrace();
            }
            log("config.data=" + ueipStr);
            return ueipStr;
        }

        private JSONObject getUeipOptions() throws JSONException {
            JSONObject optionsJsonObject = new JSONObject();
            optionsJsonObject.put("browser.ueip.maxthon_usage", true);
            optionsJsonObject.put("browser.ueip.enable_smart_address", true);
            optionsJsonObject.put("browser.ueip.url_security_check", true);
            optionsJsonObject.put("browser.ueip.smart_core", true);
            optionsJsonObject.put("browser.ueip.software_compatibility", true);
            return optionsJsonObject;
        }

    }
}
