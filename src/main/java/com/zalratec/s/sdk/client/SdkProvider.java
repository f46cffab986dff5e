/*
 * Records the app's cold-start time in AdClientContext when this provider is created. Every data
 * operation is a stub that returns 0 or null.
 */
package com.zalratec.s.sdk.client;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zalratec.s.sdk.common.log.Logger;

public class SdkProvider extends ContentProvider {

    static final String TAG = "SdkProvider";

    @Override
    public boolean onCreate() {
        //获取 冷启动 app启动的时间。
        Logger.d(TAG, "onCreate enter");
        // Android creates registered content providers before Application.onCreate, which makes
        // this an early wall-clock timestamp in milliseconds for the cold launch.
        AdClientContext.sInitApplicationTimeWithCold = System.currentTimeMillis();

        return false;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        // The provider serves no data: delete and update report 0 rows, and getType, insert and
        // query return null.
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        return null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs,
            @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

}
