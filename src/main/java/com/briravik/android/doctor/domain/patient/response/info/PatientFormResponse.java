/*
 * Carries a patient's form plans as a tree of plan, form, response and creator objects. Gson fills
 * the tree from JSON, and Android can move it between components as Parcelables. Each class writes
 * its fields to a Parcel and reads them back in the same order through its protected Parcel
 * constructor and CREATOR, so each pair of methods must change together. Forms and responses turn
 * the server's free-text state into a FormState. That state yields a FormType, which picks a
 * display color and, for a given user group, the kind of entry shown. The response succeeds only
 * when at least one plan is present.
 */
package com.briravik.android.doctor.domain.patient.response.info;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.globals.DoctorApplication;

import java.util.List;

public class PatientFormResponse extends BaseResponse implements Parcelable {
    @Expose
    @SerializedName("data")
    @Since(1.0)
    public PatientFormData data;

    /**
     * Declaring the Parcel constructor removes Java's implicit default constructor, so this
     * no-argument one is needed for plain construction.
     */
    public PatientFormResponse() {
    }

    @Override
    public boolean isSuccessful() {
        // Only plans decide success, and perm is ignored. An empty plans list fails just as
        // missing data does.
        if (data != null) {
            return data.plans != null && data.plans.size() > 0;
        }

        return false;
    }

    protected PatientFormResponse(Parcel in) {
        // Reads back the one nested parcelable that writeToParcel writes. PatientFormData's class
        // loader lets the framework resolve that class. A null data written here comes back as
        // null.
        data = in.readParcelable(PatientFormData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field in this tree holds a file descriptor. Every class below
        // returns 0 for the same reason.
        return 0;
    }

    public static class PatientFormData implements Parcelable {
        @Expose
        @SerializedName("plans")
        @Since(1.0)
        public List<Plans> plans;
        /**
         * Kept as the raw string, and nothing in this file reads it.
         */
        @Expose
        @SerializedName("perm")
        @Since(1.0)
        public String perm;

        public PatientFormData() {
        }

        protected PatientFormData(Parcel in) {
            // Reads perm before plans to mirror writeToParcel. Swapping the order on only one side
            // would misread every later value.
            perm = in.readString();
            // createTypedArrayList rebuilds each element through Plans.CREATOR. It returns null
            // when a null list was written, so a null plans list survives the round trip.
            plans = in.createTypedArrayList(Plans.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(perm);
            dest.writeTypedList(plans);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The Parcelable contract requires this static field, and the framework finds it by name
         * when readParcelable rebuilds PatientFormData.
         */
        public static final Creator<PatientFormData> CREATOR = new Creator<PatientFormData>() {
            @Override
            public PatientFormData createFromParcel(Parcel in) {
                return new PatientFormData(in);
            }

            @Override
            public PatientFormData[] newArray(int size) {
                return new PatientFormData[size];
            }
        };
        /**
         * A plan with its forms. It parcels id, code, uid, name and then forms, in that fixed
         * order.
         */
        public static class Plans implements Parcelable {
            @Expose
            @SerializedName("id")
            @Since(1.0)
            public String id;
            @Expose
            @SerializedName("code")
            @Since(1.0)
            public String code;
            @Expose
            @SerializedName("uid")
            @Since(1.0)
            public String uid;
            @Expose
            @SerializedName("name")
            @Since(1.0)
            public String name;
            @Expose
            @SerializedName("forms")
            @Since(1.0)
            public List<Forms> forms;

            public Plans() {
            }

            protected Plans(Parcel in) {
                id = in.readString();
                code = in.readString();
                uid = in.readString();
                name = in.readString();
                // Forms come last in both directions, and each element is rebuilt through
                // Forms.CREATOR.
                forms = in.createTypedArrayList(Forms.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(code);
                dest.writeString(uid);
                dest.writeString(name);
                dest.writeTypedList(forms);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<Plans> CREATOR = new Creator<Plans>() {
                @Override
                public Plans createFromParcel(Parcel in) {
                    return new Plans(in);
                }

                @Override
                public Plans[] newArray(int size) {
                    return new Plans[size];
                }
            };

            /**
             * A form inside a plan. Its displayed state and type come only from the first entry in
             * its responses list.
             */
            public static class Forms implements Parcelable {
                @Expose
                @SerializedName("id")
                @Since(1.0)
                public String id;
                @Expose
                @SerializedName("uid")
                @Since(1.0)
                public String uid;
                @Expose
                @SerializedName("name")
                @Since(1.0)
                public String name;
                @Expose
                @SerializedName("state")
                @Since(1.0)
                public String state;
                /**
                 * Repeatable arrives as a string, not a boolean, and is stored as is.
                 */
                @Expose
                @SerializedName("repeatable")
                @Since(1.0)
                public String repeatable;
                @Expose
                @SerializedName("subject_form")
                @Since(1.0)
                public boolean subjectForm;
                @Expose
                @SerializedName("responses")
                @Since(1.0)
                public List<Responses> responses;

                public Forms() {
                }

                protected Forms(Parcel in) {
                    // The parcel order here is id, uid, repeatable, name, responses and state,
                    // which differs from the declaration order above. writeToParcel follows the
                    // same sequence, and the two must stay in step field by field.
                    id = in.readString();
                    uid = in.readString();
                    repeatable = in.readString();
                    name = in.readString();
                    responses = in.createTypedArrayList(Responses.CREATOR);
                    state = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(id);
                    dest.writeString(uid);
                    dest.writeString(repeatable);
                    dest.writeString(name);
                    dest.writeTypedList(responses);
                    dest.writeString(state);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Creator<Forms> CREATOR = new Creator<Forms>() {
                    @Override
                    public Forms createFromParcel(Parcel in) {
                        return new Forms(in);
                    }

                    @Override
                    public Forms[] newArray(int size) {
                        return new Forms[size];
                    }
                };

                /**
                 * Because && binds tighter than ||, this reads as (state is non-empty and equals
                 * "allow") or (state is empty). The comparison trims and lower-cases first. So "
                 * Allow " gives true, a null or empty state gives true, and "deny" gives false.
                 */
                public boolean isAllowed() {
                    return !TextUtils.isEmpty(state) && TextUtils.equals(state.trim().toLowerCase(), "allow") || TextUtils.isEmpty(state);
                }

                /**
                 * Only the first response counts. A null or empty list, or a null first entry,
                 * means the form has no response yet, so NON_START is returned.
                 */
                public FormState getFormState() {
                    if (responses != null && responses.size() >= 1 && responses.get(0) != null) {
                        return responses.get(0).getState();
                    }

                    return FormState.NON_START;
                }

                /**
                 * Uses the same first-response rule as getFormState. With no usable response the
                 * result is FormType.NON_START, not NONE, whatever group is passed.
                 */
                public FormType getFormTypeFor(String group) {
                    if (responses != null && responses.size() >= 1 && responses.get(0) != null) {
                        return responses.get(0).getFormTypeFor(group);
                    }

                    return FormType.NON_START;
                }

                /**
                 * A single response to a form. Its state string is mapped to a FormState, and
                 * together with the caller's group that decides the FormType.
                 */
                public static class Responses implements Parcelable {
                    @Expose
                    @SerializedName("id")
                    @Since(1.0)
                    public String id;
                    @Expose
                    @SerializedName("created_by")
                    @Since(1.0)
                    public Created_by createdBy;

                    @Expose
                    @SerializedName("state")
                    @Since(1.0)
                    public String state;

                    /**
                     * Kept as the raw string from the JSON, and nothing in this file reads it.
                     */
                    @Expose
                    @SerializedName("mine")
                    @Since(1.0)
                    public String mine;

                    public Responses() {
                    }

                    protected Responses(Parcel in) {
                        id = in.readString();
                        // createdBy is a nested Parcelable, so a null creator is written and read
                        // back as null.
                        createdBy = in.readParcelable(Created_by.class.getClassLoader());
                        mine = in.readString();
                        state = in.readString();
                    }

                    public FormType getFormTypeFor(String group) {
                        // A null or empty group gives NONE before the state is looked at.
                        if (TextUtils.isEmpty(group)) {
                            return FormType.NONE;
                        }
                        // Lower-casing lets "CRC" and "crc" reach the same branch. Any group other
                        // than "crc" or "researcher" falls to the outer default and gets NONE.
                        group = group.toLowerCase();
                        final FormState formState = getState();
                        switch (group) {
                            // For crc, every state returned by getState except INVALID keeps its
                            // own FormType. For example, state "queried" maps to QUERIED, whose
                            // type is ACTION, while "invalid" gives NONE.
                            case "crc":
                                switch (formState) {
                                    case CREATED:
                                    case NON_START:
                                    case EDITING:
                                    case SUBMITTED:
                                    case SIGNED:
                                    case QUERYING:
                                    case QUERIED:
                                    case REPLYING:
                                    case REPLIED:
                                    case LOCKED:
                                        return formState.getFormType();
                                    default:
                                        return FormType.NONE;
                                }
                            // Same as crc except that CREATED is also left out. A response in the
                            // "created" state gives NONE here but ACTION for crc.
                            case "researcher":
                                switch (formState) {
                                    case NON_START:
                                    case EDITING:
                                    case SUBMITTED:
                                    case SIGNED:
                                    case QUERYING:
                                    case QUERIED:
                                    case REPLYING:
                                    case REPLIED:
                                    case LOCKED:
                                        return formState.getFormType();
                                    default:
                                        return FormType.NONE;
                                }
                            default:
                                return FormType.NONE;
                        }
                    }

                    public FormState getState() {
                        // A missing or empty state is treated as not started.
                        if (TextUtils.isEmpty(state)) {
                            return FormState.NON_START;
                        }

                        // Matching ignores case. Any text not listed, such as "draft", maps to
                        // NON_START, so this method never returns NONE.
                        switch (state.toLowerCase()) {
                            case "editing":
                                return FormState.EDITING;
                            case "submitted":
                                return FormState.SUBMITTED;
                            case "signed":
                                return FormState.SIGNED;
                            case "querying":
                                return FormState.QUERYING;
                            case "queried":
                                return FormState.QUERIED;
                            case "replying":
                                return FormState.REPLYING;
                            case "replied":
                                return FormState.REPLIED;
                            case "locked":
                                return FormState.LOCKED;
                            case "invalid":
                                return FormState.INVALID;
                            case "created":
                                return FormState.CREATED;
                            default:
                                return FormState.NON_START;
                        }
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        // Writes id, createdBy, mine and state in the same order the Parcel
                        // constructor reads them. State comes last here even though it is declared
                        // before mine.
                        dest.writeString(id);
                        dest.writeParcelable(createdBy, flags);
                        dest.writeString(mine);
                        dest.writeString(state);
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    public static final Creator<Responses> CREATOR = new Creator<Responses>() {
                        @Override
                        public Responses createFromParcel(Parcel in) {
                            return new Responses(in);
                        }

                        @Override
                        public Responses[] newArray(int size) {
                            return new Responses[size];
                        }
                    };

                    /**
                     * The profile of the user who created a response. It holds ten strings and has
                     * no logic beyond parceling.
                     */
                    public static class Created_by implements Parcelable {
                        @Expose
                        @SerializedName("id")
                        @Since(1.0)
                        public String id;
                        @Expose
                        @SerializedName("username")
                        @Since(1.0)
                        public String username;
                        @Expose
                        @SerializedName("avatar")
                        @Since(1.0)
                        public String avatar;
                        @Expose
                        @SerializedName("avatar_hash")
                        @Since(1.0)
                        public String avatarHash;
                        @Expose
                        @SerializedName("realname")
                        @Since(1.0)
                        public String realname;
                        @Expose
                        @SerializedName("bio")
                        @Since(1.0)
                        public String bio;
                        @Expose
                        @SerializedName("company")
                        @Since(1.0)
                        public String company;
                        @Expose
                        @SerializedName("title")
                        @Since(1.0)
                        public String title;
                        @Expose
                        @SerializedName("mobile")
                        @Since(1.0)
                        public String mobile;
                        @Expose
                        @SerializedName("state")
                        @Since(1.0)
                        public String state;

                        public Created_by() {
                        }

                        protected Created_by(Parcel in) {
                            // Reads the ten strings in exactly the order writeToParcel writes
                            // them, starting with realname. A new field must take the same
                            // position in both methods.
                            realname = in.readString();
                            state = in.readString();
                            title = in.readString();
                            username = in.readString();
                            id = in.readString();
                            company = in.readString();
                            avatar = in.readString();
                            avatarHash = in.readString();
                            bio = in.readString();
                            mobile = in.readString();
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                            dest.writeString(realname);
                            dest.writeString(state);
                            dest.writeString(title);
                            dest.writeString(username);
                            dest.writeString(id);
                            dest.writeString(company);
                            dest.writeString(avatar);
                            dest.writeString(avatarHash);
                            dest.writeString(bio);
                            dest.writeString(mobile);
                        }

                        /**
                         * Lets the framework rebuild a creator through readParcelable in the
                         * Responses Parcel constructor.
                         */
                        public static final Creator<Created_by> CREATOR = new Creator<Created_by>() {
                            @Override
                            public Created_by createFromParcel(Parcel in) {
                                return new Created_by(in);
                            }

                            @Override
                            public Created_by[] newArray(int size) {
                                return new Created_by[size];
                            }
                        };
                    }
                }

                /**
                 * Each state pairs a display label with a FormType. ACTION covers EDITING,
                 * QUERIED, REPLYING and CREATED, and VIEW covers SUBMITTED, SIGNED, QUERYING and
                 * REPLIED. FINISHED covers LOCKED and INVALID, while NONE and NON_START each map
                 * to the FormType of the same name.
                 */
                public static enum FormState {
                    NONE("未知", FormType.NONE), NON_START("未填写", FormType.NON_START),
                    EDITING("编辑中", FormType.ACTION), SUBMITTED("已提交", FormType.VIEW), SIGNED("已签名", FormType.VIEW),
                    QUERYING("质询中", FormType.VIEW), QUERIED("有质询", FormType.ACTION), REPLYING("回复中", FormType.ACTION),
                    REPLIED("已回复", FormType.VIEW), LOCKED("已完成", FormType.FINISHED), INVALID("无效", FormType.FINISHED),
                    CREATED("", FormType.ACTION);

                    FormState(String label, FormType formType) {
                        this.label = label;
                        this.formType = formType;
                    }

                    private String label;
                    private FormType formType;

                    public String getLabel() {
                        return label;
                    }

                    public FormType getFormType() {
                        return formType;
                    }

                    /**
                     * The color comes from the FormType, so states of the same type always share a
                     * color. SUBMITTED and REPLIED, for example, both resolve through VIEW.
                     */
                    public int getColor() {
                        return formType.getColor();
                    }
                }

                /**
                 * Groups form states by the kind of entry they show, each tied to a color
                 * resource. NON_START and NONE use the same gray resource.
                 */
                public static enum FormType {
                    NON_START(R.color.gray_normal), NONE(R.color.gray_normal), ACTION(R.color.FF5252_RED),
                    VIEW(R.color.doctorBlue), FINISHED(R.color.formGreen);

                    FormType(@ColorRes int colorRes) {
                        this.colorRes = colorRes;
                    }

                    private int colorRes;

                    @ColorInt
                    public int getColor() {
                        // Passes the resource id and the application instance to
                        // CommonUtils.getColor2 on every call. The resulting color int is not
                        // stored in the enum.
                        return CommonUtils.getColor2(DoctorApplication.getInstance(), colorRes);
                    }
                }
            }
        }
    }

    /**
     * The framework looks up this static field to rebuild a whole PatientFormResponse, which then
     * recreates data through its own nested CREATORs.
     */
    public static final Creator<PatientFormResponse> CREATOR = new Creator<PatientFormResponse>() {
        @Override
        public PatientFormResponse createFromParcel(Parcel in) {
            return new PatientFormResponse(in);
        }

        @Override
        public PatientFormResponse[] newArray(int size) {
            // Returns an empty array of the requested size, whose slots the Parcel machinery
            // fills.
            return new PatientFormResponse[size];
        }
    };

}
