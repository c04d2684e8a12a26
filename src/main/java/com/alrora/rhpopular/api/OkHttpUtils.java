package com.alrora.rhpopular.api;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Blocking HTTP calls for Api, which runs them on its own worker thread. Each returns the response
 * body as text (null when there is none), whatever the status code. A TimeOutConfig, when given,
 * is tagged on the request so that TimeOutInterceptor applies it to that call only.
 */
public class OkHttpUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new TimeOutInterceptor())
            .build();

    public static String postJson(String url, String json, Map<String, String> headers, TimeOutConfig timeOutConfig) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .headers(Headers.of(headers))
                .tag(TimeOutConfig.class, timeOutConfig)
                .post(RequestBody.create(JSON, json))
                .build();
        return send(request);
    }

    public static String get(String url, Map<String, String> headers) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .headers(Headers.of(headers))
                .get()
                .build();
        return send(request);
    }

    /**
     * Multipart form upload with the file under the field "file".
     */
    public static String postFile(String url, File file, Map<String, String> headers, TimeOutConfig timeOutConfig) throws IOException {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody fileBody = RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .headers(Headers.of(headers))
                .tag(TimeOutConfig.class, timeOutConfig)
                .post(body)
                .build();
        return send(request);
    }

    private static String send(Request request) throws IOException {
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            return body == null ? null : body.string();
        }
    }
}
