package com.zalratec.vmnovel.databinding;

import android.view.View;

/**
 * Binding of layout at_vip3.
 */
public class AtVip3Binding extends VipPageBinding {
    /**
     * The offer rows come from VipPageBinding, so this layout must hold llVipOffers.
     */
    private AtVip3Binding(View root) { super(root); }

    public static AtVip3Binding bind(View root) { return new AtVip3Binding(root); }
}
