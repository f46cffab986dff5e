// Stand-in for Glide's RequestManager: starts loads and clears what a view shows.
package com.bumptech.glide;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public final class RequestManager {
    private final Context context;

    RequestManager(Context context) { this.context = context; }

    public BitmapRequestBuilder asBitmap() { return new BitmapRequestBuilder(); }

    public RequestBuilder load(Object model) { return new RequestBuilder(model); }

    /** Drops the pending load on the view (a later result is ignored) and empties an ImageView. */
    public void clear(View view) {
        view.setTag(R.id_request, null);
        if (view instanceof ImageView) ((ImageView) view).setImageDrawable(null);
    }

    static final class R { static final int id_request = 0x7f3f0001; }
}
