/*
 * Models a Gson-bound list reply whose data wraps a list of items. Each item carries id, code,
 * name, status, a join flag, nested SubjectStats values and a nested PI record. isSuccessful
 * treats the reply as good only when that list has at least one item. Items can also be built
 * locally from an ItemListResponse site, which marks them joined and copies the first site user
 * into PI. Items are Parcelable so they can pass between Android components. They sort joined
 * first, then by a pinyin string that is derived from the name and cached on each item the first
 * time it is needed.
 */
package com.briravik.android.doctor.domain.item.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.utils.StringUtils;

import java.util.List;

public class MasterCenterResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    @Since(1.0)
    public MasterCenterData data;

    public boolean refreshed;

    /** Transport details a locally built response (the cached site list) carries; not sent by the server. */
    public int httpCode;
    public int resultCode;
    public String result;

    /**
     * Gson uses a no-arg constructor when one exists, so deserialized replies also start with
     * refreshed false.
     */
    public MasterCenterResponse() {
        refreshed = false;
    }

    /**
     * Judges success by content alone and does not call the base implementation: null data, a null
     * list or an empty list each give false, so an empty but well-formed reply counts as a
     * failure.
     */
    @Override
    public boolean isSuccessful() {
        return data != null && data.items != null && data.items.size() > 0;
    }

    /**
     * Inner payload that Gson fills from the data object; items stays null when the key is absent,
     * which isSuccessful treats as failure.
     */
    public static class MasterCenterData extends BaseResponse.BaseData {
        @Expose
        @SerializedName("items")
        @Since(1.0)
        public List<MasterCenterItem> items;

        public MasterCenterData() {

        }

        /**
         * One list entry. Equality and hashing use only id, code and name, while ordering uses the
         * join flag and a cached pinyin string, so sorting can change fields that equality
         * ignores.
         */
        public static class MasterCenterItem implements Parcelable, Comparable {
            @Expose
            @SerializedName("id")
            @Since(1.0)
            public String id;
            @Expose
            @SerializedName("code")
            @Since(1.0)
            public String code;
            @Expose
            @SerializedName("name")
            @Since(1.0)
            public String name;
            @Expose
            @SerializedName("status")
            @Since(1.0)
            public String status;
            /**
             * Only the exact string "1" counts as joined when ordering; null, empty or any other
             * value is treated as not joined.
             */
            @Expose
            @SerializedName("is_joined")
            @Since(1.0)
            public String isJoined;
            @Expose
            @SerializedName("subjectStats")
            @Since(1.0)
            public SubjectStats subjectStats;
            /**
             * On reading, Gson accepts either key and keeps the last one processed if both appear;
             * on writing it uses followUpPrem.
             */
            @Expose
            @SerializedName(value = "followUpPrem", alternate = "follow_up_prem")
            @Since(1.0)
            public String followUpPrem;

            @Expose
            @SerializedName("pi")
            @Since(1.0)
            public PI pi;

            /**
             * Derived from name rather than JSON: set by the site constructor or on first
             * comparison, and written to the parcel so a restored item need not recompute them.
             */
            public String pinyin;
            public String initial;
            public boolean selected;

            /**
             * The raw Comparable signature means the argument is cast, so comparing with anything
             * but a MasterCenterItem throws ClassCastException.
             */
            @Override
            public int compareTo(@NonNull Object o) {
                return compareByJoinAndPinyin((MasterCenterItem)o);
            }

            /**
             * Five count-like values kept as the strings received; nothing here parses them, so
             * whatever text arrives is preserved as is.
             */
            public static class SubjectStats implements Parcelable {
                @Expose
                @SerializedName("screened")
                @Since(1.0)
                public String screened;
                @Expose
                @SerializedName("enrolled")
                @Since(1.0)
                public String enrolled;
                @Expose
                @SerializedName("discontinued")
                @Since(1.0)
                public String discontinued;
                @Expose
                @SerializedName("completed")
                @Since(1.0)
                public String completed;
                @Expose
                @SerializedName("enrolledRate")
                @Since(1.0)
                public String enrolledRate;

                public static final Creator<SubjectStats> CREATOR = new Creator<SubjectStats>() {
                    public SubjectStats createFromParcel(Parcel source) {
                        return new SubjectStats(source);
                    }

                    public SubjectStats[] newArray(int size) {
                        return new SubjectStats[size];
                    }
                };

                /**
                 * Null-safe comparison of all five fields; two instances with every field null are
                 * equal.
                 */
                @Override
                public boolean equals(Object o) {
                    if (this == o) {
                        return true;
                    }
                    if (!(o instanceof SubjectStats)) {
                        return false;
                    }

                    SubjectStats other = (SubjectStats) o;
                    return (this.screened == null ? other.screened == null : this.screened.equals(other.screened))
                            && (this.enrolled == null ? other.enrolled == null : this.enrolled.equals(other.enrolled))
                            && (this.discontinued == null ? other.discontinued == null : this.discontinued.equals(other.discontinued))
                            && (this.completed == null ? other.completed == null : this.completed.equals(other.completed))
                            && (this.enrolledRate == null ? other.enrolledRate == null : this.enrolledRate.equals(other.enrolledRate));
                }

                /**
                 * Folds the same five fields with multiplier 31 and 0 for null, matching equals;
                 * for example, all fields null gives 0.
                 */
                @Override
                public int hashCode() {
                    int code = (this.screened == null ? 0 : this.screened.hashCode());
                    code = code * 31 + (this.enrolled == null ? 0 : this.enrolled.hashCode());
                    code = code * 31 + (this.discontinued == null ? 0 : this.discontinued.hashCode());
                    code = code * 31 + (this.completed == null ? 0 : this.completed.hashCode());
                    code = code * 31 + (this.enrolledRate == null ? 0 : this.enrolledRate.hashCode());

                    return code;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public SubjectStats() {
                }

                /**
                 * Reads the fields in exactly the order writeToParcel writes them; changing one
                 * side's order without the other would move values into the wrong fields.
                 */
                protected SubjectStats(Parcel in) {
                    this.screened = in.readString();
                    this.enrolled = in.readString();
                    this.discontinued = in.readString();
                    this.completed = in.readString();
                    this.enrolledRate = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.screened);
                    dest.writeString(this.enrolled);
                    dest.writeString(this.discontinued);
                    dest.writeString(this.completed);
                    dest.writeString(this.enrolledRate);
                }
            }

            /**
             * User record attached to an item, filled from JSON or, in the site constructor, from
             * the first site user.
             */
            public static class PI implements Parcelable {
                @Expose
                @SerializedName("id")
                @Since(1.0)
                public String id;
                @Expose
                @SerializedName("username")
                @Since(1.0)
                public String username;
                @Expose
                @SerializedName("mobile")
                @Since(1.0)
                public String mobile;
                /**
                 * The JSON key is the lowercase realname, while the Java field is camel-cased.
                 */
                @Expose
                @SerializedName("realname")
                @Since(1.0)
                public String realName;
                @Expose
                @SerializedName("avatar")
                @Since(1.0)
                public String avatar;

                public static final Creator<PI> CREATOR = new Creator<PI>() {
                    public PI createFromParcel(Parcel source) {
                        return new PI(source);
                    }

                    public PI[] newArray(int size) {
                        return new PI[size];
                    }
                };

                /**
                 * Null-safe equality over all five fields, in step with hashCode below.
                 */
                @Override
                public boolean equals(Object o) {
                    if (this == o) {
                        return true;
                    }
                    if (!(o instanceof PI)) {
                        return false;
                    }

                    PI other = (PI) o;
                    return (this.id == null ? other.id == null : this.id.equals(other.id))
                            && (this.username == null ? other.username == null : this.username.equals(other.username))
                            && (this.mobile == null ? other.mobile == null : this.mobile.equals(other.mobile))
                            && (this.realName == null ? other.realName == null : this.realName.equals(other.realName))
                            && (this.avatar == null ? other.avatar == null : this.avatar.equals(other.avatar));
                }

                @Override
                public int hashCode() {
                    int code = (this.id == null ? 0 : this.id.hashCode());
                    code = code * 31 + (this.username == null ? 0 : this.username.hashCode());
                    code = code * 31 + (this.mobile == null ? 0 : this.mobile.hashCode());
                    code = code * 31 + (this.realName == null ? 0 : this.realName.hashCode());
                    code = code * 31 + (this.avatar == null ? 0 : this.avatar.hashCode());

                    return code;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public PI() {
                }

                /**
                 * Field order mirrors writeToParcel below and must stay in step with it.
                 */
                protected PI(Parcel in) {
                    this.id = in.readString();
                    this.username = in.readString();
                    this.mobile = in.readString();
                    this.realName = in.readString();
                    this.avatar = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.id);
                    dest.writeString(this.username);
                    dest.writeString(this.mobile);
                    dest.writeString(this.realName);
                    dest.writeString(this.avatar);
                }
            }

            /**
             * Returns 0 because no file descriptors are written into the parcel.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Identity uses only id, code and name; two items that differ only in status, join
             * flag, stats, PI, pinyin or selection are equal.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof MasterCenterItem)) {
                    return false;
                }

                MasterCenterItem other = (MasterCenterItem) o;
                return (this.id == null ? other.id == null : this.id.equals(other.id))
                        && (this.code == null ? other.code == null : this.code.equals(other.code))
                        && (this.name == null ? other.name == null : this.name.equals(other.name));
            }

            /**
             * Combines the same three fields as equals, so equal items hash alike.
             */
            @Override
            public int hashCode() {
                int code = (this.id == null ? 0 : this.id.hashCode());
                code = code * 31 + (this.code == null ? 0 : this.code.hashCode());
                code = code * 31 + (this.name == null ? 0 : this.name.hashCode());

                return code;
            }

            /**
             * If exactly one item has isJoined equal to "1", that decides the result. When both or
             * neither are joined, the items are ordered by pinyin. The method also writes pinyin
             * and initial into this item and the other
             * one.
             */
            public int compareByJoinAndPinyin(@NonNull MasterCenterItem other) {
                // A joined item comes before one that is not joined.
                boolean thisJoined = TextUtils.equals(this.isJoined, "1");
                // Worked example: this has "1" and the other has null, so the flags differ and -1
                // is returned, putting this item first; if both are "0" or both "1", ordering
                // falls through to pinyin.
                if (thisJoined != TextUtils.equals(other.isJoined, "1")) {
                    return thisJoined ? -1 : 1;
                }
                // A null or empty cache triggers computation; a value already set by the site
                // constructor or read from a parcel is reused, and initial is refreshed together
                // with pinyin.
                if (TextUtils.isEmpty(pinyin)) {
                    pinyin = StringUtils.getPinyinFull(this.name);
                    initial = StringUtils.getFirstLetter(this.name);
                }
                // Filled the same way, so once two items of equal join status have been compared,
                // both carry pinyin and initial. For pinyin "an" against "bo", String.compareTo
                // gives 'a' - 'b' = -1.
                if (TextUtils.isEmpty(other.pinyin)) {
                    other.pinyin = StringUtils.getPinyinFull(other.name);
                    other.initial = StringUtils.getFirstLetter(other.name);
                }
                // StringUtils.getPinyinFull never returns null, so both values are set here.
                int tmp = pinyin.compareTo(other.pinyin);
                // The hash order breaks pinyin ties so that items which are not equal do not
                // compare as 0; Integer.compare avoids the overflow that plain subtraction would have.
                return tmp != 0 ? tmp : Integer.compare(this.hashCode(), other.hashCode());
            }

            /**
             * Used by Gson and by callers that fill fields by hand; pinyin stays null until the
             * first comparison.
             */
            public MasterCenterItem() {
            }

            /**
             * Builds a joined item from a site entry, computing pinyin and initial at once so no
             * lazy fill is needed later. PI is always created, and it keeps all-null fields when
             * the site has no users; only the first user is copied.
             */
            public MasterCenterItem(ItemListResponse.Item.ItemData.Sites site) {
                this.id = site.id;
                this.code = site.code;
                this.name = site.name;
                this.pinyin = StringUtils.getPinyinFull(this.name);
                this.initial = StringUtils.getFirstLetter(this.name);
                // Marking every site-built item as joined places it ahead of unjoined items when
                // sorted.
                this.isJoined = "1";
                PI pi = new PI();
                List<ItemListResponse.Item.ItemData.Sites.SiteUsers> users = site.users;
                // Null and empty lists both skip the copy.
                if (users != null && users.size() > 0) {
                    pi.id = users.get(0).id;
                    pi.avatar = users.get(0).avatar;
                    pi.mobile = users.get(0).mobile;
                    pi.username = users.get(0).username;
                    pi.realName = users.get(0).realname;
                }
                this.pi = pi;
            }

            /**
             * Read order must match writeToParcel; nested objects use their own class loaders, and
             * a null subjectStats or pi written as null comes back as null.
             */
            protected MasterCenterItem(Parcel in) {
                this.id = in.readString();
                this.code = in.readString();
                this.name = in.readString();
                this.status = in.readString();
                this.isJoined = in.readString();
                this.subjectStats = in.readParcelable(SubjectStats.class.getClassLoader());
                this.pi = in.readParcelable(PI.class.getClassLoader());
                this.pinyin = in.readString();
                this.initial = in.readString();
            }

            /**
             * The write order here is the contract the Parcel constructor relies on.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeString(this.code);
                dest.writeString(this.name);
                dest.writeString(this.status);
                dest.writeString(this.isJoined);
                dest.writeParcelable(this.subjectStats, flags);
                dest.writeParcelable(this.pi, flags);
                dest.writeString(this.pinyin);
                dest.writeString(this.initial);
            }

            /**
             * Android requires this static CREATOR to rebuild items from a parcel; newArray lets
             * typed arrays be created.
             */
            public static final Creator<MasterCenterItem> CREATOR = new Creator<MasterCenterItem>() {
                public MasterCenterItem createFromParcel(Parcel source) {
                    return new MasterCenterItem(source);
                }

                public MasterCenterItem[] newArray(int size) {
                    return new MasterCenterItem[size];
                }
            };
        }
    }
}
