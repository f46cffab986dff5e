// Stand-in for the Android Support Library v4 ViewPager: shows its adapter's current page and tells
// its page-change listeners when the current page changes.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    private PagerAdapter adapter;
    private int currentItem;
    private int offscreenPageLimit = 1;
    private final List<OnPageChangeListener> listeners = new ArrayList<>();

    public ViewPager(Context context) { this(context, null); }

    public ViewPager(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        if (adapter != null && adapter.getCount() > 0) adapter.showPage(this, 0);
    }

    public PagerAdapter getAdapter() { return adapter; }

    public int getCurrentItem() { return currentItem; }

    public void setCurrentItem(int item) {
        // An out-of-range item is ignored; the library clamps it.
        if (adapter == null || item < 0 || item >= adapter.getCount() || item == currentItem) return;
        currentItem = item;
        adapter.showPage(this, item);
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) listener.onPageSelected(item);
    }

    public int getOffscreenPageLimit() { return offscreenPageLimit; }

    /**
     * Unused here; the library clamps values below 1.
     */
    public void setOffscreenPageLimit(int limit) { offscreenPageLimit = limit; }

    public void addOnPageChangeListener(OnPageChangeListener listener) { listeners.add(listener); }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
