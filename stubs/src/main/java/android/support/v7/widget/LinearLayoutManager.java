// Stand-in for the Android Support Library v7 LinearLayoutManager: vertical order, optionally reversed.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    private boolean reverseLayout;

    public LinearLayoutManager(Context context) {}

    public boolean getReverseLayout() { return reverseLayout; }

    public void setReverseLayout(boolean reverseLayout) {
        if (this.reverseLayout == reverseLayout) return;
        this.reverseLayout = reverseLayout;
        if (recyclerView != null) recyclerView.rebuild();
    }
}
