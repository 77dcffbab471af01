/*
 * Sends one HTTP request off the main thread and reports back on it. A caller fills an HttpCall,
 * subclasses HttpRequest with onResponse and onFailure, and calls execute. That starts a thread
 * that runs send, which builds the URL with the parameters, reads the whole body and returns it;
 * the body or the exception is then posted to the main looper.
 */
package com.example.watchmanclients;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class connsettings {

    public static class HttpCall {
        // 1 is a GET, any other value a POST
        private int methodType;
        /**
         * Must be set before execute, since send dereferences it on the worker thread.
         */
        private String url;
        private HashMap<String, String> params = new HashMap<>();

        public void setMethodType(int methodType) {
            this.methodType = methodType;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Replaces the map; it must not be null, since send iterates over it.
         */
        public void setParams(HashMap<String, String> params) {
            this.params = params;
        }
    }

    public static abstract class HttpRequest {

        public abstract void onResponse(String response) throws JSONException;

        public abstract void onFailure(Exception e);

        // Runs the request off the main thread and hands the answer back on it
        public void execute(HttpCall call) {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try {
                    String body = send(call);
                    main.post(() -> {
                        try {
                            onResponse(body);
                        } catch (JSONException e) {
                            onFailure(e);
                        }
                    });
                } catch (IOException e) {
                    main.post(() -> onFailure(e));
                }
            }).start();
        }

        private static String send(HttpCall call) throws IOException {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> param : call.params.entrySet()) {
                // Each key and value is percent-encoded by Uri.encode, and the pairs are joined
                // with & in the HashMap's unspecified order.
                query.append(query.length() == 0 ? "" : "&").append(Uri.encode(param.getKey()))
                        .append('=').append(Uri.encode(param.getValue()));
            }
            // Some callers leave raw spaces in their URLs
            String url = call.url.replace(" ", "%20");
            if (query.length() > 0) {
                url += (url.contains("?") ? "&" : "?") + query;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // A timeout throws SocketTimeoutException, which is an IOException, so it reaches
                // onFailure.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                connection.setRequestMethod(call.methodType == 1 ? "GET" : "POST");
                int status = connection.getResponseCode();
                // Error statuses become an IOException, so onResponse only ever sees bodies of
                // statuses below 400.
                if (status >= 400) {
                    throw new IOException("HTTP " + status + " from " + url);
                }
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                    return body.toString(StandardCharsets.UTF_8.name());
                }
            } finally {
                // Runs on success, on an error status and on a read failure alike.
                connection.disconnect();
            }
        }
    }
}
