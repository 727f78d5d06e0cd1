/*
 * Gson model for a response whose "data" object holds a doctor's profile strings, weekly
 * consulting hours, an integer allow-consulting flag and a list of notices. Besides storing parsed
 * values, ConsultingHoursBean edits its lists in place. setDefaultHours and clearAllHours rewrite
 * every day as a two-entry list, while clearDay empties one day chosen by a zero-based index.
 * TipsBean holds one notice and can be built in code as well as by Gson.
 */
package com.briravik.android.doctor.domain.user.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置医生问诊是否启动并设定时间
 */
public class HoursSetResponse extends BaseResponse
{
    @Expose
    @SerializedName("data")
    private DataBean data;

    /**
     * Succeeds whenever data was parsed; the hour lists and notices inside it may still be empty
     * or null.
     */
    @Override
    public boolean isSuccessful() {
        return data != null;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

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
         * Held as a primitive int, so a missing key reads as 0; AllowAskResponse keeps the same
         * key as a String.
         */
        @Expose
        @SerializedName("is_allow_consulting")
        @Since(1.0)
        private int isAllowConsulting;
        /**
         * Typed with TipsBean, so each notice element is parsed into content, creation time and
         * title.
         */
        @Expose
        @SerializedName("consulting_notice")
        @Since(1.0)
        private List<TipsBean> consultingNotice;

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

        public int getIsAllowConsulting() {
            return isAllowConsulting;
        }

        public void setIsAllowConsulting(int isAllowConsulting) {
            this.isAllowConsulting = isAllowConsulting;
        }

        /**
         * Returns the stored list itself rather than a copy, and no setter exists for it. It is
         * null when the key was absent from the JSON.
         */
        public List<TipsBean> getConsultingNotice() {
            return consultingNotice;
        }

        /**
         * Keys "1" to "7" map to day1 to day7, and each list starts as an empty ArrayList. Gson
         * calls the implicit no-argument constructor, so a day missing from the JSON stays empty
         * rather than null. A JSON null, or a setter given null, replaces the list, and the edit
         * methods below then throw NullPointerException.
         */
        public static class ConsultingHoursBean {
            @Expose
            @SerializedName("1")
            @Since(1.0)
            private List<String> day1 = new ArrayList<>();
            @Expose
            @SerializedName("2")
            @Since(1.0)
            private List<String> day2 = new ArrayList<>();
            @Expose
            @SerializedName("3")
            @Since(1.0)
            private List<String> day3 = new ArrayList<>();
            @Expose
            @SerializedName("4")
            @Since(1.0)
            private List<String> day4 = new ArrayList<>();
            @Expose
            @SerializedName("5")
            @Since(1.0)
            private List<String> day5 = new ArrayList<>();
            @Expose
            @SerializedName("6")
            @Since(1.0)
            private List<String> day6 = new ArrayList<>();
            @Expose
            @SerializedName("7")
            @Since(1.0)
            private List<String> day7 = new ArrayList<>();

            public List<String> getDay1() {
                return day1;
            }

            /**
             * Replaces the list wholesale. A list that does not support clear and add, such as one
             * from Arrays.asList, makes the edit methods below throw.
             */
            public void setDay1(List<String> day1) {
                this.day1 = day1;
            }

            public List<String> getDay2() {
                return day2;
            }

            public void setDay2(List<String> day2) {
                this.day2 = day2;
            }

            public List<String> getDay3() {
                return day3;
            }

            public void setDay3(List<String> day3) {
                this.day3 = day3;
            }

            public List<String> getDay4() {
                return day4;
            }

            public void setDay4(List<String> day4) {
                this.day4 = day4;
            }

            public List<String> getDay5() {
                return day5;
            }

            public void setDay5(List<String> day5) {
                this.day5 = day5;
            }

            public List<String> getDay6() {
                return day6;
            }

            public void setDay6(List<String> day6) {
                this.day6 = day6;
            }

            public List<String> getDay7() {
                return day7;
            }

            public void setDay7(List<String> day7) {
                this.day7 = day7;
            }

            /**
             * Rewrites every day to exactly two entries, "09:00" at index 0 and "06:00" at index
             * 1. Clearing first means repeated calls never grow the lists; for example, a day
             * holding ["08:00","12:00","14:00"] ends as ["09:00","06:00"].
             */
            public void setDefaultHours()
            {
                day1.clear(); day1.add(0, "09:00"); day1.add(1, "06:00");
                day2.clear(); day2.add(0, "09:00"); day2.add(1, "06:00");
                day3.clear(); day3.add(0, "09:00"); day3.add(1, "06:00");
                day4.clear(); day4.add(0, "09:00"); day4.add(1, "06:00");
                day5.clear(); day5.add(0, "09:00"); day5.add(1, "06:00");
                day6.clear(); day6.add(0, "09:00"); day6.add(1, "06:00");
                day7.clear(); day7.add(0, "09:00"); day7.add(1, "06:00");
            }
            /**
             * Leaves every day with two empty strings rather than an empty list, so code that
             * reads index 0 and 1 still finds entries.
             */
            public void clearAllHours(String status)
            {
                day1.clear(); day1.add(0, ""); day1.add(1, "");
                day2.clear(); day2.add(0, ""); day2.add(1, "");
                day3.clear(); day3.add(0, ""); day3.add(1, "");
                day4.clear(); day4.add(0, ""); day4.add(1, "");
                day5.clear(); day5.add(0, ""); day5.add(1, "");
                day6.clear(); day6.add(0, ""); day6.add(1, "");
                day7.clear(); day7.add(0, ""); day7.add(1, "");
            }
            /**
             * Maps index 0 to day1 through index 6 to day7, so clearDay(2) empties day3; any other
             * value changes nothing. Unlike clearAllHours, the chosen day ends with size 0, so
             * reading its index 0 afterwards throws IndexOutOfBoundsException.
             */
            public void clearDay(int day)
            {
                switch (day)
                {
                    case 0:
                        day1.clear();
                        break;
                    case 1:
                        day2.clear();
                        break;
                    case 2:
                        day3.clear();
                        break;
                    case 3:
                        day4.clear();
                        break;
                    case 4:
                        day5.clear();
                        break;
                    case 5:
                        day6.clear();
                        break;
                    case 6:
                        day7.clear();
                        break;
                }
            }
        }

        /**
         * One consulting notice, with content, creation time and title.
         */
        public static class TipsBean
        {
            /**
             * Empty constructor for Gson and for callers that fill the fields through setters.
             */
            public TipsBean()
            {
            }
    
            /**
             * Takes content, creation time and title in that order and stores each as given,
             * including null.
             */
            public TipsBean(String content, String createdAt, String title)
            {
                this.content = content;
                this.createdAt = createdAt;
                this.title = title;
            }
    
            public String getTitle()
            {
                return title;
            }
    
            public void setTitle(String title)
            {
                this.title = title;
            }
    
            @Expose
            @SerializedName("content")
            @Since(1.0)
            private String content;
            @Expose
            @SerializedName("created_at")
            @Since(1.0)
            private String createdAt;
            @Expose
            @SerializedName("title")
            @Since(1.0)
            private String title;
    
            public String getContent() {
                return content;
            }
    
            public void setContent(String content) {
                this.content = content;
            }
    
            public String getCreatedAt() {
                return createdAt;
            }
    
            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }
        }
    }
}
