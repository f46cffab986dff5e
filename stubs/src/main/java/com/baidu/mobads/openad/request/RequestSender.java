// Stand-in for the Baidu ad SDK's request sender: a GET of the request's URL on a worker thread.
package com.baidu.mobads.openad.request;

import java.net.HttpURLConnection;
import java.net.URL;

public class RequestSender {
    public void send(final Request request) {
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
                connection.getResponseCode();
                connection.disconnect();
            } catch (Exception ignored) {
                // a report that fails is dropped
            }
        }).start();
    }
}
