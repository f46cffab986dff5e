// Stand-in for the Baidu ad SDK's URL loader event.
package com.baidu.mobads.openad.events;

public class UrlLoaderEvent {
    private final String type;
    private final String uuid;
    private final String data;

    public UrlLoaderEvent(String type, String uuid, String data) {
        this.type = type;
        this.uuid = uuid;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public String getData() {
        return data;
    }
}
