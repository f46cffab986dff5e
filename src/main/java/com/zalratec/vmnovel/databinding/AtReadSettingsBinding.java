package com.zalratec.vmnovel.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.zalratec.vmnovel.ui.activity.readsettings.ReadSettingViewModel;

/**
 * Binding of layout at_read_settings; the screen looks its rows up itself.
 */
public class AtReadSettingsBinding extends ViewDataBinding {
    private ReadSettingViewModel viewModel;

    /**
     * Finds no views, and binds none.
     */
    private AtReadSettingsBinding(View root) { super(null, root, 0); }

    public static AtReadSettingsBinding bind(View root) { return new AtReadSettingsBinding(root); }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only variable id 2 is the view model. Other ids return false, as ViewDataBinding
        // expects.
        if (variableId != 2) return false;
        viewModel = (ReadSettingViewModel) value;
        return true;
    }

    /**
     * Nothing is bound, so these do nothing.
     */
    @Override public void invalidateAll() {}
    @Override public boolean hasPendingBindings() { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() {}
}
