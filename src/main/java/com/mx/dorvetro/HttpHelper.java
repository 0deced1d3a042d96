package com.mx.dorvetro;

import okhttp3.Request;
import okhttp3.Response;

public class HttpHelper {

    /**
     * GET with the shared client; null when the request fails.
     */
    static Response getResponse(String url) {
        try {
            Request request = new Request.Builder().url(url).build();
            return MxHttpClient.getMxHttpClient(true).newCall(request).execute();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
