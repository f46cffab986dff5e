/*
 * Binds a MineViewModel onto the mine-screen layout. The constructor maps the inflated view tree
 * into typed fields; setViewModel or setVariable stores the model; executeBindings copies its
 * observable values and click commands onto those views. The long bitmask mDirtyFlags is the
 * shared state between these steps: bits 0x1 to 0x20 each mark one of six observed fields as
 * changed, 0x40 marks a new view model and 0x80 forces a full refresh. Change callbacks and
 * setters only set bits and request a rebind, and executeBindings later reads and clears the mask
 * and refreshes only the views tied to the set bits.
 */
package com.zalratec.vmnovel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.activity.main.mine.MineItemView;

/**
 * Keeps private fields only for the views the base binding does not already expose; the rest are
 * handed to the super constructor from the same slot array.
 */
public class MineBinding extends MineBaseBinding {

  /**
   * Null because the layout pulls in no included sub-bindings, so mapBindings has no nested
   * layouts to resolve.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  /**
   * Starts with every bit set until the constructor's invalidateAll replaces it with 0x80, so
   * hasPendingBindings reports true from the moment the object exists.
   */
  private long mDirtyFlags = -1;
  /**
   * Views taken from slots 11, 14, 3, 5, 6, 7 and 9; each is later given text, a visibility or a
   * click command in executeBindings.
   */
  @NonNull
  private final MineItemView mItemSetting;
  @NonNull
  private final RelativeLayout mLayoutMessage;
  @NonNull
  private final TextView mTextLevelTop;
  @NonNull
  private final TextView mTextNickname;
  @NonNull
  private final TextView mTextLevelBottom;
  @NonNull
  private final View mDividerView;
  @NonNull
  private final TextView mTextSubtitle;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.headLayout, 19);
    sViewsWithIds.put(R.id.rl_userInfo, 20);
    sViewsWithIds.put(R.id.divider_top, 21);
    sViewsWithIds.put(R.id.ivInvite, 22);
    sViewsWithIds.put(com.zalratec.psglwxs.R.id.tvInvite, 23);
  }

  /**
   * mapBindings walks the root view and fills a 24-entry array, one slot per tagged or id-listed
   * view, before the private constructor casts those entries into fields.
   */
  public MineBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }

  private MineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The count 6 matches the six observable slots, 0 through 5, used by updateRegistration and
    // onFieldChange; each cast trusts the layout to put a view of that exact type at that index,
    // otherwise a ClassCastException is thrown here.
    super(bindingComponent, root, 6
        , (android.view.View) bindings[21]
        , (android.widget.RelativeLayout) bindings[19]
        , (android.widget.ImageView) bindings[22]
        , (android.widget.ImageView) bindings[18]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.LinearLayout) bindings[4]
        , (com.zalratec.vmnovel.utils.CircleView) bindings[1]
        , (android.widget.RelativeLayout) bindings[20]
        , (android.widget.ScrollView) bindings[0]
        , (android.widget.TextView) bindings[23]
        , (android.widget.LinearLayout) bindings[2]
        , (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[12]
        , (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[15]
        , (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[16]
        , (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[10]
        , (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[13]
        , (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[17]
    );
    // Clears the binding tags that mapBindings used to find each view, so they are not left on the
    // views after the mapping is done.
    this.mHeadLayout.setTag(null);
    this.mImageVip.setTag(null);
    this.mImageVipBadge.setTag(null);
    this.mItemSetting = (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[11];
    this.mItemSetting.setTag(null);
    this.mLayoutMessage = (android.widget.RelativeLayout) bindings[14];
    this.mLayoutMessage.setTag(null);
    this.mTextLevelTop = (android.widget.TextView) bindings[3];
    this.mTextLevelTop.setTag(null);
    this.mTextNickname = (android.widget.TextView) bindings[5];
    this.mTextNickname.setTag(null);
    this.mTextLevelBottom = (android.widget.TextView) bindings[6];
    this.mTextLevelBottom.setTag(null);
    this.mDividerView = (android.view.View) bindings[7];
    this.mDividerView.setTag(null);
    this.mTextSubtitle = (android.widget.TextView) bindings[9];
    this.mTextSubtitle.setTag(null);
    this.mImageAvatar.setTag(null);
    this.mLayoutTop.setTag(null);
    this.mCircleAvatar.setTag(null);
    this.mLayoutUserInfo.setTag(null);
    this.mScrollView.setTag(null);
    this.mTextInvite.setTag(null);
    this.mLayoutContent.setTag(null);
    this.mItemCode.setTag(null);
    this.mItemQrGroup.setTag(null);
    // Tags the root with this binding before invalidateAll, so that the first scheduled pass binds
    // every view from the model.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, because 0x80 is contained in every mask tested in
        // executeBindings (0xc0, 0xc1, 0xc2, 0xc4, 0xc8, 0xd0, 0xe0), so on its own it refreshes
        // everything.
        mDirtyFlags = 0x80L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads under the same lock the setters use, so a bit set on another thread is seen here.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 2 is the only variable this binding accepts, and the same id is announced in
    // setViewModel; any other id returns false and the value is ignored.
    if (2 == variableId) {
      setViewModel((com.zalratec.vmnovel.ui.activity.main.mine.MineViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.zalratec.vmnovel.ui.activity.main.mine.MineViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x40 is also in every mask, so a new model causes all fields to be reread and every
      // observable listener to be moved to the new model's fields.
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // These slot numbers are the ones passed to updateRegistration: slot 0 is vip_expire, 1
    // selfView, 2 isVip, 3 userInfo, 4 islogined and 5 userId, whatever the handler names suggest;
    // an unknown slot returns false and triggers no rebind.
    switch (localFieldId) {
      case 0 :
        return onNameChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onPhoneChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 2 :
        return onVipImageChanged((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
      case 3 :
        return onUserInfoChanged((android.databinding.ObservableField<com.zalratec.vmnovel.data.entity.UserInfoResp.UserInfo>) object, fieldId);
      case 4 :
        return onTextTypeChanged((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
      case 5 :
        return onLevelChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  /**
   * Each handler follows one pattern: a change reported with field id 0 sets bit 1 shifted left by
   * the slot number and returns true so a rebind is scheduled, while any other field id is
   * ignored; here slot 0 sets 0x1, which drives the 0xc1 branch that refreshes the subtitle text.
   */
  private boolean onNameChanged(android.databinding.ObservableField<java.lang.String> ViewModelName, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x2 reaches the 0xc2 branch, which rereads selfView and rebinds the three click commands
   * that carry it.
   */
  private boolean onPhoneChanged(android.databinding.ObservableField<java.lang.String> ViewModelPhone, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x4 reaches the 0xc4 branch, which reloads the VIP image drawable.
   */
  private boolean onVipImageChanged(android.databinding.ObservableField<java.lang.Boolean> ViewModelVipImage, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x8 reaches the 0xc8 branch, which refreshes the nickname text and the avatar image.
   */
  private boolean onUserInfoChanged(android.databinding.ObservableField<com.zalratec.vmnovel.data.entity.UserInfoResp.UserInfo> ViewModelUserInfo, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x10 reaches the 0xd0 branch, which flips the visibilities of the badge and the round
   * avatar.
   */
  private boolean onTextTypeChanged(android.databinding.ObservableField<java.lang.Boolean> ViewModelTextType, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x20 reaches the 0xe0 branch, which writes userId into both level text views.
   */
  private boolean onLevelChanged(android.databinding.ObservableField<java.lang.String> ViewModelLevel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Snapshots and clears the mask under the lock, so a change arriving while the views are
    // updated sets fresh bits and gets its own later pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String ViewModelPicView = null;
    java.lang.String ViewModelVipExpireGet = null;
    com.zalratec.vmnovel.data.entity.UserInfoResp.UserInfo ViewModelUserInfoGet = null;
    me.goldze.mvvmhabit.binding.command.BindingCommand<android.view.View> ViewModelCommandShareDg = null;
    java.lang.String ViewModelNickname = null;
    java.lang.String ViewModelAvatar = null;
    me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Object> ViewModelCommandQQGroup2 = null;
    me.goldze.mvvmhabit.binding.command.BindingCommand<android.view.View> ViewModelCommandCodeDg = null;
    boolean ViewModelIsVipGet = false;
    int ViewModelIslogined_Visible = 0;
    java.lang.String ViewModelUserIdGet = null;
    int ViewModelIslogined_Gone = 0;
    boolean ViewModelIsloginedGet = false;
    // The model is read into a local once, so a concurrent setViewModel cannot swap it mid-pass;
    // with a null model every value below keeps its default of null, false or 0.
    com.zalratec.vmnovel.ui.activity.main.mine.MineViewModel ViewModel = mViewModel;
    me.goldze.mvvmhabit.binding.command.BindingCommand<android.view.View> ViewModelCommandPraiseDg = null;
    android.graphics.drawable.Drawable ViewModelVipImageGetDrawable = null;
    me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Object> ViewModelCommandHistory = null;
    me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Object> ViewModelCommandOrder = null;
    me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Object> ViewModelCommandFeedback = null;
    me.goldze.mvvmhabit.binding.command.BindingCommand<android.view.View> ViewModelCommandHistoryDg2 = null;
    android.databinding.ObservableField<java.lang.Boolean> ViewModelIsVip = null;
    me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Object> ViewModelCommandBookCache = null;
    me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Object> ViewModelCommandPrefs = null;
    me.goldze.mvvmhabit.binding.command.BindingCommand<android.view.View> ViewModelCommandQQGroup = null;
    me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Object> ViewModelCommandSet = null;
    me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Object> ViewModelCommandLogin = null;
    me.goldze.mvvmhabit.binding.command.BindingCommand<android.view.View> ViewModelCommandInviteDg = null;
    int ViewModelVipImageRes = 0;
    android.databinding.ObservableField<java.lang.Boolean> ViewModelIslogined = null;
    android.databinding.ObservableField<java.lang.String> ViewModelSelfView = null;
    android.databinding.ObservableField<java.lang.String> ViewModelVipExpire = null;
    android.databinding.ObservableField<com.zalratec.vmnovel.data.entity.UserInfoResp.UserInfo> ViewModelUserInfo = null;
    android.databinding.ObservableField<java.lang.String> ViewModelUserId = null;

    // 0xff covers every bit that can be set from outside, so when none is set the read phase is
    // skipped entirely.
    if ((dirtyFlags & 0xffL) != 0) {


        // For example, when only selfView changes the snapshot is 0x2: 0x2 & 0xc2 is nonzero, so
        // this branch runs, while 0x2 & 0xc1 is zero, so the vip_expire branch is skipped.
        if ((dirtyFlags & 0xc2L) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.commandShareDg
                    ViewModelCommandShareDg = ViewModel.getCommandShareDg();
                    // read ViewModel.commandCodeDg
                    ViewModelCommandCodeDg = ViewModel.getCommandCodeDg();
                    // read ViewModel.commandPraiseDg
                    ViewModelCommandPraiseDg = ViewModel.getCommandPraiseDg();
                    // read ViewModel.selfView
                    ViewModelSelfView = ViewModel.getSelfView();
                }
                // Registering at slot 1 keeps this binding listening to the current selfView
                // field; passing null when the model is absent drops the earlier listener at that
                // slot.
                updateRegistration(1, ViewModelSelfView);


                if (ViewModelSelfView != null) {
                    // read ViewModel.selfView.get()
                    ViewModelPicView = ViewModelSelfView.get();
                }
        }
        // Commands are not observable, so they are reread only when the model is replaced or
        // everything is invalidated, never when an observed field changes.
        if ((dirtyFlags & 0xc0L) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.commandQQGroup2
                    ViewModelCommandQQGroup2 = ViewModel.getCommandQQGroup2();
                    // read ViewModel.commandOrder
                    ViewModelCommandOrder = ViewModel.getCommandOrder();
                    // read ViewModel.commandSet
                    ViewModelCommandSet = ViewModel.getCommandSet();
                    // read ViewModel.commandLogin
                    ViewModelCommandLogin = ViewModel.getCommandLogin();
                    // read ViewModel.commandInviteDg
                    ViewModelCommandInviteDg = ViewModel.getCommandInviteDg();
                    // read ViewModel.commandFeedback
                    ViewModelCommandFeedback = ViewModel.getCommandFeedback();
                    // read ViewModel.commandHistoryDg2
                    ViewModelCommandHistoryDg2 = ViewModel.getCommandHistoryDg2();
                    // read ViewModel.commandBookCache
                    ViewModelCommandBookCache = ViewModel.getCommandBookCache();
                    // read ViewModel.commandPrefs
                    ViewModelCommandPrefs = ViewModel.getCommandPrefs();
                    // read ViewModel.commandQQGroup
                    ViewModelCommandQQGroup = ViewModel.getCommandQQGroup();
                    // read ViewModel.commandHistory
                    ViewModelCommandHistory = ViewModel.getCommandHistory();
                }
        }
        if ((dirtyFlags & 0xc1L) != 0) {


                if (ViewModel != null) {
                    // read ViewModel.vip_expire
                    ViewModelVipExpire = ViewModel.getVip_expire();
                }
                // Slot 0 is tied to vip_expire here, which is why onFieldChange case 0 leads back
                // to this branch.
                updateRegistration(0, ViewModelVipExpire);


                if (ViewModelVipExpire != null) {
                    // read ViewModel.vip_expire.get()
                    ViewModelVipExpireGet = ViewModelVipExpire.get();
                }
        }
        if ((dirtyFlags & 0xc4L) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.isVip
                    ViewModelIsVip = ViewModel.isVip();
                }
                updateRegistration(2, ViewModelIsVip);


                // read ViewModel.isVip.get()
                ViewModelIsVipGet = ViewDataBinding.safeUnbox(ViewModelIsVip != null ? ViewModelIsVip.get() : null);
            if((dirtyFlags & 0xc4L) != 0) {
                if(ViewModelIsVipGet) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


                // read ViewModel.isVip.get() ? R.drawable.ic_mine_vip1 : R.drawable.ic_mine_vip
            if(ViewModelIsVipGet) {
                    ViewModelVipImageRes = R.drawable.ic_mine_vip1;
            }
            else {
                    ViewModelVipImageRes = R.drawable.ic_mine_vip;
            }


                // The drawable is resolved through mImageVip's resources: a true isVip gives
                // ic_mine_vip1, and false or a null value (unboxed to false) gives ic_mine_vip.
                ViewModelVipImageGetDrawable = getDrawableFromResource(mImageVip, ViewModelVipImageRes);
        }
        if ((dirtyFlags & 0xc8L) != 0) {


                if (ViewModel != null) {
                    // read ViewModel.userInfo
                    ViewModelUserInfo = ViewModel.getUserInfo();
                }
                updateRegistration(3, ViewModelUserInfo);


                if (ViewModelUserInfo != null) {
                    // read ViewModel.userInfo.get()
                    ViewModelUserInfoGet = ViewModelUserInfo.get();
                }


                if (ViewModelUserInfoGet != null) {
                    // read ViewModel.userInfo.get().pic
                    ViewModelAvatar = ViewModelUserInfoGet.getPic();
                    // read ViewModel.userInfo.get().nickname
                    ViewModelNickname = ViewModelUserInfoGet.getNickname();
                }
        }
        if ((dirtyFlags & 0xd0L) != 0) {



                if (ViewModel != null) {
                    // read ViewModel.islogined
                    ViewModelIslogined = ViewModel.getIslogined();
                }
                updateRegistration(4, ViewModelIslogined);


                // read ViewModel.islogined.get()
                ViewModelIsloginedGet = ViewDataBinding.safeUnbox(ViewModelIslogined != null ? ViewModelIslogined.get() : null);
            if((dirtyFlags & 0xd0L) != 0) {
                if(ViewModelIsloginedGet) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
            }


                // read ViewModel.islogined.get() ? View.VISIBLE : View.GONE
                ViewModelIslogined_Visible = ViewModelIsloginedGet ? android.view.View.VISIBLE : android.view.View.GONE;
                // read ViewModel.islogined.get() ? View.GONE : View.VISIBLE
                ViewModelIslogined_Gone = ViewModelIsloginedGet ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0xe0L) != 0) {


                if (ViewModel != null) {
                    // read ViewModel.userId
                    ViewModelUserId = ViewModel.getUserId();
                }
                updateRegistration(5, ViewModelUserId);


                if (ViewModelUserId != null) {
                    // read ViewModel.userId.get()
                    ViewModelUserIdGet = ViewModelUserId.get();
                }
        }
    }

        // Each write is guarded by the same mask as its read, so the locals that were not computed
        // in this pass, still holding their null or 0 defaults, are never pushed onto the views.
        if ((dirtyFlags & 0xd0L) != 0) {

            this.mImageVipBadge.setVisibility(ViewModelIslogined_Visible);
            this.mCircleAvatar.setVisibility(ViewModelIslogined_Gone);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mTextSubtitle, ViewModelVipExpireGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mImageVip, ViewModelVipImageGetDrawable);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // The same userId string goes to both level text views, so they always show identical
            // text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mTextLevelTop, ViewModelUserIdGet);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mTextLevelBottom, ViewModelUserIdGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // These three click bindings pass the selfView string as their fourth argument, which
            // is why they sit under 0xc2 and are rebound whenever selfView changes.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mHeadLayout, ViewModelCommandPraiseDg, false, ViewModelPicView);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mLayoutMessage, ViewModelCommandCodeDg, false, ViewModelPicView);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mTextInvite, ViewModelCommandShareDg, false, ViewModelPicView);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mTextNickname, ViewModelNickname);
            me.goldze.mvvmhabit.binding.viewadapter.image.ViewAdapter.setImageUri(this.mImageAvatar, ViewModelAvatar, 0);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.replyCurrentView(this.mImageVip, ViewModelCommandInviteDg);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mImageVip, ViewModelCommandQQGroup2, false, null);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mItemSetting, ViewModelCommandFeedback, false, null);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.replyCurrentView(this.mLayoutMessage, ViewModelCommandQQGroup);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mDividerView, ViewModelCommandLogin, false, null);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.replyCurrentView(this.mTextSubtitle, ViewModelCommandInviteDg);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mLayoutUserInfo, ViewModelCommandHistory, false, null);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mScrollView, ViewModelCommandPrefs, false, null);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.replyCurrentView(this.mTextInvite, ViewModelCommandHistoryDg2);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mLayoutContent, ViewModelCommandBookCache, false, null);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mItemCode, ViewModelCommandSet, false, null);
            // The commands in this group pass null as the extra argument and false as the third,
            // unlike the 0xc2 group, which passes selfView.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mItemQrGroup, ViewModelCommandOrder, false, null);
        }
  }
}
