/*
 * Robolectric tests that drive the React module through ReactHostExample.call with text lines of
 * the form "method [JSON args]". Each test reads the answer text: "method -> value" on resolve,
 * "method !! exception" on a throw. Request signing and AES sealing are checked by undoing them in
 * the test. Analytics are checked in the lines the Facebook and Answers loggers write, timing in
 * the numbers returned, and feedback mail against a local GreenMail SMTP server. Each test starts
 * from a new module built in setUp.
 */
package com.galvalor.no1vpn1;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.MessageDigest;

import static com.galvalor.no1vpn1.ReactHostExample.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SigningAndTracingTest {
    /**
     * Rebuilt before every test, so stored state in the module does not carry from one test to the
     * next.
     */
    private PLReactExport mModule;

    @Before
    public void setUp() {
        mModule = ReactHostExample.createModule();
        // the Facebook logger writes each event it creates to the Android log
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
    }

    /**
     * Sends one command line and returns its answer text, such as "decryptResponseData -> null".
     */
    private String call(String line) throws Exception {
        return ReactHostExample.call(mModule, line);
    }

    private static String value(String out) {
        // Keeps everything after the first " -> ", still JSON-encoded, so a string keeps its
        // quotes: "encryptParams -> \"abc\"" gives "\"abc\"". If the marker is missing, indexOf
        // gives -1 and this returns the text from index 3 on.
        return out.substring(out.indexOf(" -> ") + 4);
    }

    @Test
    public void encryptParamsSignsSortedFieldsWithTime() throws Exception {
        // The sealed value comes back as a quoted JSON string, so it is wrapped as {"v":...} and
        // parsed to strip the quotes and escapes.
        String sealed = new JSONObject("{\"v\":" + value(call("encryptParams [{\"b\":3.9,\"a\":\"x\",\"c\":true}]")) + "}").getString("v");
        JSONObject sent = new JSONObject(SafetyUtils.AES256Base64Decrypt(sealed, "YOUR_AES_KEY"));
        long t = sent.getLong("t");
        assertEquals("x", sent.getString("a"));
        // The sent payload keeps 3.9; only the signed text below uses the truncated 3.
        assertEquals(3.9, sent.getDouble("b"), 0);
        // numbers are cut to long before signing, keys sorted, t last, tail after the JSON text
        String signed = "{\"a\":\"x\",\"b\":3,\"c\":true,\"t\":" + t + "}YOUR_SIGN_TAIL";
        // Hex of the MD5 digest; signum 1 keeps the BigInteger positive, and %032x puts back the
        // leading zeros that BigInteger drops, so the result is always 32 characters.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(signed.getBytes())));
        assertEquals(md5, sent.getString("sign"));
    }

    @Test
    public void aesRoundTripAndGarbage() throws Exception {
        // The quoted result is spliced straight into the next argument array, with no unquoting.
        String sealed = value(call("encryptStringUsingAES [\"你好 hello\"]"));
        // Multi-byte characters must survive encryption and decryption unchanged.
        assertEquals("decryptStringUsingAES -> \"你好 hello\"", call("decryptStringUsingAES [" + sealed + "]"));
        // Input that is not a valid cipher resolves to null rather than rejecting.
        assertEquals("decryptResponseData -> null", call("decryptResponseData [\"not-a-cipher\"]"));
    }

    @Test
    public void tracedEventReachesFacebookLogger() throws Exception {
        call("traceEventWithParams [\"n1vpn_connect\", {\"server\":\"us1\",\"port\":443}]");
        // Index 0 assumes this event is the first one the Facebook logger wrote in this test.
        String event = logs("FacebookSDK.AppEvents").get(0);
        assertTrue(event, event.contains("\"_eventName\":\"n1vpn_connect\""));
        // Numbers reach the event as doubles turned to text, so port 443 appears as "443.0".
        assertTrue(event, event.contains("\"server\":\"us1\"") && event.contains("\"port\":\"443.0\""));
    }

    @Test
    public void fabricEventsAndBadPurchase() throws Exception {
        call("traceEventSignUp []");
        // The event's class name and its attributes in insertion order.
        assertEquals("[SignUpEvent {method=Digits, success=true}]", logs("Answers").toString());
        assertTrue(logs("FacebookSDK.AppEvents").get(0).contains("\"_eventName\":\"signup\""));
        // a bad currency or price throws before anything is logged
        assertTrue(call("traceEventPurchase [{\"currency\":\"XX\",\"price\":\"1\"}]").startsWith("traceEventPurchase !! java.lang.IllegalArgumentException"));
        // A comma is not a decimal point here, so "1,5" fails to parse.
        assertTrue(call("traceEventPurchase [{\"currency\":\"USD\",\"price\":\"1,5\"}]").startsWith("traceEventPurchase !! java.lang.NumberFormatException"));
        // Both loggers still hold only the sign-up event, so neither failed purchase logged
        // anything.
        assertEquals(1, logs("Answers").size());
        assertEquals(1, logs("FacebookSDK.AppEvents").size());
        call("traceEventPurchase [{\"currency\":\"USD\",\"price\":\"4.99\",\"itemName\":\"month\",\"itemId\":\"vip_1m\"}]");
        assertEquals("PurchaseEvent {currency=USD, itemPrice=4.99, itemName=month, itemId=vip_1m}", logs("Answers").get(1));
        String cart = logs("FacebookSDK.AppEvents").get(1);
        // The Facebook side records a purchase as an add-to-cart event, with the price as its
        // value to sum.
        assertTrue(cart, cart.contains("\"_eventName\":\"fb_mobile_add_to_cart\"") && cart.contains("\"_valueToSum\":4.99"));
    }

    @Test
    public void payTimeFromRecordedStartAndStop() throws Exception {
        call("traceEventRecordVpnStartTime []");
        // The 30 ms sleep sets a lower bound on the measured span.
        Thread.sleep(30);
        call("traceEventRecordVpnStopTime []");
        String out = call("traceVpnPayTime []");
        assertTrue(out, out.matches("traceVpnPayTime -> \\[\\{\"vpnpaytime\":\"\\d+\"}]"));
        // Removing every non-digit leaves just the millisecond count.
        assertTrue(out, Long.parseLong(out.replaceAll("\\D", "")) >= 30);
    }

    @Test
    public void feedbackMailGoesThroughRelay() throws Exception {
        // Authentication is required, and the sender address doubles as the login.
        String mail = "[{\"fromEmail\":\"app@127.0.0.1\",\"pass\":\"secret\",\"requiresAuth\":\"YES\",\"relayHost\":\"127.0.0.1\",\"subject\":\"feedback\",\"emailContent\":\"it works\"}]";
        // No server is listening on port 25 yet, so sending fails and resolves false.
        assertEquals("sendEmail -> false", call("sendEmail " + mail));
        GreenMail relay = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        // The login and password match the request, so the relay accepts the authenticated send.
        relay.setUser("app@127.0.0.1", "app@127.0.0.1", "secret");
        relay.start();
        try {
            assertEquals("sendEmail -> true", call("sendEmail " + mail));
            assertEquals("feedback", relay.getReceivedMessages()[0].getSubject());
            assertEquals("it works", relay.getReceivedMessages()[0].getContent().toString().trim());
            // A wrong password fails authentication, and the module resolves false.
            assertEquals("sendEmail -> false", call("sendEmail " + mail.replace("secret", "wrong")));
        } finally {
            // Stopped in finally so port 25 is freed even when an assertion fails.
            relay.stop();
        }
    }
}
