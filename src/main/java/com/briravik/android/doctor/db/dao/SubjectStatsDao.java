/*
 * Wraps an ORMLite Dao for MasterCenterListModel.SubjectStatsModel rows keyed by a String. It
 * offers create, delete, update, full reads, lookup by key and an insert-or-update save. Database
 * errors are caught, printed or logged, and become null or no change. MasterCenterListDao uses a
 * new instance in its deleteAll to clear this table.
 */
package com.briravik.android.doctor.db.dao;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.db.DatabaseHelper;
import com.briravik.android.doctor.db.MasterCenterListModel;

import java.sql.SQLException;
import java.util.List;

public class SubjectStatsDao {
    private Context context;
    private DatabaseHelper databaseHelper;
    private Dao<MasterCenterListModel.SubjectStatsModel, String> dao;

    /**
     * If the helper or getDao throws, the error is printed and dao stays null.
     */
    public SubjectStatsDao(Context context) {
        this.context = context;
        try {
            databaseHelper = DatabaseHelper.getHelper(context);
            dao = databaseHelper.getDao(MasterCenterListModel.SubjectStatsModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insert(MasterCenterListModel.SubjectStatsModel subjectStatsModel) {
        try {
            dao.create(subjectStatsModel);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(MasterCenterListModel.SubjectStatsModel subjectStatsModel) {
        try {
            dao.delete(subjectStatsModel);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteById(String subjectStatsModelId) {
        try {
            dao.deleteById(subjectStatsModelId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(MasterCenterListModel.SubjectStatsModel subjectStatsModel) {
        try {
            dao.update(subjectStatsModel);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every row, or null when the query fails.
     */
    public List<MasterCenterListModel.SubjectStatsModel> getAll() {
        List<MasterCenterListModel.SubjectStatsModel> lstResults = null;
        try {
            lstResults = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return lstResults;
    }

    /**
     * Reads by the Dao's primary key; returns null both when no row has that key and when the
     * query fails.
     */
    public MasterCenterListModel.SubjectStatsModel findById(String id) {
        try {
            return dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Passes the model's uid to findById, so uid is looked up as the primary key. A null model or
     * empty uid goes straight to insert; a found row leads to update, and none leads to insert.
     */
    public void save(MasterCenterListModel.SubjectStatsModel model) {
        if (null == model || TextUtils.isEmpty(model.uid)) {
            insert(model);
            return;
        }
        MasterCenterListModel.SubjectStatsModel old = findById(model.uid);
        if (null == old) {
            insert(model);
        } else {
            update(model);
        }
    }

    /**
     * No where clause is set, so the prepared delete removes every row in the table.
     */
    public void deleteAll() {
        try {
            DeleteBuilder<MasterCenterListModel.SubjectStatsModel, String> deleteBuilder = dao.deleteBuilder();
            PreparedDelete<MasterCenterListModel.SubjectStatsModel> preparedDelete = deleteBuilder.prepare();
            dao.delete(preparedDelete);
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }
    }
}
