/*
 * Checks what the module hands to the native library, read back from the log lines it leaves
 * ("command JSON"). Config commands combine state stored by earlier calls: relay IPs, login data
 * and channel id. Because of that, each test sets that state first and then reads the resulting
 * config. received() parses the newest line for a command, so a later call of the same command
 * hides earlier ones.
 */
package com.galvalor.no1vpn1;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.galvalor.no1vpn1.ReactHostExample.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * What the native library (its stand-in logs each call under tag MxService) received.
 */
@RunWith(RobolectricTestRunner.class)
public class TelemetryTest {
    private PLReactExport mModule;

    @Before
    public void setUp() {
        mModule = ReactHostExample.createModule();
    }

    private String call(String line) throws Exception {
        return ReactHostExample.call(mModule, line);
    }

    /**
     * The JSON of the last native call that starts with command.
     */
    private static JSONObject received(String command) throws Exception {
        // Scans from the newest line back, so the latest matching call wins.
        List<String> calls = logs("MxService");
        for (int i = calls.size() - 1; i >= 0; i--) {
            // Matching on command plus a space keeps "MxUeipRunCommand 1" from also matching a
            // line that starts "MxUeipRunCommand 10".
            if (calls.get(i).startsWith(command + " ")) {
                // For "MxUeipRunCommand 2 {...}", skipping the command length plus one drops the
                // command and the space, leaving the JSON.
                return new JSONObject(calls.get(i).substring(command.length() + 1));
            }
        }
        // Fails with the full list of calls, to show what did arrive.
        throw new AssertionError(command + " not in " + calls);
    }

    @Test
    public void ueipEventsAndConfigReachNativeLibrary() throws Exception {
        // The IPs are set before login; the config sent at login carries them.
        call("setCurrentUEIPIp [{\"setUrl\":\"127.0.0.1\",\"handeShakeURL\":\"127.0.0.2\"}]");
        assertEquals("updateLoginUserInfo -> \"ok\"", call("updateLoginUserInfo [\"ann\", \"tk\", \"42\", \"ch7\", \"1\", null]"));
        JSONObject config = received("MxUeipRunCommand 2");
        // The bare host is expanded to a full URL with port 7881 and the /mx5/enc path; the
        // handshake host gets 7882 and /mx5/config.
        assertEquals("http://127.0.0.1:7881/mx5/enc", config.getString("set_url"));
        assertEquals("http://127.0.0.2:7882/mx5/config", config.getString("hande_shake_url"));
        assertEquals("ann 42 ch7 1", config.getString("username") + " " + config.getString("uid") + " "
                + config.getString("pn") + " " + config.getString("saleuser"));

        call("commit [{\"pt\":\"n1vpn_home\",\"m\":\"enter\",\"data\":{\"k\":1}}, null]");
        // The nested data object is sent as a JSON string, absent fields are filled with "", and p
        // is always "anphone".
        assertEquals("{\"pt\":\"n1vpn_home\",\"m\":\"enter\",\"data\":\"{\\\"k\\\":1}\",\"dt\":\"\",\"dr\":\"\",\"n\":\"\",\"o\":\"\",\"p\":\"anphone\"}",
                received("MxUeipRunCommand 1").toString());
        call("commitInstantly [{\"pt\":\"n1vpn_pay\"}, null]");
        assertEquals("n1vpn_pay", received("MxUeipRunCommand 3").getString("pt"));
        call("commitCacheInstantly []");
        // Command 4 carries an empty payload, so its log line is exactly the command and a
        // trailing space.
        assertTrue(logs("MxService").contains("MxUeipRunCommand 4 "));

        call("traceVpnConnectionTime []");
        // With no VPN start recorded, tracing the connection time sends nothing new, and the last
        // command 1 is still the page event.
        assertEquals("n1vpn_home", received("MxUeipRunCommand 1").getString("pt"));
        call("switchVpn [{\"server\":\"127.0.0.1\"}]");
        // The 5 ms sleep gives a lower bound for the elapsed milliseconds sent as data.
        Thread.sleep(5);
        call("traceVpnConnectionTime []");
        JSONObject time = received("MxUeipRunCommand 1");
        assertEquals("n1vpn_vpnconnection vpntime", time.getString("pt") + " " + time.getString("m"));
        assertTrue(Long.parseLong(time.getString("data")) >= 5);
    }

    @Test
    public void warnMessagesAndConfigReachNativeLibrary() throws Exception {
        call("updateLoginUserInfo [\"ann\", \"tk\", \"42\", \"ch7\", \"0\", null]");
        call("updateChannelId [\"ch9\"]");
        call("warnInitWithDefaultIp [{\"cnHostIp\":\"127.0.0.1\",\"comHostIp\":\"127.0.0.2\"}]");
        JSONObject config = received("MxWarnRunCommand 2");
        // updateChannelId replaced the channel from login: pn is ch9, not ch7.
        assertEquals("127.0.0.1 127.0.0.2 ann 42 ch9", config.getString("cn_host_ip") + " " + config.getString("com_host_ip")
                + " " + config.getString("username") + " " + config.getString("uid") + " " + config.getString("pn"));
        call("postWarnMessage [{\"type\":\"connect_fail\",\"code\":3}]");
        // The warn message is forwarded as given.
        assertEquals("{\"type\":\"connect_fail\",\"code\":3}", received("MxWarnRunCommand 1").toString());
    }
}
