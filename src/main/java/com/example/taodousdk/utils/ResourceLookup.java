/*
 * Resolves resource ids by name and type at runtime within the context's package, so code can find
 * resources without compiled R references.
 */
package com.example.taodousdk.utils;

import android.content.Context;

public class ResourceLookup {

    public static int getDrawableId(Context mContext, String res) {
        return mContext.getResources().getIdentifier(res, "drawable", mContext.getPackageName());
    }

    public static int getViewId(Context mContext, String res) {
        return mContext.getResources().getIdentifier(res, "id", mContext.getPackageName());
    }

    public static int getLayoutId(Context mContext, String res) {
        return mContext.getResources().getIdentifier(res, "layout", mContext.getPackageName());
    }

    public static String getStringById(Context mContext, String res) {
        // 获取字符串id
        int strRes = mContext.getResources().getIdentifier(res, "string", mContext.getPackageName());
        // getIdentifier returns 0 for an unknown name, and getString with id 0 then throws
        // Resources.NotFoundException.
        return mContext.getString(strRes);
    }

}
