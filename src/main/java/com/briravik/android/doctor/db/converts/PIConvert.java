/*
 * Copies PI fields one by one between the response PI object and the PIModel table row, mapping
 * the response id to the row's uid primary key.
 */
package com.briravik.android.doctor.db.converts;

import com.briravik.android.doctor.db.MasterCenterListModel;
import com.briravik.android.doctor.domain.item.response.MasterCenterResponse;

/**
 * PI信息转换类
 */
public class PIConvert {

    /**
     * Expects a non-null model; the new object shares the same string references.
     */
    public static MasterCenterResponse.MasterCenterData.MasterCenterItem.PI toPI(MasterCenterListModel.PIModel model) {
        MasterCenterResponse.MasterCenterData.MasterCenterItem.PI pi = new MasterCenterResponse.MasterCenterData.MasterCenterItem.PI();

        pi.id = model.uid;
        pi.mobile = model.mobile;
        pi.realName = model.realName;
        pi.avatar = model.avatar;
        pi.username = model.username;
        return pi;
    }

    /**
     * Expects a non-null pi, unlike SubjectStatsConvert.toModel, which accepts null input.
     */
    public static MasterCenterListModel.PIModel toModel(MasterCenterResponse.MasterCenterData.MasterCenterItem.PI pi) {
        MasterCenterListModel.PIModel model = new MasterCenterListModel.PIModel();

        model.uid = pi.id;
        model.mobile = pi.mobile;
        model.realName = pi.realName;
        model.avatar = pi.avatar;
        model.username = pi.username;

        return model;
    }

}
