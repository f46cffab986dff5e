package com.zalratec.vmnovel.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.data.entity.VipOffers;
import com.zalratec.vmnovel.ui.activity.vip.VipVM;

import java.util.List;

/**
 * Binding shared by the VIP page layouts: one row per offer of VipVM.offers in llVipOffers; a tap
 * on a row chooses that offer.
 */
public abstract class VipPageBinding extends ViewDataBinding {
    public final LinearLayout llVipOffers;
    private VipVM viewModel;
    private boolean dirty = true;

    protected VipPageBinding(View root) {
        // One observable field: the offers of the view model, registered as local field 0.
        super(null, root, 1);
        llVipOffers = root.findViewById(R.id.llVipOffers);
    }

    public VipVM getViewModel() { return viewModel; }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 2) return false;
        viewModel = (VipVM) value;
        // Registering again for field 0 replaces the old model's listener, so only the current
        // model's offers cause a rebind.
        updateRegistration(0, viewModel.getOffers());
        invalidateAll();
        return true;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override public boolean hasPendingBindings() { return dirty; }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change of offers marks the binding dirty, and returning true asks for a rebind.
        dirty = true;
        return true;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        // The rows are rebuilt from scratch each time, so a shorter list leaves no stale rows.
        // Null offers leave the list empty.
        llVipOffers.removeAllViews();
        List<VipOffers.Offer> offers = viewModel == null ? null : viewModel.getOffers().get();
        if (offers == null) return;
        for (VipOffers.Offer offer : offers) {
            TextView row = (TextView) LayoutInflater.from(llVipOffers.getContext()).inflate(R.layout.it_vip_offer, llVipOffers, false);
            // For example, an offer "Month" of 30 days at 1990 fen reads "Month · 30天 · ¥19.90".
            row.setText(offer.getName() + " · " + offer.getDays() + "天 · ¥" + String.format("%.2f", offer.getPrice() / 100.0));
            // Each pass captures its own offer, so every row chooses the offer it shows.
            row.setOnClickListener(v -> viewModel.chooseOffer(offer));
            llVipOffers.addView(row);
        }
    }
}
