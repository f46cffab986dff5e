package com.zalratec.vmnovel.databinding;

import android.view.View;

/**
 * Binding of layout at_vip2.
 */
public class AtVip2Binding extends VipPageBinding {
    /**
     * The offer rows come from VipPageBinding, so this layout must hold llVipOffers.
     */
    private AtVip2Binding(View root) { super(root); }

    public static AtVip2Binding bind(View root) { return new AtVip2Binding(root); }
}
