package me.smartproxy.ui;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the SmartProxy VPN library (not served): keeps each profile's config and the
 * profile list in the app's SharedPreferences.
 */
public class Utils {
    private static final String PREFS = "smartproxy";
    private static final String KEY_PROFILES = "profiles";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setConfigUrl(Context context, String profile, String config) {
        prefs(context).edit().putString("config_" + profile, config).apply();
    }

    public static String getConfigUrl(Context context, String profile) {
        return prefs(context).getString("config_" + profile, null);
    }

    public static void addProfile(Context context, String profile) {
        Set<String> profiles = new HashSet<>(prefs(context).getStringSet(KEY_PROFILES, new HashSet<String>()));
        profiles.add(profile);
        prefs(context).edit().putStringSet(KEY_PROFILES, profiles).apply();
    }
}
