/*
 * Gson model for a response whose "data" object holds a doctor's name, company, department, title,
 * avatar and bio, along with weekly consulting hours, an allow-consulting flag and a notice list.
 * The fields are private and reached through plain getters and setters. The only logic is
 * isSuccessful, which looks at data alone.
 */
package com.briravik.android.doctor.domain.user.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.List;

/**
 * 获取是否允许问诊和医生资料
 */
public class AllowAskResponse extends BaseResponse
{
    @Expose
    @SerializedName("data")
    @Since(1.0)
    private DataBean data;

    /**
     * Returns true whenever a data object was parsed, even if all of its fields are null. A
     * response whose data is missing or null reports failure.
     */
    @Override
    public boolean isSuccessful()
    {
        return data != null;
    }
    public DataBean getData() {
        return data;
    }
    public void setData(DataBean data) {
        this.data = data;
    }
    /**
     * Has the same JSON keys as HoursSetResponse.DataBean but types the allow flag as a String and
     * the hour and notice lists as List<?>. Values from one class therefore cannot be copied into
     * the other without conversion.
     */
    public static class DataBean {
        @Expose
        @SerializedName("name")
        @Since(1.0)
        private String name;

        @Expose
        @SerializedName("company")
        @Since(1.0)
        private String company;

        @Expose
        @SerializedName("department")
        @Since(1.0)
        private String department;

        @Expose
        @SerializedName("title")
        @Since(1.0)
        private String title;

        @Expose
        @SerializedName("avatar")
        @Since(1.0)
        private String avatar;

        @Expose
        @SerializedName("bio")
        @Since(1.0)
        private String bio;

        @Expose
        @SerializedName("consulting_hours")
        @Since(1.0)
        private ConsultingHoursBean consultingHours;

        /**
         * Held as a String rather than a number, so comparisons must use the text form. Gson's
         * string adapter also reads a JSON number here, as its textual form.
         */
        @Expose
        @SerializedName("is_allow_consulting")
        @Since(1.0)
        private String isAllowConsulting;

        /**
         * Typed as List<?>, so Gson fills it with generic values: JSON strings become String,
         * numbers become Double and objects become maps. Callers must cast each element.
         */
        @Expose
        @SerializedName("consulting_notice")
        @Since(1.0)
        private List<?> consultingNotice;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getBio() {
            return bio;
        }

        public void setBio(String bio) {
            this.bio = bio;
        }

        public ConsultingHoursBean getConsultingHours() {
            return consultingHours;
        }

        public void setConsultingHours(ConsultingHoursBean consultingHours) {
            this.consultingHours = consultingHours;
        }

        public String getIsAllowConsulting() {
            return isAllowConsulting;
        }

        public void setIsAllowConsulting(String isAllowConsulting) {
            this.isAllowConsulting = isAllowConsulting;
        }

        /**
         * Returns the stored list itself, so changes made through it affect this object.
         */
        public List<?> getConsultingNotice() {
            return consultingNotice;
        }

        public void setConsultingNotice(List<?> consultingNotice) {
            this.consultingNotice = consultingNotice;
        }

        /**
         * Maps the JSON keys "1" to "7" onto day1 to day7; the annotation is needed because a Java
         * field name cannot start with a digit. Each list is untyped, so its elements arrive as
         * generic Gson values. A day missing from the JSON stays null here, since no default is
         * assigned.
         */
        public static class ConsultingHoursBean {
            @Expose
            @SerializedName("1")
            @Since(1.0)
            private List<?> day1;

            @Expose
            @SerializedName("2")
            @Since(1.0)
            private List<?> day2;

            @Expose
            @SerializedName("3")
            @Since(1.0)
            private List<?> day3;

            @Expose
            @SerializedName("4")
            @Since(1.0)
            private List<?> day4;

            @Expose
            @SerializedName("5")
            @Since(1.0)
            private List<?> day5;

            @Expose
            @SerializedName("6")
            @Since(1.0)
            private List<?> day6;

            @Expose
            @SerializedName("7")
            @Since(1.0)
            private List<?> day7;

            public List<?> getDay1() {
                return day1;
            }

            public void setDay1(List<?> day1) {
                this.day1 = day1;
            }

            public List<?> getDay2() {
                return day2;
            }

            public void setDay2(List<?> day2) {
                this.day2 = day2;
            }

            public List<?> getDay3() {
                return day3;
            }

            public void setDay3(List<?> day3) {
                this.day3 = day3;
            }

            public List<?> getDay4() {
                return day4;
            }

            public void setDay4(List<?> day4) {
                this.day4 = day4;
            }

            public List<?> getDay5() {
                return day5;
            }

            public void setDay5(List<?> day5) {
                this.day5 = day5;
            }

            public List<?> getDay6() {
                return day6;
            }

            public void setDay6(List<?> day6) {
                this.day6 = day6;
            }

            public List<?> getDay7() {
                return day7;
            }

            public void setDay7(List<?> day7) {
                this.day7 = day7;
            }


        }
    }
}
