// Stand-in for the Baidu SDK's window lookup (vendor.view.android.ui.widget.window.BaiduAdLoader): the
// Window of the activity a view lives in.
package vendor.view.android.ui.widget.window;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.Window;

import com.zalratec.s.sdk.exception.AdSdkException;

public final class BaiduAdLoader {
    private BaiduAdLoader() {
    }

    public static Window getWindow(View view) throws AdSdkException {
        if (view == null) {
            throw new AdSdkException(13, "view is null");
        }
        for (Context c = view.getContext(); c instanceof ContextWrapper; c = ((ContextWrapper) c).getBaseContext()) {
            if (c instanceof Activity) {
                return ((Activity) c).getWindow();
            }
        }
        throw new AdSdkException(13, "no window for view");
    }
}
