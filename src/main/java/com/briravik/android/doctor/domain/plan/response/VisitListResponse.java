/*
 * Maps a visit list reply whose data object carries the visit items, and makes each item
 * Parcelable. Each VisitData writes its nine string fields and then its forms list to a Parcel in
 * one fixed order, and reads them back in that same order, so the constructor and writeToParcel
 * must change together.
 */
package com.briravik.android.doctor.domain.plan.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.patient.response.info.PatientFormResponse;

import java.util.List;

public class VisitListResponse extends BaseResponse {

  @Expose
  @SerializedName("data")
  @Since(1.0)
  public Visit data;

  @Override
  public boolean isSuccessful() {
    // A missing data object, a missing items list or an empty one all count as failure; e.g. items
    // = [] gives false.
    return data != null && data.items != null && data.items.size() > 0;
  }

  /**
   * Extends BaseData and adds only the items list.
   */
  public static class Visit extends BaseData {

    @Expose
    @SerializedName("items")
    @Since(1.0)
    public List<VisitData> items;

    public static class VisitData implements Parcelable {

      @Expose
      @SerializedName("name")
      @Since(1.0)
      public String name;
      @Expose
      @SerializedName("uid")
      @Since(1.0)
      public String uid;
      @Expose
      @SerializedName("planned")
      @Since(1.0)
      public String planned;
      @Expose
      @SerializedName("code")
      @Since(1.0)
      public String code;
      @Expose
      @SerializedName("time_unit")
      @Since(1.0)
      public String timeUnit;
      @Expose
      @SerializedName("offset")
      @Since(1.0)
      public String offset;
      @Expose
      @SerializedName("window")
      @Since(1.0)
      public String window;
      @Expose
      @SerializedName("sign_need_role")
      @Since(1.0)
      public String signNeedRole;
      @Expose
      @SerializedName("follow_variable")
      @Since(1.0)
      public String followVariable;
      @Expose
      @SerializedName("forms")
      @Since(1.0)
      public List<PatientFormResponse.PatientFormData.Plans.Forms> forms;

      public VisitData() {
      }

      /**
       * Reads in the exact order writeToParcel writes, nine strings then the forms list; a change
       * to either order shifts every later field.
       */
      protected VisitData(Parcel in) {
        name = in.readString();
        uid = in.readString();
        planned = in.readString();
        code = in.readString();
        timeUnit = in.readString();
        offset = in.readString();
        window = in.readString();
        signNeedRole = in.readString();
        followVariable = in.readString();
        // Forms must keep a CREATOR; a null list written by writeTypedList comes back as null
        // here.
        forms = in.createTypedArrayList(PatientFormResponse.PatientFormData.Plans.Forms.CREATOR);
      }

      public static final Creator<VisitData> CREATOR = new Creator<VisitData>() {
        @Override
        public VisitData createFromParcel(Parcel in) {
          return new VisitData(in);
        }

        @Override
        public VisitData[] newArray(int size) {
          return new VisitData[size];
        }
      };

      @Override
      public int describeContents() {
        return 0;
      }

      @Override
      public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(uid);
        dest.writeString(planned);
        dest.writeString(code);
        dest.writeString(timeUnit);
        dest.writeString(offset);
        dest.writeString(window);
        dest.writeString(signNeedRole);
        dest.writeString(followVariable);
        dest.writeTypedList(forms);
      }
    }
  }
}
