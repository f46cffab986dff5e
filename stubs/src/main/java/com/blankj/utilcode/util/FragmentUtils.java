// Stand-in for AndroidUtilCode's FragmentUtils: adds fragments to a container and shows one of a
// group while hiding the rest.
package com.blankj.utilcode.util;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import java.util.List;

public final class FragmentUtils {
    public static void add(FragmentManager fm, Fragment add, int containerId) {
        fm.beginTransaction().add(containerId, add, add.getClass().getName()).commitAllowingStateLoss();
    }

    public static void add(FragmentManager fm, List<? extends Fragment> adds, int containerId, int showIndex) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < adds.size(); i++) {
            Fragment fragment = adds.get(i);
            ft.add(containerId, fragment, fragment.getClass().getName() + i);
            if (i != showIndex) ft.hide(fragment);
        }
        ft.commitAllowingStateLoss();
    }

    public static void showHide(int showIndex, List<? extends Fragment> fragments) {
        Fragment show = fragments.get(showIndex);
        FragmentTransaction ft = show.getFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != show) ft.hide(fragment);
        }
        ft.show(show).commitAllowingStateLoss();
    }
}
