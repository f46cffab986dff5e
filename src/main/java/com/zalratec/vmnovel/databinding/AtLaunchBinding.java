package com.zalratec.vmnovel.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.activity.launch.LaunchVM;
import com.zalratec.vmnovel.ui.activity.launch.SkipView;

/**
 * Binding of layout at_launch: the splash ad container, the API ad image, the skip text the GDT
 * splash counts down in and the countdown ring.
 */
public class AtLaunchBinding extends ViewDataBinding {
    public final FrameLayout adContainer;
    public final ImageView ivAdApi;
    public final TextView tvSkip;
    public final SkipView skipView;
    private LaunchVM viewModel;

    /**
     * Views are found by id. A layout without one of these ids leaves its field null.
     */
    private AtLaunchBinding(View root) {
        super(null, root, 0);
        adContainer = root.findViewById(R.id.adContainer);
        ivAdApi = root.findViewById(R.id.ivAdApi);
        tvSkip = root.findViewById(R.id.tvSkip);
        skipView = root.findViewById(R.id.skipView);
    }

    public static AtLaunchBinding bind(View root) { return new AtLaunchBinding(root); }

    public static AtLaunchBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout_ attributes are ignored.
        return bind(inflater.inflate(R.layout.at_launch, null));
    }

    /**
     * null until setVariable(2, …) is called.
     */
    public LaunchVM getViewModel() { return viewModel; }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only variable id 2 is the view model. Other ids return false.
        if (variableId != 2) return false;
        viewModel = (LaunchVM) value;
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
