/*
 * Runs HTTP requests described by JSON strings and returns each response as a JSON string.
 * getJsonStringFromNetwork parses the request and sends a GET to HttpHelper, a non-empty
 * multiparts array to the multipart post, and anything else to the header-and-content post.
 * response2Json turns a response into headers, code and a Base64 body. Any exception produces the
 * 408 object from responseError instead, so the caller gets a JSON string back in both cases.
 */
package com.mx.dorvetro;

import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.util.Iterator;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class MxUeipHttpHelper {
    private static final String LOGTAG = "MxUeipHttpHelper";
    //JSON
    public static final MediaType JSON
            = MediaType.parse("text/plain; charset=utf-8");

    /**
     * Reached only when the array is non-empty, so getJSONObject(0) has an element. Unlike the
     * other post, it uses a new OkHttpClient and sets no custom headers.
     */
    static Response post(String url, JSONArray multiparts) throws IOException, JSONException {
        // only the first part is sent
        JSONObject part = multiparts.getJSONObject(0);
        OkHttpClient client = new OkHttpClient();

        // The content string becomes bytes in the platform default charset. When is_content_base64
        // is true, those bytes are Base64-decoded first, which lets binary payloads travel as JSON
        // text.
        byte[] content = part.optString("content").getBytes();
        if (part.optBoolean("is_content_base64")) {
            content = Base64.decode(content, Base64.NO_WRAP);
        }
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(part.getString("name"), part.optString("filename"),
                        RequestBody.create(MediaType.parse(""),
                                content))
                .build();


        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        return client.newCall(request).execute();
    }

    /**
     * Takes the whole request JSON. A missing headers object or Content-Type throws JSONException,
     * which the caller turns into the 408 result.
     */
    static Response post(String url, String input_json) throws IOException, JSONException {
        JSONObject jsonObject = new JSONObject(input_json);
        JSONObject headerJson = jsonObject.getJSONObject("headers");
        MediaType media_type = MediaType.parse(headerJson.getString("Content-Type"));
        OkHttpClient client = MxHttpClient.getMxHttpClient(true);

        RequestBody body = RequestBody.create(media_type, jsonObject.getString("content").getBytes());
        Headers.Builder header_builder = new Headers.Builder();
        // Each header entry, Content-Type included, is copied onto the request.
        Iterator<String> keys_of_headers = headerJson.keys();
        while (keys_of_headers.hasNext()) {
            String key = keys_of_headers.next();
            String value = headerJson.getString(key);
            header_builder.add(key, value);
        }
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .headers(header_builder.build())
                .build();

        return client.newCall(request).execute();
    }

    /**
     * A GET method takes priority even when multiparts is non-empty. multiparts is read with
     * getJSONArray before the method check, so a request without that key fails even for a GET and
     * returns the error result.
     */
    public static String getJsonStringFromNetwork(String input_json) {
        Log.e(LOGTAG, "json=" + input_json);

        JSONObject jsonObject = new JSONObject();

        try {
            JSONObject request_json = new JSONObject(input_json);
            String url = request_json.optString("url");
            JSONArray multiparts = request_json.getJSONArray("multiparts");
            Log.e(LOGTAG, "url=" + url);
            if (request_json.optString("method").equalsIgnoreCase("get")) {
                // open one get url
                jsonObject = response2Json(HttpHelper.getResponse(url));
            } else if (multiparts.length() > 0) {
                // try to open a multiparts
                jsonObject = response2Json(post(url, multiparts));
            } else {
                // plain post with the given headers and content
                jsonObject = response2Json(post(url, input_json));
            }
        } catch (Exception e) {
            // The inner try exists because responseError declares checked exceptions. If it fails,
            // jsonObject keeps the empty object created above.
            try {
                // do not return null, or post error !!!
                jsonObject = responseError();
            } catch (Exception inE) {
                inE.printStackTrace();
            }
            e.printStackTrace();
        }
        Log.e(LOGTAG, "result=" + jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * Gives a failure the same headers/code/body shape that response2Json gives a success, so
     * callers parse both the same way.
     */
    static JSONObject responseError() throws JSONException, IOException {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObjectChild = new JSONObject();
        jsonObject.put("headers", jsonObjectChild);
        jsonObject.put("code", 408);
        jsonObject.put("body", "");
        return jsonObject;
    }

    /**
     * A null response maps to the error shape. Otherwise each header name is stored with the
     * single value from response.header, so repeated headers collapse into one entry. The body is
     * read fully and Base64-encoded; for example, the bytes of "hi" become "aGk=".
     */
    static JSONObject response2Json(Response response) throws JSONException, IOException {
        JSONObject jsonObject;
        if (response == null) {
            jsonObject = responseError();
        } else {
            jsonObject = new JSONObject();
            JSONObject jsonObjectChild = new JSONObject();
            Headers headers = response.headers();
            Set<String> headers_name = headers.names();

            Iterator<String> iterator = headers_name.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                jsonObjectChild.put(key, response.header(key));
            }

            jsonObject.put("headers", jsonObjectChild);
            jsonObject.put("code", response.code());
            jsonObject.put("body", Base64.encodeToString(response.body().bytes(), Base64.NO_WRAP));
        }
        return jsonObject;
    }

    /**
     * Both progress callbacks return immediately, so progress reports are dropped.
     */
    static void progressNotify(String progress){
        return ;
    }

    static void accountProgressNotify(int action, String progress){
        return ;
    }
}
