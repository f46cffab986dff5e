// Stand-in for the Baidu ad SDK's event dispatcher: hands each event to the listeners of its type.
package com.baidu.mobads.openad.network;

import com.baidu.mobads.openad.events.UrlLoaderEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventDispatcher {
    public interface Listener {
        void onEvent(UrlLoaderEvent event);
    }

    private final Map<String, List<Listener>> listeners = new HashMap<>();

    public void addEventListener(String type, Listener listener) {
        List<Listener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        list.add(listener);
    }

    public void dispatchEvent(UrlLoaderEvent event) {
        List<Listener> list = listeners.get(event.getType());
        if (list != null) {
            for (Listener listener : new ArrayList<>(list)) {
                listener.onEvent(event);
            }
        }
    }
}
