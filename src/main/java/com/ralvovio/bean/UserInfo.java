/*
 * Holds the logged-in user's five fields in static memory for the life of the process. Nothing
 * here saves them, so PlutoUtils.saveUserInfo and getUserInfo fill them, and each value stays null
 * until set.
 */
package com.ralvovio.bean;

/**
 * 当前登录用户信息
 */
public class UserInfo {
    private static String username;
    private static String token;
    private static String userId;
    private static String channelId;
    private static String isVip;

    public static void setUserInfo(String username, String token, String userId, String channelId, String isVip) {
        UserInfo.username = username;
        UserInfo.token = token;
        UserInfo.userId = userId;
        UserInfo.channelId = channelId;
        UserInfo.isVip = isVip;
    }

    public static String getUsername() {
        return username;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getChannelId() {
        return channelId;
    }

    /**
     * Changes only the channel and leaves the other four fields as they are.
     */
    public static void setChannelId(String channelId) {
        UserInfo.channelId = channelId;
    }

    public static String getIsVip() {
        return isVip;
    }
}
