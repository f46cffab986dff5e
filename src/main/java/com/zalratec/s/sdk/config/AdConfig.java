package com.zalratec.s.sdk.config;

/**
 * The SDK's switches (logging, debug drawing, timeouts) and the address of its ad server.
 */
public final class AdConfig {
    /**
     * A single eager instance. The fields are volatile, so a setter on one thread is seen by
     * readers on other threads.
     */
    private static final AdConfig INSTANCE = new AdConfig();

    /**
     * The ad server (config and reports); a setting, by default on this machine.
     */
    private volatile String serverUrl = "http://127.0.0.1:18086";
    /**
     * Every boolean switch starts false.
     */
    private volatile boolean printLog;
    private volatile boolean sdkEnabled;
    private volatile boolean useNativeLog;
    private volatile boolean writeLog2File;
    private volatile boolean debugClickStrategy;
    private volatile boolean debugPluginPath;
    private volatile boolean drawCellValue;
    private volatile boolean drawTestPoints;
    private volatile boolean drawCells;
    /**
     * This default applies until setTimeout is called.
     */
    private volatile int timeout = 5000;
    /**
     * One env holder lasts for the whole life of the singleton. Change it with setEnv.
     */
    private final ServerEnvConfig serverEnvConfig = new ServerEnvConfig();

    private AdConfig() {
    }

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public String getSdkVersion() {
        // The version is fixed in code. No setter changes it.
        return "4.0.0";
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        // No check is made on the value, so null or any string is stored as given.
        this.serverUrl = serverUrl;
    }

    public boolean isPrintLogEnabled() {
        return printLog;
    }

    public void setPrintLog(boolean printLog) {
        this.printLog = printLog;
    }

    public boolean isSdkEnabled() {
        return sdkEnabled;
    }

    public void setSdkEnabled(boolean sdkEnabled) {
        this.sdkEnabled = sdkEnabled;
    }

    public boolean isUseNativeLog() {
        return useNativeLog;
    }

    public void setUseNativeLog(boolean useNativeLog) {
        this.useNativeLog = useNativeLog;
    }

    public boolean isWriteLog2File() {
        return writeLog2File;
    }

    public void setWriteLog2File(boolean writeLog2File) {
        this.writeLog2File = writeLog2File;
    }

    public boolean isDebugClickStrategy() {
        return debugClickStrategy;
    }

    public void setDebugClickStrategy(boolean debugClickStrategy) {
        this.debugClickStrategy = debugClickStrategy;
    }

    public boolean isDebugPluginPath() {
        return debugPluginPath;
    }

    public void setDebugPluginPath(boolean debugPluginPath) {
        this.debugPluginPath = debugPluginPath;
    }

    public boolean isDrawCellValue() {
        return drawCellValue;
    }

    public void setDrawCellValue(boolean drawCellValue) {
        this.drawCellValue = drawCellValue;
    }

    public boolean isDrawTestPoints() {
        return drawTestPoints;
    }

    public void setDrawTestPoints(boolean drawTestPoints) {
        this.drawTestPoints = drawTestPoints;
    }

    public boolean isDrawCells() {
        return drawCells;
    }

    public void setDrawCells(boolean drawCells) {
        this.drawCells = drawCells;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        // Any int is stored, including zero or a negative value.
        this.timeout = timeout;
    }

    public ServerEnvConfig getServerEnvConfig() {
        return serverEnvConfig;
    }

    /**
     * Which server environment the SDK talks to (0 = release).
     */
    public static final class ServerEnvConfig {
        /**
         * Until setEnv is called, this stays 0.
         */
        private volatile int env;

        public int getEnv() {
            return env;
        }

        public void setEnv(int env) {
            this.env = env;
        }
    }
}
