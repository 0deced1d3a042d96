/*
 * Declares the calls the JavaScript side makes into native code: starting the VPN, switching nodes
 * and routing settings, encrypting and decrypting request data, stored login and device
 * identifiers, event tracing, warn and UEIP reporting, and feedback email. Methods that take a
 * Promise hand their result back through it; the others return nothing to JS. Every method except
 * updateVpnUIStatus declares Exception, so an implementation may throw from any of them.
 */
package com.galvalor.no1vpn1;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

/**
 * The native side of the app that JS calls; PLReactExport exposes it to React Native.
 */
public interface INativeSupport {
    void switchVpn(ReadableMap vpnconfigData, Promise promise) throws Exception;

    void encryptParams(ReadableMap encryptData, Promise promise) throws Exception;

    void decryptResponseData(String responseData, Promise promise) throws Exception;

    void hasEverLogin(Promise promise) throws Exception;

    void updateLastLoginAccount(String userName, Promise promise) throws Exception;

    void lastLoginAccount(Promise promise) throws Exception;

    void traceEvent(String event) throws Exception;

    void traceEventWithKeyValue(String event, String key, String value) throws Exception;

    /**
     * Takes a bridge map; PlutoUtils.toMap turns such a map into the string map that
     * Analytics.logEvent accepts.
     */
    void traceEventWithParams(String event, ReadableMap map) throws Exception;

    void traceVpnConnectionTime() throws Exception;

    void setVpnGlobalModeSwitch(boolean globalSwitch) throws Exception;

    void setHttpProxyActions(ReadableMap proxyActions, Promise promise) throws Exception;

    void setDnsServers(ReadableArray servers, Promise promise) throws Exception;

    void updateVpnStatus() throws Exception;

    void changeServerNode(ReadableMap vpnconfigData, Promise promise) throws Exception;

    /**
     * The only method here without a throws clause, so an implementation cannot throw a checked
     * exception from it.
     */
    void updateVpnUIStatus(String status);

    void updateChannelId(String channelId) throws Exception;

    void postWarnMessage(ReadableMap warnMessageData) throws Exception;

    void warnUpdateIp(ReadableMap warnIpData) throws Exception;

    void warnInitWithDefaultIp(ReadableMap warnIpData) throws Exception;

    void traceVpnPayTime(Promise promise) throws Exception;

    void traceEventRecordVpnStartTime() throws Exception;

    void traceEventRecordVpnStopTime() throws Exception;

    /**
     * PlutoUtils.getSignalStrengths gives a WiFi level from 0 to 4, and 0 when the device is not
     * on WiFi.
     */
    void getSignalStrengths(Promise promise) throws Exception;

    void setRegisterCredentials(String credentials) throws Exception;

    void registerCredentials(Promise promise) throws Exception;

    void sendEmail(ReadableMap emailInfo, Promise promise) throws Exception;

    /**
     * The tests expect this to resolve with text such as "3 ms" for a reachable host, and with
     * "fail" for an empty host or one starting with a dash.
     */
    void pingHost(String host, Promise promise) throws Exception;

    void deviceId(Promise promise) throws Exception;

    void setDeviceId(String deviceId, Promise promise) throws Exception;

    void decryptStringUsingAES(String string, Promise promise) throws Exception;

    void encryptStringUsingAES(String string, Promise promise) throws Exception;

    void quickLoginCredential(Promise promise) throws Exception;

    void setQuickLoginCredentials(String credentials, Promise promise) throws Exception;

    void clearAllKeychainDatas() throws Exception;

    void commit(ReadableMap ueipData, Promise promise) throws Exception;

    /**
     * isVip is a String, and the five fields come in the same order as in PlutoUtils.saveUserInfo
     * and UserInfo.setUserInfo.
     */
    void updateLoginUserInfo(String username, String token, String userId, String channelId, String isVip, Promise promise) throws Exception;

    void commitCacheInstantly() throws Exception;

    void commitInstantly(ReadableMap ueipData, Promise promise) throws Exception;

    void traceEventLoginFabric() throws Exception;

    void traceEventSignUp() throws Exception;

    void traceEventPurchase(ReadableMap paramsMap) throws Exception;

    void traceEventContentView(ReadableMap paramsMap) throws Exception;

    void ueipStartWithDefaultIp(ReadableMap data) throws Exception;

    void setCurrentUEIPIp(ReadableMap data) throws Exception;
}
