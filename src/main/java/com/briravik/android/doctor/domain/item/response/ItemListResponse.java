/*
 * Holds the parsed reply of a list request whose "data" object wraps an "items" array, and lets
 * that reply travel between Android components inside a Parcel. Gson fills the public fields
 * through their annotated names, and isSuccessful accepts the reply only when at least one entry
 * arrived. Each nested level (response, Item, ItemData, Sites, SiteUsers) writes its own fields in
 * a fixed order and reads them back in that same order through its CREATOR, so one outer
 * writeToParcel call cascades down through every list. ItemData can also be built from an
 * AllItemListResponse entry, and it carries a local enabled flag beside the JSON-mapped fields.
 */
package com.briravik.android.doctor.domain.item.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.List;

public class ItemListResponse extends BaseResponse implements Parcelable {

    /**
     * Maps the JSON "data" object; it stays null when the reply has no such key, which
     * isSuccessful treats as failure.
     */
    @Expose
    @SerializedName("data")
    public Item item;

    /**
     * Gson creates the instance through this no-argument constructor before filling fields, so
     * item starts null and is set only if "data" is present.
     */
    public ItemListResponse() {
    }

    /**
     * Rebuilds the object by reading the one value writeToParcel wrote. Item's class loader is
     * passed so the nested type can be resolved, and a null item that was written reads back as
     * null.
     */
    protected ItemListResponse(Parcel in) {
        this.item = in.readParcelable(Item.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only item is written, so nothing else on this object survives a round trip through a
        // Parcel; flags are handed on unchanged to the nested write.
        dest.writeParcelable(this.item, flags);
    }

    @Override
    public boolean isSuccessful() {
        // All three checks must pass: a data object, a non-null items list, and at least one
        // entry. For example {"data":{"items":[]}} parses to an empty list and returns false, a
        // reply without "data" also returns false, and one element in items returns true.
        return this.item != null && this.item.items != null && this.item.items.size() > 0;
    }

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are carried in the parcelled content.
        return 0;
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<ItemListResponse> CREATOR = new Creator<ItemListResponse>() {
        @Override
        public ItemListResponse createFromParcel(Parcel in) {
            return new ItemListResponse(in);
        }

        @Override
        public ItemListResponse[] newArray(int size) {
            return new ItemListResponse[size];
        }
    };

    /**
     * Middle layer matching the "data" object; its only content is the list of entries.
     */
    public static class Item implements Parcelable {

        @Expose
        @SerializedName("items")
        public List<ItemData> items;

        public Item() {
        }

        protected Item(Parcel in) {
            // Reads the list through ItemData's CREATOR. If the list was null when written, this
            // returns null rather than an empty list, so code reading items keeps the null check
            // that isSuccessful performs.
            this.items = in.createTypedArrayList(ItemData.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the list size and then each entry's own writeToParcel output, which the
            // constructor above reads back in the same sequence.
            dest.writeTypedList(this.items);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Item> CREATOR = new Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel in) {
                return new Item(in);
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };

        /**
         * One list entry. Nearly every field is a raw string copied from JSON; even flag-like
         * values such as is_open_randomization or has_drug_assignment stay as text and are not
         * converted here. enabled is the exception: it has no annotation and is set by the
         * constructors and the parcel rather than by a named JSON key.
         */
        public static class ItemData implements Parcelable {
            /**
             * Copies only the id, pi, name, code, bid, logo, stage and qrcode_url fields; every other
             * field stays null. enabled becomes true only when joined is exactly "1", so null, "0" or
             * any other value disables the entry. A null argument leaves every field null and
             * enabled true.
             */
            public ItemData(AllItemListResponse.AllItemData.AllItems items) {
                // Assigned before the null check so both paths leave the flag defined; the joined
                // test at the end of the block overwrites it when an argument is given.
                this.enabled = true;
                if (items != null) {
                    // Source and target names differ here: itemId feeds id, itemName feeds name,
                    // itemCode feeds code and logoUrl feeds logo, while pi, bid, stage and
                    // qrcodeUrl keep their names.
                    this.id = items.itemId;
                    this.pi = items.pi;
                    this.name = items.itemName;
                    this.code = items.itemCode;
                    this.bid = items.bid;
                    this.logo = items.logoUrl;
                    this.stage = items.stage;
                    this.qrcodeUrl = items.qrcodeUrl;
                    // TextUtils.equals is null-safe, so a null joined compares false without a
                    // NullPointerException. The match is exact: "1" gives true, while " 1" or "01"
                    // give false.
                    this.enabled = TextUtils.equals("1", items.joined);
                }
            }

            public ItemData() {
                this.enabled = true;
            }

            @Expose
            @SerializedName("stage")
            public String stage;
            @Expose
            @SerializedName("logo")
            public String logo;
            @Expose
            @SerializedName("code")
            public String code;
            @Expose
            @SerializedName("name")
            public String name;
            @Expose
            @SerializedName("pi")
            public String pi;
            @Expose
            @SerializedName("logo_id")
            public String logoId;
            @Expose
            @SerializedName("adapt_card")
            @Since(1.0)
            public String adaptCard;
            @Expose
            @SerializedName("api_server")
            @Since(1.0)
            public String apiServer;
            /** Media file id of the study's share QR image. */
            @Expose
            @SerializedName("qrcode_url")
            @Since(1.0)
            public String qrcodeUrl;
            @Expose
            @SerializedName("bid")
            @Since(1.0)
            public String bid;
            @Expose
            @SerializedName("classification")
            @Since(1.0)
            public String classification;
            @Expose
            @SerializedName("comments")
            @Since(1.0)
            public String comments;
            @Expose
            @SerializedName("created_at")
            @Since(1.0)
            public String createdAt;
            @Expose
            @SerializedName("design")
            @Since(1.0)
            public String design;
            @Expose
            @SerializedName("endpoint")
            @Since(1.0)
            public String endpoint;
            @Expose
            @SerializedName("id")
            @Since(1.0)
            public String id;
            @Expose
            @SerializedName("intervention")
            @Since(1.0)
            public String intervention;
            @Expose
            @SerializedName("lead_unit")
            @Since(1.0)
            public String leadUnit;
            @Expose
            @SerializedName("purpose")
            @Since(1.0)
            public String purpose;
            @Expose
            @SerializedName("realname")
            @Since(1.0)
            public String realname;
            @Expose
            @SerializedName("site")
            @Since(1.0)
            public String site;
            /**
             * Parsed into Sites objects, each with its own users list; it is parcelled with
             * writeTypedList, so a null list stays null after a round trip and an empty list stays
             * empty.
             */
            @Expose
            @SerializedName("sites")
            @Since(1.0)
            public List<Sites> sites;
            @Expose
            @SerializedName("sponsor")
            @Since(1.0)
            public String sponsor;
            @Expose
            @SerializedName("state")
            @Since(1.0)
            public String state;
            @Expose
            @SerializedName("subject_num")
            @Since(1.0)
            public String subjectNum;
            @Expose
            @SerializedName("target")
            @Since(1.0)
            public String target;
            @Expose
            @SerializedName("treatment")
            @Since(1.0)
            public String treatment;
            @Expose
            @SerializedName("username")
            @Since(1.0)
            public String username;
            @Expose
            @SerializedName("role")
            @Since(1.0)
            public String role;
            @Expose
            @SerializedName("whether_use_identifier")
            @Since(1.0)
            public String whetherUseIdentifier;
            @Expose
            @SerializedName("is_open_entry_subject")
            @Since(1.0)
            public String isOpenEntrySubject;
            @Expose
            @SerializedName("is_open_entry_form")
            @Since(1.0)
            public String isOpenEntryForm;
            @Expose
            @SerializedName("is_open_randomization")
            @Since(1.0)
            public String isOpenRandomization;
            @Expose
            @SerializedName("has_drug_assignment")
            @Since(1.0)
            public String hasDrugAssignment;
            @Expose
            @SerializedName("randomization_method")
            @Since(1.0)
            public String randomizationMethod;
            @Expose
            @SerializedName("identifier_label")
            @Since(1.0)
            public String identifierLabel;
            @Expose
            @SerializedName("identifier_placeholder")
            @Since(1.0)
            public String identifierPlaceholder;
            /**
             * Carried through the parcel as a single trailing byte, 1 for true and 0 for false.
             */
            public boolean enabled;

            /**
             * Reads values strictly in the order writeToParcel writes them. A Parcel stores no
             * field names, so adding, removing or reordering a line on one side without the other
             * shifts every later value into the wrong field.
             */
            protected ItemData(Parcel in) {
                // Replaced by the byte read at the end of this constructor, so the parcelled value
                // is the one that remains.
                this.enabled = true;
                this.stage = in.readString();
                this.logo = in.readString();
                this.code = in.readString();
                this.name = in.readString();
                this.pi = in.readString();
                this.adaptCard = in.readString();
                this.apiServer = in.readString();
                this.bid = in.readString();
                this.classification = in.readString();
                this.comments = in.readString();
                this.createdAt = in.readString();
                this.design = in.readString();
                this.endpoint = in.readString();
                this.id = in.readString();
                this.intervention = in.readString();
                this.leadUnit = in.readString();
                this.purpose = in.readString();
                this.realname = in.readString();
                this.site = in.readString();
                // sites sits between site and sponsor in both this constructor and writeToParcel;
                // it is rebuilt through Sites.CREATOR, which in turn reads each site's users.
                this.sites = in.createTypedArrayList(Sites.CREATOR);
                this.sponsor = in.readString();
                this.state = in.readString();
                this.subjectNum = in.readString();
                this.target = in.readString();
                this.treatment = in.readString();
                this.username = in.readString();
                this.role = in.readString();
                this.whetherUseIdentifier = in.readString();
                this.isOpenEntrySubject = in.readString();
                this.isOpenEntryForm = in.readString();
                this.isOpenRandomization = in.readString();
                this.hasDrugAssignment = in.readString();
                this.randomizationMethod = in.readString();
                this.identifierLabel = in.readString();
                this.identifierPlaceholder = in.readString();
                // qrcodeUrl is the last string, after identifierPlaceholder, matching its position
                // in writeToParcel.
                this.qrcodeUrl = in.readString();
                // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
                this.enabled = in.readByte() != 0;
            }

            /**
             * The order of these writes defines the parcel layout that the Parcel constructor
             * depends on, so both must change together when a field is added.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.stage);
                dest.writeString(this.logo);
                dest.writeString(this.code);
                dest.writeString(this.name);
                dest.writeString(this.pi);
                dest.writeString(this.adaptCard);
                dest.writeString(this.apiServer);
                dest.writeString(this.bid);
                dest.writeString(this.classification);
                dest.writeString(this.comments);
                dest.writeString(this.createdAt);
                dest.writeString(this.design);
                dest.writeString(this.endpoint);
                dest.writeString(this.id);
                dest.writeString(this.intervention);
                dest.writeString(this.leadUnit);
                dest.writeString(this.purpose);
                dest.writeString(this.realname);
                dest.writeString(this.site);
                // writeTypedList writes a count and then each Sites entry, or a null marker, so
                // the reader can rebuild the list with Sites.CREATOR.
                dest.writeTypedList(this.sites);
                dest.writeString(this.sponsor);
                dest.writeString(this.state);
                dest.writeString(this.subjectNum);
                dest.writeString(this.target);
                dest.writeString(this.treatment);
                dest.writeString(this.username);
                dest.writeString(this.role);
                dest.writeString(this.whetherUseIdentifier);
                dest.writeString(this.isOpenEntrySubject);
                dest.writeString(this.isOpenEntryForm);
                dest.writeString(this.isOpenRandomization);
                dest.writeString(this.hasDrugAssignment);
                dest.writeString(this.randomizationMethod);
                dest.writeString(this.identifierLabel);
                dest.writeString(this.identifierPlaceholder);
                dest.writeString(this.qrcodeUrl);
                // The boolean is stored as one byte: enabled true becomes 1, false becomes 0.
                dest.writeByte((byte) (this.enabled ? 1 : 0));
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Used both by Android when unparcelling a single entry and by Item's
             * createTypedArrayList to rebuild the whole list.
             */
            public static final Parcelable.Creator<ItemData> CREATOR = new Parcelable.Creator<ItemData>() {
                @Override
                public ItemData createFromParcel(Parcel in) {
                    return new ItemData(in);
                }

                @Override
                public ItemData[] newArray(int size) {
                    return new ItemData[size];
                }
            };

            /**
             * Compares enabled first, then each listed field with the same null-safe pattern: two
             * nulls match, a null against a value does not, and otherwise String.equals decides.
             * For sites, List.equals compares element by element using Sites.equals, which Sites
             * does not override, so two separately built sites lists match only when both are
             * null, both are empty, or they hold the same Sites instances in the same order.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                // instanceof is false for null, so equals(null) returns false here without a
                // separate null check.
                if (!(o instanceof ItemData)) return false;
                // Entries with identical text but different enabled states are unequal; an entry
                // built from joined "0" never equals one built from joined "1".
                if (this.enabled != ((ItemData) o).enabled) return false;
                if (this.stage != null ? !this.stage.equals(((ItemData) o).stage) : ((ItemData) o).stage != null)
                    return false;
                if (this.logo != null ? !this.logo.equals(((ItemData) o).logo) : ((ItemData) o).logo != null)
                    return false;
                if (this.code != null ? !this.code.equals(((ItemData) o).code) : ((ItemData) o).code != null)
                    return false;
                if (this.name != null ? !this.name.equals(((ItemData) o).name) : ((ItemData) o).name != null)
                    return false;
                if (this.pi != null ? !this.pi.equals(((ItemData) o).pi) : ((ItemData) o).pi != null)
                    return false;
                if (this.adaptCard != null ? !this.adaptCard.equals(((ItemData) o).adaptCard) : ((ItemData) o).adaptCard != null)
                    return false;
                if (this.apiServer != null ? !this.apiServer.equals(((ItemData) o).apiServer) : ((ItemData) o).apiServer != null)
                    return false;
                if (this.bid != null ? !this.bid.equals(((ItemData) o).bid) : ((ItemData) o).bid != null)
                    return false;
                if (this.classification != null ? !this.classification.equals(((ItemData) o).classification) : ((ItemData) o).classification != null)
                    return false;
                if (this.comments != null ? !this.comments.equals(((ItemData) o).comments) : ((ItemData) o).comments != null)
                    return false;
                if (this.createdAt != null ? !this.createdAt.equals(((ItemData) o).createdAt) : ((ItemData) o).createdAt != null)
                    return false;
                if (this.design != null ? !this.design.equals(((ItemData) o).design) : ((ItemData) o).design != null)
                    return false;
                if (this.endpoint != null ? !this.endpoint.equals(((ItemData) o).endpoint) : ((ItemData) o).endpoint != null)
                    return false;
                if (this.id != null ? !this.id.equals(((ItemData) o).id) : ((ItemData) o).id != null)
                    return false;
                if (this.intervention != null ? !this.intervention.equals(((ItemData) o).intervention) : ((ItemData) o).intervention != null)
                    return false;
                if (this.leadUnit != null ? !this.leadUnit.equals(((ItemData) o).leadUnit) : ((ItemData) o).leadUnit != null)
                    return false;
                if (this.purpose != null ? !this.purpose.equals(((ItemData) o).purpose) : ((ItemData) o).purpose != null)
                    return false;
                if (this.realname != null ? !this.realname.equals(((ItemData) o).realname) : ((ItemData) o).realname != null)
                    return false;
                if (this.site != null ? !this.site.equals(((ItemData) o).site) : ((ItemData) o).site != null)
                    return false;
                if (this.sites != null ? !this.sites.equals(((ItemData) o).sites) : ((ItemData) o).sites != null)
                    return false;
                if (this.sponsor != null ? !this.sponsor.equals(((ItemData) o).sponsor) : ((ItemData) o).sponsor != null)
                    return false;
                if (this.state != null ? !this.state.equals(((ItemData) o).state) : ((ItemData) o).state != null)
                    return false;
                if (this.subjectNum != null ? !this.subjectNum.equals(((ItemData) o).subjectNum) : ((ItemData) o).subjectNum != null)
                    return false;
                if (this.target != null ? !this.target.equals(((ItemData) o).target) : ((ItemData) o).target != null)
                    return false;
                if (this.treatment != null ? !this.treatment.equals(((ItemData) o).treatment) : ((ItemData) o).treatment != null)
                    return false;
                if (this.username != null ? !this.username.equals(((ItemData) o).username) : ((ItemData) o).username != null)
                    return false;
                if (this.role != null ? !this.role.equals(((ItemData) o).role) : ((ItemData) o).role != null)
                    return false;
                if (this.whetherUseIdentifier != null ? !this.whetherUseIdentifier.equals(((ItemData) o).whetherUseIdentifier) : ((ItemData) o).whetherUseIdentifier != null)
                    return false;
                if (this.isOpenEntrySubject != null ? !this.isOpenEntrySubject.equals(((ItemData) o).isOpenEntrySubject) : ((ItemData) o).isOpenEntrySubject != null)
                    return false;
                if (this.isOpenEntryForm != null ? !this.isOpenEntryForm.equals(((ItemData) o).isOpenEntryForm) : ((ItemData) o).isOpenEntryForm != null)
                    return false;
                if (this.isOpenRandomization != null ? !this.isOpenRandomization.equals(((ItemData) o).isOpenRandomization) : ((ItemData) o).isOpenRandomization != null)
                    return false;
                if (this.hasDrugAssignment != null ? !this.hasDrugAssignment.equals(((ItemData) o).hasDrugAssignment) : ((ItemData) o).hasDrugAssignment != null)
                    return false;
                // The last comparison is folded into the return: it yields true only when
                // randomizationMethod also matches, or both are null.
                return !(this.randomizationMethod != null ? !this.randomizationMethod.equals(((ItemData) o).randomizationMethod) : ((ItemData) o).randomizationMethod != null);

            }

            /**
             * One site belonging to an entry, with its own list of users; parcelled in the order
             * code, id, name, permission, role, users.
             */
            public static class Sites implements Parcelable {
                @Expose
                @SerializedName("code")
                @Since(1.0)
                public String code;
                @Expose
                @SerializedName("id")
                @Since(1.0)
                public String id;
                @Expose
                @SerializedName("name")
                @Since(1.0)
                public String name;
                @Expose
                @SerializedName("permission")
                @Since(1.0)
                public String permission;
                @Expose
                @SerializedName("role")
                @Since(1.0)
                public String role;
                @Expose
                @SerializedName("users")
                @Since(1.0)
                public List<SiteUsers> users;

                /**
                 * No-argument constructor for Gson; every field starts null until the JSON
                 * supplies it.
                 */
                public Sites() {
                }

                /**
                 * Mirrors writeToParcel position by position; users is read last and rebuilt
                 * through SiteUsers.CREATOR.
                 */
                protected Sites(Parcel in) {
                    this.code = in.readString();
                    this.id = in.readString();
                    this.name = in.readString();
                    this.permission = in.readString();
                    this.role = in.readString();
                    this.users = in.createTypedArrayList(SiteUsers.CREATOR);
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.code);
                    dest.writeString(this.id);
                    dest.writeString(this.name);
                    dest.writeString(this.permission);
                    dest.writeString(this.role);
                    // The users list goes last; a null list reads back as null rather than empty.
                    dest.writeTypedList(this.users);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Parcelable.Creator<Sites> CREATOR = new Parcelable.Creator<Sites>() {
                    @Override
                    public Sites createFromParcel(Parcel in) {
                        return new Sites(in);
                    }

                    @Override
                    public Sites[] newArray(int size) {
                        return new Sites[size];
                    }
                };

                /**
                 * A user listed under a site; five strings parcelled in the fixed order id,
                 * username, realname, mobile, avatar.
                 */
                public static class SiteUsers implements Parcelable {
                    @Expose
                    @SerializedName("id")
                    @Since(1.0)
                    public String id;
                    @Expose
                    @SerializedName("username")
                    @Since(1.0)
                    public String username;
                    @Expose
                    @SerializedName("realname")
                    @Since(1.0)
                    public String realname;
                    @Expose
                    @SerializedName("mobile")
                    @Since(1.0)
                    public String mobile;
                    @Expose
                    @SerializedName("avatar")
                    @Since(1.0)
                    public String avatar;

                    /**
                     * Used by Gson when building users from the JSON "users" array.
                     */
                    public SiteUsers() {
                    }

                    /**
                     * Values are read by position, so this order must match writeToParcel exactly.
                     */
                    protected SiteUsers(Parcel in) {
                        this.id = in.readString();
                        this.username = in.readString();
                        this.realname = in.readString();
                        this.mobile = in.readString();
                        this.avatar = in.readString();
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(this.id);
                        dest.writeString(this.username);
                        dest.writeString(this.realname);
                        dest.writeString(this.mobile);
                        dest.writeString(this.avatar);
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * Used by Sites when it rebuilds its users list from a parcel.
                     */
                    public static final Parcelable.Creator<SiteUsers> CREATOR = new Parcelable.Creator<SiteUsers>() {
                        @Override
                        public SiteUsers createFromParcel(Parcel in) {
                            return new SiteUsers(in);
                        }

                        @Override
                        public SiteUsers[] newArray(int size) {
                            return new SiteUsers[size];
                        }
                    };
                }
            }
        }
    }
}
