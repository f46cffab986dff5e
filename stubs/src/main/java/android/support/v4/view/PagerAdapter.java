// Stand-in for the Android Support Library v4 PagerAdapter: a page count and the page shown in a container.
package android.support.v4.view;

import android.view.ViewGroup;

/**
 * Unlike the library, pages come from showPage, not instantiateItem and destroyItem.
 */
public abstract class PagerAdapter {
    public abstract int getCount();

    /** Makes the page at position the one shown in container. */
    public abstract void showPage(ViewGroup container, int position);
}
