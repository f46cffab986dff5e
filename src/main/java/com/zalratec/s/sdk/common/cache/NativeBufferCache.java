/*
 * Stores ints and strings in a buffer store obtained from the SDK core. It falls back to the
 * inherited SharedPreferences store whenever that buffer is not ready or a buffer write fails.
 * Each buffer call passes the key as both of its key arguments. Reads, writes and increment are
 * synchronized on the instance. Long values and the prefs file are unsupported and throw.
 */
package com.zalratec.s.sdk.common.cache;

import android.content.Context;

import com.zalratec.s.sdk.client.AdClientContext;
import com.zalratec.s.sdk.common.log.Logger;
import com.zalratec.s.sdk.exception.AdSdkRuntimeException;
import com.zalratec.sdk.view.strategy.PersistentStore;

import java.io.File;

public class NativeBufferCache extends PrefsCache {

    File cacheFile = null;

    /**
     * Starts as PersistentStore.EMPTY and is replaced only when the SDK core reports ready during
     * construction.
     */
    PersistentStore buffer = PersistentStore.EMPTY;

    public NativeBufferCache(Context context, String name) {
        super(context);
        if (AdClientContext.isCoreRealy()) {
            this.buffer = AdClientContext.getSdkCore().createBuffer();
            File mmapDir = new File(context.getCacheDir(), "sdk_mmap");
            String cacheName = name + ".mmap";
            this.cacheFile = new File(mmapDir, "ci_cache");
            // Passes the sdk_mmap directory under the cache dir, name + ".mmap" and a size of 1 *
            // 1024 * 1024 = 1,048,576 bytes to the buffer.
            buffer.init(context, mmapDir, cacheName, 1 * 1024 * 1024);
            Logger.d("MPPEDDAPVIDER", "init nativeBuffer isReady = " + buffer.isReady());
        }
    }

    @Override
    public boolean isAvailable() {
        Logger.d("MPPEDDAPVIDER", "isReady enter");
        return buffer.isReady();
    }

    @Override
    public synchronized int increment(String key) {
        Logger.d("MPPEDDAPVIDER", "incrementAndGet enter");
        if (buffer.isReady()) {
            if (buffer.increment(key, key)) {
                return buffer.getInt(key, key, -1);
            }
        }
        // The inherited increment calls this class's getInt and putInt. So while the buffer is
        // ready, the fallback count is still read from and written to the buffer first.
        return super.increment(key);
    }

    @Override
    public synchronized String getString(String key, String defaultValue) {
        Logger.d("MPPEDDAPVIDER", "getString enter, key = " + key);
        if (buffer.isReady()) {
            return buffer.getString(key, key, defaultValue);
        }
        return super.getString(key, defaultValue);
    }

    /**
     * Writes go where the reads look: to the buffer when it is ready.
     */
    @Override
    public synchronized void putString(String key, String value) {
        if (!buffer.isReady() || !buffer.putString(key, key, value)) {
            super.putString(key, value);
        }
    }

    @Override
    public synchronized void putStringCommit(String key, String value) {
        // Shares putString's path, so there is no separate synchronous commit here.
        putString(key, value);
    }

    @Override
    public synchronized void putInt(String key, int value) {
        if (!buffer.isReady() || !buffer.putInt(key, key, value)) {
            super.putInt(key, value);
        }
    }

    @Override
    public File getPrefsFile() {
        throw new AdSdkRuntimeException("getProviderFile not support!!!");
    }

    @Override
    public File getPrefsDir() {
        // Null when the SDK core was not ready at construction.
        return cacheFile;
    }

    @Override
    public void putLong(String key, long value) {
        // The inherited recordTime calls putLong, so recordTime throws here too.
        throw new AdSdkRuntimeException("insertLong not support!!!");
    }

    @Override
    public synchronized int getInt(String key, int defValue) {
        Logger.d("MPPEDDAPVIDER", "getInt enter, key = " + key);
        if (buffer.isReady()) {
            return buffer.getInt(key, key, defValue);
        }
        return super.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        throw new AdSdkRuntimeException("getLong not support!!!");
    }
}
