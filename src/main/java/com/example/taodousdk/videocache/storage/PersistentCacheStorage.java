package com.example.taodousdk.videocache.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.taodousdk.videocache.CacheInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps CacheInfo per URL in the preferences file "taodou_video_cache".
 */
public class PersistentCacheStorage implements CacheStorage {
    private final SharedPreferences preferences;

    public PersistentCacheStorage(Context context) {
        // Every URL is a key in this one private file.
        preferences = context.getSharedPreferences("taodou_video_cache", Context.MODE_PRIVATE);
    }

    @Override
    public void clear() {
        // This removes every entry in the file, not just one URL.
        preferences.edit().clear().apply();
    }

    @Override
    public CacheInfo get(String url) {
        String stored = preferences.getString(url, null);
        if (stored == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(stored);
            return new CacheInfo(url, json.getLong("length"), json.getString("mime"));
        } catch (JSONException e) {
            // A stored value that is malformed or lacks length or mime counts as absent.
            return null;
        }
    }

    @Override
    public void put(String url, CacheInfo info) {
        try {
            JSONObject json = new JSONObject().put("length", info.length).put("mime", info.mime);
            // apply updates the in-memory preferences at once, so a later get sees the entry
            // before it reaches disk.
            preferences.edit().putString(url, json.toString()).apply();
        } catch (JSONException e) {
            // a value that cannot be written is simply not stored
        }
    }
}
