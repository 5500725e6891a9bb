/*
 * Runs blocking HTTP requests with OkHttp and returns the whole response body as a string. Both
 * calls execute synchronously on the calling thread, so Android callers must run them off the main
 * thread; the body is returned whatever the status code.
 */
package com.mivenia.amaderrel;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A utility for simple api call
 *
 */
public class ApiCall {

    public static String GET(OkHttpClient client, String url) throws IOException {

        Request request = new Request.Builder()
                .url(url)
                .build();

        Response response = client.newCall(request).execute();
        // string reads the entire body into memory and closes it.
        return response.body().string();

    }

    public static String POST(OkHttpClient client, String url, RequestBody body) throws IOException {

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }
}
