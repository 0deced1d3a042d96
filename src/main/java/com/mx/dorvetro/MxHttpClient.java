package com.mx.dorvetro;

import okhttp3.OkHttpClient;

public class MxHttpClient {
    private static OkHttpClient sClient;

    /**
     * true gives the one shared client, made on first use; false a new client.
     */
    static synchronized OkHttpClient getMxHttpClient(boolean shared) {
        if (!shared) {
            return new OkHttpClient();
        }
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }
}
