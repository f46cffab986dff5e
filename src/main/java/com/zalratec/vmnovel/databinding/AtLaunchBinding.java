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
 * Binding of layout at_launch: c the splash ad container, d the API ad image, g the skip text the
 * GDT splash counts down in, h the countdown ring.
 */
public class AtLaunchBinding extends ViewDataBinding {
    public final FrameLayout c;
    public final ImageView d;
    public final TextView g;
    public final SkipView h;
    private LaunchVM viewModel;

    private AtLaunchBinding(View root) {
        super(null, root, 0);
        c = root.findViewById(R.id.adContainer);
        d = root.findViewById(R.id.ivAdApi);
        g = root.findViewById(R.id.tvSkip);
        h = root.findViewById(R.id.skipView);
    }

    public static AtLaunchBinding bind(View root) { return new AtLaunchBinding(root); }

    public static AtLaunchBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.at_launch, null));
    }

    public LaunchVM getViewModel() { return viewModel; }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 2) return false;
        viewModel = (LaunchVM) value;
        return true;
    }

    @Override public void invalidateAll() {}
    @Override public boolean hasPendingBindings() { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() {}
}
