/*
 * Opens a single-choice list page and feeds its fragment the intent's "data" according to the
 * intent's "type". Type 0 passes a string. Type 3 passes a Parcelable list, or a string array when
 * no list is found. Every other type passes a string array. The type also picks the fixed page
 * name, and each stop marks the result as cancelled.
 */
package com.briravik.android.doctor.activity.plan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.briravik.android.doctor.activity.IocOneChooseActivity;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.fragments.BaseOneChooseWithRequestFragment;
import com.briravik.android.doctor.fragments.plan.PlanCreateChooseWithRequestFragment;

import java.util.ArrayList;

public class PlanCreateChooseActivity extends IocOneChooseActivity {

  /**
   * Set only in createChooseFragment. It is -1 when the intent has no "type", and getPageName then
   * returns the fallback label.
   */
  protected int chooseType;

  @NonNull
  @Override
  protected BaseOneChooseWithRequestFragment createChooseFragment() {
    PlanCreateChooseWithRequestFragment chooseFragment =
        new PlanCreateChooseWithRequestFragment();
    Intent intent = getIntent();
    chooseType = intent.getIntExtra("type", -1);
    Bundle args = new Bundle();
    if (chooseType == 0) args.putString("data", intent.getStringExtra("data"));
    else if (chooseType == 3) {
      // Tracks whether the Parcelable list was found, so the string-array read below runs only
      // when it was not.
      ArrayList<Parcelable> pdata = null;
      try {
        args.putParcelableArrayList("data", pdata =
            intent.getParcelableArrayListExtra("data"));
      } catch (Exception e) {
        LogUtils.logStackTrace(e);
      }
      try {
        // When this branch runs, the string array replaces the "data" entry stored above.
        if (null == pdata || !(pdata instanceof ArrayList))
          args.putStringArray("data", intent.getStringArrayExtra("data"));
      } catch (Exception e) {
        LogUtils.logStackTrace(e);
      }
    } else args.putStringArray("data", intent.getStringArrayExtra("data"));
    args.putInt("type", chooseType);
    chooseFragment.setArguments(args);
    return chooseFragment;
  }

  @Override
  protected void onStop() {
    setResult(RESULT_CANCELED);
    super.onStop();
  }

  @Override
  protected String getPageName() {
    // Types 0 to 3 map to fixed labels, and any other value, including -1, maps to the fallback.
    switch (chooseType) {
      case 0:
        return "添加预约-访视计划列表";
      case 1:
        return "添加预约-随访方式列表";
      case 2:
        return "添加预约-预约方式列表";
      case 3:
        return "添加预约-受试者手机列表";
      default:
        return "异常页面";
    }
  }
}
