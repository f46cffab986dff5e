// Stand-in for the Android Support Library v4 FragmentPagerAdapter: creates each page's fragment
// once, adds it to the pager and shows only the current one.
package android.support.v4.app;

import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fm) { fragmentManager = fm; }

    public abstract Fragment getItem(int position);

    @Override
    public void showPage(ViewGroup container, int position) {
        fragmentManager.executePendingTransactions();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < getCount(); i++) {
            String tag = "android:switcher:" + container.getId() + ":" + i;
            android.app.Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (i == position) {
                if (fragment == null) transaction.add(container.getId(), getItem(i), tag);
                else transaction.show(fragment);
            } else if (fragment != null) {
                // Unlike the library, no page is detached; non-current pages are only hidden.
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }
}
