// Stand-in for the Baidu ad SDK's URL load response.
package com.baidu.mobads.openad.network;

public class UrlLoadResponse {
    private final String data;

    public UrlLoadResponse(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
