/*
 * Holds the tag strings from the data key; the reply counts as successful only when that list
 * exists and has an entry.
 */
package com.briravik.android.doctor.domain.plan.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.List;

public class TagsHistoryResponse extends BaseResponse {
  @Expose
  @SerializedName("data")
  @Since(1.0)
  public List<String> data;

  @Override
  public boolean isSuccessful() {
    return data != null && data.size() > 0;
  }
}
