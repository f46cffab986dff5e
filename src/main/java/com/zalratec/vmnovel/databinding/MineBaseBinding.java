package com.zalratec.vmnovel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalratec.vmnovel.ui.activity.main.mine.MineItemView;
import com.zalratec.vmnovel.ui.activity.main.mine.MineViewModel;
import com.zalratec.vmnovel.utils.CircleView;

/**
 * The views of layout fg_mine that MineBinding binds, and its view model.
 */
public abstract class MineBaseBinding extends ViewDataBinding {
    public final View mDividerTop;
    public final RelativeLayout mHeadLayout;
    public final ImageView mImageVipBadge;
    public final ImageView mImageVip;
    public final ImageView mImageAvatar;
    public final LinearLayout mLayoutTop;
    public final CircleView mCircleAvatar;
    public final RelativeLayout mLayoutUserInfo;
    public final ScrollView mScrollView;
    public final TextView mTextInvite;
    public final LinearLayout mLayoutContent;
    public final MineItemView mItemHistory;
    public final MineItemView mItemCode;
    public final MineItemView mItemQrGroup;
    public final MineItemView mItemCache;
    public final MineItemView mItemFeedback;
    public final MineItemView mItemOrder;
    /**
     * Set by the subclass in setViewModel, and read through getViewModel.
     */
    protected MineViewModel mViewModel;

    /**
     * Takes views the subclass has already found rather than looking them up. The fields are
     * final, so each is set once here and a null argument stays null.
     */
    protected MineBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            View dividerTop, RelativeLayout headLayout, ImageView imageVipBadge, ImageView imageVip,
            ImageView imageAvatar, LinearLayout layoutTop, CircleView circleAvatar, RelativeLayout layoutUserInfo,
            ScrollView scrollView, TextView textInvite, LinearLayout layoutContent, MineItemView itemHistory,
            MineItemView itemCode, MineItemView itemQrGroup, MineItemView itemCache, MineItemView itemFeedback,
            MineItemView itemOrder) {
        super(bindingComponent, root, localFieldCount);
        mDividerTop = dividerTop;
        mHeadLayout = headLayout;
        mImageVipBadge = imageVipBadge;
        mImageVip = imageVip;
        mImageAvatar = imageAvatar;
        mLayoutTop = layoutTop;
        mCircleAvatar = circleAvatar;
        mLayoutUserInfo = layoutUserInfo;
        mScrollView = scrollView;
        mTextInvite = textInvite;
        mLayoutContent = layoutContent;
        mItemHistory = itemHistory;
        mItemCode = itemCode;
        mItemQrGroup = itemQrGroup;
        mItemCache = itemCache;
        mItemFeedback = itemFeedback;
        mItemOrder = itemOrder;
    }

    /**
     * The subclass stores the model in mViewModel. getViewModel returns null until this is called.
     */
    public abstract void setViewModel(MineViewModel viewModel);

    public MineViewModel getViewModel() { return mViewModel; }
}
