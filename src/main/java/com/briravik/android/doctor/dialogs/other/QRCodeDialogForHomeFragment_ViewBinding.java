/*
 * ButterKnife binding for the QR share dialog. The constructor assigns the five view fields and
 * gives each of the four share buttons a click listener that calls the matching method on the
 * dialog. The button views are kept in fields so that unbind can detach their listeners. unbind
 * then nulls the dialog's fields and these references, and a second call throws
 * IllegalStateException.
 */
package com.briravik.android.doctor.dialogs.other;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.android.doctor.R;

public class QRCodeDialogForHomeFragment_ViewBinding implements Unbinder {
  private QRCodeDialogForHomeFragment target;

  private View viewShareWechatFriends;

  private View viewShareWechat;

  private View viewShareQQ;

  private View viewShareWeibo;

  @UiThread
  public QRCodeDialogForHomeFragment_ViewBinding(final QRCodeDialogForHomeFragment target,
      View source) {
    this.target = target;

    // Reused for each button lookup before the view is saved in its own field.
    View view;
    target.sdv = Utils.findRequiredViewAsType(source, R.id.sdv_home_qrcode_shared, "field 'sdv'", SimpleDraweeView.class);
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tv_home_share_app_item_name, "field 'tvItemName'", TextView.class);
    target.mSdvQrcodePic = Utils.findRequiredViewAsType(source, R.id.sdv_home_qrcode_item_pic_shared, "field 'mSdvQrcodePic'", SimpleDraweeView.class);
    target.mQcodeLayout = Utils.findRequiredView(source, R.id.cl_home_share_app_main, "field 'mQcodeLayout'");
    target.rootLayout = Utils.findRequiredView(source, R.id.qcode_root, "field 'rootLayout'");
    // A missing button id makes findRequiredView throw, and the quoted method name appears in that
    // error.
    view = Utils.findRequiredView(source, R.id.btn_home_dialog_share_wechat_friends, "method 'btnShareWechatFriends'");
    viewShareWechatFriends = view;
    // DebouncingOnClickListener drops clicks that follow the first in quick succession, so a fast
    // double tap starts only one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnShareWechatFriends(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_home_dialog_share_wechat, "method 'btnShareWechat'");
    viewShareWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnShareWechat(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_home_dialog_share_qq, "method 'btnShareQQ'");
    viewShareQQ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnShareQQ(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_home_dialog_share_weibo, "method 'btnShareWeibo'");
    viewShareWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnShareWeibo(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeDialogForHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdv = null;
    target.tvItemName = null;
    target.mSdvQrcodePic = null;
    target.mQcodeLayout = null;
    target.rootLayout = null;

    // Listeners are removed before the references are dropped, so the buttons stop holding the
    // anonymous listeners that capture the dialog.
    viewShareWechatFriends.setOnClickListener(null);
    viewShareWechatFriends = null;
    viewShareWechat.setOnClickListener(null);
    viewShareWechat = null;
    viewShareQQ.setOnClickListener(null);
    viewShareQQ = null;
    viewShareWeibo.setOnClickListener(null);
    viewShareWeibo = null;
  }
}
