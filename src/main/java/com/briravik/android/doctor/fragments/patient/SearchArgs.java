/*
 * A Parcelable that carries one boolean flag, written as the single byte 1 or 0 and read back as
 * true for any nonzero byte.
 */
package com.briravik.android.doctor.fragments.patient;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchArgs  implements Parcelable {
  public boolean flag;

  public SearchArgs() {
  }

  protected SearchArgs(Parcel in) {
    // Reads back the single byte written by writeToParcel; any byte other than 0 means true.
    flag = in.readByte() != 0;
  }

  public static final Creator<SearchArgs> CREATOR = new Creator<SearchArgs>() {
    @Override
    public SearchArgs createFromParcel(Parcel in) {
      return new SearchArgs(in);
    }

    @Override
    public SearchArgs[] newArray(int size) {
      return new SearchArgs[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeByte((byte) (flag ? 1 : 0));
  }
}
