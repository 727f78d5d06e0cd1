/*
 * Holds the counters shown in the home header, parsed by Gson from a flat JSON object. Each field
 * is a primitive int, so a key missing from the JSON leaves that counter at 0 rather than null.
 * The keys mix snake_case and camelCase, and none carries @Since, so a Gson version setting never
 * drops them.
 */
package com.briravik.android.doctor.domain.home.local;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HeaderViewNumLocal {
    @Expose
    @SerializedName("out_of_window_num")
    public int outOfWindowNum;

    @Expose
    @SerializedName("out_of_subject_num")
    public int outOfSubjectNum;

    @Expose
    @SerializedName("ongoing_visit_num")
    public int ongoingVisitNum;

    @Expose
    @SerializedName("ongoing_subject_num")
    public int ongoingSubjectNum;

    @Expose
    @SerializedName("site_out_of_window_num")
    public int siteOutOfWindowNum;

    @Expose
    @SerializedName("site_out_of_subject_num")
    public int siteOutOfSubjectNum;

    @Expose
    @SerializedName("site_tobe_out_of_visit_num")
    public int siteTobeOutOfVisitNum;

    @Expose
    @SerializedName("site_tobe_out_of_subject_num")
    public int siteTobeOutOfSubjectNum;

    @Expose
    @SerializedName("site_ongoing_visit_num")
    public int siteOngoingVisitNum;

    @Expose
    @SerializedName("site_ongoing_subject_num")
    public int siteOngoingSubjectNum;

    @Expose
    @SerializedName("tobe_out_of_window_num")
    public int tobeOutOfWindowNum;

    @Expose
    @SerializedName("tobe_start_num")
    public int tobeStartNum;
    @Expose
    @SerializedName("completed_num")
    public int completedNum;

    // 未读随访管理提醒次数
    @Expose
    @SerializedName("no_read_tips_num")
    public int noReadTipsNum;

    // 消息列表-个人用户-消息提醒
    @Expose
    @SerializedName("mySubjectNum")
    public int mySubjectNum;

    /**
     * Also camelCase, matched exactly like mySubjectNum above.
     */
    @Expose
    @SerializedName("siteSubjectNum")
    public int siteSubjectNum;

    // 消息列表-问卷回复推送
    @Expose
    @SerializedName("follow_num")
    public int followNum;

    @Expose
    @SerializedName("reply_num")
    public int replyNum;
}
