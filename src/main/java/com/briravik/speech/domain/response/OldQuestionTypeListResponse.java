/*
 * Models a question-type list response that Gson fills from JSON and that Android's Parcel
 * mechanism copies. The response holds one data object, which holds typed items; each item holds
 * fields, and each field holds optional Var ranges. Every Parcelable class here writes its fields
 * in one order and its Parcel constructor reads them back in that same order, so a field added on
 * one side must be added at the same position on the other. Each field item also keeps an
 * in-memory list of Result values, deduplicated by their string. That list is not written to the
 * parcel and is seeded from value when it is first read empty.
 */
package com.briravik.speech.domain.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.speech.domain.BaseResponse;

import java.util.ArrayList;
import java.util.List;

@Keep
public class OldQuestionTypeListResponse extends BaseResponse implements Parcelable {
    /**
     * data : {"items":[{"id":"10","study_id":"8","sort_idx":"4","name":"sd","description":"","fastField":[{"id":"16","study_id":"8","fast_field_id":"52","fast_data_form_id":"4","is_write":"1","value":"123","vname":null}]}]}
     */

    @Expose
    @SerializedName(value = "data")
    @Since(1.0)
    public QuestionTypeListData mData;

    public OldQuestionTypeListResponse() {
    }

    /**
     * Data counts as present only when data, its items list and at least one item all exist.
     */
    @Override
    public boolean hasData() {
        return mData != null && mData.mItems != null && mData.mItems.size() > 0;
    }

    /**
     * Reads back the single parcelable written by writeToParcel. The class loader lets the
     * platform find QuestionTypeListData and build it through its CREATOR.
     */
    protected OldQuestionTypeListResponse(Parcel in) {
        this.mData = in.readParcelable(QuestionTypeListData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name and then the object's own fields. A null mData is
        // written as a null marker and comes back null.
        dest.writeParcelable(this.mData, flags);
    }

    /**
     * 0 means the parcel carries no file descriptors; every describeContents in this file returns
     * 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild this type from a parcel and to
     * create typed arrays of it.
     */
    public static final Creator<OldQuestionTypeListResponse> CREATOR = new Creator<OldQuestionTypeListResponse>() {
        @Override
        public OldQuestionTypeListResponse createFromParcel(Parcel in) {
            return new OldQuestionTypeListResponse(in);
        }

        @Override
        public OldQuestionTypeListResponse[] newArray(int size) {
            return new OldQuestionTypeListResponse[size];
        }
    };

    /**
     * Holds the items array; it adds only the items list and its parcel code to
     * BaseResponse.BaseData.
     */
    @Keep
    public static class QuestionTypeListData extends BaseResponse.BaseData implements Parcelable {
        /**
         * items : [{"id":"10","study_id":"8","sort_idx":"4","name":"sd","description":"","fastField":[{"id":"16","study_id":"8","fast_field_id":"52","fast_data_form_id":"4","is_write":"1","value":"123","vname":null}]}]
         */

        @Expose
        @SerializedName(value = "items")
        @Since(1.0)
        public List<QuestionTypeListTypeItem> mItems;

        public QuestionTypeListData() {
        }

        /**
         * createTypedArrayList returns null when writeTypedList was given null, so a missing items
         * list stays null across a parcel.
         */
        protected QuestionTypeListData(Parcel in) {
            this.mItems = in.createTypedArrayList(QuestionTypeListTypeItem.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this.mItems);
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

        /**
         * One question type with its own list of fields. Every scalar is kept as the string that
         * was sent, including sort_idx.
         */
        @Keep
        public static class QuestionTypeListTypeItem implements Parcelable {
            /**
             * id : 10
             * study_id : 8
             * sort_idx : 4
             * name : sd
             * description :
             * fastField : [{"id":"16","study_id":"8","fast_field_id":"52","fast_data_form_id":"4","is_write":"1","value":"123","vname":null}]
             */

            @Expose
            @SerializedName(value = "id")
            @Since(1.0)
            public String id;
            @Expose
            @SerializedName(value = "study_id")
            @Since(1.0)
            public String studyId;
            @Expose
            @SerializedName(value = "sort_idx")
            @Since(1.0)
            public String sortIdx;
            @Expose
            @SerializedName(value = "name")
            @Since(1.0)
            public String name;
            @Expose
            @SerializedName(value = "description")
            @Since(1.0)
            public String description;
            @Expose
            @SerializedName(value = "fastField")
            @Since(1.0)
            public List<QuestionTypeListItem> questionTypeListItem;

            public QuestionTypeListTypeItem() {
            }

            /**
             * Reads id, studyId, sortIdx, name, description and then the field list, matching
             * writeToParcel exactly. Any mismatch in order would shift every later value into the
             * wrong field.
             */
            protected QuestionTypeListTypeItem(Parcel in) {
                this.id = in.readString();
                this.studyId = in.readString();
                this.sortIdx = in.readString();
                this.name = in.readString();
                this.description = in.readString();
                this.questionTypeListItem = in.createTypedArrayList(QuestionTypeListItem.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeString(this.studyId);
                dest.writeString(this.sortIdx);
                dest.writeString(this.name);
                dest.writeString(this.description);
                dest.writeTypedList(this.questionTypeListItem);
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

            /**
             * One field within a question type. Gson fills the annotated fields, while isSelected
             * and mResults hold client-side state; only isSelected travels through the parcel.
             */
            @Keep
            public static class QuestionTypeListItem implements Parcelable {
                @Expose
                @SerializedName(value = "id")
                @Since(1.0)
                public String id;
                @Expose
                @SerializedName(value = "study_id")
                @Since(1.0)
                public String studyId;
                @Expose
                @SerializedName(value = "fast_field_id")
                @Since(1.0)
                public String fastFieldId;
                @Expose
                @SerializedName(value = "fast_data_form_id")
                @Since(1.0)
                public String fastDataFormId;
                @Expose
                @SerializedName(value = "sort_idx")
                @Since(1.0)
                public String sortIdx;
                @Expose
                @SerializedName(value = "name")
                @Since(1.0)
                public String name;
                @Expose
                @SerializedName(value = "type")
                @Since(1.0)
                public String type;
                @Expose
                @SerializedName(value = "description")
                @Since(1.0)
                public String description;
                @Expose
                @SerializedName(value = "dataset_name")
                @Since(1.0)
                public String datasetName;
                @Expose
                @SerializedName(value = "value")
                @Since(1.0)
                public String value;
                @Expose
                @SerializedName(value = "is_write")
                @Since(1.0)
                public String isWrite;
                @Expose
                @SerializedName(value = "required")
                @Since(1.0)
                public String required;
                /**
                 * JSON key vname maps to a list of Var ranges. A JSON null, as in the sample
                 * above, leaves the list null.
                 */
                @Expose
                @SerializedName(value = "vname")
                @Since(1.0)
                public List<Var> var;
                @Expose
                public boolean isSelected;


                /**
                 * Only the exact string 1 means writable; null, empty or 0 give false.
                 */
                public boolean isWrite() {
                    return TextUtils.equals(isWrite, "1");
                }

                public QuestionTypeListItem() {
                }

                /**
                 * The read order mirrors writeToParcel, and the boolean comes back from a byte
                 * where nonzero means true. mResults is not read, so a rebuilt item starts with no
                 * results.
                 */
                protected QuestionTypeListItem(Parcel in) {
                    this.id = in.readString();
                    this.studyId = in.readString();
                    this.fastFieldId = in.readString();
                    this.fastDataFormId = in.readString();
                    this.sortIdx = in.readString();
                    this.name = in.readString();
                    this.type = in.readString();
                    this.description = in.readString();
                    this.datasetName = in.readString();
                    this.value = in.readString();
                    this.isWrite = in.readString();
                    this.required = in.readString();
                    this.var = in.createTypedArrayList(Var.CREATOR);
                    this.isSelected = in.readByte() != 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.id);
                    dest.writeString(this.studyId);
                    dest.writeString(this.fastFieldId);
                    dest.writeString(this.fastDataFormId);
                    dest.writeString(this.sortIdx);
                    dest.writeString(this.name);
                    dest.writeString(this.type);
                    dest.writeString(this.description);
                    dest.writeString(this.datasetName);
                    dest.writeString(this.value);
                    dest.writeString(this.isWrite);
                    dest.writeString(this.required);
                    dest.writeTypedList(this.var);
                    // Written last as 1 or 0 to match the byte read last in the Parcel
                    // constructor.
                    dest.writeByte((byte) (this.isSelected ? 1 : 0));
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Selected results, kept in insertion order without duplicates. Equality is by
                 * Result.value, so two Result objects with the same string count once.
                 */
                private final ArrayList<Result> mResults = new ArrayList<>();

                public void clearResults() {
                    mResults.clear();
                }

                /**
                 * contains uses Result.equals, so adding a Result whose value is already present
                 * does nothing. The scan is linear in the list size.
                 */
                public void addResult(@NonNull Result result) {
                    if (!mResults.contains(result)) {
                        mResults.add(result);
                    }
                }

                /**
                 * Removes the first Result with an equal value. A value that is not present leaves
                 * the list unchanged.
                 */
                public void removeResult(Result result) {
                    mResults.remove(result);
                }

                /**
                 * Null entries are skipped, and a duplicate, whether inside results or already in
                 * the list, is added only once. The results list itself must not be null.
                 */
                public void addAllResult(@NonNull List<Result> results) {
                    for (Result result : results) {
                        if (result != null && !mResults.contains(result)) {
                            mResults.add(result);
                        }
                    }
                }

                /**
                 * When there are no results and value has text, value is wrapped in a Result and
                 * stored, so this never returns an empty list while value is non-empty. Example:
                 * value "123" with no results returns one Result "123", and that Result is stored
                 * again after clearResults. The returned list is a copy, so adding to or removing
                 * from it does not change mResults.
                 */
                public List<Result> getResults() {
                    if (mResults.size() == 0 && !TextUtils.isEmpty(value)) {
                        Result result = new Result();
                        result.value = value;
                        mResults.add(result);
                    }
                    return new ArrayList<>(mResults);
                }

                /**
                 * Wraps one answer string. equals and hashCode use only value, with null equal to
                 * null, and the deduplication in addResult and addAllResult depends on this.
                 */
                @Keep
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
                        return value != null ? value.hashCode() : 0;
                    }
                }

                /**
                 * Numeric bounds for one variable of a field. Gson builds it through the
                 * no-argument constructor, so max 300 and min 50 remain when the JSON omits those
                 * keys.
                 */
                @Keep
                public static class Var implements Parcelable {
                    /**
                     * name : min
                     * max : 1000
                     * min : 0
                     * unit : 毫升
                     */

                    @Expose
                    @SerializedName(value = "name")
                    @Since(1.0)
                    public String name;
                    @Expose
                    @SerializedName(value = "max")
                    @Since(1.0)
                    public int max = 300;
                    @Expose
                    @SerializedName(value = "min")
                    @Since(1.0)
                    public int min = 50;
                    @Expose
                    @SerializedName(value = "unit")
                    @Since(1.0)
                    public String unit;
                    /**
                     * Has no Gson annotations, yet the parcel code writes and reads it after unit.
                     */
                    public String value;

                    public Var() {
                    }

                    protected Var(Parcel in) {
                        this.name = in.readString();
                        this.max = in.readInt();
                        this.min = in.readInt();
                        this.unit = in.readString();
                        this.value = in.readString();
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(this.name);
                        dest.writeInt(this.max);
                        dest.writeInt(this.min);
                        dest.writeString(this.unit);
                        dest.writeString(this.value);
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    public static final Creator<Var> CREATOR = new Creator<Var>() {
                        @Override
                        public Var createFromParcel(Parcel in) {
                            return new Var(in);
                        }

                        @Override
                        public Var[] newArray(int size) {
                            return new Var[size];
                        }
                    };
                }

                public static final Creator<QuestionTypeListItem> CREATOR = new Creator<QuestionTypeListItem>() {
                    @Override
                    public QuestionTypeListItem createFromParcel(Parcel source) {
                        return new QuestionTypeListItem(source);
                    }

                    @Override
                    public QuestionTypeListItem[] newArray(int size) {
                        return new QuestionTypeListItem[size];
                    }
                };
            }
        }
    }
}
