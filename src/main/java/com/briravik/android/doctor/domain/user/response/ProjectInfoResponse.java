/*
 * Maps a study's project details reply for Gson: a data object with the study itself, free-text
 * descriptive fields, enrolment figures and a research team list. The nested StudyBean and
 * ResearchTeamBean are filled from snake_case keys via @SerializedName and exposed through getters
 * and setters. StudyBean also turns its stored logo path into a full address through
 * URLConstants.buildMediaUrl each time getLogoUrl is called. Success requires only that data is
 * non-null.
 */
package com.briravik.android.doctor.domain.user.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.globals.URLConstants;

import java.util.List;

public class ProjectInfoResponse extends BaseResponse{

    @Expose
    @SerializedName("data")
    @Since(1.0)
    private DataBean data;

    @Override
    public boolean isSuccessful() {
        // Only the top-level data object is checked, so study or research_team may still be null
        // on a successful reply.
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
        @SerializedName("study")
        @Since(1.0)
        private StudyBean study;
        @Expose
        @SerializedName("pi")
        @Since(1.0)
        private String pi;
        @Expose
        @SerializedName("manage")
        @Since(1.0)
        private String manage;
        @Expose
        @SerializedName("purpose")
        @Since(1.0)
        private String purpose;
        @Expose
        @SerializedName("adapt_card")
        @Since(1.0)
        private String adaptCard;
        /**
         * Enrolment counts arrive as strings (est_enrolled, act_enrolled), so callers must parse
         * them before doing any arithmetic; a non-numeric value is not rejected here.
         */
        @Expose
        @SerializedName("est_enrolled")
        @Since(1.0)
        private String estEnrolled;
        @Expose
        @SerializedName("act_enrolled")
        @Since(1.0)
        private String actEnrolled;
        @Expose
        @SerializedName("lead_unit")
        @Since(1.0)
        private String leadUnit;
        @Expose
        @SerializedName("bid")
        @Since(1.0)
        private String bid;
        /**
         * Team members in the order the JSON lists them; null when research_team is missing.
         */
        @Expose
        @SerializedName("research_team")
        @Since(1.0)
        private List<ResearchTeamBean> researchTeam;

        public StudyBean getStudy() {
            return study;
        }

        public void setStudy(StudyBean study) {
            this.study = study;
        }

        public String getPi() {
            return pi;
        }

        public void setPi(String pi) {
            this.pi = pi;
        }

        public String getManage() {
            return manage;
        }

        public void setManage(String manage) {
            this.manage = manage;
        }

        public String getPurpose() {
            return purpose;
        }

        public void setPurpose(String purpose) {
            this.purpose = purpose;
        }

        public String getAdaptCard() {
            return adaptCard;
        }

        public void setAdaptCard(String adaptCard) {
            this.adaptCard = adaptCard;
        }

        public String getEstEnrolled() {
            return estEnrolled;
        }

        public void setEstEnrolled(String estEnrolled) {
            this.estEnrolled = estEnrolled;
        }

        public String getActEnrolled() {
            return actEnrolled;
        }

        public void setActEnrolled(String actEnrolled) {
            this.actEnrolled = actEnrolled;
        }

        public String getLeadUnit() {
            return leadUnit;
        }

        /**
         * The synchronized modifier makes this read hold the DataBean instance's monitor; no other
         * accessor in this class is synchronized.
         */
        public synchronized String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public void setLeadUnit(String leadUnit) {
            this.leadUnit = leadUnit;
        }

        public List<ResearchTeamBean> getResearchTeam() {
            return researchTeam;
        }

        public void setResearchTeam(List<ResearchTeamBean> researchTeam) {
            this.researchTeam = researchTeam;
        }

        /**
         * Basic identity of the study, plus its logo kept both as an id and as a path.
         */
        public static class StudyBean {

            @Expose
            @SerializedName("id")
            @Since(1.0)
            private String id;
            @Expose
            @SerializedName("name")
            @Since(1.0)
            private String name;
            @Expose
            @SerializedName("code")
            @Since(1.0)
            private String code;
            /**
             * logoId is public and has no getter or setter, so callers read the field directly.
             */
            @Expose
            @SerializedName("logo_id")
            @Since(1.0)
            public String logoId;
            @Expose
            @SerializedName("logo")
            @Since(1.0)
            private String logo;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            // Logo as a full media URL
            public String getLogoUrl() {
                // Built on every call from the current logo value rather than cached, so a later
                // setLogo changes the result; the handling of a null logo is left to
                // buildMediaUrl.
                return URLConstants.buildMediaUrl(logo);
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }
        }

        /**
         * One member of the research team; role and created_at stay as the server's strings, with
         * no parsing or validation.
         */
        public static class ResearchTeamBean {

            @Expose
            @SerializedName("id")
            @Since(1.0)
            private String id;
            @Expose
            @SerializedName("uid")
            @Since(1.0)
            private String uid;
            @Expose
            @SerializedName("role")
            @Since(1.0)
            private String role;
            @Expose
            @SerializedName("name")
            @Since(1.0)
            private String name;
            @Expose
            @SerializedName("phone")
            @Since(1.0)
            private String phone;
            @Expose
            @SerializedName("created_at")
            @Since(1.0)
            private String createdAt;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getRole() {
                return role;
            }

            public void setRole(String role) {
                this.role = role;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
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
