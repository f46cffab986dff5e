package com.zalratec.vmnovel.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.activity.classify.ClassifyVM;

/**
 * Binding of layout at_classify_rank: the fragment container and the back button, which runs
 * ClassifyVM.backCommand.
 */
public class AtClassifyRankBinding extends ViewDataBinding {
    public final FrameLayout flContainer;
    public final View ivBack;
    private ClassifyVM viewModel;

    /**
     * Views are found by id. A layout without one of these ids leaves its field null, and the
     * listener line throws.
     */
    private AtClassifyRankBinding(View root) {
        super(null, root, 0);
        flContainer = root.findViewById(R.id.flContainer);
        ivBack = root.findViewById(R.id.ivBack);
        ivBack.setOnClickListener(v -> {
            // Clicks before the view model is set do nothing.
            if (viewModel != null) viewModel.getBackCommand().execute();
        });
    }

    public static AtClassifyRankBinding bind(View root) { return new AtClassifyRankBinding(root); }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only variable id 2 is the view model. Other ids return false, as ViewDataBinding
        // expects.
        if (variableId != 2) return false;
        viewModel = (ClassifyVM) value;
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
