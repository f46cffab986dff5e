// Stand-in for the Android Support Library ViewCompat (framework calls of API 21+).
package android.support.v4.view;

import android.view.View;

public class ViewCompat {
    protected ViewCompat() {}

    public static void setFitsSystemWindows(View view, boolean fitSystemWindows) {
        view.setFitsSystemWindows(fitSystemWindows);
    }

    public static void requestApplyInsets(View view) {
        view.requestApplyInsets();
    }
}
