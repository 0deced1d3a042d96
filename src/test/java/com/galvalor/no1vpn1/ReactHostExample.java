package com.galvalor.no1vpn1;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVpnService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's React Native host example. React Native can't run here, so this does the host's
 * part: PLReactExport on a ReactApplicationContext resumed with an activity, the JS calls of the
 * file named by -Dcalls replayed one a line ("methodName [JSON arguments]"), each promise's value
 * printed, and each service the module started run as Android would. Events sent to JS show in
 * the Android log (tag ReactNativeJS), printed here too.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactHostExample {

    @Test
    public void replay() throws Exception {
        ShadowLog.stream = System.out;
        PLReactExport module = createModule();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String out = call(module, line);
            if (!out.isEmpty()) {
                System.out.println(out);
            }
            runStartedServices();
        }
    }

    static PLReactExport createModule() {
        // the user has already granted the VPN consent, so VpnService.prepare returns null
        ShadowVpnService.setPrepareResult(null);
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
        return new PLReactExport(context);
    }

    /**
     * Calls one JS line on the module; returns what it printed: "name -> value" on resolve,
     * "name !> code message" on reject, "name !! exception" when the call throws.
     */
    static String call(PLReactExport module, String line) throws Exception {
        int space = line.indexOf(' ');
        final String name = space < 0 ? line : line.substring(0, space);
        JSONArray args = new JSONArray(space < 0 ? "[]" : line.substring(space + 1));
        final StringBuilder out = new StringBuilder();
        Promise promise = new Promise() {
            @Override
            public void resolve(Object value) {
                out.append(name).append(" -> ").append(json(value)).append('\n');
            }

            @Override
            public void reject(String code, String message) {
                out.append(name).append(" !> ").append(code).append(' ').append(message).append('\n');
            }
        };
        for (Method method : PLReactExport.class.getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(ReactMethod.class)) {
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    values[i] = types[i] == Promise.class ? promise : readable(args.opt(i));
                }
                try {
                    method.invoke(module, values);
                } catch (InvocationTargetException e) {
                    out.append(name).append(" !! ").append(e.getCause()).append('\n');
                }
            }
        }
        return out.toString().trim();
    }

    /**
     * Runs each service started since the last call, as Android would.
     */
    static void runStartedServices() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // an intent with no component is for another package (Google Play services), not installed here
            if (intent.getComponent() != null) {
                Class<? extends Service> service = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(service, intent).create().startCommand(0, 1);
            }
        }
    }

    /**
     * JSON objects and arrays as the bridge's maps and arrays, null as null, scalars as they are.
     */
    static Object readable(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            JSONArray values = new JSONArray();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                values.put(object.get(keys.next()));
            }
            WritableNativeArray array = (WritableNativeArray) readable(values);
            WritableNativeMap map = new WritableNativeMap();
            Iterator<String> keys = object.keys();
            for (int i = 0; i < array.size(); i++) {
                String key = keys.next();
                switch (array.getType(i)) {
                    case Null: map.putNull(key); break;
                    case Boolean: map.putBoolean(key, array.getBoolean(i)); break;
                    case Number: map.putDouble(key, array.getDouble(i)); break;
                    case String: map.putString(key, array.getString(i)); break;
                    case Map: map.putMap(key, array.getMap(i)); break;
                    case Array: map.putArray(key, array.getArray(i)); break;
                }
            }
            return map;
        }
        if (json instanceof JSONArray) {
            WritableNativeArray array = new WritableNativeArray();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                Object value = readable(((JSONArray) json).get(i));
                if (value == null) array.pushNull();
                else if (value instanceof Boolean) array.pushBoolean((Boolean) value);
                else if (value instanceof Number) array.pushDouble(((Number) value).doubleValue());
                else if (value instanceof ReadableMap) array.pushMap((ReadableMap) value);
                else if (value instanceof ReadableArray) array.pushArray((ReadableArray) value);
                else array.pushString((String) value);
            }
            return array;
        }
        return json == JSONObject.NULL ? null : json;
    }

    /**
     * The messages written to the Android log under tag.
     */
    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    static String json(Object value) {
        try {
            if (value instanceof ReadableMap) return PlutoUtils.convertMapToJson((ReadableMap) value).toString();
            if (value instanceof ReadableArray) return PlutoUtils.convertArrayToJson((ReadableArray) value).toString();
            return value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
