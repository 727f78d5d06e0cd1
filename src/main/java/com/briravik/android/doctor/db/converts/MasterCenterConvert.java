/*
 * Converts between a cached MasterCenterListModel row and the response item in both directions,
 * passing the nested PI and stats objects to PIConvert and SubjectStatsConvert. toModel fills
 * missing pinyin fields from the name through StringUtils. It also ties the stats row to its
 * center by setting the row's uid to the center id.
 */
package com.briravik.android.doctor.db.converts;

import android.text.TextUtils;

import com.briravik.android.doctor.db.MasterCenterListModel;
import com.briravik.android.doctor.domain.item.response.MasterCenterResponse;
import com.briravik.android.doctor.utils.StringUtils;

/**
 * 项目中心列表转换类
 */
public class MasterCenterConvert {

    /**
     * Leaves pi and subjectStats null on the item when the model lacks them.
     */
    public static MasterCenterResponse.MasterCenterData.MasterCenterItem toItem(MasterCenterListModel model) {
        MasterCenterResponse.MasterCenterData.MasterCenterItem item = new MasterCenterResponse.MasterCenterData.MasterCenterItem();
        item.id = model.id;
        // isHiddenAction and followUpPrem carry the same value under different names.
        item.followUpPrem = model.isHiddenAction;

        item.name = model.name;
        item.isJoined = model.isJoined;
        item.initial = model.namePinyinFirst;
        item.pinyin = model.namePinyinFull;
        item.name = model.name;
        item.code = model.code;
        item.status = model.status;

        // Nested objects are converted only when the foreign rows were loaded.
        if (model.pi != null) {
            item.pi = PIConvert.toPI(model.pi);
        }
        if (model.subjectStats != null) {
            item.subjectStats = SubjectStatsConvert.toStats(model.subjectStats);
        }
        return item;
    }

    public static MasterCenterListModel toModel(MasterCenterResponse.MasterCenterData.MasterCenterItem item) {
        MasterCenterListModel model = new MasterCenterListModel();

        model.id = item.id;
        model.isHiddenAction = item.followUpPrem;

        model.name = item.name;
        model.isJoined = item.isJoined;
        model.namePinyinFirst = item.initial;
        // Falls back to the first letter derived from the name when the response gave no initial;
        // TextUtils.isEmpty treats both null and "" as missing.
        if (TextUtils.isEmpty(model.namePinyinFirst) || TextUtils.isEmpty(model.namePinyinFirst)) {
            model.namePinyinFirst = StringUtils.getFirstLetter(model.name);
        }
        model.namePinyinFull = item.pinyin;
        // Same fallback for the full pinyin spelling.
        if (TextUtils.isEmpty(model.namePinyinFull) || TextUtils.isEmpty(model.namePinyinFull)) {
            model.namePinyinFull = StringUtils.getPinyinFull(model.name);
        }
        model.name = item.name;
        model.code = item.code;
        model.status = item.status;

        // Requires item.pi to be non-null, since PIConvert.toModel reads its fields directly.
        model.pi = PIConvert.toModel(item.pi);
        // SubjectStatsConvert.toModel returns an empty model for null stats, so the next line
        // always has a target.
        model.subjectStats = SubjectStatsConvert.toModel(item.subjectStats);
        // Stats rows are keyed by the center id; e.g. center "c1" gets a SubjectStats row with uid
        // "c1".
        model.subjectStats.uid = item.id;
        return model;
    }

}
