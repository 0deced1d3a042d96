/*
 * Checks helper behavior under Robolectric: ping results through the bridge module, FileUtils
 * overwriting and directory creation, how ReadableMapProxy turns values into text and numbers, and
 * how UeipAnalytics.ueipAdded fills in missing fields. The ping test builds the module and calls
 * it through ReactHostExample, so it depends on that class's "name -> value" output format.
 */
package com.galvalor.no1vpn1;

import com.facebook.react.bridge.ReadableMap;
import com.ralvovio.FileUtils;
import com.ralvovio.bean.ReadableMapProxy;
import com.ralvovio.statistics.ueip.UeipAnalytics;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelperRulesTest {
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    @Test
    public void pingLoopbackOrFail() throws Exception {
        PLReactExport module = ReactHostExample.createModule();
        String loopback = ReactHostExample.call(module, "pingHost [\"127.0.0.1\"]");
        // A reachable loopback must resolve with whole milliseconds such as "3 ms"; on failure,
        // the assertion message shows the actual output.
        assertTrue(loopback, loopback.matches("pingHost -> \"\\d+ ms\""));
        // An empty host and an argument starting with a dash both resolve "fail" instead of
        // rejecting.
        assertEquals("pingHost -> \"fail\"", ReactHostExample.call(module, "pingHost [\"\"]"));
        assertEquals("pingHost -> \"fail\"", ReactHostExample.call(module, "pingHost [\"-f\"]"));
    }

    @Test
    public void fileUtilsRules() throws Exception {
        String path = new File(mFolder.getRoot(), "a.txt").getPath();
        assertTrue(FileUtils.saveFile("first content", path));
        // The second save replaces the first completely, leaving no bytes from the longer earlier
        // text.
        assertTrue(FileUtils.saveFile("second", path));
        assertEquals("second", new String(Files.readAllBytes(new File(path).toPath())));
        // createFile returns false here because the file already exists.
        assertFalse(FileUtils.createFile(path));
        File copy = new File(mFolder.getRoot(), "new/dir/b.bin");
        // Saving a stream to a path whose parent directories are missing creates them, and 0xFF
        // comes back as -1 because Java bytes are signed.
        assertTrue(FileUtils.saveFile(new ByteArrayInputStream(new byte[]{0, 1, (byte) 0xFF}), copy.getPath()));
        assertEquals("[0, 1, -1]", java.util.Arrays.toString(Files.readAllBytes(copy.toPath())));
    }

    @Test
    public void readableMapProxyGivesText() throws Exception {
        ReadableMap map = (ReadableMap) ReactHostExample.readable(new JSONObject("{\"n\":3,\"z\":null,\"a\":[1],\"m\":{},\"b\":true,\"s\":\"x\"}"));
        ReadableMapProxy proxy = new ReadableMapProxy(map);
        // The number prints as 3.0, while null, the array, the map and the missing key each give
        // empty text, so they collapse into the run of bars.
        assertEquals("3.0|||||true|x", proxy.getString("n") + "|" + proxy.getString("z") + "|" + proxy.getString("a") + "|"
                + proxy.getString("m") + "|" + proxy.getString("missing") + "|" + proxy.getString("b") + "|" + proxy.getString("s"));
        assertEquals(3.0, proxy.getDouble("n"), 0);
        // A non-numeric string reads as 0.0 rather than throwing.
        assertEquals(0.0, proxy.getDouble("s"), 0);
    }

    @Test
    public void ueipAddedFillsAndKeeps() throws Exception {
        JSONObject event = new JSONObject("{\"pt\":\"home\",\"p\":\"anpad\",\"data\":{\"k\":1}}");
        // The nested data becomes its JSON string, the given pt and p are kept, and dt, dr, m, n
        // and o are added as empty strings.
        assertEquals("{\"pt\":\"home\",\"p\":\"anpad\",\"data\":\"{\\\"k\\\":1}\",\"dt\":\"\",\"dr\":\"\",\"m\":\"\",\"n\":\"\",\"o\":\"\"}",
                UeipAnalytics.getInstance().ueipAdded(event).toString());
        // When no p is given, ueipAdded fills in anphone.
        assertEquals("anphone", UeipAnalytics.getInstance().ueipAdded(new JSONObject()).getString("p"));
    }
}
