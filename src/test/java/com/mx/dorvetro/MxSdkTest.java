/*
 * Three tests. One checks that MainActivity's screen starts the native library and sends an event
 * on click, read from the last MxService log line. One sends JSON requests through
 * MxUeipHttpHelper.getJsonStringFromNetwork to a local echo server and reads back the code, the
 * headers and the Base64 body. The last checks that the notify interfaces pass messages to a
 * listener once one is set, and log them before that.
 */
package com.mx.dorvetro;

import android.util.Base64;
import android.widget.Button;
import android.widget.FrameLayout;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MxSdkTest {
    /**
     * Set by startEchoServer and stopped in tearDown; a test that stops it early sets it to null
     * so tearDown skips it.
     */
    private HttpServer mServer;

    @After
    public void tearDown() {
        if (mServer != null) {
            mServer.stop(0);
        }
    }

    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // Throws if nothing was logged under the tag.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void appScreenInitsNativeLibraryAndSendsEvent() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String init = lastLog("MxService");
        assertTrue(init, init.startsWith("MxUeipInit {\"username\":\"demo_user\""));
        // The database folder passed at init is the app's data directory.
        assertTrue(init, init.contains("\"db_folder\":\"" + activity.getApplicationInfo().dataDir + "\""));
        FrameLayout content = activity.findViewById(android.R.id.content);
        // Relies on the layout: the content's first child is a FrameLayout whose first child is
        // the button.
        Button send = (Button) ((FrameLayout) content.getChildAt(0)).getChildAt(0);
        assertEquals("Send", send.getText().toString());
        send.performClick();
        assertTrue(lastLog("MxService").startsWith("MxUeipRunCommand 1 {\"pt\":\"passkeeper\""));
    }

    /**
     * Answers each request with header X-seen (its method and Content-Type) and its body echoed.
     */
    private String startEchoServer() throws Exception {
        // Port 0 lets the system pick a free port; the actual one is read back for the URL.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            // Missing headers join as the text "null", so a plain GET shows "GET null null".
            exchange.getResponseHeaders().add("X-seen", exchange.getRequestMethod() + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + " " + exchange.getRequestHeaders().getFirst("X-Token"));
            // 201 tells the echo apart from a default answer, and -1 sends no body when the
            // request had none.
            exchange.sendResponseHeaders(201, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        mServer.start();
        // The "/" context catches every path, so /ueip is only the path the bridge is given.
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/ueip";
    }

    private static JSONObject fetch(String input) throws Exception {
        return new JSONObject(MxUeipHttpHelper.getJsonStringFromNetwork(input));
    }

    private static String body(JSONObject answer) throws Exception {
        // The bridge returns the body Base64-encoded with no line breaks.
        return new String(Base64.decode(answer.getString("body"), Base64.NO_WRAP));
    }

    @Test
    public void httpBridgeAnswersGetMultipartAndHeaderPost() throws Exception {
        String url = startEchoServer();
        // An empty multiparts list with GET sends no body.
        JSONObject get = fetch("{\"url\":\"" + url + "\",\"method\":\"GET\",\"multiparts\":[]}");
        assertEquals(201, get.getInt("code"));
        assertEquals("GET null null", get.getJSONObject("headers").getString("X-seen"));

        JSONObject multipart = fetch("{\"url\":\"" + url + "\",\"method\":\"post\",\"multiparts\":[{\"name\":\"file\",\"filename\":\"u.bin\","
                + "\"is_content_base64\":true,\"content\":\"" + Base64.encodeToString("zipped-ueip".getBytes(), Base64.NO_WRAP) + "\"}]}");
        assertTrue(multipart.getJSONObject("headers").getString("X-seen").startsWith("POST multipart/form-data; boundary="));
        // (?s) lets .* cross line breaks; the part's bytes sit between the blank line ending its
        // headers and the CRLF before the next boundary.
        assertTrue(body(multipart), body(multipart).matches("(?s).*name=\"file\"; filename=\"u.bin\".*\r\n\r\nzipped-ueip\r\n.*"));

        // With no parts, content is sent as the raw body, and the given headers go out unchanged.
        JSONObject post = fetch("{\"url\":\"" + url + "\",\"method\":\"post\",\"multiparts\":[],"
                + "\"headers\":{\"Content-Type\":\"application/json\",\"X-Token\":\"t1\"},\"content\":\"{\\\"a\\\":1}\"}");
        // The lower-case "post" still goes out as POST.
        assertEquals("POST application/json t1", post.getJSONObject("headers").getString("X-seen"));
        assertEquals("{\"a\":1}", body(post));
    }

    @Test
    public void httpBridgeAnswers408OnFailure() throws Exception {
        String url = startEchoServer();
        // Stopped before any call, so each connection fails.
        mServer.stop(0);
        mServer = null;
        String timeout = "{\"headers\":{},\"code\":408,\"body\":\"\"}";
        assertEquals(timeout, MxUeipHttpHelper.getJsonStringFromNetwork("{\"url\":\"" + url + "\",\"method\":\"get\",\"multiparts\":[]}"));
        // A missing multiparts key gets the same 408 answer as an empty list.
        assertEquals(timeout, MxUeipHttpHelper.getJsonStringFromNetwork("{\"url\":\"" + url + "\",\"method\":\"get\"}"));
    }

    @Test
    public void notifyReachesListenerOrLog() {
        final List<String> heard = new ArrayList<>();
        MxLvtNotifyInterface lvt = new MxLvtNotifyInterface();
        // Sent before a listener exists, so it only reaches the log.
        lvt.onLvtNotify("lvt-1");
        lvt.setListener(heard::add);
        lvt.onLvtNotify("lvt-2");
        MxAccountNotifyInterface account = new MxAccountNotifyInterface();
        account.onAccountNotify(1, 2, "acc-1");
        account.setListener((type, id, data) -> heard.add(type + "/" + id + "/" + data));
        account.onAccountNotify(3, 4, "acc-2");
        // Each message sent after setListener reaches the listener, in order.
        assertEquals("[lvt-2, 3/4/acc-2]", heard.toString());
        // Before a listener is set, each message is logged under tag TestObj with a "no listener,
        // msg = " prefix.
        assertEquals("no listener, msg = lvt-1", ShadowLog.getLogsForTag("TestObj").get(0).msg);
        assertEquals("no listener, msg = acc-1", ShadowLog.getLogsForTag("TestObj").get(1).msg);
    }
}
