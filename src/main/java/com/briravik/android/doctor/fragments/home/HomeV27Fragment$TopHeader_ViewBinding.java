/*
 * Binds the seventeen views of the home fragment's header holder and later releases them. The
 * constructor looks up each view by id in the source view, checks its type and stores it in the
 * matching public field of the holder. unbind clears every field again. A binding may be unbound
 * once only: a second call finds no target and throws.
 */
package com.briravik.android.doctor.fragments.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.ui.widgets.V27HomeHeaderView;

public class HomeV27Fragment$TopHeader_ViewBinding implements Unbinder {
  /**
   * This is the holder that receives the views. unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private HomeV27Fragment.TopHeader target;

  @UiThread
  public HomeV27Fragment$TopHeader_ViewBinding(HomeV27Fragment.TopHeader target, View source) {
    // The target is kept so that unbind can clear the same holder's fields later.
    this.target = target;

    // Each lookup is required. If the id is absent from the source, or the view there is of
    // another type, the call fails with an error that names the field from the quoted text. The
    // holder is therefore never left with a silently null field after construction.
    target.mVgHideAtScrollUpContainer = Utils.findRequiredViewAsType(source, R.id.rl_hide_at_scroll_up_container, "field 'mVgHideAtScrollUpContainer'", ViewGroup.class);
    target.mTvItemName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'mTvItemName'", TextView.class);
    target.mIbChangeItemAndMasterCenter = Utils.findRequiredViewAsType(source, R.id.ib_change_item_and_master_center, "field 'mIbChangeItemAndMasterCenter'", ImageButton.class);
    target.mTvMasterCenterName = Utils.findRequiredViewAsType(source, R.id.tv_master_center_name, "field 'mTvMasterCenterName'", TextView.class);
    target.mFlChildTbContainer = Utils.findRequiredViewAsType(source, R.id.fl_child_toolbar_container, "field 'mFlChildTbContainer'", ViewGroup.class);
    target.mHomeHeaderView = Utils.findRequiredViewAsType(source, R.id.home_header_view, "field 'mHomeHeaderView'", V27HomeHeaderView.class);
    target.mSdvBg1 = Utils.findRequiredViewAsType(source, R.id.bg1, "field 'mSdvBg1'", SimpleDraweeView.class);
    target.mSSRL = Utils.findRequiredViewAsType(source, R.id.ssrl, "field 'mSSRL'", SuperSwipeRefreshLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRV'", RecyclerView.class);
    target.mTvMinePatientSearchAction = Utils.findRequiredViewAsType(source, R.id.tv_mine_patient_search_bar_action, "field 'mTvMinePatientSearchAction'", TextView.class);
    target.mEtMinePatientSearchBar = Utils.findRequiredViewAsType(source, R.id.et_mine_patient_search_bar, "field 'mEtMinePatientSearchBar'", EditText.class);
    target.mIbMinePatientSearchBarClear = Utils.findRequiredViewAsType(source, R.id.ib_mine_patient_search_bar_clear, "field 'mIbMinePatientSearchBarClear'", ImageButton.class);
    target.mIbShareApp = Utils.findRequiredViewAsType(source, R.id.ib_share_app, "field 'mIbShareApp'", ImageButton.class);
    target.mClHomeEmptyTips = Utils.findRequiredViewAsType(source, R.id.cl_home_empty_tips, "field 'mClHomeEmptyTips'", ViewGroup.class);
    target.mTvHomePatientEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_home_patient_empty_tips, "field 'mTvHomePatientEmptyTips'", TextView.class);
    target.mBtnAddPatient = Utils.findRequiredViewAsType(source, R.id.btn_add_patient, "field 'mBtnAddPatient'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeV27Fragment.TopHeader target = this.target;
    // A second unbind on the same binding fails here rather than nulling the fields of a holder it
    // no longer owns.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind call hits the
    // guard above.
    this.target = null;

    // Clearing every field lets the holder outlive the layout without still pointing at its views.
    target.mVgHideAtScrollUpContainer = null;
    target.mTvItemName = null;
    target.mIbChangeItemAndMasterCenter = null;
    target.mTvMasterCenterName = null;
    target.mFlChildTbContainer = null;
    target.mHomeHeaderView = null;
    target.mSdvBg1 = null;
    target.mSSRL = null;
    target.mAppBarLayout = null;
    target.mRV = null;
    target.mTvMinePatientSearchAction = null;
    target.mEtMinePatientSearchBar = null;
    target.mIbMinePatientSearchBarClear = null;
    target.mIbShareApp = null;
    target.mClHomeEmptyTips = null;
    target.mTvHomePatientEmptyTips = null;
    target.mBtnAddPatient = null;
  }
}
