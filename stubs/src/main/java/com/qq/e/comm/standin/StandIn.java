// Stand-in helper for the GDT (Tencent) ad SDK stand-ins: main-thread posting and the ad label view.
package com.qq.e.comm.standin;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public final class StandIn {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    public static final int ERROR_NO_POS_ID = 4001;

    private StandIn() {}

    /** A missing app id or placement id is refused, as the service would. */
    public static AdError check(String appId, String posId) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            return new AdError(ERROR_NO_POS_ID, "app id or placement id is empty");
        }
        return null;
    }

    public static TextView label(Context context, String kind, String posId) {
        TextView view = new TextView(context);
        view.setText("GDT " + kind + " ad " + posId);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x99, 0x33, 0x33));
        return view;
    }
}
