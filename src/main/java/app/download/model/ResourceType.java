package app.download.model;

/**
 * 资源类型, as registered with ListenerRegistry.addResourceType.
 */
public enum ResourceType {
    /**
     * Reordering or inserting constants changes the ordinal values.
     */
    APK, IMAGE, VIDEO, FILE
}
