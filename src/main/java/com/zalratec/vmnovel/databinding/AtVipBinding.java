package com.zalratec.vmnovel.databinding;

import android.view.View;

/**
 * Binding of layout at_vip.
 */
public class AtVipBinding extends VipPageBinding {
    /**
     * The offer rows come from VipPageBinding, so this layout must hold llVipOffers.
     */
    private AtVipBinding(View root) { super(root); }

    public static AtVipBinding bind(View root) { return new AtVipBinding(root); }
}
