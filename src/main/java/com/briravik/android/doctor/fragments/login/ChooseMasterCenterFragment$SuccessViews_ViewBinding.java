/*
 * Looks up the chooser screen's list, status pages, side bar, tip text and search views under a
 * root view and stores them in a SuccessViews holder; unbind nulls every stored field. Views
 * fetched with findRequiredView and no type, such as the loading page and both search containers,
 * stay plain View. Because unbind clears its target first, a second call throws
 * IllegalStateException.
 */
package com.briravik.android.doctor.fragments.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.ui.view.SideBar;
import com.briravik.android.doctor.ui.widgets.EmptyPage;
import com.briravik.android.doctor.ui.widgets.ErrorPage;

public class ChooseMasterCenterFragment$SuccessViews_ViewBinding implements Unbinder {
  private ChooseMasterCenterFragment.SuccessViews target;

  @UiThread
  public ChooseMasterCenterFragment$SuccessViews_ViewBinding(ChooseMasterCenterFragment.SuccessViews target,
      View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_choose_master_center, "field 'rv'", RecyclerView.class);
    target.mEmptyPage = Utils.findRequiredViewAsType(source, R.id.empty_page, "field 'mEmptyPage'", EmptyPage.class);
    target.mErrorPage = Utils.findRequiredViewAsType(source, R.id.error_page, "field 'mErrorPage'", ErrorPage.class);
    // No cast is made here because the field is a plain View, so any view type under this id is
    // accepted.
    target.mLoadingPage = Utils.findRequiredView(source, R.id.loading_page, "field 'mLoadingPage'");
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'mSideBar'", SideBar.class);
    target.tvCenterTips = Utils.findRequiredViewAsType(source, R.id.tv_master_center_center_tips, "field 'tvCenterTips'", TextView.class);
    target.rlSearch = Utils.findRequiredView(source, R.id.rl_search_container, "field 'rlSearch'");
    target.rlContaienr = Utils.findRequiredView(source, R.id.rl_container, "field 'rlContaienr'");
    target.et = Utils.findRequiredViewAsType(source, R.id.et_choose_master_center, "field 'et'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseMasterCenterFragment.SuccessViews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.mEmptyPage = null;
    target.mErrorPage = null;
    target.mLoadingPage = null;
    target.mSideBar = null;
    target.tvCenterTips = null;
    target.rlSearch = null;
    // unbind nulls whatever these fields hold at that moment, including views the fragment
    // assigned to them after binding.
    target.rlContaienr = null;
    target.et = null;
  }
}
