/*
 * ORMLite entities for cached project center list rows, one per center id in table
 * MasterCenterList. Each center row references a PIModel row in PIData and a SubjectStatsModel row
 * in SubjectStats through foreign columns that hold those rows' uid values. foreignAutoRefresh
 * loads both referenced rows when a center row is read. The nested classes are static, so they can
 * be built without an outer instance.
 */
package com.briravik.android.doctor.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 项目中心列表实体类
 */
@DatabaseTable(tableName = "MasterCenterList")
public class MasterCenterListModel implements Serializable {

    /**
     * uid is the primary key; PIConvert fills it from the response PI id.
     */
    @DatabaseTable(tableName = "PIData")
    public static class PIModel implements Serializable {

        @DatabaseField(columnName = "uid", id = true)
        public String uid;

        @DatabaseField(columnName = "username")
        public String username;

        @DatabaseField(columnName = "avatar")
        public String avatar;

        @DatabaseField(columnName = "mobile")
        public String mobile;

        @DatabaseField(columnName = "realName")
        public String realName;

    }

    /**
     * Keyed by uid, which MasterCenterConvert sets to the owning center's id, giving one stats row
     * per center.
     */
    @DatabaseTable(tableName = "SubjectStats")
    public static class SubjectStatsModel implements Serializable {

        @DatabaseField(columnName = "uid", id = true)
        public String uid;

        /**
         * Rates and counts are kept as strings exactly as the converter copies them; nothing is
         * parsed here.
         */
        @DatabaseField(columnName = "enrolledRate")
        public String enrolledRate;

        @DatabaseField(columnName = "screened")
        public String screened;

        @DatabaseField(columnName = "enrolled")
        public String enrolled;

        @DatabaseField(columnName = "completed")
        public String completed;

        @DatabaseField(columnName = "discontinued")
        public String discontinued;

    }

    /**
     * The response's center id is used directly as the primary key rather than a generated one.
     */
    @DatabaseField(columnName = "id", id = true)
    public String id;

    /**
     * Holds the response's followUpPrem value under a different name.
     */
    @DatabaseField(columnName = "isHiddenAction")
    public String isHiddenAction;

    /**
     * Indexed for queries by initial or full pinyin; filled from the name when the response lacks
     * them.
     */
    @DatabaseField(columnName = "namePinyinFirst", index = true)
    public String namePinyinFirst;

    @DatabaseField(columnName = "namePinyinFull", index = true)
    public String namePinyinFull;

    @DatabaseField(columnName = "isJoined", index = true)
    public String isJoined;

    @DatabaseField(columnName = "name")
    public String name;

    @DatabaseField(columnName = "code")
    public String code;

    @DatabaseField(columnName = "status")
    public String status;

    /**
     * Stores only the PI uid; foreignAutoRefresh fetches the remaining PI columns when this row is
     * queried.
     */
    @DatabaseField(columnName = "pi", foreign = true, foreignAutoRefresh = true, foreignColumnName = "uid")
    public PIModel pi;

    @DatabaseField(columnName = "subjectStats", foreign = true, foreignAutoRefresh = true, foreignColumnName = "uid")
    public SubjectStatsModel subjectStats;

}
