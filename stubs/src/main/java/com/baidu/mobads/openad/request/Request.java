// Stand-in for the Baidu ad SDK's HTTP request description.
package com.baidu.mobads.openad.request;

public class Request {
    public final String url;
    public final String body;
    public int type;

    public Request(String url, String body) {
        this.url = url;
        this.body = body;
    }
}
