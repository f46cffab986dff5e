/*
 * Runs HTTP requests on one static pool of 30 threads; post wraps the listener in
 * NullSafeResponseListener so callers may pass null to ignore the reply.
 */
package com.example.taodousdk.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class RequestExecutor {

    static ExecutorService executor = Executors.newFixedThreadPool(30);

    public static void execute(Runnable command) {
        executor.execute(command);
    }

    public static void post(String url, JSONObject data, HttpRequest.ResponseListener listener) {
        HttpRequest request = new HttpRequest(url, data, new NullSafeResponseListener(listener));
        execute(request);
    }

}
