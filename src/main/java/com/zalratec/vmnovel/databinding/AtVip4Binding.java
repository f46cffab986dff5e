package com.zalratec.vmnovel.databinding;

import android.view.View;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.commonViews.TitleView;

/**
 * Binding of layout at_vip4, which has its own title bar.
 */
public class AtVip4Binding extends VipPageBinding {
    public final TitleView titleView;

    /**
     * The shared views are found first. A layout without titleView leaves that field null.
     */
    private AtVip4Binding(View root) {
        super(root);
        titleView = root.findViewById(R.id.titleView);
    }

    public static AtVip4Binding bind(View root) { return new AtVip4Binding(root); }
}
