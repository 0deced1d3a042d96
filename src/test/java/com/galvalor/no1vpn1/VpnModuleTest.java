/*
 * Robolectric tests of the module's VPN control and its local storage. switchVpn and
 * changeServerNode start or stop LocalVpnService, and updateVpnStatus reports the static IsRunning
 * flag to JS as an event. Settings are checked in the SmartProxy log lines. Account, credentials,
 * device id and signal level are checked by reading them back through the module. Because
 * IsRunning is static and shared, setUp clears it before each test.
 */
package com.galvalor.no1vpn1;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.shadows.ShadowWifiManager;

import me.smartproxy.core.LocalVpnService;

import static com.galvalor.no1vpn1.ReactHostExample.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VpnModuleTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private PLReactExport mModule;

    @Before
    public void setUp() {
        // A static flag outlives the module, so it is reset before a new module is built.
        LocalVpnService.IsRunning = false;
        mModule = ReactHostExample.createModule();
    }

    private String call(String line) throws Exception {
        return ReactHostExample.call(mModule, line);
    }

    @Test
    public void switchVpnStartsServiceWithProfileAndNullConfigStops() throws Exception {
        // The service start is only requested here; IsRunning is true only after
        // runStartedServices has run it.
        assertEquals("switchVpn -> \"ok\"", call("switchVpn [{\"server\":\"127.0.0.1\",\"port\":8388}]"));
        ReactHostExample.runStartedServices();
        assertTrue(LocalVpnService.IsRunning);
        assertEquals("[connecting profile profile with {\"server\":\"127.0.0.1\",\"port\":8388}]", logs("SmartProxy").toString());
        // Emits the current state, on at this point.
        call("updateVpnStatus []");
        assertEquals("changeServerNode -> \"ok\"", call("changeServerNode [{\"server\":\"127.0.0.2\"}]"));
        ReactHostExample.runStartedServices();
        assertEquals("connecting profile profile with {\"server\":\"127.0.0.2\"}", logs("SmartProxy").get(1));
        // A null config stops the VPN at once, with no queued service to run.
        assertEquals("changeServerNode -> \"ok\"", call("changeServerNode [null]"));
        assertFalse(LocalVpnService.IsRunning);
        call("updateVpnStatus []");
        // One event per updateVpnStatus call: on before the null config, off after it.
        assertEquals("[emit VpnStatusChanged on, emit VpnStatusChanged off]", logs("ReactNativeJS").toString());
    }

    @Test
    public void switchVpnAsksConsentBeforeStarting() throws Exception {
        Intent consent = new Intent("android.net.vpn.CONSENT");
        // A non-null prepare result means the user has not yet allowed the VPN.
        ShadowVpnService.setPrepareResult(consent);
        call("switchVpn [{\"server\":\"127.0.0.1\"}]");
        assertEquals(consent, shadowOf(mApp).getNextStartedActivity());
        // While consent is pending, the consent activity is started and no service is.
        assertEquals(null, shadowOf(mApp).getNextStartedService());
    }

    @Test
    public void switchVpnWithoutActivityRejects() throws Exception {
        // A context that never had onHostResume has no current activity.
        mModule = new PLReactExport(new ReactApplicationContext(mApp));
        // "!>" marks a promise rejection; the code is vpn_error and the message names the
        // NullPointerException.
        assertTrue(call("switchVpn [{\"server\":\"127.0.0.1\"}]").startsWith("switchVpn !> vpn_error java.lang.NullPointerException"));
        assertFalse(LocalVpnService.IsRunning);
    }

    @Test
    public void settingsReachVpnLibrary() throws Exception {
        call("setVpnGlobalModeSwitch [true]");
        assertEquals("setDnsServers -> \"ok\"", call("setDnsServers [[\"1.1.1.1\",\"9.9.9.9\"]]"));
        assertEquals("auto proxy true", logs("SmartProxy").get(0));
        // The .* allows entries ahead of the two given DNS servers in the logged list.
        assertTrue(logs("SmartProxy").get(2), logs("SmartProxy").get(2).matches("profile profile dns \\[.*1.1.1.1, 9.9.9.9]"));
    }

    @Test
    public void lastLoginAccountStoredAndReadBack() throws Exception {
        // An empty account is refused with false and not stored, so reading back gives "".
        assertEquals("updateLastLoginAccount -> false", call("updateLastLoginAccount [\"\"]"));
        assertEquals("lastLoginAccount -> \"\"", call("lastLoginAccount []"));
        assertEquals("updateLastLoginAccount -> true", call("updateLastLoginAccount [\"bob@example.com\"]"));
        assertEquals("lastLoginAccount -> \"bob@example.com\"", call("lastLoginAccount []"));
    }

    @Test
    public void credentialsStoredReadAndCleared() throws Exception {
        call("setRegisterCredentials [\"reg-1\"]");
        // An empty credential is likewise refused.
        assertEquals("setQuickLoginCredentials -> false", call("setQuickLoginCredentials [\"\", null]"));
        assertEquals("setQuickLoginCredentials -> true", call("setQuickLoginCredentials [\"quick-1\", null]"));
        assertEquals("registerCredentials -> \"reg-1\"", call("registerCredentials []"));
        assertEquals("quickLoginCredential -> \"quick-1\"", call("quickLoginCredential []"));
        assertEquals("hasEverLogin -> true", call("hasEverLogin []"));
        String tail = PLReactExport.RANDOM_TAIL;
        // Clearing also draws a new RANDOM_TAIL, still 4 characters long.
        call("clearAllKeychainDatas []");
        assertEquals("registerCredentials -> \"\"", call("registerCredentials []"));
        assertEquals("quickLoginCredential -> \"\"", call("quickLoginCredential []"));
        assertEquals("hasEverLogin -> false", call("hasEverLogin []"));
        assertEquals(4, PLReactExport.RANDOM_TAIL.length());
        assertNotEquals(tail, PLReactExport.RANDOM_TAIL);
    }

    @Test
    public void deviceIdFromAndroidIdOrGenerated() throws Exception {
        Settings.Secure.putString(mApp.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // A set ANDROID_ID is returned unchanged.
        assertEquals("deviceId -> \"9774d56d682e549c\"", call("deviceId []"));
        Settings.Secure.putString(mApp.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        String generated = call("deviceId []");
        // With no ANDROID_ID, the id is 32 lower-case hex characters followed by the current
        // RANDOM_TAIL.
        assertTrue(generated, generated.matches("deviceId -> \"[0-9a-f]{32}" + PLReactExport.RANDOM_TAIL + "\""));
        // A second call returns the same generated id, so it is kept rather than drawn again.
        assertEquals(generated, call("deviceId []"));
    }

    @Test
    public void signalLevelFromWifiRssi() throws Exception {
        // Without an active network, the level is 0.
        assertEquals("getSignalStrengths -> 0", call("getSignalStrengths []"));
        shadowOf(mApp.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Robolectric derives WifiManager's level from this setting rather than from the RSSI
        ShadowWifiManager.setSignalLevelInPercent(0.5f);
        // Once Wi-Fi is the active network, the same call gives level 2.
        assertEquals("getSignalStrengths -> 2", call("getSignalStrengths []"));
    }
}
