/*
 * Models the JSON reply that lists question types as a tree: the response holds one data object,
 * which holds items, each item holds fast fields, each fast field holds small fields, and each
 * small field holds metas. Gson fills the annotated fields, and every level is Parcelable so the
 * whole tree can be written to and rebuilt from an Android Parcel, each constructor reading values
 * in exactly the order its writeToParcel wrote them. A fast field also carries state that exists
 * only in memory: listener hooks and a duplicate-free list of results. Fast and small fields can
 * be cloned; the fast-field clone also copies its small-field list.
 */
package com.briravik.speech.domain.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.speech.domain.BaseResponse;
import com.briravik.speech.interfaces.OnDismissListener;
import com.briravik.speech.interfaces.OnPickerShownListener;
import com.briravik.speech.interfaces.OnPopupShownListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Top of the tree; only mData is parceled by this class, so whatever the base class holds is
 * neither written nor read here.
 */
public class QuestionTypeListResponse extends BaseResponse implements Parcelable {

    /**
     * The "data" object of the reply; may be null when the JSON lacks it, and hasData guards for
     * that.
     */
    @Expose
    @SerializedName("data")
    @Since(1.0)
    public QuestionTypeListData mData;

    /**
     * Reads the single value that writeToParcel writes; readParcelable needs the class loader to
     * rebuild the nested type from the class name stored in the parcel.
     */
    protected QuestionTypeListResponse(Parcel in) {
        mData = in.readParcelable(QuestionTypeListData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name before the content, and a null mData is written as
        // a null marker, so it reads back as null.
        dest.writeParcelable(mData, flags);
    }

    @Override
    public boolean hasData() {
        // True only when there is at least one item: a data object whose item list is null or
        // empty gives false, just as a missing data object does.
        return mData != null && mData.mItems != null && mData.mItems.size() > 0;
    }

    public QuestionTypeListResponse() {
    }

    /**
     * The static CREATOR field is what the Android framework looks up to rebuild this type from a
     * Parcel.
     */
    public static final Creator<QuestionTypeListResponse> CREATOR = new Creator<QuestionTypeListResponse>() {
        @Override
        public QuestionTypeListResponse createFromParcel(Parcel in) {
            return new QuestionTypeListResponse(in);
        }

        @Override
        public QuestionTypeListResponse[] newArray(int size) {
            return new QuestionTypeListResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Wraps the "items" array; adds no state beyond that list.
     */
    public static class QuestionTypeListData extends BaseData implements Parcelable {
        @Expose
        @SerializedName("items")
        @Since(1.0)
        public List<QuestionTypeListTypeItem> mItems;

        protected QuestionTypeListData(Parcel in) {
            // createTypedArrayList gives null when writeTypedList was handed a null list, so a
            // missing item list stays null after a round trip instead of becoming empty.
            mItems = in.createTypedArrayList(QuestionTypeListTypeItem.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(mItems);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<QuestionTypeListData> CREATOR = new Creator<QuestionTypeListData>() {
            @Override
            public QuestionTypeListData createFromParcel(Parcel in) {
                return new QuestionTypeListData(in);
            }

            @Override
            public QuestionTypeListData[] newArray(int size) {
                return new QuestionTypeListData[size];
            }
        };

        public QuestionTypeListData() {
        }

        /**
         * One question type, with plain string fields and its list of fast fields; every field
         * here is both Gson-mapped and parceled.
         */
        public static class QuestionTypeListTypeItem implements Parcelable {
            @Expose
            @SerializedName("id")
            @Since(1.0)
            public String id;
            @Expose
            @SerializedName("study_id")
            @Since(1.0)
            public String studyId;
            @Expose
            @SerializedName("sort_idx")
            @Since(1.0)
            public String sortIdx;
            @Expose
            @SerializedName("name")
            @Since(1.0)
            public String name;
            @Expose
            @SerializedName("description")
            @Since(1.0)
            public String description;
            @Expose
            @SerializedName("fastField")
            @Since(1.0)
            public List<FastField> mFastField;

            /**
             * The six reads must stay in the same order as the six writes below; adding a field
             * means adding it in the same position in both places.
             */
            protected QuestionTypeListTypeItem(Parcel in) {
                id = in.readString();
                studyId = in.readString();
                sortIdx = in.readString();
                name = in.readString();
                description = in.readString();
                mFastField = in.createTypedArrayList(FastField.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(studyId);
                dest.writeString(sortIdx);
                dest.writeString(name);
                dest.writeString(description);
                dest.writeTypedList(mFastField);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<QuestionTypeListTypeItem> CREATOR = new Creator<QuestionTypeListTypeItem>() {
                @Override
                public QuestionTypeListTypeItem createFromParcel(Parcel in) {
                    return new QuestionTypeListTypeItem(in);
                }

                @Override
                public QuestionTypeListTypeItem[] newArray(int size) {
                    return new QuestionTypeListTypeItem[size];
                }
            };

            public QuestionTypeListTypeItem() {
            }

            /**
             * One fast field of a question type. Besides its JSON and parceled values, it holds
             * three optional listeners and an in-memory result list; these last four fields are
             * neither Expose-annotated nor parceled, so they are lost when the object is rebuilt
             * from a Parcel.
             */
            public static class FastField implements Parcelable, Cloneable {
                public String fastFieldId;

                /**
                 * super.clone copies every field by reference, so the copy shares the listeners
                 * and, because mResults is final, the same result list as the original. Only the
                 * small fields get a new list, filled with clones of each element; a null list in
                 * the original becomes an empty list in the copy.
                 */
                @Override
                public FastField clone() throws CloneNotSupportedException {
                    FastField f = (FastField) super.clone();
                    f.mSmallFields = new ArrayList<>();
                    if (mSmallFields != null) {
                        for (SmallField s : mSmallFields) {
                            // SmallField.clone is shallow, so each cloned small field still shares
                            // its option list, its metas and its mFastField reference with the
                            // element it came from.
                            f.mSmallFields.add(s.clone());
                        }
                    }
                    return f;
                }

                /**
                 * Set by callers through the setter; the getter returns null until one is set.
                 */
                private OnPickerShownListener mOnPickerShownListener;

                public OnPickerShownListener getOnPickerShownListener() {
                    return mOnPickerShownListener;
                }

                public void setOnPickerShownListener(OnPickerShownListener onPickerShownListener) {
                    mOnPickerShownListener = onPickerShownListener;
                }

                /**
                 * Optional hook kept only in memory; the getter is marked Nullable because it
                 * stays null until set.
                 */
                private OnPopupShownListener mOnPopupShownListener;

                public void setOnPopupShownListener(OnPopupShownListener onPopupShownListener) {
                    mOnPopupShownListener = onPopupShownListener;
                }

                @Nullable
                public OnPopupShownListener getOnPopupShownListener() {
                    return mOnPopupShownListener;
                }

                /**
                 * Same in-memory treatment as the other listeners: not annotated for Gson and not
                 * written to the Parcel.
                 */
                private OnDismissListener mOnDismissListener;

                public void setOnDismissListener(OnDismissListener onDismissListener) {
                    mOnDismissListener = onDismissListener;
                }

                @Nullable
                public OnDismissListener getOnDismissListener() {
                    return mOnDismissListener;
                }

                /**
                 * The string flags below, is_write, is_voice and required, hold text rather than
                 * booleans; the helper methods treat only the exact string "1" as set.
                 */
                @Expose
                @SerializedName("id")
                @Since(1.0)
                public String id;
                @Expose
                @SerializedName("is_write")
                @Since(1.0)
                public String isWrite;
                @Expose
                @SerializedName("value")
                @Since(1.0)
                public String value;
                @Expose
                @SerializedName("is_voice")
                @Since(1.0)
                public String isVoice;
                @Expose
                @SerializedName("name")
                @Since(1.0)
                public String name;
                @Expose
                @SerializedName("required")
                @Since(1.0)
                public String required;
                @Expose
                @SerializedName("type")
                @Since(1.0)
                public String type;
                @Expose
                @SerializedName("description")
                @Since(1.0)
                public String description;
                @Expose
                @SerializedName("small_field")
                @Since(1.0)
                public List<SmallField> mSmallFields;
                /**
                 * Has Expose but no SerializedName, so Gson maps it under its own field name; it
                 * is also parceled as a single byte.
                 */
                @Expose
                public boolean isSelected;

                /**
                 * TextUtils.equals is null-safe, so a missing flag gives false; "1" gives true,
                 * while "true" or " 1" give false.
                 */
                public boolean isWrite() {
                    return TextUtils.equals(isWrite, "1");
                }

                /**
                 * True only when the voice flag is exactly "1" and at least one small field has a
                 * description longer than 40 characters. Example: descriptions of 12 and 41
                 * characters give true on the second; descriptions of 40 and 0 characters give
                 * false, since 40 is not above the limit and the empty one is skipped.
                 */
                public boolean isShowLongType() {
                    if (!TextUtils.equals(isVoice, "1")) return false;
                    if (mSmallFields == null || mSmallFields.size() == 0) return false;
                    for (SmallField s : mSmallFields) {
                        if (TextUtils.isEmpty(s.description)) continue;
                        if (s.description.length() > 40) return true;
                    }
                    return false;
                }

                /**
                 * Read order must mirror writeToParcel, including fastFieldId sitting between
                 * value and isVoice even though it is declared elsewhere in the class.
                 */
                protected FastField(Parcel in) {
                    id = in.readString();
                    isWrite = in.readString();
                    value = in.readString();
                    fastFieldId = in.readString();
                    isVoice = in.readString();
                    name = in.readString();
                    required = in.readString();
                    type = in.readString();
                    description = in.readString();
                    mSmallFields = in.createTypedArrayList(SmallField.CREATOR);
                    // Any non-zero byte reads as true, matching the 1 or 0 written for isSelected.
                    isSelected = in.readByte() != 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(id);
                    dest.writeString(isWrite);
                    dest.writeString(value);
                    dest.writeString(fastFieldId);
                    dest.writeString(isVoice);
                    dest.writeString(name);
                    dest.writeString(required);
                    dest.writeString(type);
                    dest.writeString(description);
                    dest.writeTypedList(mSmallFields);
                    // Written last, after the small-field list, so the constructor reads it last
                    // as well.
                    dest.writeByte((byte) (isSelected ? 1 : 0));
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Creator<FastField> CREATOR = new Creator<FastField>() {
                    @Override
                    public FastField createFromParcel(Parcel in) {
                        return new FastField(in);
                    }

                    @Override
                    public FastField[] newArray(int size) {
                        return new FastField[size];
                    }
                };

                public FastField() {
                }

                /**
                 * One answer option of a fast field. Its strings, option list and metas are
                 * parceled; the back reference to its fast field is not.
                 */
                public static class SmallField implements Parcelable, Cloneable {
                    @Expose
                    @SerializedName("id")
                    @Since(1.0)
                    public String id;
                    @Expose
                    @SerializedName("max_value")
                    @Since(1.0)
                    public String maxValue;
                    @Expose
                    @SerializedName("min_value")
                    @Since(1.0)
                    public String minValue;
                    @Expose
                    @SerializedName("name")
                    @Since(1.0)
                    public String name;
                    @Expose
                    @SerializedName("description")
                    @Since(1.0)
                    public String description;
                    @Expose
                    @SerializedName("pic_url")
                    @Since(1.0)
                    public String picUrl;
                    @Expose
                    @SerializedName("required")
                    @Since(1.0)
                    public String required;
                    @Expose
                    @SerializedName("study_id")
                    @Since(1.0)
                    public String studyId;
                    @Expose
                    @SerializedName("field_options")
                    @Since(1.0)
                    public List<String> fieldOptions;
                    @Expose
                    @SerializedName("type")
                    @Since(1.0)
                    public String type;
                    /**
                     * Unlike the fields around it this has no Expose annotation, yet it is
                     * parceled as a byte between type and unit.
                     */
                    public boolean isSelected;
                    @Expose
                    @SerializedName("unit")
                    @Since(1.0)
                    public String unit;
                    @Expose
                    @SerializedName("value")
                    @Since(1.0)
                    public String value;
                    @Expose
                    @SerializedName("metas")
                    @Since(1.0)
                    public List<Metas> metas;
                    /**
                     * Back reference to the owning fast field, set only through setFastField; it
                     * is neither annotated for Gson nor parceled, so it comes back null after a
                     * Parcel round trip.
                     */
                    public FastField mFastField;

                    /**
                     * Fourteen reads in the same order as the fourteen writes below; fieldOptions
                     * uses the string-list form, so a null list stays null.
                     */
                    protected SmallField(Parcel in) {
                        id = in.readString();
                        maxValue = in.readString();
                        minValue = in.readString();
                        name = in.readString();
                        description = in.readString();
                        picUrl = in.readString();
                        required = in.readString();
                        studyId = in.readString();
                        fieldOptions = in.createStringArrayList();
                        type = in.readString();
                        isSelected = in.readByte() != 0;
                        unit = in.readString();
                        value = in.readString();
                        metas = in.createTypedArrayList(Metas.CREATOR);
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(id);
                        dest.writeString(maxValue);
                        dest.writeString(minValue);
                        dest.writeString(name);
                        dest.writeString(description);
                        dest.writeString(picUrl);
                        dest.writeString(required);
                        dest.writeString(studyId);
                        dest.writeStringList(fieldOptions);
                        dest.writeString(type);
                        dest.writeByte((byte) (isSelected ? 1 : 0));
                        dest.writeString(unit);
                        dest.writeString(value);
                        dest.writeTypedList(metas);
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    public static final Creator<SmallField> CREATOR = new Creator<SmallField>() {
                        @Override
                        public SmallField createFromParcel(Parcel in) {
                            return new SmallField(in);
                        }

                        @Override
                        public SmallField[] newArray(int size) {
                            return new SmallField[size];
                        }
                    };

                    /**
                     * Shallow copy: fieldOptions, metas and mFastField are shared with the
                     * original, and only the string and boolean fields become independent, because
                     * Java strings cannot be changed in place.
                     */
                    @Override
                    protected SmallField clone() throws CloneNotSupportedException {
                        return (SmallField) super.clone();
                    }

                    public SmallField() {
                    }

                    public void setFastField(FastField fastField) {
                        mFastField = fastField;
                    }

                    public FastField getFastField() {
                        return mFastField;
                    }

                    /**
                     * A flat record of strings hung under a small field; it holds no nested lists.
                     */
                    public static class Metas implements Parcelable {
                        @Expose
                        @SerializedName("id")
                        @Since(1.0)
                        public String id;
                        @Expose
                        @SerializedName("data_form_variable_id")
                        @Since(1.0)
                        public String dataFormVariableId;
                        @Expose
                        @SerializedName("data_form_id")
                        @Since(1.0)
                        public String dataFormId;
                        @Expose
                        @SerializedName("fast_data_form_id")
                        @Since(1.0)
                        public String fastDataFormId;
                        @Expose
                        @SerializedName("field_id")
                        @Since(1.0)
                        public String fieldId;
                        @Expose
                        @SerializedName("field_label")
                        @Since(1.0)
                        public String fieldLabel;
                        @Expose
                        @SerializedName("field_type")
                        @Since(1.0)
                        public String fieldType;
                        @Expose
                        @SerializedName("vname")
                        @Since(1.0)
                        public String vname;
                        @Expose
                        @SerializedName("value")
                        @Since(1.0)
                        public String value;
                        @Expose
                        @SerializedName("show_value")
                        @Since(1.0)
                        public String showValue;
                        @Expose
                        @SerializedName("text")
                        @Since(1.0)
                        public String text;
                        @Expose
                        @SerializedName("recognition")
                        @Since(1.0)
                        public String recognition;

                        /**
                         * Twelve string reads matching the twelve writes in writeToParcel, one for
                         * one and in the same order.
                         */
                        protected Metas(Parcel in) {
                            id = in.readString();
                            dataFormVariableId = in.readString();
                            dataFormId = in.readString();
                            fastDataFormId = in.readString();
                            fieldId = in.readString();
                            fieldLabel = in.readString();
                            fieldType = in.readString();
                            vname = in.readString();
                            value = in.readString();
                            showValue = in.readString();
                            text = in.readString();
                            recognition = in.readString();
                        }

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                            dest.writeString(id);
                            dest.writeString(dataFormVariableId);
                            dest.writeString(dataFormId);
                            dest.writeString(fastDataFormId);
                            dest.writeString(fieldId);
                            dest.writeString(fieldLabel);
                            dest.writeString(fieldType);
                            dest.writeString(vname);
                            dest.writeString(value);
                            dest.writeString(showValue);
                            dest.writeString(text);
                            dest.writeString(recognition);
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        public static final Creator<Metas> CREATOR = new Creator<Metas>() {
                            @Override
                            public Metas createFromParcel(Parcel in) {
                                return new Metas(in);
                            }

                            @Override
                            public Metas[] newArray(int size) {
                                return new Metas[size];
                            }
                        };

                        public Metas() {
                        }
                    }
                }

                /**
                 * Results live only in memory: the list is not parceled and has no Expose
                 * annotation. Items are kept unique by Result.equals, that is by value.
                 */
                private final ArrayList<Result> mResults = new ArrayList<>();

                public void clearResults() {
                    mResults.clear();
                }

                public void addResult(@NonNull Result result) {
                    // contains scans the list and compares with Result.equals, so a second Result
                    // with the same value is ignored even if it is a different object.
                    if (!mResults.contains(result)) {
                        mResults.add(result);
                    }
                }

                public void removeResult(Result result) {
                    // Removes the first entry equal by value, so any Result carrying the same
                    // string removes the stored one.
                    mResults.remove(result);
                }

                /**
                 * Skips null entries and values already present, including repeats within the
                 * given list: values "a", "a", "b" add only "a" and "b".
                 */
                public void addAllResult(@NonNull List<Result> list) {
                    for (Result result : list) {
                        if (result == null) continue;
                        if (!mResults.contains(result)) {
                            mResults.add(result);
                        }
                    }
                }

                public List<Result> getResults() {
                    // When no results are held and value is non-empty, value is turned into one
                    // stored Result. For example, value "yes" with an empty list leaves one Result
                    // "yes" in mResults. The same happens again after clearResults, as long as
                    // value is still non-empty.
                    if (mResults.size() == 0 && !TextUtils.isEmpty(value)) {
                        Result result = new Result();
                        result.value = value;
                        mResults.add(result);
                    }
                    // Returns a new list, so callers can reorder or trim it without touching
                    // mResults, though the Result objects inside are the same ones.
                    return new ArrayList<>(mResults);
                }

                /**
                 * Equality and hash depend only on value, so two Results holding null values are
                 * equal to each other.
                 */
                public static class Result {
                    public String value;

                    @Override
                    public boolean equals(Object o) {
                        if (this == o) return true;
                        if (!(o instanceof Result)) return false;

                        Result result = (Result) o;

                        return value != null ? value.equals(result.value) : result.value == null;
                    }

                    @Override
                    public int hashCode() {
                        // Uses the same field as equals, so equal Results always give equal hash
                        // codes.
                        return value != null ? value.hashCode() : 0;
                    }
                }
            }
        }
    }
}
