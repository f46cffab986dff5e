package app.listener;

import app.download.model.DialogInfo;
import app.download.model.DownloadEvent;
import app.download.model.ResourceType;
import app.listener.callback.DialogProvider;
import app.listener.callback.DownloadStatusListener;
import app.listener.callback.ErrorCallback;
import app.listener.callback.EventCallback;
import app.listener.callback.JsonProvider;
import app.listener.callback.PermissionHandler;
import app.listener.callback.Validator;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 监听器注册中心的实现: keeps the registered callbacks in order and hands each call to them.
 */
public class DefaultListenerRegistry implements ListenerRegistry {
    /**
     * These are plain ArrayLists with no locking, so registration and dispatch must not run on
     * different threads at once.
     */
    private final List<ResourceType> resourceTypes = new ArrayList<>();
    private final List<PermissionHandler> permissionHandlers = new ArrayList<>();
    private final List<DialogProvider> dialogProviders = new ArrayList<>();
    private final List<Validator> resourceListeners = new ArrayList<>();
    private final List<JsonProvider> jsonProviders = new ArrayList<>();
    private final List<DownloadStatusListener> statusListeners = new ArrayList<>();
    private final List<EventCallback> eventCallbacks = new ArrayList<>();
    /**
     * Only stored and returned. No dispatch or query method here reads it.
     */
    private String tag;

    @Override
    public ListenerRegistry addResourceType(@NonNull ResourceType type) {
        // Duplicates are kept. A callback added twice is called twice, and every add returns this
        // for chaining.
        resourceTypes.add(type);
        return this;
    }

    @Override
    public ListenerRegistry addPermissionHandler(@NonNull PermissionHandler handler) {
        permissionHandlers.add(handler);
        return this;
    }

    @Override
    public ListenerRegistry addDialogProvider(@NonNull DialogProvider provider) {
        dialogProviders.add(provider);
        return this;
    }

    @Override
    public ListenerRegistry addResourceListener(@NonNull Validator listener) {
        resourceListeners.add(listener);
        return this;
    }

    @Override
    public ListenerRegistry addJsonProvider(@NonNull JsonProvider listener) {
        jsonProviders.add(listener);
        return this;
    }

    @Override
    public ListenerRegistry addDownloadStatusListener(@NonNull DownloadStatusListener listener) {
        statusListeners.add(listener);
        return this;
    }

    @Override
    public ListenerRegistry addEventCallback(@NonNull EventCallback callback) {
        eventCallbacks.add(callback);
        return this;
    }

    @Override
    public ListenerRegistry withTag(String tag) {
        this.tag = tag;
        return this;
    }

    public String getTag() {
        return tag;
    }

    /**
     * True when the type was registered.
     */
    public boolean isResourceTypeSupported(ResourceType type) {
        return resourceTypes.contains(type);
    }

    /**
     * Granted only when every registered handler grants it; with no handler, nothing is granted.
     */
    public boolean hasPermission(@NonNull Context context, @NonNull String permission) {
        if (permissionHandlers.isEmpty()) {
            return false;
        }
        for (PermissionHandler handler : permissionHandlers) {
            if (!handler.hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The first dialog a provider builds, in registration order; null if none does.
     */
    public Dialog createDialog(@NonNull DialogInfo info) {
        for (DialogProvider provider : dialogProviders) {
            // A provider returning null passes the turn to the next one. An exception from a
            // provider ends the loop and reaches the caller.
            Dialog dialog = provider.createDialog(info);
            if (dialog != null) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * True only when every registered resource listener finds the resource valid.
     */
    public boolean isResourceValid() {
        // With no validators registered the loop never runs and the result is true. hasPermission
        // gives false in that case.
        for (Validator validator : resourceListeners) {
            if (!validator.isValid()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The JSON of every provider, in registration order.
     */
    public JSONArray collectJson() {
        JSONArray array = new JSONArray();
        for (JsonProvider provider : jsonProviders) {
            // The array keeps registration order, one entry per provider. An empty list gives an
            // empty array.
            array.put(provider.toJson());
        }
        return array;
    }

    public void dispatchDownloadStarted(@NonNull DownloadEvent event) {
        // The loop runs over a copy, so a listener may add listeners during dispatch without
        // ConcurrentModificationException. Listeners added that way are first called on the next
        // dispatch.
        for (DownloadStatusListener listener : new ArrayList<>(statusListeners)) {
            listener.onDownloadStarted(event);
        }
    }

    public void dispatchDownloadFinished(@NonNull DownloadEvent event) {
        for (DownloadStatusListener listener : new ArrayList<>(statusListeners)) {
            listener.onDownloadFinished(event);
        }
    }

    public void dispatchEvent(String category, String subCategory, Map<String, Object> params,
                              ErrorCallback callback) {
        // Callbacks run in registration order. An exception from one stops the loop, so the
        // callbacks after it are not called.
        for (EventCallback eventCallback : new ArrayList<>(eventCallbacks)) {
            eventCallback.onEvent(category, subCategory, params, callback);
        }
    }
}
