/*
 * Bridges React Native calls to native VPN control, local credential files, AES encryption of
 * request payloads, and several analytics clients. Each @ReactMethod either settles its Promise
 * with a result or, when it takes no Promise, runs only for its side effect. switchVpn and
 * changeServerNode share switchVpnInner, which writes a "profile" config and starts the VPN
 * service. The instance fields hold timestamps that are recorded by some calls and read later by
 * others: vpnStartTime for traceVpnConnectionTime, and buyStartTime and buyEndTime for
 * traceVpnPayTime. RANDOM_TAIL is static and is shared with deviceId's fallback id.
 */
package com.galvalor.no1vpn1;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.LoginEvent;
import com.crashlytics.android.answers.PurchaseEvent;
import com.crashlytics.android.answers.SignUpEvent;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.ralvovio.bean.ReadableMapProxy;
import com.ralvovio.bean.UserInfo;
import com.ralvovio.statistics.ueip.UeipAnalytics;
import com.ralvovio.statistics.ueip.UeipDefine;
import com.ralvovio.statistics.ueip.UeipHelper;
import com.ralvovio.statistics.warn.WarnAnalytics;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

import me.smartproxy.core.LocalVpnService;
import me.smartproxy.core.ProxyConfig;
import me.smartproxy.js.IPac;
import me.smartproxy.ui.Utils;

import org.json.JSONObject;

/**
 * 暴露给react native使用的接口。
 */
public class PLReactExport extends ReactContextBaseJavaModule implements INativeSupport {
    /**
     * Holds the React application context from the constructor and is passed to every file read
     * and write and to the VPN config helpers.
     */
    private Context mContext;
    private AppEventsLogger mLogger;//用来记录fb 回调打点
    /**
     * File name prefix for the registration credentials store, which setRegisterCredentials
     * writes, registerCredentials reads and clearAllKeychainDatas empties.
     */
    private final static String FILE_PREFIX_CREDENTIALS = "Credentials";
    /**
     * File name prefix for the last login user name store, which clearAllKeychainDatas does not
     * touch.
     */
    private final static String FILE_PREFIX_LASTUSERNAME = "lastusername";

    // 用于加密
    private final static String AES_KEY = "YOUR_AES_KEY";
    /**
     * JSON key under which encryptParams stores the signature made by markUpSign.
     */
    private static final String KEY_SIGN = "sign";
    /**
     * JSON key for the timestamp in seconds, which goes both into the signed JSON and into the
     * encrypted payload.
     */
    private static final String KEY_T = "t";
    // 签名尾巴
    private static final String SIGN_TAIL = "YOUR_SIGN_TAIL";
    /**
     * Set in milliseconds by each non-null switch or node change and read by
     * traceVpnConnectionTime; it stays 0 until the first such call.
     */
    private long vpnStartTime;
    /**
     * Set by traceEventRecordVpnStartTime and traceEventRecordVpnStopTime; traceVpnPayTime reports
     * their difference.
     */
    private long buyStartTime;
    private long buyEndTime;
    /**
     * Suffix handed to generateDeviceId; it is empty until clearAllKeychainDatas sets it to the
     * first four characters of a random UUID.
     */
    public static String RANDOM_TAIL = "";

    public PLReactExport(ReactApplicationContext reactContext){
        super(reactContext);
        mContext = reactContext;
        // Facebook app events logger owned by this module, used by traceEventSignUp and
        // traceEventPurchase.
        mLogger = AppEventsLogger.newLogger(reactContext);
    }

    @Override
    public String getName() {
        return "PLReactExport";
    }

    @Override
    @ReactMethod
    public void switchVpn(final ReadableMap vpnconfigData, final Promise promise) throws Exception {
        PlutoUtils.log("切换vpn"+"vpnconfigData："+vpnconfigData);
        switchVpnInner(vpnconfigData,promise);
    }

    /**
     * Shared by switchVpn and changeServerNode, and settles the promise exactly once: it rejects
     * on a failed start and resolves "ok" on every other path.
     */
    private void switchVpnInner(ReadableMap vpnconfigData,Promise promise){
        if (vpnconfigData != null) {
            // A request while the VPN already runs leaves the service alone. Only vpnStartTime is
            // reset below. changeServerNode clears the flag first, so its new node is started.
            if (!LocalVpnService.IsRunning) {
                try {
                    // 转换为VPN Config能识别的json格式
                    final String vpnProfile = "profile";
                    // The RN map becomes JSON so its string form can be stored as the profile's
                    // config.
                    JSONObject vpnRequestJson = PlutoUtils.convertMapToJson(vpnconfigData);

                    // Order matters: the config is stored and the profile registered under the
                    // same name "profile" before the service is started with that name.
                    Utils.setConfigUrl(mContext, vpnProfile, vpnRequestJson.toString());
                    // 设置profile
                    Utils.addProfile(mContext, vpnProfile);
                    PlutoUtils.startService(getCurrentActivity(), vpnProfile);
                } catch (Exception e) {
                    // The return after rejecting skips the resolve at the end, so the promise is
                    // not settled twice.
                    promise.reject("vpn_error", e.toString());
                    e.printStackTrace();
                    return;
                }
            }
            //记录vpn 启动时间
            vpnStartTime = System.currentTimeMillis();
        }else {
            // A null config only clears the running flag; it does not stop the service here, and
            // the promise still resolves "ok".
            LocalVpnService.IsRunning = false;
        }
        promise.resolve("ok");
    }

    @Override
    @ReactMethod
    public void encryptParams(final ReadableMap encryptData, final Promise promise) throws Exception {
        JSONObject jsonObject = PlutoUtils.convertMapToJson(encryptData);
        // The timestamp is in whole seconds, for example 12345678 ms becomes t = 12345.
        long t = System.currentTimeMillis()/1000;
        // The signature is computed from the caller's original map plus t, so sign itself never
        // feeds its own input; the same t is then stored in the payload.
        jsonObject.put(KEY_SIGN, markUpSign(encryptData, t));
        jsonObject.put(KEY_T, t);
        promise.resolve(SafetyUtils.AES256Base64Encrypt(jsonObject.toString(), AES_KEY));
    }

    @Override
    @ReactMethod
    public void decryptResponseData(final String responseData, final Promise promise) throws Exception {
        promise.resolve(SafetyUtils.AES256Base64Decrypt(responseData, AES_KEY));
    }

    @Override
    @ReactMethod
    public void hasEverLogin(final Promise promise) throws Exception {
        // Reads the single-argument file store, the one used by quickLoginCredential and
        // setQuickLoginCredentials, not the lastusername store.
        final String lastUserName = PlutoUtils.readFromFile(mContext);
        promise.resolve(!TextUtils.isEmpty(lastUserName));

    }

    @Override
    @ReactMethod
    public void updateLastLoginAccount(String userName, final Promise promise) throws Exception {
        // A null or empty name resolves false and writes nothing.
        if(!TextUtils.isEmpty(userName)){
            boolean writeSuccess = PlutoUtils.writeToFile(userName, FILE_PREFIX_LASTUSERNAME, mContext);
            promise.resolve(writeSuccess);
        }else {
            promise.resolve(false);
        }

    }

    @Override
    @ReactMethod
    public void lastLoginAccount(final Promise promise) throws Exception {
        final String lastUserName = PlutoUtils.readFromFile(FILE_PREFIX_LASTUSERNAME, mContext);
        promise.resolve(lastUserName);
    }

    @Override
    @ReactMethod
    public void traceEvent(final String event) throws Exception {
        Analytics.logEvent(event);
    }

    @Override
    @ReactMethod
    public void traceEventWithKeyValue(final String event, final String key, final String value) throws Exception {
        // Wraps the single key and value in a one-entry map for the map overload of logEvent.
        Map<String, String> map = new HashMap<>();
        map.put(key,value);
        Analytics.logEvent(event, map);
    }

    @Override
    @ReactMethod
    public void traceEventWithParams(final String event, ReadableMap map) throws Exception {
        Map<String,String> tmpMap = PlutoUtils.toMap(map);
        Analytics.logEvent(event, tmpMap);
    }

    @Override
    @ReactMethod
    public void traceVpnConnectionTime() throws Exception {
        long vpnStopTime = System.currentTimeMillis();
        PlutoUtils.log("ueip","traceVpnConnectionTime , start:"+vpnStartTime+"--end :"+vpnStopTime+
                "--connectTime:"+(vpnStopTime - vpnStartTime));
        // Logging happens only after at least one switch has set the start time and the clock has
        // moved forward. For example, start 10000 and stop 70000 sends data 60000.
        if(vpnStartTime > 0 && vpnStopTime>vpnStartTime){
            long connectTime = vpnStopTime - vpnStartTime;
            JSONObject m = new JSONObject();
            m.put("pt","n1vpn_vpnconnection");
            m.put("m","vpntime");
            m.put("n","homepage");
            // The duration is in milliseconds.
            m.put("data",connectTime);
            m.put("dt","ui");
            UeipAnalytics.getInstance().logEvent(m);
        }
    }

    @Override
    @ReactMethod
    public void setVpnGlobalModeSwitch(final boolean globalSwitch) throws Exception {
        PlutoUtils.log("set auto switch = "+globalSwitch);
        // Forwards the flag directly to the shared IPac instance's auto-proxy setting, with no
        // promise to report back.
        IPac.instance.setAutoProxyEnable(globalSwitch);
    }

    @Override
    @ReactMethod
    public void setHttpProxyActions(final ReadableMap proxyActions, final Promise promise) throws Exception {
        // Ignores proxyActions and always resolves "ok".
        promise.resolve("ok");
    }

    @Override
    @ReactMethod
    public void setDnsServers(final ReadableArray servers, final Promise promise) throws Exception {
        if (servers != null) {
            // Uses the same profile name that switchVpnInner registers. A null array still
            // resolves "ok" without changing the profile name.
            ProxyConfig.CurrentProfileName = "profile";
            String dns;
            for (int i = 0; i < servers.size(); i++) {
                dns = servers.getString(i);
                ProxyConfig.getInstance().addDns(dns);
            }
        }
        promise.resolve("ok");
    }

    @Override
    @ReactMethod
    public void updateVpnStatus() throws Exception {
        // Reports the static running flag as "on" or "off" through the same event that
        // updateVpnUIStatus emits.
        String vpnModel = LocalVpnService.IsRunning ? "on" : "off";
        updateVpnUIStatus(vpnModel);
    }

    @Override
    @ReactMethod
    public void changeServerNode(final ReadableMap vpnconfigData, final Promise promise) throws Exception {
        PlutoUtils.log("changeServerNode"+"vpnconfigData："+vpnconfigData);
        LocalVpnService.IsRunning = false;
        switchVpnInner(vpnconfigData,promise);
    }

    /**
     * 当vpn状态改变的时候
     * @param status
     */
    @Override
    @ReactMethod
    public void updateVpnUIStatus(final String status){//通知rn侧
        // Emits only when both the context and the JS event emitter module are available;
        // otherwise the status update is dropped without error.
        if(getReactApplicationContext() != null
                && getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)!= null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("VpnStatusChanged", status);
        }
    }

    /**
     * 更新自己app的channel id
     */
    @Override
    @ReactMethod
    public void updateChannelId(final String channelId) throws Exception {
        PlutoUtils.log("warn","updateChannelId:"+channelId);
        // Runs before setting the channel id; its return value is not used.
        PlutoUtils.getUserInfo();
        UserInfo.setChannelId(channelId);
    }

    @Override
    @ReactMethod
    public void postWarnMessage(final ReadableMap warnMessageData) throws Exception{
        // A null map is ignored and nothing is sent.
        if(warnMessageData != null){
            JSONObject jsonObject = PlutoUtils.convertMapToJson(warnMessageData);
            WarnAnalytics.getInstance().logEvent(jsonObject);
        }
    }

    @Override
    @ReactMethod
    public void warnUpdateIp(final ReadableMap warnIpData) throws Exception {
        JSONObject warnIP = PlutoUtils.convertMapToJson(warnIpData);
        if(warnIP != null){
            // optString yields "" for an absent key, so a missing host becomes an empty string
            // rather than an exception.
            WarnAnalytics.getInstance().updateConfigUrl(warnIP.optString("cnHostIp"),warnIP.optString("comHostIp"));
        }
    }

    @Override
    @ReactMethod
    public void warnInitWithDefaultIp(final ReadableMap warnIpData) throws Exception {
        // Uses exactly the same path as warnUpdateIp.
        warnUpdateIp(warnIpData);
    }

    @Override
    @ReactMethod
    public void traceVpnPayTime(final Promise promise) throws Exception{
        WritableArray pluginMap = new WritableNativeArray();
        WritableMap vpnPayTime = new WritableNativeMap();
        // Sent as a string, for example a start of 1000 and a stop of 4500 gives "3500". If
        // neither time was recorded, the result is "0".
        vpnPayTime.putString("vpnpaytime", "" + (buyEndTime - buyStartTime));
        pluginMap.pushMap(vpnPayTime);
        promise.resolve(pluginMap);
    }

    @Override
    @ReactMethod
    public void traceEventRecordVpnStartTime() throws Exception{
        buyStartTime = System.currentTimeMillis();
    }

    @Override
    @ReactMethod
    public void traceEventRecordVpnStopTime() throws Exception{
        buyEndTime = System.currentTimeMillis();
    }

    @Override
    @ReactMethod
    public void getSignalStrengths(final Promise promise) throws Exception{
        promise.resolve(PlutoUtils.getSignalStrengths(mContext));
    }

    @Override
    @ReactMethod
    public void setRegisterCredentials(final String credentials) throws Exception{
        // The write result is discarded because this method has no promise to return it on.
        PlutoUtils.writeToFile(credentials, FILE_PREFIX_CREDENTIALS, mContext);
    }

    @Override
    @ReactMethod
    public void registerCredentials(final Promise promise) throws Exception{
        String registerCredentials = PlutoUtils.readFromFile(FILE_PREFIX_CREDENTIALS, mContext);
        promise.resolve(registerCredentials);
    }

    @Override
    @ReactMethod
    public void sendEmail(final ReadableMap emailInfo, final Promise promise) throws Exception{
        JSONObject emailInfoJson = PlutoUtils.convertMapToJson(emailInfo);
        if(emailInfoJson != null){
            // getString throws JSONException for a missing key, so all six fields are required.
            // Auth is true only for the exact string "YES".
            String fromEmail = emailInfoJson.getString("fromEmail");
            String password = emailInfoJson.getString("pass");
            boolean emailAuth = emailInfoJson.getString("requiresAuth").equals("YES");
            String emailHost = emailInfoJson.getString("relayHost");
            String emailTitle = emailInfoJson.getString("subject");
            String emailContent = emailInfoJson.getString("emailContent");
            // EmailUtils receives the promise and is left to settle it.
            EmailUtils.sendEmail(fromEmail, password, emailAuth, emailHost, emailTitle, emailContent,promise);
        }
    }

    /**
     * 生成签名
     */
    private String markUpSign(ReadableMap paramMap, long timestamp) throws Exception {
        // 进行字符串排序，然后签名
        TreeSet<String> sortedKeys = new TreeSet<>();
        // A TreeSet orders the keys by natural string order, so the same map always yields the
        // same key sequence for the signature.
        ReadableMapKeySetIterator iterator = paramMap.keySetIterator();
        while (iterator.hasNextKey()) {
            sortedKeys.add(iterator.nextKey());
        }
        Iterator<String> sortIterator = sortedKeys.iterator();
        JSONObject jsonObject = new JSONObject();
        while (sortIterator.hasNext()) {
            String key = sortIterator.next();
            if (paramMap.getType(key) == ReadableType.Number) {
                // Numbers are truncated to long before signing, so 3.9 is signed as 3.
                // encryptParams, however, puts the map's own converted values in the payload.
                jsonObject.put(key, (long) paramMap.getDouble(key));
            } else if (paramMap.getType(key) == ReadableType.Boolean) {
                jsonObject.put(key, paramMap.getBoolean(key));
            } else {
                // All types other than number and boolean are read with getString.
                jsonObject.put(key, paramMap.getString(key));
            }
        }

        // t is put after the sorted keys, and it replaces any "t" entry that came from the
        // caller's map.
        jsonObject.put(KEY_T, timestamp);
        final String orderSign = jsonObject.toString() + SIGN_TAIL;

        // The signature is the MD5 of the JSON text with SIGN_TAIL appended.
        return SafetyUtils.getMD5(orderSign.getBytes());
    }

    @Override
    @ReactMethod
    public void pingHost(final String host, final Promise promise) throws Exception {
        // Pings up to 4 times with a 2-second deadline per attempt and resolves the text that
        // PingUtils returns.
        promise.resolve(PingUtils.getPingResult(host, 4, 2));
    }

    @Override
    @ReactMethod
    public void deviceId(final Promise promise) throws Exception {
        String deviceId = PlutoUtils.getDeviceId(mContext);
        if (TextUtils.isEmpty(deviceId)) {
            // Used when no stored id exists; the id therefore depends on the current RANDOM_TAIL.
            deviceId = PlutoUtils.generateDeviceId(RANDOM_TAIL);
        }
        promise.resolve(deviceId);
    }

    @Override
    @ReactMethod
    public void setDeviceId(final String deviceId, final Promise promise) throws Exception {
        // Ignores deviceId and always resolves "ok".
        promise.resolve("ok");
    }

    @Override
    @ReactMethod
    public void decryptStringUsingAES(final String string, final Promise promise) throws Exception {
        promise.resolve(SafetyUtils.AES256Base64Decrypt(string, AES_KEY));
    }

    @Override
    @ReactMethod
    public void encryptStringUsingAES(final String string, final Promise promise) throws Exception {
        String encryptData = SafetyUtils.AES256Base64Encrypt(string, AES_KEY);
        // A null encryption result resolves as "" so JS always receives a string.
        if (encryptData != null) {
            promise.resolve(encryptData);
        } else {
            promise.resolve("");
        }
    }

    @Override
    @ReactMethod
    public void quickLoginCredential(final Promise promise) throws Exception {
        String keychainCredential = PlutoUtils.readFromFile(mContext);
        promise.resolve(keychainCredential);
    }

    @Override
    @ReactMethod
    public void setQuickLoginCredentials(final String credentials, final Promise promise) throws Exception {
       if(!TextUtils.isEmpty(credentials)){
          // Resolves with the write result; an empty or null value resolves false without writing.
          promise.resolve(PlutoUtils.writeToFile(credentials, mContext));
       }else {
          promise.resolve(false);
       }
    }

    @Override
    @ReactMethod
    public void clearAllKeychainDatas() throws Exception {
        // Empties the quick-login store and the registration credentials store by writing ""; the
        // last user name file is kept.
        PlutoUtils.writeToFile("", mContext);
        PlutoUtils.writeToFile("", FILE_PREFIX_CREDENTIALS, mContext);
        // 重置随机数
        RANDOM_TAIL = UUID.randomUUID().toString().substring(0, 4);
    }

    @Override
    @ReactMethod
    public void commit(final ReadableMap ueipData, final Promise promise) throws Exception {
        JSONObject jsonObject = PlutoUtils.convertMapToJson(ueipData);
        UeipAnalytics.getInstance().logEvent(jsonObject);
        promise.resolve("ok");
    }

    @Override
    @ReactMethod
    public void updateLoginUserInfo(final String username, final String token, final String userId, final String channelId, final String isVip,
    final Promise promise) throws Exception {
        // The user info is saved first, and both analytics clients are reconfigured only after
        // that.
        PlutoUtils.saveUserInfo(username, token, userId, channelId, isVip);
        UeipAnalytics.getInstance().reconfig();
        WarnAnalytics.getInstance().updateConfig();
        promise.resolve("ok");
    }

    @Override
    @ReactMethod
    public void commitCacheInstantly() throws Exception {
        UeipAnalytics.getInstance().commitCacheInstantly();
    }

    /**
     * 及时打点
     */
    @Override
    @ReactMethod
    public void commitInstantly(final ReadableMap ueipData, final Promise promise) throws Exception {
        JSONObject jsonObject = PlutoUtils.convertMapToJson(ueipData);
        // Differs from commit only by passing the direct-set action to logEvent.
        UeipAnalytics.getInstance().logEvent(jsonObject,UeipDefine.UEIP_ACTION_DIRECT_SET);
        promise.resolve("ok");
    }

    @Override
    @ReactMethod
    public void traceEventLoginFabric() throws Exception {
        PlutoUtils.log("traceEvent","traceEventLoginFabric==");
        // Always records a successful login with the fixed method "Digits".
        Answers.getInstance().logLogin(new LoginEvent()
                .putMethod("Digits")
                .putSuccess(true));
    }

    @Override
    @ReactMethod
    public void traceEventSignUp() throws Exception {
        PlutoUtils.log("traceEvent","traceEventSignUp==");
        Answers.getInstance()
                .logSignUp(new SignUpEvent()
                        .putMethod("Digits")
                        .putSuccess(true));
        // Also sends a plain "signup" event to the app events logger.
        mLogger.logEvent("signup");
    }

    /**
     * 打点购买成功
     */
    @Override
    @ReactMethod
    public void traceEventPurchase(ReadableMap paramsMap) throws Exception {
        ReadableMapProxy mapProxy = new ReadableMapProxy(paramsMap);
        final String currency = mapProxy.getString("currency");
        final String priceStr = mapProxy.getString("price");
        final String itemName = mapProxy.getString("itemName");
        final String itemId = mapProxy.getString("itemId");
        PlutoUtils.log("traceEvent","traceEventPurchase==currency:"+currency+"--price:"+priceStr+"---itemName:"+itemName+"---itemId:"+itemId);
        // Currency.getInstance throws for a code it does not recognize, and Double.valueOf throws
        // for a non-numeric price, so bad input fails before either event is logged. For example,
        // price "4.99" is sent as 4.99.
        Answers.getInstance().logPurchase(new PurchaseEvent()
                .putCurrency(Currency.getInstance(currency))
                .putItemPrice(BigDecimal.valueOf(Double.valueOf(priceStr)))
                .putItemName(itemName)
                .putItemId(itemId));

        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, itemId);
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);
        // The same purchase is sent to the app events logger as an added-to-cart event, with the
        // price as its value.
        mLogger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, Double.valueOf(priceStr),params);
    }

    /**
     * 打点内容浏览
     */
    @Override
    @ReactMethod
    public void traceEventContentView(ReadableMap paramsMap) throws Exception {
        ReadableMapProxy mapProxy = new ReadableMapProxy(paramsMap);
        final String contentName = mapProxy.getString("contentName");
        final String contentType = mapProxy.getString("contentType");
        final String contentId = mapProxy.getString("contentId");
        PlutoUtils.log("traceEvent","traceEventContentView==contentName:"+contentName+"--contentType:"+contentType+"---contentId:"+contentId);
        // Logs a content view built from the three strings read above; unlike traceEventPurchase,
        // nothing is sent to the app events logger.
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName(contentName)
                .putContentType(contentType)
                .putContentId(contentId));
    }

    @Override
    @ReactMethod
    public void ueipStartWithDefaultIp(ReadableMap data) throws Exception {
        ReadableMapProxy mapProxy = new ReadableMapProxy(data);
        final String initUrl = mapProxy.getString("setUrl");
        final String configUrl = mapProxy.getString("handeShakeURL");
        // Reads the same two keys as setCurrentUEIPIp and updates UeipHelper in the same way.
        UeipHelper.updateAddress(initUrl,configUrl);
    }

    @Override
    @ReactMethod
    public void setCurrentUEIPIp(ReadableMap data) throws Exception {
        ReadableMapProxy mapProxy = new ReadableMapProxy(data);
        final String initUrl = mapProxy.getString("setUrl");
        final String configUrl = mapProxy.getString("handeShakeURL");
        // Identical to ueipStartWithDefaultIp.
        UeipHelper.updateAddress(initUrl,configUrl);
    }
}
