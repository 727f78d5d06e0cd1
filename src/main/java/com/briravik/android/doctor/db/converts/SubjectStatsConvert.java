/*
 * Copies enrollment statistics between the response SubjectStats object and the SubjectStatsModel
 * table row. The five count and rate strings pass through unchanged. uid is not copied in either
 * direction, so callers such as MasterCenterConvert set the row key themselves.
 */
package com.briravik.android.doctor.db.converts;

import com.briravik.android.doctor.db.MasterCenterListModel;
import com.briravik.android.doctor.domain.item.response.MasterCenterResponse;

/**
 * 项目统计信息转换类
 */
public class SubjectStatsConvert {

    /**
     * Expects a non-null model; its uid key is not carried over to the response object.
     */
    public static MasterCenterResponse.MasterCenterData.MasterCenterItem.SubjectStats toStats(MasterCenterListModel.SubjectStatsModel model) {
        MasterCenterResponse.MasterCenterData.MasterCenterItem.SubjectStats stats = new MasterCenterResponse.MasterCenterData.MasterCenterItem.SubjectStats();

        stats.completed = model.completed;
        stats.discontinued = model.discontinued;
        stats.enrolled = model.enrolled;
        stats.enrolledRate = model.enrolledRate;
        stats.screened = model.screened;

        return stats;
    }

    /**
     * A null input yields an empty model rather than null, so callers can assign the uid without a
     * null check.
     */
    public static MasterCenterListModel.SubjectStatsModel toModel(MasterCenterResponse.MasterCenterData.MasterCenterItem.SubjectStats subjectStats) {
        MasterCenterListModel.SubjectStatsModel model = new MasterCenterListModel.SubjectStatsModel();
        if (subjectStats == null) {
            return model;
        }
        model.completed = subjectStats.completed;
        model.discontinued = subjectStats.discontinued;
        model.enrolled = subjectStats.enrolled;
        model.enrolledRate = subjectStats.enrolledRate;
        model.screened = subjectStats.screened;

        return model;
    }

}
