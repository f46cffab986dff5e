// Stand-in for the Android Support Library v4 DrawerLayout: the first child is the content, a child
// with layout_gravity start/left is the drawer, shown over the content while open.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;
    public static final int LOCK_MODE_LOCKED_OPEN = 2;
    private int lockMode = LOCK_MODE_UNLOCKED;

    public DrawerLayout(Context context) { super(context); }
    public DrawerLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setDrawerLockMode(int lockMode) { this.lockMode = lockMode; }

    /**
     * gravity is ignored here and in the open, close and check calls; one lock mode serves all.
     */
    public int getDrawerLockMode(int gravity) { return lockMode; }

    private View findDrawer() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
            if (gravity != -1 && (gravity & (android.view.Gravity.START | android.view.Gravity.LEFT)) != 0) return child;
        }
        return null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View drawer = findDrawer();
        if (drawer != null) drawer.setVisibility(GONE);
    }

    public void openDrawer(int gravity) {
        View drawer = findDrawer();
        if (drawer != null) { drawer.setVisibility(VISIBLE); drawer.bringToFront(); }
    }

    public void closeDrawer(int gravity) {
        View drawer = findDrawer();
        if (drawer != null) drawer.setVisibility(GONE);
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawer();
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }
}
