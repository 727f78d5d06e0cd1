/*
 * Wraps an ORMLite Dao for MasterCenterListModel.PIModel rows with a String key. It offers create,
 * delete, update, full reads, lookup by uid and an insert-or-update save. Each method catches
 * database errors, prints or logs them, and returns null or does nothing, so SQLException does not
 * reach callers. MasterCenterListDao creates one of these in its deleteAll to clear the table.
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

public class PIDao {
    private Context context;
    private DatabaseHelper databaseHelper;
    private Dao<MasterCenterListModel.PIModel, String> dao;

    public PIDao(Context context) {
        this.context = context;
        try {
            databaseHelper = DatabaseHelper.getHelper(context);
            dao = databaseHelper.getDao(MasterCenterListModel.PIModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insert(MasterCenterListModel.PIModel piModel) {
        try {
            dao.create(piModel);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(MasterCenterListModel.PIModel piModel) {
        try {
            dao.delete(piModel);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteById(String piModelId) {
        try {
            dao.deleteById(piModelId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(MasterCenterListModel.PIModel piModel) {
        try {
            dao.update(piModel);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<MasterCenterListModel.PIModel> getAll() {
        List<MasterCenterListModel.PIModel> lstResults = null;
        try {
            lstResults = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return lstResults;
    }

    /**
     * Queries the uid column, not the Dao key, and returns the first match, or null when none
     * match or the query fails.
     */
    public MasterCenterListModel.PIModel findByUid(String uid) {
        try {
            List<MasterCenterListModel.PIModel> lstResults = dao.queryForEq("uid", uid);
            if (null == lstResults || lstResults.size() < 1) {
                return null;
            }
            return lstResults.get(0);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null model or empty uid goes straight to insert. Otherwise, an existing row with the same
     * uid leads to update, which writes by the model's own id, and no such row leads to insert.
     */
    public void save(MasterCenterListModel.PIModel piModel) {
        if (null == piModel || TextUtils.isEmpty(piModel.uid)) {
            insert(piModel);
            return;
        }
        MasterCenterListModel.PIModel old = findByUid(piModel.uid);
        if (null == old) {
            insert(piModel);
        } else {
            update(piModel);
        }
    }

    /**
     * The delete has no where clause, so every PIModel row is removed; errors are logged through
     * LogUtils rather than printed.
     */
    public void deleteAll() {
        try {
            DeleteBuilder<MasterCenterListModel.PIModel, String> deleteBuilder = dao.deleteBuilder();
            PreparedDelete<MasterCenterListModel.PIModel> preparedDelete = deleteBuilder.prepare();
            dao.delete(preparedDelete);
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }
    }
}
