/*
 * Models the JSON reply for the appointment plan list: a data block holding a list of items, each
 * with its subject, plan and remarks nested inside. Gson fills the Exposed fields. The Subject
 * class then cleans its phone data on demand, dropping blank numbers and unpacking a single number
 * that arrives as a JSON array inside a string. Both phone getters edit the stored lists in place,
 * so the cleaning persists for later readers.
 */
package com.briravik.android.doctor.domain.home.plan.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BasePatientPhone;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class HomePlanResponse extends BaseResponse {

    /**
     * Replaces the inherited check: a reply with no data, no items or an empty items list counts
     * as unsuccessful, whatever else it carries.
     */
    @Override
    public boolean isSuccessful() {
        return data != null && data.items != null && data.items.size() > 0;
    }

    @Expose @SerializedName("data") @Since(1.0) public PlanData data;
    public static class PlanData extends BaseData{
        @Expose @SerializedName("items") @Since(1.0) public List<Item> items;
        @Expose @SerializedName("follow_visit_msg") @Since(1.0) public String followVisitMsg;

        @Override
        protected int getOffset() {
            return 1;
        }

        public static class Item{
            @Expose @SerializedName("id") @Since(1.0) public String id;
            @Expose @SerializedName("subject") @Since(1.0) public Subject subject;
            @Expose @SerializedName("status") @Since(1.0) public int status;
            @Expose @SerializedName("sms_status") @Since(1.0) public int smsStatus;
            @Expose @SerializedName("visit_status") @Since(1.0) public int visitStatus;
            @Expose @SerializedName("phone") @Since(1.0) public String phone;
            @Expose @SerializedName("location") @Since(1.0) public String location;
            @Expose @SerializedName("plan") @Since(1.0) public Plan plan;
            @Expose @SerializedName("start_at") @Since(1.0) public String startAt;
            @Expose @SerializedName("start_apm") @Since(1.0) public String startApm;
            @Expose @SerializedName("appointmen_mode") @Since(1.0) public int appointmentMode;
            @Expose @SerializedName("visit_mode") @Since(1.0) public int visitMode;
            @Expose @SerializedName("remarks") @Since(1.0) public List<Remarks> remarks;
            @Expose @SerializedName("last_send_at") @Since(1.0) public String lastSendAt;
            @Expose @SerializedName("follow_visit_msg") @Since(1.0) public String followVisitMsg;

            public static class Remarks{
                @Expose @SerializedName("id") @Since(1.0) public String id;
                @Expose @SerializedName("title") @Since(1.0) public String title;
                @Expose @SerializedName("content") @Since(1.0) public String content;
                @Expose @SerializedName("remark_at") @Since(1.0) public String remarkAt;
                @Expose @SerializedName("create_at") @Since(1.0) public String createAt;
            }

            public static class Plan{
                @Expose @SerializedName("id") @Since(1.0) public String id;
                @Expose @SerializedName("uid") @Since(1.0) public String uid;
                @Expose @SerializedName("name") @Since(1.0) public String name;
            }

            public static class Subject{
                @Expose @SerializedName("id") @Since(1.0) public String id;
                @Expose @SerializedName("name") @Since(1.0) public String name;
                @Expose @SerializedName("family_name") @Since(1.0) public String familyName;
                @Expose @SerializedName("code") @Since(1.0) public String code;
                @Expose @SerializedName("full_code") @Since(1.0) public String fullCode;
                @Expose @SerializedName("age") @Since(1.0) public int age;
                @Expose @SerializedName("phone") @Since(1.0) public List<String> phone;
                @Expose @SerializedName("ext_phones") @Since(1.0) public List<PlanPatientPhone> extPhones;
                @Expose @SerializedName("enroll_status") @Since(1.0) public String enrollStatus;
                @Expose @SerializedName("gender") @Since(1.0) public int gender;
                @Expose @SerializedName("identifier") @Since(1.0) public String identifier;
                @Expose @SerializedName("site_id") @Since(1.0) public String siteId;
                @Expose @SerializedName("site_code") @Since(1.0) public String siteCode;

                /**
                 * Has no Expose annotation, so a Gson built with
                 * excludeFieldsWithoutExposeAnnotation neither reads nor writes it, and it holds
                 * only values set in code.
                 */
                public String note;

                /**
                 * Adds no fields of its own; parceling goes entirely through BasePatientPhone's
                 * Parcel constructor and writeToParcel, so both sides stay in step only while the
                 * base class keeps one order.
                 */
                public static class PlanPatientPhone extends BasePatientPhone implements Parcelable {

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        super.writeToParcel(dest, flags);
                    }

                    public PlanPatientPhone() {
                    }

                    protected PlanPatientPhone(Parcel in) {
                        super(in);
                    }

                    /**
                     * Lets Android rebuild a phone entry, or an array of them, from a Parcel.
                     */
                    public static final Creator<PlanPatientPhone> CREATOR = new Creator<PlanPatientPhone>() {
                        @Override
                        public PlanPatientPhone createFromParcel(Parcel source) {
                            return new PlanPatientPhone(source);
                        }

                        @Override
                        public PlanPatientPhone[] newArray(int size) {
                            return new PlanPatientPhone[size];
                        }
                    };
                }

                /**
                 * Set on the first pass of getPatientPhones so that blank entries are removed only
                 * once per Subject.
                 */
                private boolean filtered = false;
                /**
                 * Never returns null: a missing list is replaced by a new empty one, which is
                 * stored. Blank removal runs on the first call only, so entries added afterwards
                 * are not rechecked. Whitespace-only numbers survive here, though getPhones drops
                 * them.
                 */
                @NonNull
                public List<? extends BasePatientPhone> getPatientPhones(){
                    if(extPhones == null){
                        extPhones = new ArrayList<>();
                        return extPhones;
                    }
                    // 过滤掉无效电话, "", null.
                    if(!filtered){
                        filtered = true;
                        // Walks backward so that a removal does not shift entries not yet visited.
                        // For phones "1", "", "2", index 2 stays, index 1 goes and index 0 stays,
                        // leaving "1", "2".
                        for (int i = extPhones.size() - 1; i >= 0; --i) {
                            if(TextUtils.isEmpty(extPhones.get(i).phone)){
                                extPhones.remove(i);
                            }
                        }
                    }
                    return extPhones;
                }

                /**
                 * Returns the stored list itself, edited in place, or null when the field is null;
                 * the unpacking and blank removal run again on every call.
                 */
                public List<String> getPhones(){
                    // The first entry may be a JSON array sent as a string; unpack it into the list.
                    if(phone != null && phone.size() > 0 && phone.get(0) != null && phone.get(0).contains("[") && phone.get(0).matches("\\s*\\[\\s*\"[0-9]+\"\\s*\\]\\s*") ){
                        // Gson parses into a raw List, so the quoted digits come back as Strings.
                        List<String> phoneList = new GsonBuilder()
                                .excludeFieldsWithoutExposeAnnotation()
                                .setVersion(1.0)
                                .create().fromJson(phone.get(0), List.class);
                        // Clearing and refilling keeps the same list object, so anything already
                        // holding phone sees the unpacked number.
                        phone.clear();
                        phone.addAll(phoneList);
                    }
                    if(phone != null && phone.size() > 0){
                        // 过滤掉无效电话, "", null.
                        for (int i = phone.size() - 1; i >= 0; --i) {
                            String s = phone.get(i);
                            // Drops null, empty and space-only strings; the trimmed value is used
                            // only for the test, so kept numbers keep their spaces.
                            if(TextUtils.isEmpty(s) || TextUtils.isEmpty(s.trim())){
                                phone.remove(i);
                            }
                        }
                    }
                    return phone;
                }
            }
        }
    }
}
