/*
 * Fills the six public view fields of an ItemStatisticalFragment.HeaderViewInfo holder from a
 * source view, and clears them again on unbind. ButterKnife.bind finds this class by the holder's
 * binary class name plus "_ViewBinding", so renaming either class breaks that lookup. Each lookup
 * throws, naming the quoted field, when its id is missing under the source view or the view found
 * has another type.
 */
package com.briravik.android.doctor.fragments.statistical;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.android.doctor.R;

public class ItemStatisticalFragment$HeaderViewInfo_ViewBinding implements Unbinder {
  private ItemStatisticalFragment.HeaderViewInfo target;

  @UiThread
  public ItemStatisticalFragment$HeaderViewInfo_ViewBinding(
      ItemStatisticalFragment.HeaderViewInfo target, View source) {
    this.target = target;

    target.mSdvInfoLeftPic = Utils.findRequiredViewAsType(source, R.id.sdv_statistical_info_left_pic, "field 'mSdvInfoLeftPic'", SimpleDraweeView.class);
    target.mTvFlag = Utils.findRequiredViewAsType(source, R.id.tv_statistical_info_item_flag, "field 'mTvFlag'", TextView.class);
    target.mTvInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_statistical_info_item_title, "field 'mTvInfoTitle'", TextView.class);
    target.mTvInfoBid = Utils.findRequiredViewAsType(source, R.id.tv_statistical_info_item_bid, "field 'mTvInfoBid'", TextView.class);
    target.mTvInfoPi = Utils.findRequiredViewAsType(source, R.id.tv_statistical_info_item_pi_name, "field 'mTvInfoPi'", TextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_statistical_info_item_tips, "field 'mTvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemStatisticalFragment.HeaderViewInfo target = this.target;
    // A second unbind call lands here, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the header views.
    target.mSdvInfoLeftPic = null;
    target.mTvFlag = null;
    target.mTvInfoTitle = null;
    target.mTvInfoBid = null;
    target.mTvInfoPi = null;
    target.mTvTips = null;
  }
}
