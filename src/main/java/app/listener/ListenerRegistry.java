/*
 * Fluent registration surface for download-related hooks: resource types, permission handlers,
 * dialog providers, validators, JSON providers, download status listeners and event callbacks,
 * plus a tag. Each add method and withTag return a ListenerRegistry, so calls chain. create()
 * starts such a chain from a new DefaultListenerRegistry.
 */
package app.listener;

import app.download.model.ResourceType;
import app.listener.callback.DialogProvider;
import app.listener.callback.DownloadStatusListener;
import app.listener.callback.EventCallback;
import app.listener.callback.JsonProvider;
import app.listener.callback.PermissionHandler;
import app.listener.callback.Validator;

import android.support.annotation.NonNull;

/**
 * 监听器注册中心
 */
public interface ListenerRegistry {
    /**
     * A new, empty registry.
     */
    static DefaultListenerRegistry create() {
        // The declared return type is the concrete class, so callers keep access to its own
        // members.
        return new DefaultListenerRegistry();
    }

    ListenerRegistry addResourceType(@NonNull ResourceType type);

    ListenerRegistry addPermissionHandler(@NonNull PermissionHandler handler);

    ListenerRegistry addDialogProvider(@NonNull DialogProvider provider);

    ListenerRegistry addResourceListener(@NonNull Validator listener);

    ListenerRegistry addJsonProvider(@NonNull JsonProvider listener);

    ListenerRegistry addDownloadStatusListener(@NonNull DownloadStatusListener listener);

    ListenerRegistry addEventCallback(@NonNull EventCallback callback);

    ListenerRegistry withTag(String tag);
}
