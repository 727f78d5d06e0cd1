/*
 * Holds the plan list filter chosen on screen and carries it between Android components as a
 * Parcelable. Setting a start or end date also turns the year-month-day string into epoch
 * milliseconds, so the string and its time value normally change together through those setters.
 * The status filters use fluent setters that return the same object. The Parcel constructor and
 * writeToParcel must move the same thirteen values in the same order.
 */
package com.briravik.android.doctor.domain.home.plan.local;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.briravik.android.doctor.common.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class PlanFilterArgs implements Parcelable{

    /**
     * Every instance shares this formatter, which parses in the default locale and time zone, so a
     * date string maps to local midnight.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd",
            Locale.getDefault());
    private String keyword = "";
    private String startDate;
    private String endDate;
    /**
     * Epoch milliseconds derived from startDate and endDate, where 0 stands for no date.
     */
    private long startTime;
    private long endTime;
    /**
     * The status and SMS filters start at -1 and the day type at 0 until a caller sets them.
     */
    private int statusFilter = -1;
    private int smsStatusFilter = -1;
    private int dayTypeFilter = 0;
    /**
     * Filter screen state with no request field of its own: the preset range ("", "week", "month",
     * "2month") and its index, the visit state (-1 all, 0 on going, 1 cancelled, 2 finished), the
     * hidden-rows switch (-1 shows hidden ones) and the sort order.
     */
    private String timeRange = "";
    private int timeRangeIndex = 0;
    private int followUpType = -1;
    private int hiddenType = 0;
    private int sortType = 0;

    public PlanFilterArgs(){

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; Parcel values carry no
     * names, so a mismatch shifts every later field.
     */
    protected PlanFilterArgs(Parcel in) {
        keyword = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        statusFilter = in.readInt();
        smsStatusFilter = in.readInt();
        this.dayTypeFilter = in.readInt();
        timeRange = in.readString();
        timeRangeIndex = in.readInt();
        followUpType = in.readInt();
        hiddenType = in.readInt();
        sortType = in.readInt();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * An empty or null string clears startTime to 0. If parsing fails, the exception is only
     * logged, and startTime keeps its previous value while startDate holds the new string.
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
        if(TextUtils.isEmpty(this.startDate)){
            this.startTime = 0;
        }else {
            try {
                this.startTime = DATE_FORMAT.parse(startDate).getTime();
            } catch (Exception e) {
                LogUtils.logStackTrace(e);
            }
        }
    }

    /**
     * Follows the same rules as setStartDate, applied to endDate and endTime.
     */
    public void setEndDate(String endDate) {
        this.endDate = endDate;
        if(TextUtils.isEmpty(this.endDate)){
            this.endTime = 0;
        }else {
            try {
                this.endTime = DATE_FORMAT.parse(endDate).getTime();
            } catch (Exception e) {
                LogUtils.logStackTrace(e);
            }
        }
    }

    /**
     * Returns this so the three filter setters can be chained on one object.
     */
    public PlanFilterArgs withStatusFilter(int statusFilter) {
        this.statusFilter = statusFilter;
        return this;
    }

    public PlanFilterArgs withSmsStatusFilter(int smsStatusFilter) {
        this.smsStatusFilter = smsStatusFilter;
        return this;
    }

    public PlanFilterArgs withDayTypeFilter(int dayTypeFilter) {
        this.dayTypeFilter = dayTypeFilter;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(keyword);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeInt(statusFilter);
        dest.writeInt(smsStatusFilter);
        dest.writeInt(dayTypeFilter);
        dest.writeString(timeRange);
        dest.writeInt(timeRangeIndex);
        dest.writeInt(followUpType);
        dest.writeInt(hiddenType);
        dest.writeInt(sortType);
    }

    public static final Creator<PlanFilterArgs> CREATOR = new Creator<PlanFilterArgs>() {
        @Override
        public PlanFilterArgs createFromParcel(Parcel in) {
            return new PlanFilterArgs(in);
        }

        @Override
        public PlanFilterArgs[] newArray(int size) {
            return new PlanFilterArgs[size];
        }
    };

    public String getKeyword() {
        return keyword;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getStatusFilter() {
        return statusFilter;
    }

    public int getSmsStatusFilter() {
        return smsStatusFilter;
    }

    public int getDayTypeFilter() {
        return dayTypeFilter;
    }

    public String getTimeRange() {
        return timeRange;
    }

    /**
     * Only stores the preset name and leaves startDate and endDate untouched, so callers must set
     * those separately.
     */
    public void setTimeRange(String timeRange) {
        this.timeRange = timeRange;
    }

    public void setTimeRangeIndex(int timeRangeIndex) {
        this.timeRangeIndex = timeRangeIndex;
    }

    public int getFollowUpType() {
        return followUpType;
    }

    public void setFollowUpType(int followUpType) {
        this.followUpType = followUpType;
    }

    public int getHiddenType() {
        return hiddenType;
    }

    public void setHiddenType(int hiddenType) {
        this.hiddenType = hiddenType;
    }

    public int getSortType() {
        return sortType;
    }

    /**
     * Returning 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
