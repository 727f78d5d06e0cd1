/*
 * Keeps ReportApiModule rows, each with an api, a timestamp and a status, in a local table, and
 * offers reads and deletes split at the start of the current day. A single lazily created instance
 * is shared through getInstance; peekInstance and hasInstance read it without creating it.
 * getTodayStartMillis supplies the local-midnight cutoff for the methods that compare timestamp.
 * save treats the api, timestamp and status triple as a row's identity when choosing between
 * insert and update. Errors are printed or logged and give null or no change.
 */
package com.briravik.android.doctor.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.db.DatabaseHelper;
import com.briravik.android.doctor.db.ReportApiModule;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReportApiDao {
    private Context context;
    private DatabaseHelper databaseHelper;
    private Dao<ReportApiModule, String> dao;

    /**
     * Shared instance, created once, holding the Context from the first getInstance call.
     */
    private static ReportApiDao instance;

    public static boolean hasInstance() {
        return instance != null;
    }

    /**
     * Double-checked locking: only the thread that still finds null while holding the class lock
     * builds the DAO.
     */
    public static ReportApiDao getInstance(Context context) {
        if (null == instance) {
            synchronized (ReportApiDao.class) {
                if (null == instance) {
                    instance = new ReportApiDao(context);
                }
            }
        }
        return instance;
    }

    public static ReportApiDao peekInstance() {
        return instance;
    }

    private ReportApiDao(Context context) {
        this.context = context;
        try {
            databaseHelper = DatabaseHelper.getHelper(context);
            dao = databaseHelper.getDao(ReportApiModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<ReportApiModule> getAll() {
        List<ReportApiModule> lstResults = null;
        try {
            lstResults = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return lstResults;
    }

    /**
     * Start of today in local time, as epoch milliseconds. At 09:12:45.600, every field below the
     * hour is cleared and the hour is set to 0, giving 00:00:00.000 of that date.
     */
    private long getTodayStartMillis() {
        Date d = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.set(Calendar.MILLISECOND, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.HOUR_OF_DAY, 0);
        return c.getTimeInMillis();
    }

    /**
     * Uses strictly-less-than, so a row stamped exactly 00:00:00.000 today is left out here but
     * included by getUpToToday.
     */
    public List<ReportApiModule> getBeforeToday() {
        List<ReportApiModule> lstResults = null;
        try {
            PreparedQuery<ReportApiModule> query = dao.queryBuilder()
                    .where()
                    .lt("timestamp", getTodayStartMillis())
                    .prepare();
            lstResults = dao.query(query);
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }
        return lstResults;
    }

    /**
     * Uses le, so the cutoff itself counts: with midnight M, a row at M is returned and a row at M
     * + 1 is not.
     */
    public List<ReportApiModule> getUpToToday() {
        List<ReportApiModule> lstResults = null;
        try {
            PreparedQuery<ReportApiModule> query = dao.queryBuilder()
                    .where()
                    .le("timestamp", getTodayStartMillis())
                    .prepare();
            lstResults = dao.query(query);
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }
        return lstResults;
    }

    /**
     * All three values must match. Returns the first such row, or null when none match or the
     * query fails.
     */
    public ReportApiModule findByApiTimestampStatus(String api, long timestamp, String status) {
        try {
            PreparedQuery<ReportApiModule> q
                    = dao.queryBuilder().where().eq("api", api)
                    .and()
                    .eq("timestamp", timestamp)
                    .and()
                    .eq("status", status)
                    .prepare();
            List<ReportApiModule> lstResults = dao.query(q);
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
     * Looks up the id column with queryForEq rather than queryForId, returning the first match or
     * null.
     */
    public ReportApiModule findById(String id) {
        try {
            List<ReportApiModule> lstResults = dao.queryForEq("id", id);
            if (null == lstResults || lstResults.size() < 1) {
                return null;
            }
            return lstResults.get(0);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void insert(ReportApiModule call) {
        try {
            dao.create(call);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(ReportApiModule call) {
        try {
            dao.delete(call);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteById(String id) {
        try {
            dao.deleteById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(ReportApiModule call) {
        try {
            dao.update(call);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null call or negative id goes straight to insert. Otherwise, a row with the same api,
     * timestamp and status leads to update, which writes by call's own id, and no such row leads
     * to insert.
     */
    public void save(ReportApiModule call) {
        if (null == call || call.id < 0) {
            insert(call);
            return;
        }
        ReportApiModule old = findByApiTimestampStatus(call.api, call.timestamp, call.status);
        if (null == old) {
            insert(call);
        } else {
            update(call);
        }
    }

    public void deleteAll() {
        try {
            DeleteBuilder<ReportApiModule, String> deleteBuilder = dao.deleteBuilder();
            PreparedDelete<ReportApiModule> preparedDelete = deleteBuilder.prepare();
            dao.delete(preparedDelete);
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }
    }

    /**
     * Hard-deletes rows whose timestamp is below today's midnight. The where set on the builder
     * limits the delete, and errors are logged.
     */
    public void deleteBeforeToday() {
        try {
            DeleteBuilder<ReportApiModule, String> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().lt("timestamp", getTodayStartMillis());
            deleteBuilder.delete();
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }
    }

    /**
     * Uses le instead of lt, so rows stamped exactly at midnight are removed too.
     */
    public void deleteUpToToday() {
        try {
            DeleteBuilder<ReportApiModule, String> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().le("timestamp", getTodayStartMillis());
            deleteBuilder.delete();
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }
    }
}
