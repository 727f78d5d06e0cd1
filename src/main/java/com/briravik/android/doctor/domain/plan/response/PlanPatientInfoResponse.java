/*
 * Holds a plan patient info reply that Gson fills from JSON: the outer response counts as
 * successful once a data object is present, and DataBean carries the visit record with its plan,
 * subject, creator and remarks as nested beans. Every mapped field has @Expose and @Since(1.0), so
 * a Gson set to exclude fields without @Expose skips the rest, and one set to a version below 1.0
 * skips them all. Most members are plain accessors. The getters that do work change server values
 * as they are read: two timestamps turn "0" into an empty string, and the subject's two phone
 * lists are pruned in place. PlanPatientPhone makes the base phone type Parcelable.
 */
package com.briravik.android.doctor.domain.plan.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BasePatientPhone;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class PlanPatientInfoResponse extends BaseResponse {

  @Expose
  @SerializedName("data")
  @Since(1.0)
  private DataBean data;

  /**
   * Success depends only on the data object being present, so a data object with every field unset
   * still counts as successful.
   */
  @Override
  public boolean isSuccessful() {
    return data != null;
  }

  /**
   * Returns null exactly when isSuccessful is false.
   */
  public PlanPatientInfoResponse.DataBean getData() {
    return data;
  }

  public void setData(DataBean data) {
    this.data = data;
  }

  /**
   * Gson builds it through the implicit no-argument constructor, so keys absent from the JSON keep
   * Java defaults: null for object fields and 0 for the int codes.
   */
  public static class DataBean {

    /**
     * The record's id is kept as a String here, while PlanBean maps its own id key to an int.
     */
    @Since(1.0)
    @SerializedName("id")
    @Expose
    private String planId;
    @Since(1.0)
    @SerializedName("contact")
    @Expose
    private String contact;
    @Since(1.0)
    @SerializedName("location")
    @Expose
    private String location;
    @Since(1.0)
    @SerializedName("start_apm")
    @Expose
    private String startApm;
    @Since(1.0)
    @SerializedName("end_apm")
    @Expose
    private String endApm;
    @Since(1.0)
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * Read and written directly as a public field; there are no accessors for it or for tags.
     */
    @Since(1.0)
    @SerializedName("mobile")
    @Expose
    public String mobile;
    /**
     * Bound to the JSON key "tigs", so the Java name and the wire name differ; changing the
     * serialized name changes which key is read.
     */
    @Since(1.0)
    @SerializedName("tigs")
    @Expose
    public List<String> tags;
    /**
     * Declared as Object, so Gson stores whatever JSON type arrives: a String, a Double for any
     * number, a List or a map, and callers must check the type before use.
     */
    @Since(1.0)
    @SerializedName("summary")
    @Expose
    private Object summary;
    @Since(1.0)
    @SerializedName("start_at")
    @Expose
    private String startAt;
    @Since(1.0)
    @SerializedName("end_at")
    @Expose
    private String endAt;
    @Since(1.0)
    @SerializedName("created_by")
    @Expose
    private CreatedByBean createdBy;
    @Since(1.0)
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @Since(1.0)
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @Since(1.0)
    @SerializedName("last_send_at")
    @Expose
    private String lastSendAt;
    @Since(1.0)
    @SerializedName("replied_at")
    @Expose
    private String repliedAt;
    @Since(1.0)
    @SerializedName("finished_at")
    @Expose
    private String finishedAt;
    /**
     * Each of the five int codes from here on reads 0 when its key is missing, so 0 cannot be told
     * apart from an absent value.
     */
    @Since(1.0)
    @SerializedName("visit_mode")
    @Expose
    private int visitMode;
    @Since(1.0)
    @SerializedName("appointment_mode")
    @Expose
    private int appointmentMode;
    @Since(1.0)
    @SerializedName("status")
    @Expose
    private int status;
    @Since(1.0)
    @SerializedName("sms_status")
    @Expose
    private int smsStatus;
    @Since(1.0)
    @SerializedName("visit_status")
    @Expose
    private int visitStatus;
    @Since(1.0)
    @SerializedName("plan")
    @Expose
    private PlanBean plan;
    @Since(1.0)
    @SerializedName("subject")
    @Expose
    private SubjectBean subject;
    /** An empty list arrives without its key (CustomInterceptor drops empty arrays), so it starts empty. */
    @Since(1.0)
    @SerializedName("remarks")
    @Expose
    private List<RemarksBean> remarks = new ArrayList<>();
    @Since(1.0)
    @SerializedName("follow_visit_msg")
    @Expose
    private String followVisitMsg;

    public String getFollowVisitMsg() {
      return followVisitMsg;
    }

    public void setFollowVisitMsg(String followVisitMsg) {
      this.followVisitMsg = followVisitMsg;
    }

    public String getPlanId() {
      return planId;
    }

    public void setPlanId(String planId) {
      this.planId = planId;
    }

    public String getContact() {
      return contact;
    }

    public void setContact(String contact) {
      this.contact = contact;
    }

    public String getLocation() {
      return location;
    }

    public void setLocation(String location) {
      this.location = location;
    }

    public String getStartApm() {
      return startApm;
    }

    public void setStartApm(String startApm) {
      this.startApm = startApm;
    }

    public String getEndApm() {
      return endApm;
    }

    public void setEndApm(String endApm) {
      this.endApm = endApm;
    }

    public String getPhone() {
      return phone;
    }

    public void setPhone(String phone) {
      this.phone = phone;
    }

    public Object getSummary() {
      return summary;
    }

    public void setSummary(Object summary) {
      this.summary = summary;
    }

    public String getStartAt() {
      return startAt;
    }

    public void setStartAt(String startAt) {
      this.startAt = startAt;
    }

    public String getEndAt() {
      return endAt;
    }

    public void setEndAt(String endAt) {
      this.endAt = endAt;
    }

    public CreatedByBean getCreatedBy() {
      return createdBy;
    }

    public void setCreatedBy(CreatedByBean createdBy) {
      this.createdBy = createdBy;
    }

    public String getCreatedAt() {
      return createdAt;
    }

    public void setCreatedAt(String createdAt) {
      this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
      return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
      this.updatedAt = updatedAt;
    }

    public String getLastSendAt() {
      return lastSendAt;
    }

    public void setLastSendAt(String lastSendAt) {
      this.lastSendAt = lastSendAt;
    }

    /**
     * A stored "0" is returned as an empty string and any other value unchanged; null stays null
     * because TextUtils.equals(null, "0") is false, e.g. "0" gives "" and "123" gives "123".
     */
    public String getRepliedAt() {
      return TextUtils.equals(repliedAt, "0") ? "" : repliedAt;
    }

    public void setRepliedAt(String repliedAt) {
      this.repliedAt = repliedAt;
    }

    /**
     * Same "0" to empty-string rule as getRepliedAt; the stored field itself is left as it was.
     */
    public String getFinishedAt() {
      return TextUtils.equals(finishedAt, "0") ? "" : finishedAt;
    }

    public void setFinishedAt(String finishedAt) {
      this.finishedAt = finishedAt;
    }

    public int getVisitMode() {
      return visitMode;
    }

    public void setVisitMode(int visitMode) {
      this.visitMode = visitMode;
    }

    public int getAppointmentMode() {
      return appointmentMode;
    }

    public void setAppointmentMode(int appointmentMode) {
      this.appointmentMode = appointmentMode;
    }

    public int getStatus() {
      return status;
    }

    public void setStatus(int status) {
      this.status = status;
    }

    public int getSmsStatus() {
      return smsStatus;
    }

    public void setSmsStatus(int smsStatus) {
      this.smsStatus = smsStatus;
    }

    public int getVisitStatus() {
      return visitStatus;
    }

    public void setVisitStatus(int visitStatus) {
      this.visitStatus = visitStatus;
    }

    public PlanBean getPlan() {
      return plan;
    }

    public void setPlan(PlanBean plan) {
      this.plan = plan;
    }

    public SubjectBean getSubject() {
      return subject;
    }

    public void setSubject(SubjectBean subject) {
      this.subject = subject;
    }

    /**
     * Empty rather than null when the key is absent, unless setRemarks has stored null.
     */
    public List<RemarksBean> getRemarks() {
      return remarks;
    }

    public void setRemarks(List<RemarksBean> remarks) {
      this.remarks = remarks;
    }

    /**
     * Nested plan summary; its id maps to an int, so Gson accepts a JSON number or a numeric
     * string there, and other text makes parsing throw.
     */
    public static class PlanBean {

      @Since(1.0)
      @SerializedName("id")
      @Expose
      private int planId;
      @Since(1.0)
      @SerializedName("uid")
      @Expose
      private String uid;
      @Since(1.0)
      @SerializedName("name")
      @Expose
      private String name;

      public String getUid() {
        return uid;
      }

      public void setUid(String uid) {
        this.uid = uid;
      }

      public int getPlanId() {
        return planId;
      }

      public void setPlanId(int planId) {
        this.planId = planId;
      }

      public String getName() {
        return name;
      }

      public void setName(String name) {
        this.name = name;
      }
    }

    /**
     * Patient subject with two phone sources, the plain phone list and the ext_phones objects,
     * each pruned by its own getter.
     */
    public static class SubjectBean {

      @Since(1.0)
      @SerializedName("id")
      @Expose
      private String subjectId;
      @Since(1.0)
      @SerializedName("identifier")
      @Expose
      private String identifier;
      @Since(1.0)
      @SerializedName("code")
      @Expose
      private String code;
      @Since(1.0)
      @SerializedName("full_code")
      @Expose
      private String fullCode;
      @Since(1.0)
      @SerializedName("site_code")
      @Expose
      private String siteCode;
      @Since(1.0)
      @SerializedName("name")
      @Expose
      private String name;
      @Since(1.0)
      @Expose
      @SerializedName("family_name")
      private String familyName;
      @Since(1.0)
      @SerializedName("gender")
      @Expose
      private int gender;
      /**
       * Kept as Object like summary, so a number arrives as a Double and text as a String.
       */
      @Since(1.0)
      @SerializedName("age")
      @Expose
      private Object age;
      @Since(1.0)
      @SerializedName("site_id")
      @Expose
      private String siteId;
      @Since(1.0)
      @SerializedName("enroll_status")
      @Expose
      private String enrollStatus;
      /**
       * Raw list from the phone key; its first element may hold a whole JSON array as text, which
       * getPhones unpacks.
       */
      @Since(1.0)
      @SerializedName("phone")
      @Expose
      private List<String> phones;
      /**
       * Public, so code can replace or fill it directly, bypassing the one-time filtering in
       * getExtPhones.
       */
      @Since(1.0)
      @SerializedName("ext_phones")
      @Expose
      public List<PlanPatientPhone> extPhones;
      private boolean phonesFiltered = false;

      public String getFamilyName() {
        return familyName;
      }

      public void setFamilyName(String familyName) {
        this.familyName = familyName;
      }

      /**
       * Returns a non-null list: a missing list is replaced by a new empty one stored in the
       * field, and on the first call with a list present, entries whose phone is null or empty are
       * removed in place. Later calls skip the scan, so entries added afterwards are returned as
       * they are.
       */
      @NonNull
      public List<? extends BasePatientPhone> getExtPhones() {
        if (extPhones == null) {
          extPhones = new ArrayList<>();
        } else {
          if (!phonesFiltered) {
            phonesFiltered = true;
            // Walks backwards so a removal does not shift indices still to be visited; e.g. for
            // [a, "", b] it keeps index 2, removes index 1, then keeps index 0.
            for (int i = extPhones.size() - 1; i >= 0; i--)
              if (TextUtils.isEmpty(extPhones.get(i).phone)) {
                extPhones.remove(i);
              }
          }
        }
        return extPhones;
      }

      public String getSubjectId() {
        return subjectId;
      }

      public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
      }

      public String getIdentifier() {
        return identifier;
      }

      public void setIdentifier(String identifier) {
        this.identifier = identifier;
      }

      public String getCode() {
        return code;
      }

      public void setCode(String code) {
        this.code = code;
      }

      public String getFullCode() {
        return fullCode;
      }

      public void setFullCode(String fullCode) {
        this.fullCode = fullCode;
      }

      public String getSiteCode() {
        return siteCode;
      }

      public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
      }

      public String getName() {
        return name;
      }

      public void setName(String name) {
        this.name = name;
      }

      public int getGender() {
        return gender;
      }

      public void setGender(int gender) {
        this.gender = gender;
      }

      public Object getAge() {
        return age;
      }

      public void setAge(Object age) {
        this.age = age;
      }

      public String getSiteId() {
        return siteId;
      }

      public void setSiteId(String siteId) {
        this.siteId = siteId;
      }

      public String getEnrollStatus() {
        return enrollStatus;
      }

      public void setEnrollStatus(String enrollStatus) {
        this.enrollStatus = enrollStatus;
      }

      /**
       * Prunes the stored list in place on every call and returns that same list, or null when no
       * phone list was parsed.
       */
      public List<String> getPhones() {
        // Only the first element is checked for holding a JSON array as text.
        if (null != phones && phones.size() > 0 && phones.get(0) != null) {
          String phoneStr = phones.get(0);
          // The contains check skips the regex for plain numbers; the pattern accepts exactly one
          // quoted run of digits in brackets with optional spaces, e.g. [ "123" ] matches while
          // ["1","2"] and [123] do not.
          if (phoneStr.contains("[") && phoneStr.matches("\\s*\\[\\s*\"[0-9]+\"\\s*\\]\\s*")) {
            // Version 1.0 and the @Expose rule match the field annotations but play no part when
            // parsing a bare list.
            Gson gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .setVersion(1.0)
                    .create();
            // Because the pattern admits only a quoted digit string, the raw List comes back
            // holding one String, e.g. the text ["123"] becomes the single element "123".
            final List<String> phoneList =
                    gson.fromJson(phoneStr, List.class);
            // Replaces the whole list with the parsed element, so any elements after the first are
            // dropped when the first one matched.
            phones.clear();
            phones.addAll(phoneList);
          }
        }
        if (phones != null && phones.size() > 0) {
          // Removes null, empty and whitespace-only entries, going backwards so indices stay
          // valid; e.g. [" ", "123", ""] becomes ["123"].
          for (int i = phones.size() - 1; i >= 0; i--) {
            String phone = phones.get(i);
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(phone.trim())) {
              phones.remove(i);
            }
          }
        }
        // This is the bean's own list, so a caller that edits it changes the stored data.
        return phones;
      }

      public void setPhones(List<String> phones) {
        this.phones = phones;
      }

      /**
       * Parcelable wrapper around BasePatientPhone; all parcel content is written and read by the
       * base class, so the field order is set there.
       */
      public static class PlanPatientPhone extends BasePatientPhone implements
              Parcelable {

        /**
         * Rebuilds an entry through the protected Parcel constructor, which hands the parcel
         * straight to the base class.
         */
        public static final Creator<PlanPatientPhone> CREATOR = new Creator<PlanPatientPhone>() {
          @Override
          public PlanPatientPhone createFromParcel(Parcel in) {
            return new PlanPatientPhone(in);
          }

          @Override
          public PlanPatientPhone[] newArray(int size) {
            return new PlanPatientPhone[size];
          }
        };

        public PlanPatientPhone() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
          // Writes nothing of its own; a field added here needs a matching read in the Parcel
          // constructor, in the same position.
          super.writeToParcel(dest, flags);
        }

        protected PlanPatientPhone(Parcel in) {
          super(in);
        }

        /**
         * 0 means no file descriptors are among the parcelled contents.
         */
        @Override
        public int describeContents() {
          return 0;
        }
      }
    }

    /**
     * One entry of the remarks array; its creator is a CreatedByBeanX, which maps the same keys as
     * CreatedByBean.
     */
    public static class RemarksBean {

      @Since(1.0)
      @SerializedName("id")
      @Expose
      private String remarkId;
      @Since(1.0)
      @SerializedName("title")
      @Expose
      private String title;
      @Since(1.0)
      @SerializedName("content")
      @Expose
      private String content;
      @Since(1.0)
      @SerializedName("created_by")
      @Expose
      private CreatedByBeanX createdBy;
      @Since(1.0)
      @SerializedName("created_at")
      @Expose
      private String createdAt;
      @Since(1.0)
      @SerializedName("remark_at")
      @Expose
      private String remarkAt;

      public String getRemarkId() {
        return remarkId;
      }

      public void setRemarkId(String remarkId) {
        this.remarkId = remarkId;
      }

      public String getTitle() {
        return title;
      }

      public void setTitle(String title) {
        this.title = title;
      }

      public String getContent() {
        return content;
      }

      public void setContent(String content) {
        this.content = content;
      }

      public CreatedByBeanX getCreatedBy() {
        return createdBy;
      }

      public void setCreatedBy(CreatedByBeanX createdBy) {
        this.createdBy = createdBy;
      }

      public String getCreatedAt() {
        return createdAt;
      }

      public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
      }

      public String getRemarkAt() {
        return remarkAt;
      }

      public void setRemarkAt(String remarkAt) {
        this.remarkAt = remarkAt;
      }

      /**
       * Maps the same ten user keys as CreatedByBean but is a separate type, so a value of one
       * cannot be assigned to the other without copying each field.
       */
      public static class CreatedByBeanX {

        @Since(1.0)
        @SerializedName("id")
        @Expose
        private String userId;
        @Since(1.0)
        @SerializedName("realname")
        @Expose
        private String realName;
        @Since(1.0)
        @SerializedName("avatar")
        @Expose
        private String avatar;
        @Since(1.0)
        @SerializedName("username")
        @Expose
        private String username;
        @Since(1.0)
        @SerializedName("company")
        @Expose
        private String company;
        @Since(1.0)
        @SerializedName("title")
        @Expose
        private String title;
        @Since(1.0)
        @SerializedName("bio")
        @Expose
        private String bio;
        @Since(1.0)
        @SerializedName("mobile")
        @Expose
        private String mobile;
        @Since(1.0)
        @SerializedName("state")
        @Expose
        private String state;
        @Since(1.0)
        @SerializedName("avatar_hash")
        @Expose
        private String avatarHash;

        public String getUserId() {
          return userId;
        }

        public void setUserId(String userId) {
          this.userId = userId;
        }

        public String getRealName() {
          return realName;
        }

        public void setRealName(String realName) {
          this.realName = realName;
        }

        public String getAvatar() {
          return avatar;
        }

        public void setAvatar(String avatar) {
          this.avatar = avatar;
        }

        public String getUsername() {
          return username;
        }

        public void setUsername(String username) {
          this.username = username;
        }

        public String getCompany() {
          return company;
        }

        public void setCompany(String company) {
          this.company = company;
        }

        public String getTitle() {
          return title;
        }

        public void setTitle(String title) {
          this.title = title;
        }

        public String getBio() {
          return bio;
        }

        public void setBio(String bio) {
          this.bio = bio;
        }

        public String getMobile() {
          return mobile;
        }

        public void setMobile(String mobile) {
          this.mobile = mobile;
        }

        public String getState() {
          return state;
        }

        public void setState(String state) {
          this.state = state;
        }

        public String getAvatarHash() {
          return avatarHash;
        }

        public void setAvatarHash(String avatarHash) {
          this.avatarHash = avatarHash;
        }
      }
    }

    /**
     * Creator of the visit record, read from created_by; every field is kept as a String, the id
     * included.
     */
    public static class CreatedByBean {

      @Since(1.0)
      @SerializedName("id")
      @Expose
      private String userId;
      @Since(1.0)
      @SerializedName("realname")
      @Expose
      private String realName;
      @Since(1.0)
      @SerializedName("avatar")
      @Expose
      private String avatar;
      @Since(1.0)
      @SerializedName("username")
      @Expose
      private String username;
      @Since(1.0)
      @SerializedName("company")
      @Expose
      private String company;
      @Since(1.0)
      @SerializedName("title")
      @Expose
      private String title;
      @Since(1.0)
      @SerializedName("bio")
      @Expose
      private String bio;
      @Since(1.0)
      @SerializedName("mobile")
      @Expose
      private String mobile;
      @Since(1.0)
      @SerializedName("state")
      @Expose
      private String state;
      @Since(1.0)
      @SerializedName("avatar_hash")
      @Expose
      private String avatarHash;

      public String getUserId() {
        return userId;
      }

      public void setUserId(String userId) {
        this.userId = userId;
      }

      public String getRealName() {
        return realName;
      }

      public void setRealName(String realName) {
        this.realName = realName;
      }

      public String getAvatar() {
        return avatar;
      }

      public void setAvatar(String avatar) {
        this.avatar = avatar;
      }

      public String getUsername() {
        return username;
      }

      public void setUsername(String username) {
        this.username = username;
      }

      public String getCompany() {
        return company;
      }

      public void setCompany(String company) {
        this.company = company;
      }

      public String getTitle() {
        return title;
      }

      public void setTitle(String title) {
        this.title = title;
      }

      public String getBio() {
        return bio;
      }

      public void setBio(String bio) {
        this.bio = bio;
      }

      public String getMobile() {
        return mobile;
      }

      public void setMobile(String mobile) {
        this.mobile = mobile;
      }

      public String getState() {
        return state;
      }

      public void setState(String state) {
        this.state = state;
      }

      public String getAvatarHash() {
        return avatarHash;
      }

      public void setAvatarHash(String avatarHash) {
        this.avatarHash = avatarHash;
      }
    }
  }

}
