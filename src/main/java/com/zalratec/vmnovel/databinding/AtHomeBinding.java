package com.zalratec.vmnovel.databinding;

import android.databinding.ViewDataBinding;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.activity.main.HomeVM;

/**
 * Binding of layout at_home: the drawer, its container, the fragment container and the bottom bar.
 */
public class AtHomeBinding extends ViewDataBinding {
    public final DrawerLayout drawerLayout;
    public final FrameLayout drawerContainer;
    public final FrameLayout flFragment;
    public final LinearLayout bottomBar;
    public final View viewBottomLine;
    private HomeVM viewModel;

    /**
     * Views are found by id. A layout without one of these ids leaves its field null.
     */
    private AtHomeBinding(View root) {
        super(null, root, 0);
        drawerLayout = root.findViewById(R.id.drawerLayout);
        drawerContainer = root.findViewById(R.id.drawerContainer);
        flFragment = root.findViewById(R.id.flFragment);
        bottomBar = root.findViewById(R.id.bottomBar);
        viewBottomLine = root.findViewById(R.id.viewBottomLine);
    }

    public static AtHomeBinding bind(View root) { return new AtHomeBinding(root); }

    public static AtHomeBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout_ attributes are ignored until a parent's
        // params are set.
        return bind(inflater.inflate(R.layout.at_home, null));
    }

    /**
     * null until setVariable(2, …) is called.
     */
    public HomeVM getViewModel() { return viewModel; }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only variable id 2 is the view model. Other ids return false, as ViewDataBinding
        // expects.
        if (variableId != 2) return false;
        viewModel = (HomeVM) value;
        return true;
    }

    /**
     * Nothing is bound from observable fields, so these do nothing.
     */
    @Override public void invalidateAll() {}
    @Override public boolean hasPendingBindings() { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() {}
}
