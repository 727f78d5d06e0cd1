/*
 * Holds configuration settings parsed by Gson and turns their string flags into booleans for
 * callers. Two rules apply: the create-form field, force-submit, pullback and acronym flags count
 * as on unless the value is exactly "0", while sign, management, identifier, filter,
 * randomization, drug and open-entry flags count as on only when exactly "1". A field missing from
 * the reply stays null, so it reads as on under the first rule and off under the second. Text
 * settings such as labels and ids are returned unchanged.
 */
package com.briravik.android.doctor.domain.item.response;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

public class ItemConfigResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    @Since(1.0)
    public ItemConfigData data;

    @Override
    public boolean isSuccessful() {
        // Only the data object must exist; every setting inside it may still be null and falls
        // back through the flag rules.
        return data != null;
    }

    /**
     * Fields stay private so callers read settings through the getters, which apply the null and
     * value rules.
     */
    public static class ItemConfigData {

        @Expose
        @SerializedName("subject_code_label")
        @Since(1.0)
        private String subjectCodeLabel;

        @Expose
        @SerializedName("subject_create_age_field")
        @Since(1.0)
        private String subjectCreateAgeField;

        @Expose
        @SerializedName("edc_enable_force_submit")
        @Since(1.0)
        private String edcEnableForceSubmit;

        @Expose
        @SerializedName("edc_enable_pullback")
        @Since(1.0)
        private String edcEnablePullback;

        @Expose
        @SerializedName("is_subject_acronym")
        @Since(1.0)
        private String subjectAcronym;

        @Expose
        @SerializedName("subject_create_gender_field")
        @Since(1.0)
        private String subjectCreateGenderField;

        @Expose
        @SerializedName("subject_create_mobile_field")
        @Since(1.0)
        private String subjectCreateMobileField;

        @Expose
        @SerializedName("subject_identifier_unique_in_site")
        @Since(1.0)
        private String subjectIdentifierUniqueInSite;

        @Expose
        @SerializedName("subject_manage")
        @Since(1.0)
        private String subjectManage;

        @Expose
        @SerializedName("whether_autogeneration")
        @Since(1.0)
        private String whetherAutogeneration;

        @Expose
        @SerializedName("whether_use_identifier")
        @Since(1.0)
        private String whetherUseIdentifier;

        @Expose
        @SerializedName("identifier_label")
        @Since(1.0)
        private String identifierLabel;

        @Expose
        @SerializedName("identifier_placeholder")
        @Since(1.0)
        private String identifierPlaceholder;

        @Expose
        @SerializedName("filter_status")
        @Since(1.0)
        private String filterStatus;

        @Expose
        @SerializedName("filter_form_id")
        @Since(1.0)
        private String filterFormId;

        @Expose
        @SerializedName("is_open_randomization")
        @Since(1.0)
        private String openRandomization;

        @Expose
        @SerializedName("has_drug_assignment")
        @Since(1.0)
        private String hasDrugAssignment;

        @Expose
        @SerializedName("randomization_method")
        @Since(1.0)
        private String randomizationMethod;

        @Expose
        @SerializedName("is_open_entry_form")
        @Since(1.0)
        private String openEntryForm;

        @Expose
        @SerializedName("is_open_entry_subject")
        @Since(1.0)
        private String openEntrySubject;

        @Expose
        @SerializedName("edc_enable_sign")
        @Since(1.0)
        private String edcEnableSign;

        /**
         * TextUtils.equals handles null: null compared with "0" is false, so a missing value is
         * not a zero flag.
         */
        private boolean isZeroFlag(String obj) {
            return TextUtils.equals(obj, "0");
        }

        /**
         * Only the exact string "1" matches; "true", " 1" or null do not.
         */
        private boolean isOneFlag(String obj) {
            return TextUtils.equals(obj, "1");
        }

        public String getSubjectCodeLabel() {
            return subjectCodeLabel;
        }

        public boolean isSubjectCreateAgeFieldOn() {
            // Default-on: null, "", "1" or "2" all give true, and only "0" gives false.
            return !isZeroFlag(subjectCreateAgeField);
        }

        public boolean isEdcForceSubmitEnabled() {
            // Same default-on rule, so a reply without this field leaves forced submit enabled.
            return !isZeroFlag(edcEnableForceSubmit);
        }

        /**
         * Readies the config for the add-patient form. The getters read the raw values, so there
         * is nothing to convert.
         */
        public void prepare() {
        }

        /** Whether a submitted form offers the sign buttons ("1"). */
        public boolean canSign() {
            // Default-off: null or any value but "1" hides signing.
            return isOneFlag(edcEnableSign);
        }

        public boolean isEdcPullbackEnabled() {
            return !isZeroFlag(edcEnablePullback);
        }

        public boolean isSubjectAcronymEnabled() {
            return !isZeroFlag(subjectAcronym);
        }

        public boolean isSubjectCreateGenderFieldOn() {
            return !isZeroFlag(subjectCreateGenderField);
        }

        public boolean isSubjectCreateMobileFieldOn() {
            return !isZeroFlag(subjectCreateMobileField);
        }

        /**
         * Raw value, not converted to a flag; callers must interpret it themselves.
         */
        public String getSubjectIdentifierUniqueInSite() {
            return subjectIdentifierUniqueInSite;
        }

        public boolean isSubjectManage() {
            // Default-off: a reply without subject_manage gives false.
            return isOneFlag(subjectManage);
        }

        public boolean isAutogeneration() {
            // Default-off, as for every getter built on isOneFlag.
            return isOneFlag(whetherAutogeneration);
        }

        public boolean isUseIdentifier() {
            return isOneFlag(whetherUseIdentifier);
        }

        public String getIdentifierLabel() {
            return identifierLabel;
        }

        public String getIdentifierPlaceholder() {
            return identifierPlaceholder;
        }

        public boolean isFilterStatusOn() {
            return isOneFlag(filterStatus);
        }

        /**
         * Raw id string; null when the reply has no filter_form_id.
         */
        public String getFilterFormId() {
            return filterFormId;
        }

        public boolean isOpenRandomization() {
            return isOneFlag(openRandomization);
        }

        public boolean hasDrugAssignment() {
            return isOneFlag(hasDrugAssignment);
        }

        /**
         * Returned unconverted; may be null.
         */
        public String getRandomizationMethod() {
            return randomizationMethod;
        }

        public boolean isOpenEntryForm() {
            return isOneFlag(openEntryForm);
        }

        public boolean isOpenEntrySubject() {
            return isOneFlag(openEntrySubject);
        }
    }

}
