/*
 * Models a Gson-parsed response whose data holds a list of item entries, and lets that data and
 * each entry travel through an Android Parcel. The response only wraps AllItemData, which owns the
 * items list; each AllItems entry has its own parcel writer, reader and ordering. Sorting a list
 * of entries puts joined ones first. Parcel writes and reads are paired by position, so each
 * writeToParcel must keep the order its Parcel constructor reads.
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

import java.util.List;

public class AllItemListResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    @Since(1.0)
    public AllItemData data;

    @Override
    public boolean isSuccessful() {
        // Success needs a non-empty list: missing data, a null items list or an empty one all
        // return false, so a valid reply with zero items is treated like a failure.
        return data != null && data.items != null && data.items.size() > 0;
    }

    /**
     * Parcelled as just its items list; this writeToParcel does not call the superclass, so
     * nothing inherited is written or restored by this class.
     */
    public static class AllItemData extends BaseData implements Parcelable {

        @Expose
        @SerializedName("items")
        @Since(1.0)
        public List<AllItems> items;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList stores the count and then each entry through AllItems.writeToParcel;
            // a null list is written as a marker that createTypedArrayList in the Parcel
            // constructor turns back into null.
            dest.writeTypedList(items);
        }

        @Override
        protected int getOffset() {
            return 1;
        }

        public AllItemData() {
        }

        /**
         * Parcels seven string fields; stage, bid, joined and qrcodeUrl are left out, so they come
         * back null after a parcel round trip.
         */
        public static class AllItems implements Parcelable, Comparable {

            @Override
            public int compareTo(@NonNull Object o) {
                // The raw Comparable type lets any object be passed; anything that is not an
                // AllItems fails the cast with a ClassCastException before any comparison.
                AllItems item = (AllItems) o;
                return compareItems(item);
            }

            @Expose
            @SerializedName("id")
            @Since(1.0)
            public String itemId;

            @Expose
            @SerializedName("name")
            @Since(1.0)
            public String itemName;

            @Expose
            @SerializedName("code")
            @Since(1.0)
            public String itemCode;

            @Expose
            @SerializedName("logo")
            @Since(1.0)
            public String logoUrl;

            @Expose
            @SerializedName("logo_id")
            @Since(1.0)
            public String logoId;

            @Expose
            @SerializedName("sponsor")
            @Since(1.0)
            public String sponsor;

            @Expose
            @SerializedName("pi")
            @Since(1.0)
            public String pi;

            @Expose
            @SerializedName("stage")
            public String stage;

            @Expose
            @SerializedName("bid")
            public String bid;

            /**
             * Held as text; only the exact value "1" counts as joined when sorting.
             */
            @Expose
            @SerializedName("is_joined")
            @Since(1.0)
            public String joined;

            @Expose
            @SerializedName("qrcode_url")
            public String qrcodeUrl;

            /**
             * Rebuilds one entry from a Parcel; AllItemData passes it to createTypedArrayList to
             * read the whole list.
             */
            public static final Creator<AllItems> CREATOR = new Creator<AllItems>() {
                @Override
                public AllItems createFromParcel(Parcel in) {
                    return new AllItems(in);
                }

                @Override
                public AllItems[] newArray(int size) {
                    return new AllItems[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Seven strings in a fixed order; the Parcel constructor reads them back in the
                // same order, so inserting a field in one place but not the other shifts every
                // later value.
                dest.writeString(itemId);
                dest.writeString(itemName);
                dest.writeString(itemCode);
                dest.writeString(logoUrl);
                dest.writeString(logoId);
                dest.writeString(sponsor);
                dest.writeString(pi);
            }

            public AllItems() {
            }

            protected AllItems(Parcel in) {
                itemId = in.readString();
                itemName = in.readString();
                itemCode = in.readString();
                logoUrl = in.readString();
                logoId = in.readString();
                sponsor = in.readString();
                pi = in.readString();
            }

            // Joined items sort first; the rest are ordered by hash code, then identity.
            public int compareItems(@NonNull AllItems item) {
                // When both items are joined, or neither is, the hash code order decides.
                if (TextUtils.equals(joined, "1") && !TextUtils.equals(item.joined, "1")) {
                    // This entry is joined and the other is not, so this one comes first: joined
                    // "1" against "0" or null gives -1.
                    return -1;
                } else if (TextUtils.equals(item.joined, "1") && !TextUtils.equals(joined, "1")) {
                    // Mirror case; because TextUtils.equals(null, "1") is false, a missing joined
                    // value sorts like a not-joined one.
                    return 1;
                } else {
                    // Integer.compare avoids the overflow that plain subtraction would have.
                    int result = Integer.compare(hashCode(), item.hashCode());
                    // Same joined status: a nonzero hash comparison decides, and equal hashes fall
                    // through to the identity tiebreak.
                    if (result != 0) return result;
                    // Identity hashes separate distinct objects whose field hashes match;
                    // comparing an entry with itself gives 0.
                    return Integer.compare(System.identityHashCode(this), System.identityHashCode(item));
                }
            }

            @Override
            public boolean equals(Object o) {
                // Null-safe comparison over ten fields; qrcodeUrl is not compared, so two entries
                // differing only in it are equal.
                if (this == o) return true;
                if (!(o instanceof AllItems)) return false;

                AllItems allItems = (AllItems) o;

                if (itemId != null ? !itemId.equals(allItems.itemId)
                        : allItems.itemId != null) {
                    return false;
                }
                if (itemName != null ? !itemName.equals(allItems.itemName)
                        : allItems.itemName != null) {
                    return false;
                }
                if (itemCode != null ? !itemCode.equals(allItems.itemCode)
                        : allItems.itemCode != null) {
                    return false;
                }
                if (logoUrl != null ? !logoUrl.equals(allItems.logoUrl)
                        : allItems.logoUrl != null) {
                    return false;
                }
                if (logoId != null ? !logoId.equals(allItems.logoId)
                        : allItems.logoId != null) {
                    return false;
                }
                if (sponsor != null ? !sponsor.equals(allItems.sponsor)
                        : allItems.sponsor != null) {
                    return false;
                }
                if (pi != null ? !pi.equals(allItems.pi)
                        : allItems.pi != null) {
                    return false;
                }
                if (stage != null ? !stage.equals(allItems.stage)
                        : allItems.stage != null) {
                    return false;
                }
                if (bid != null ? !bid.equals(allItems.bid)
                        : allItems.bid != null) {
                    return false;
                }
                return joined != null ? joined.equals(allItems.joined)
                        : allItems.joined == null;

            }

            @Override
            public int hashCode() {
                // Combines the same ten fields as equals, so equal entries hash alike; null fields
                // add 0 and the int arithmetic wraps on overflow.
                int result = itemId != null ? itemId.hashCode() : 0;
                result = 31 * result + (itemName != null ? itemName.hashCode() : 0);
                result = 31 * result + (itemCode != null ? itemCode.hashCode() : 0);
                result = 31 * result + (logoUrl != null ? logoUrl.hashCode() : 0);
                result = 31 * result + (logoId != null ? logoId.hashCode() : 0);
                result = 31 * result + (sponsor != null ? sponsor.hashCode() : 0);
                result = 31 * result + (pi != null ? pi.hashCode() : 0);
                result = 31 * result + (stage != null ? stage.hashCode() : 0);
                result = 31 * result + (bid != null ? bid.hashCode() : 0);
                result = 31 * result + (joined != null ? joined.hashCode() : 0);
                return result;
            }
        }

        public static final Creator<AllItemData> CREATOR = new Creator<AllItemData>() {
            @Override
            public AllItemData createFromParcel(Parcel in) {
                return new AllItemData(in);
            }

            @Override
            public AllItemData[] newArray(int size) {
                return new AllItemData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        protected AllItemData(Parcel in) {
            // Reads the count and entries written by writeToParcel, rebuilding each through
            // AllItems.CREATOR.
            items = in.createTypedArrayList(AllItems.CREATOR);
        }

    }

}
