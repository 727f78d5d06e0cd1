/*
 * Holds one patient phone entry as parsed from JSON through Gson: its source, a highlight flag,
 * the number and a connected flag, all stored as strings. It is parceled field by field and
 * compared by value on those four fields. Sorting puts connected numbers first, then orders by
 * number.
 */
package com.briravik.android.doctor.domain;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

public class BasePatientPhone implements Parcelable, Comparable {

    public boolean selected;


    @Expose
    @SerializedName("from")
    @Since(1.0)
    public String from;

    @Expose
    @SerializedName("is_highlight")
    @Since(1.0)
    public String isHighlight;

    @Expose
    @SerializedName("phone")
    @Since(1.0)
    public String phone;

    @Expose
    @SerializedName("connected")
    @Since(1.0)
    public String connected;


    public BasePatientPhone() {
    }


    @Override
    public int compareTo(@NonNull Object that) {
        // Throws ClassCastException when given anything that is not a BasePatientPhone.
        return this.comparePriority((BasePatientPhone) that);
    }

    /**
     * Reads in the same order writeToParcel writes, phone, isHighlight, from, connected; changing
     * one order without the other scrambles the fields.
     */
    protected BasePatientPhone(Parcel in) {
        phone = in.readString();
        isHighlight = in.readString();
        from = in.readString();
        connected = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phone);
        dest.writeString(isHighlight);
        dest.writeString(from);
        dest.writeString(connected);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BasePatientPhone> CREATOR = new Creator<BasePatientPhone>() {
        @Override
        public BasePatientPhone createFromParcel(Parcel in) {
            return new BasePatientPhone(in);
        }

        @Override
        public BasePatientPhone[] newArray(int size) {
            return new BasePatientPhone[size];
        }
    };

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getConnectedCode() {
        // Only the exact string "1" counts as connected; null, "0" or "true" all give 0.
        return TextUtils.equals(connected, "1") ? 1 : 0;
    }


    public boolean isConnected() {
        return TextUtils.equals("1", connected);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BasePatientPhone)) {
            return false;
        }
        BasePatientPhone that = (BasePatientPhone) obj;
        if (this.phone != null ?
                !this.phone.equals(that.phone) : that.phone != null) {
            return false;
        }
        if (this.isHighlight != null ?
                !this.isHighlight.equals(that.isHighlight) : that.isHighlight != null) {
            return false;
        }
        if (this.from != null ?
                !this.from.equals(that.from) : that.from != null) {
            return false;
        }
        return this.connected != null ?
                this.connected.equals(that.connected) : that.connected == null;
    }

    @Override
    public int hashCode() {
        int result = this.phone != null ?
                this.phone.hashCode() : 0;
        // Combines the same four fields equals compares with the usual multiplier of 31, with null
        // contributing 0, so equal objects hash equally.
        result = 31 * result + (this.isHighlight != null ? this.isHighlight.hashCode() : 0);
        result = 31 * result + (this.from != null ? this.from.hashCode() : 0);
        result = 31 * result + (this.connected != null ? this.connected.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Returns the bare number, which may be null.
        return phone;
    }

    public int comparePriority(BasePatientPhone that) {
        if (that == null) {
            return 1;
        }
        // Subtracting this from that sorts connected entries first. If this is connected (1) and
        // that is not (0), the result is 0 - 1 = -1, so this comes earlier. Equal codes fall back
        // to the phone strings' natural order, and a null argument sorts before this.
        int i = that.getConnectedCode() - this.getConnectedCode();
        return i == 0 ? phone.compareTo(that.phone) : i;
    }
}
