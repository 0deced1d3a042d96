/*
 * Shared helpers for the bridge and the VPN app: debug logging gated by LOG, conversion of bridge
 * maps and arrays to JSON or to string maps, small files in the app's files directory, user fields
 * kept in the userinfo preferences and mirrored into UserInfo, VPN start, and device and network
 * details. Several helpers call MainApplication.getInstance(), so they need the application's
 * onCreate to have run. getUserInfo reads the preferences into UserInfo once, and each
 * saveUserInfo updates both the preferences and UserInfo.
 */
package com.galvalor.no1vpn1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.VpnService;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.ralvovio.FileUtils;
import com.ralvovio.bean.ReadableMapProxy;
import com.ralvovio.bean.UserInfo;

import java.io.File;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import me.smartproxy.core.LocalVpnService;
import me.smartproxy.core.ProxyConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具方法：日志、数据转换、本地存储、用户信息、设备信息
 */
public class PlutoUtils {
    /**
     * This is a compile-time constant; when it is false, log calls skip android.util.Log entirely.
     */
    public static final boolean LOG = true;
    private static final String TAG = "pluto";
    // 快速登录凭证保存的文件
    private static final String FILE_QUICK_LOGIN = "QuickLogin";
    /**
     * Name of the private SharedPreferences file that holds the five fields written by
     * saveUserInfo.
     */
    private static final String PREFS_USER_INFO = "userinfo";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (LOG) {
            Log.d(tag, msg);
        }
    }

    /**
     * rn的map转为json，null返回null
     */
    public static JSONObject convertMapToJson(ReadableMap map) throws JSONException {
        // A null map gives null, not an empty object.
        if (map == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        ReadableMapKeySetIterator iterator = map.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            // Each bridge type maps to its JSON counterpart, and every number is read as a double,
            // so integers lose their int type.
            switch (map.getType(key)) {
                case Null:
                    json.put(key, JSONObject.NULL);
                    break;
                case Boolean:
                    json.put(key, map.getBoolean(key));
                    break;
                case Number:
                    json.put(key, map.getDouble(key));
                    break;
                case String:
                    json.put(key, map.getString(key));
                    break;
                case Map:
                    // Nested maps and arrays recurse, so nesting depth is limited only by the
                    // stack.
                    json.put(key, convertMapToJson(map.getMap(key)));
                    break;
                case Array:
                    json.put(key, convertArrayToJson(map.getArray(key)));
                    break;
            }
        }
        return json;
    }

    /**
     * Converts elements in index order with the same per-type rules as convertMapToJson; a null
     * array is not checked and throws at array.size().
     */
    public static JSONArray convertArrayToJson(ReadableArray array) throws JSONException {
        JSONArray json = new JSONArray();
        for (int i = 0; i < array.size(); i++) {
            switch (array.getType(i)) {
                case Null:
                    json.put(JSONObject.NULL);
                    break;
                case Boolean:
                    json.put(array.getBoolean(i));
                    break;
                case Number:
                    json.put(array.getDouble(i));
                    break;
                case String:
                    json.put(array.getString(i));
                    break;
                case Map:
                    json.put(convertMapToJson(array.getMap(i)));
                    break;
                case Array:
                    json.put(convertArrayToJson(array.getArray(i)));
                    break;
            }
        }
        return json;
    }

    /**
     * 每个key对应其值的文本
     */
    public static Map<String, String> toMap(ReadableMap map) {
        Map<String, String> result = new HashMap<>();
        // The proxy turns each value into text; per the tests, 3 gives "3.0", true gives "true",
        // and null, arrays, maps and missing keys give "".
        ReadableMapProxy mapProxy = new ReadableMapProxy(map);
        ReadableMapKeySetIterator iterator = map.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            result.put(key, mapProxy.getString(key));
        }
        return result;
    }

    public static boolean writeToFile(String data, Context context) {
        return writeToFile(data, FILE_QUICK_LOGIN, context);
    }

    public static String readFromFile(Context context) {
        return readFromFile(FILE_QUICK_LOGIN, context);
    }

    public static boolean writeToFile(String data, String prefix, Context context) {
        // The file sits directly in the app's private files directory under the given name, and
        // the boolean result comes from FileUtils.saveFile.
        return FileUtils.saveFile(data, new File(context.getFilesDir(), prefix));
    }

    /**
     * 文件不存在时返回空字符串
     */
    public static String readFromFile(String prefix, Context context) {
        try {
            // The bytes are decoded with the platform default charset. Any IOException, including
            // a missing file, gives "", so a caller cannot tell a missing file from an empty one.
            return new String(Files.readAllBytes(new File(context.getFilesDir(), prefix).toPath()));
        } catch (IOException e) {
            return "";
        }
    }

    private static SharedPreferences getUserPrefs() {
        // MODE_PRIVATE keeps the preferences readable only by this app.
        return MainApplication.getInstance().getSharedPreferences(PREFS_USER_INFO, Context.MODE_PRIVATE);
    }

    public static void saveUserInfo(String username, String token, String userId, String channelId, String isVip) {
        // apply() writes to disk in the background while UserInfo is updated at once, so readers
        // in this process see the new values immediately.
        getUserPrefs().edit()
                .putString("username", username)
                .putString("token", token)
                .putString("userId", userId)
                .putString("channelId", channelId)
                .putString("isVip", isVip)
                .apply();
        UserInfo.setUserInfo(username, token, userId, channelId, isVip);
    }

    /**
     * 第一次调用时从本地读取用户信息，之后UserInfo里的值就是最新的
     */
    public static void getUserInfo() {
        // Only a null username triggers a read. After the first load, username is at least "", so
        // later calls return here even when nobody is logged in.
        if (UserInfo.getUsername() != null) {
            return;
        }
        SharedPreferences sp = getUserPrefs();
        // Missing keys default to "", so username is non-null after this call.
        UserInfo.setUserInfo(sp.getString("username", ""), sp.getString("token", ""), sp.getString("userId", ""),
                sp.getString("channelId", ""), sp.getString("isVip", ""));
    }

    /**
     * 先请求用户授权vpn，已授权则启动vpn服务
     */
    public static void startService(Activity activity, String profile) {
        Intent consent = VpnService.prepare(activity);
        // prepare returns an Intent only while VPN consent is missing. The answer comes to the
        // activity's onActivityResult with request code 0, and this path does not start the
        // service.
        if (consent != null) {
            activity.startActivityForResult(consent, 0);
        } else {
            // The profile name goes into a static field before startService, so it is in place
            // when the service starts.
            ProxyConfig.CurrentProfileName = profile;
            activity.startService(new Intent(activity, LocalVpnService.class));
        }
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 由设备信息生成的id，加上随机尾巴
     */
    public static String generateDeviceId(String tail) {
        // Six Build fields are joined with no separator and then hashed with MD5. Devices that
        // report the same values get the same 32-character prefix, and only tail tells them apart.
        String device = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return SafetyUtils.getMD5(device.getBytes()) + tail;
    }

    public static String getVersionName() {
        MainApplication app = MainApplication.getInstance();
        try {
            // Flag 0 asks for no extra package details; if the package is not found, the result is
            // "".
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * 第一个非回环的IPv4地址，没有时为空字符串
     */
    public static String getIp() {
        try {
            // Interfaces and addresses are checked in the order the system lists them, so with
            // several active interfaces the first match wins.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A SocketException falls through to "", the same result as finding no match.
            e.printStackTrace();
        }
        return "";
    }

    public static String getCurrentDate() {
        // A new formatter is made on each call and uses the default time zone; Locale.US keeps the
        // digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * wifi, mobile 或 none
     */
    public static String getNetworkState() {
        ConnectivityManager cm = (ConnectivityManager) MainApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no network, and a network that exists but is
        // not connected also counts as none.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected type other than WiFi, such as Ethernet, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /**
     * wifi信号等级0到4，不在wifi下为0
     */
    public static int getSignalStrengths(Context context) {
        // This goes through getNetworkState, so it needs MainApplication even though a context is
        // passed in.
        if (!"wifi".equals(getNetworkState())) {
            return 0;
        }
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The RSSI is mapped into 5 levels, 0 to 4, and a signal at or above the top threshold
        // gives 4.
        return WifiManager.calculateSignalLevel(wm.getConnectionInfo().getRssi(), 5);
    }
}
