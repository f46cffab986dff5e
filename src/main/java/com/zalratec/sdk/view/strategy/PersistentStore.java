package com.zalratec.sdk.view.strategy;

import android.content.Context;

import com.zalratec.s.sdk.common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;

/**
 * A small key/value store in a memory-mapped file (a length, then the values as JSON), keyed by
 * group and key. EMPTY is never ready.
 */
public class PersistentStore {
    public static final PersistentStore EMPTY = new PersistentStore();

    private MappedByteBuffer buffer;
    private JSONObject values = new JSONObject();

    public synchronized void init(Context context, File dir, String name, int size) {
        if (this == EMPTY) {
            return;
        }
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            try (RandomAccessFile file = new RandomAccessFile(new File(dir, name), "rw")) {
                buffer = file.getChannel().map(FileChannel.MapMode.READ_WRITE, 0, size);
            }
            int length = buffer.getInt(0);
            if (length > 0 && length <= size - 4) {
                byte[] bytes = new byte[length];
                buffer.position(4);
                buffer.get(bytes);
                values = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            Logger.e("PersistentStore", "init failed " + e);
            buffer = null;
        }
    }

    public synchronized boolean isReady() {
        return buffer != null;
    }

    private static String keyOf(String group, String key) {
        return group + "/" + key;
    }

    public synchronized boolean increment(String group, String key) {
        return putInt(group, key, getInt(group, key, 0) + 1);
    }

    public synchronized int getInt(String group, String key, int def) {
        return values.optInt(keyOf(group, key), def);
    }

    public synchronized String getString(String group, String key, String def) {
        return values.has(keyOf(group, key)) ? values.optString(keyOf(group, key)) : def;
    }

    public synchronized boolean putInt(String group, String key, int value) {
        try {
            values.put(keyOf(group, key), value);
        } catch (JSONException e) {
            return false;
        }
        return flush();
    }

    public synchronized boolean putString(String group, String key, String value) {
        try {
            values.put(keyOf(group, key), value);
        } catch (JSONException e) {
            return false;
        }
        return flush();
    }

    private boolean flush() {
        byte[] bytes = values.toString().getBytes(StandardCharsets.UTF_8);
        if (buffer == null || bytes.length > buffer.capacity() - 4) {
            return false;
        }
        buffer.putInt(0, bytes.length);
        buffer.position(4);
        buffer.put(bytes);
        buffer.force();
        return true;
    }
}
