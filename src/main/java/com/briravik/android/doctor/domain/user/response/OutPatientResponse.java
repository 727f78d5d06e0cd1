/*
 * Models the JSON body of an outpatient profile reply for Gson: a top-level data object holding
 * account fields, plus a nested workerProfile whose consulting hours and notices reuse
 * HoursSetResponse's nested types. Gson fills the private fields through the @SerializedName keys,
 * and callers read them through the plain getters and setters. The response counts as successful
 * only when the data object was present, so its inner fields may still be null and need their own
 * checks.
 */
package com.briravik.android.doctor.domain.user.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.List;

public class OutPatientResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    @Since(1.0)
    private DataBean data;

    @Override
    public boolean isSuccessful() {
        // Success means only that the data key was present and not JSON null; an empty object {}
        // still passes, with every inner field left null.
        return data != null;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds the account part of the reply; any key missing from the JSON leaves its field null.
     */
    public static class DataBean {

        @Expose
        @SerializedName("id")
        @Since(1.0)
        private String id;
        @Expose
        @SerializedName("username")
        @Since(1.0)
        private String username;
        @Expose
        @SerializedName("mobile")
        @Since(1.0)
        private String mobile;
        @Expose
        @SerializedName("realname")
        @Since(1.0)
        private String realname;
        @Expose
        @SerializedName("avatar")
        @Since(1.0)
        private String avatar;
        /**
         * Nested object that is null when the key is missing, so callers of getWorkerProfile()
         * must check it before reading consulting fields.
         */
        @Expose
        @SerializedName("workerProfile")
        @Since(1.0)
        private WorkerProfileBean workerProfile;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public WorkerProfileBean getWorkerProfile() {
            return workerProfile;
        }

        public void setWorkerProfile(WorkerProfileBean workerProfile) {
            this.workerProfile = workerProfile;
        }

        /**
         * The consulting hours and notice list reuse the shapes declared in
         * HoursSetResponse.DataBean, so a change to those classes also changes how this reply
         * parses.
         */
        public static class WorkerProfileBean {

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
            /**
             * Read from the snake_case key consulting_hours into the ConsultingHoursBean type from
             * HoursSetResponse.
             */
            @Expose
            @SerializedName("consulting_hours")
            @Since(1.0)
            private HoursSetResponse.DataBean.ConsultingHoursBean consultingHours;
            /**
             * Kept as a primitive int, so a missing is_allow_consulting key leaves it at 0 rather
             * than null; no meaning is given to the values here.
             */
            @Expose
            @SerializedName("is_allow_consulting")
            @Since(1.0)
            private int isAllowConsulting;
            /**
             * List of notice entries; it is null when the key is absent, and an empty JSON array
             * gives an empty list.
             */
            @Expose
            @SerializedName("consulting_notice")
            @Since(1.0)
            private List<HoursSetResponse.DataBean.TipsBean> consultingNotice;

            /**
             * Returns the list held by this bean, so a caller that changes the list also changes
             * this object.
             */
            public List<HoursSetResponse.DataBean.TipsBean> getConsultingNotice() {
                return consultingNotice;
            }

            public void setConsultingNotice(List<HoursSetResponse.DataBean.TipsBean> consultingNotice) {
                this.consultingNotice = consultingNotice;
            }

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

            /**
             * Returns the raw int, which defaults to 0; callers decide what each number means.
             */
            public int getIsAllowConsulting() {
                return isAllowConsulting;
            }

            public void setIsAllowConsulting(int isAllowConsulting) {
                this.isAllowConsulting = isAllowConsulting;
            }

            public HoursSetResponse.DataBean.ConsultingHoursBean getConsultingHours() {
                return consultingHours;
            }

            public void setConsultingHours(HoursSetResponse.DataBean.ConsultingHoursBean consultingHours) {
                this.consultingHours = consultingHours;
            }
        }
    }
}
