/*
 * Base for support fragments on RxFragment that logs each creation and ties AlertUtils to the
 * concrete subclass. The subclass's simple class name becomes the alert source filter on create,
 * on resume and when the fragment is shown, and alerts matched by that name are cancelled on stop
 * and when it is hidden. The helper methods read strings, integers and string arrays through
 * CommonUtils with the fragment's current context.
 */
package com.briravik.android.doctor.fragments;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.trello.rxlifecycle.components.support.RxFragment;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.utils.AlertUtils;

public class BaseFragment extends RxFragment {

  @CallSuper
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    LogUtils.log("==Fragment Init==", "--Fragment :" + this.getClass().getSimpleName()
        + " extends " + this.getClass().getSuperclass().getSimpleName()
        + " OnCreated--", LogUtils.getLogLevel());
    AlertUtils.setSourceFilter(getClass().getSimpleName());
    if (savedInstanceState == null) {
      super.onCreate(null);
    } else {
      super.onCreate(savedInstanceState);
    }
  }

  @CallSuper
  @Override
  public void onResume() {
    super.onResume();
    AlertUtils.setSourceFilter(getClass().getSimpleName());
  }

  @CallSuper
  @Override
  public void onStop() {
    super.onStop();
    // A failure while cancelling alerts is only logged, so onStop still completes for subclasses
    // that call super.
    try {
      AlertUtils.cancelByMessage(this.getClass().getSimpleName());
    } catch (Exception e) {
      LogUtils.logStackTrace(e);
    }
  }

  @CallSuper
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      AlertUtils.setSourceFilter(getClass().getSimpleName());
    } else {
      AlertUtils.cancelByMessage(this.getClass().getSimpleName());
    }
  }

  protected String getStringRes(@StringRes int id) {
    // Before attach or after detach getContext() is null, so an empty string is returned instead
    // of doing a lookup.
    if (getContext() != null)
      return CommonUtils.getString(getContext(), id);
    else
      return "";
  }

  public int getColor3(int id) {
    return CommonUtils.getInteger2(getContext(), id);
  }

  public String[] getStringArray(int id) {
    return CommonUtils.getStringArray2(getContext(), id);
  }
}
