/*
 * Reads and writes master center list rows keyed by a String id, and fills in their pi and
 * subjectStats foreign objects. Each instance gets its own Dao from the shared DatabaseHelper;
 * there is no singleton and no observer. Reads that return models call refresh through the PIModel
 * and SubjectStatsModel Daos, so the nested objects carry their stored fields and not only their
 * ids. deleteAll clears this table and then the PI and subject stats tables through new PIDao and
 * SubjectStatsDao instances. Failures are printed or logged and give null or no change.
 */
package com.briravik.android.doctor.db.dao;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.db.DatabaseHelper;
import com.briravik.android.doctor.db.MasterCenterListModel;

import java.sql.SQLException;
import java.util.List;

public class MasterCenterListDao {
    private Context context;
    private DatabaseHelper databaseHelper;
    private Dao<MasterCenterListModel, String> dao;

    /**
     * If the helper or getDao throws, the error is printed and dao stays null.
     */
    public MasterCenterListDao(Context context) {
        this.context = context;
        try {
            databaseHelper = DatabaseHelper.getHelper(context);
            dao = databaseHelper.getDao(MasterCenterListModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insert(MasterCenterListModel project) {
        try {
            dao.create(project);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(MasterCenterListModel inquiry) {
        try {
            dao.delete(inquiry);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteById(String projectId) {
        try {
            dao.deleteById(projectId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(MasterCenterListModel inquiry) {
        try {
            dao.update(inquiry);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads all rows, then refreshes each one's pi and subjectStats through their own Daos,
     * because a foreign field read with its parent holds only its id until refreshed. If a refresh
     * throws, the loop stops and the list is returned with the later models unrefreshed. If
     * queryForAll throws, null is returned.
     */
    public List<MasterCenterListModel> getAll() {
        List<MasterCenterListModel> lstResults = null;
        try {
            lstResults = dao.queryForAll();

            Dao<MasterCenterListModel.PIModel, String> piDao =
                    databaseHelper.getDao(MasterCenterListModel.PIModel.class);
            Dao<MasterCenterListModel.SubjectStatsModel, String> subjectStatsDao =
                    databaseHelper.getDao(MasterCenterListModel.SubjectStatsModel.class);
            for (MasterCenterListModel model : lstResults) {
                if (model != null) {
                    if (model.pi != null)
                        piDao.refresh(model.pi);
                    if (model.subjectStats != null)
                        subjectStatsDao.refresh(model.subjectStats);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return lstResults;
    }

    /**
     * Applies the same refresh as getAll to a single row; an id with no row gives null.
     */
    public MasterCenterListModel findById(String id) {
        try {
            MasterCenterListModel model = dao.queryForId(id);
            if (model != null) {
                if (model.pi != null)
                    databaseHelper.getDao(MasterCenterListModel.PIModel.class).refresh(model.pi);
                if (model.subjectStats != null)
                    databaseHelper.getDao(MasterCenterListModel.SubjectStatsModel.class).refresh(model.subjectStats);
            }
            return model;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Inserts when project is null or has an empty id. Otherwise findById decides: an existing id
     * leads to update, a new one to insert.
     */
    public void save(MasterCenterListModel project) {
        if (null == project || TextUtils.isEmpty(project.id)) {
            insert(project);
            return;
        }
        MasterCenterListModel old = findById(project.id);
        if (null == old) {
            insert(project);
        } else {
            update(project);
        }
    }

    /**
     * leftJoinOr joins the PI table and ORs its realName condition with this table's conditions. A
     * row matches when its PI's realName, its name or its namePinyinFull contains s, or its code
     * is like s. code gets no % wildcards, so s = 12 matches code 12 but not 123.
     */
    public List<MasterCenterListModel> search(String s) {
        QueryBuilder<MasterCenterListModel, String> inQb
                = dao.queryBuilder();
        try {
            Dao<MasterCenterListModel.PIModel, String> piModelDao = databaseHelper.getDao(MasterCenterListModel.PIModel.class);
            QueryBuilder<MasterCenterListModel.PIModel, String> piQb = piModelDao.queryBuilder();
            piQb.where().like("realName", "%" + s + "%");
            PreparedQuery<MasterCenterListModel> query = inQb
                    .leftJoinOr(piQb)
                    .where()
                    .like("name", "%" + s + "%")
                    .or()
                    .like("code", s)
                    .or()
                    .like("namePinyinFull", "%" + s + "%")
                    .prepare();
            List<MasterCenterListModel> results = dao.query(query);

            // Only subjectStats needs a new Dao here; the piModelDao used for the join is reused
            // to refresh pi.
            Dao<MasterCenterListModel.SubjectStatsModel, String> subjectStatsDao
                    = databaseHelper.getDao(MasterCenterListModel.SubjectStatsModel.class);
            for (MasterCenterListModel model : results) {
                if (model != null) {
                    if (model.pi != null)
                        piModelDao.refresh(model.pi);
                    if (model.subjectStats != null)
                        subjectStatsDao.refresh(model.subjectStats);
                }
            }

            return results;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Child tables are cleared after this one inside the same try, so an exception from the first
     * delete skips both child deletes.
     */
    public void deleteAll() {
        try {
            DeleteBuilder<MasterCenterListModel, String> deleteBuilder = dao.deleteBuilder();
            PreparedDelete<MasterCenterListModel> preparedDelete = deleteBuilder.prepare();
            dao.delete(preparedDelete);

            PIDao piDao = new PIDao(context);
            piDao.deleteAll();

            SubjectStatsDao subjectStatsDao = new SubjectStatsDao(context);
            subjectStatsDao.deleteAll();
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }
    }
}
