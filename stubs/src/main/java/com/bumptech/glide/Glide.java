// Stand-in for Glide: the request manager for a context.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    /**
     * A new manager per call here; Glide reuses one per context.
     */
    public static RequestManager with(Context context) { return new RequestManager(context); }
}
