/*
 * Stores upload tasks for call records in a local table through an ORMLite Dao, and tells
 * registered java.util.Observer objects after each successful write. One shared instance is
 * created lazily by getInstance; peekInstance and hasInstance read it without creating it. Reads
 * skip rows whose is_del column is true. Removals mostly set is_del rather than deleting rows;
 * deleteAll is the exception. Each write runs the database call first and then setChanged and
 * notifyObservers, so observers run on the writing thread after the row has changed. Database
 * errors are printed or logged and become a null result or no change.
 */
package com.briravik.android.doctor.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.db.CalledRecordUploadTaskModule;
import com.briravik.android.doctor.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class CalledRecordUploadTaskDao {
    private Context context;
    private DatabaseHelper databaseHelper;
    private Dao<CalledRecordUploadTaskModule, Integer> dao;
    /**
     * Single shared instance, set by getInstance and never reset in this class; it keeps the
     * Context passed on that first call.
     */
    private static CalledRecordUploadTaskDao instance = null;

    public static boolean hasInstance() {
        return instance != null;
    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test under the class lock stops two threads that both saw null from each building
     * one. Later calls ignore their context argument.
     */
    public static CalledRecordUploadTaskDao getInstance(Context context) {
        if (null == instance) {
            synchronized (CalledRecordUploadTaskDao.class) {
                if (null == instance) {
                    instance = new CalledRecordUploadTaskDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the shared instance without creating it, so the result is null until getInstance has
     * run.
     */
    public static CalledRecordUploadTaskDao peekInstance() {
        return instance;
    }

    /**
     * Gets the table's Dao from the database helper; if that throws, the stack trace is printed
     * and dao stays null.
     */
    private CalledRecordUploadTaskDao(Context context) {
        this.context = context;
        try {
            databaseHelper = DatabaseHelper.getHelper(context);
            dao = databaseHelper.getDao(CalledRecordUploadTaskModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Observable keeps setChanged and clearChanged protected, so this subclass re-declares them
     * public to let the DAO flag a change; notifyObservers does nothing unless setChanged was
     * called first.
     */
    private static class CalledRecordUploadObservable extends Observable {
        @Override
        public synchronized void setChanged() {
            super.setChanged();
        }

        @Override
        public synchronized void clearChanged() {
            super.clearChanged();
        }
    }

    /**
     * One Observable per DAO instance, so with the singleton every observer hears about every
     * write made through it.
     */
    private CalledRecordUploadObservable observable = new CalledRecordUploadObservable();

    public void addObserver(Observer observer) {
        observable.addObserver(observer);
    }

    public void removeObserver(Observer observer) {
        observable.deleteObserver(observer);
    }

    public void clearObservers() {
        observable.deleteObservers();
    }

    /**
     * Returns every row whose is_del is not true. On SQLException the trace is printed and null is
     * returned rather than an empty list, so callers must check for null.
     */
    public List<CalledRecordUploadTaskModule> getAllTasks() {
        List<CalledRecordUploadTaskModule> lstResults = null;
        try {
            PreparedQuery<CalledRecordUploadTaskModule> query = dao.queryBuilder()
                    .where().ne("is_del", true)
                    .prepare();
            lstResults = dao.query(query);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return lstResults;
    }

    /**
     * Local midnight of the current day in the default time zone. For a current time of
     * 14:35:20.123, clearing milliseconds, seconds, minutes and hour gives 00:00:00.000 of the
     * same date, returned as epoch milliseconds.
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
     * Applies the same is_del filter as getAllTasks, but catches any Exception rather than only
     * SQLException and logs it through LogUtils; null is returned in that case.
     */
    public List<CalledRecordUploadTaskModule> getActiveTasks() {
        List<CalledRecordUploadTaskModule> lstResults = null;
        try {
            PreparedQuery<CalledRecordUploadTaskModule> query
                    = dao.queryBuilder().where()
                    .ne("is_del", true)
                    .prepare();
            lstResults = dao.query(query);
            return lstResults;
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }
        return lstResults;
    }

    /**
     * Matches on file alone, so soft-deleted rows are included. Returns the first row the query
     * yields, or null when none match or the query fails.
     */
    public CalledRecordUploadTaskModule findByFile(String file) {
        try {
            PreparedQuery<CalledRecordUploadTaskModule> q
                    = dao.queryBuilder().where()
                    .eq("file", file)
                    .prepare();
            List<CalledRecordUploadTaskModule> lstResults = dao.query(q);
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
     * Also skips rows marked is_del. A file whose only row was soft-deleted gives null here but a
     * row from findByFile.
     */
    public CalledRecordUploadTaskModule findActiveByFile(String file) {
        try {
            PreparedQuery<CalledRecordUploadTaskModule> q
                    = dao.queryBuilder().where()
                    .eq("file", file).and()
                    .ne("is_del", true)
                    .prepare();
            List<CalledRecordUploadTaskModule> lstResults = dao.query(q);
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
     * The String id is compared against the id column; returns the first live match or null.
     */
    public CalledRecordUploadTaskModule findActiveById(String id) {
        try {
            PreparedQuery<CalledRecordUploadTaskModule> q
                    = dao.queryBuilder().where()
                    .eq("id", id).and()
                    .ne("is_del", true)
                    .prepare();
            List<CalledRecordUploadTaskModule> lstResults = dao.query(q);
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
     * Observers are told only after create succeeds; a failed insert prints the trace and sends no
     * notification.
     */
    public void insert(CalledRecordUploadTaskModule call) {
        try {
            dao.create(call);
            observable.setChanged();
            observable.notifyObservers();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Soft delete: sets isDel on the caller's object before updating the row matched by its id, so
     * the object keeps isDel true even when the update throws.
     */
    public void markDeleted(CalledRecordUploadTaskModule call) {
        try {
            call.isDel = true;
            dao.update(call);
            observable.setChanged();
            observable.notifyObservers();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks the row up by id and soft-deletes the first match. When nothing matches, no row
     * changes and observers are not notified.
     */
    public void markDeletedById(String id) {
        try {
            List<CalledRecordUploadTaskModule> lstTasks = dao.queryForEq("id", id);
            if (lstTasks != null && lstTasks.size() > 0) {
                CalledRecordUploadTaskModule call = lstTasks.get(0);
                call.isDel = true;
                dao.update(call);
                observable.setChanged();
                observable.notifyObservers();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes all fields of call to the row with the same id, then notifies observers.
     */
    public void update2(CalledRecordUploadTaskModule call) {
        try {
            dao.update(call);
            observable.setChanged();
            observable.notifyObservers();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null call or a negative id goes straight to insert. Otherwise, a row with the same file,
     * live or soft-deleted, leads to update2, and no such row leads to insert. update2 writes by
     * the call's own id, so the file match only picks the branch: a call with id 5 and file a.amr,
     * where an a.amr row exists, updates row 5.
     */
    public void save(CalledRecordUploadTaskModule call) {
        if (null == call || call.id < 0) {
            insert(call);
            return;
        }
        CalledRecordUploadTaskModule old = findByFile(call.file);
        if (null == old) {
            insert(call);
        } else {
            update2(call);
        }
    }

    public void deleteAll() {
        // The hard delete of every row runs only when LogUtils.isEnabled() is true; otherwise the
        // method returns with no change and no notification.
        if (!LogUtils.isEnabled()) {
            return;
        }
        try {
            DeleteBuilder<CalledRecordUploadTaskModule, Integer> deleteBuilder = dao.deleteBuilder();
            PreparedDelete<CalledRecordUploadTaskModule> preparedDelete = deleteBuilder.prepare();
            dao.delete(preparedDelete);
            observable.setChanged();
            observable.notifyObservers();
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }
    }

    /**
     * The update has no where clause, so is_del becomes true on every row, including rows already
     * marked; observers are notified once.
     */
    public void markAllDeleted() {
        try {
            dao.updateBuilder().updateColumnValue("is_del", true).update();
            observable.setChanged();
            observable.notifyObservers();
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }
    }

    /**
     * Soft-deletes rows whose status column equals 4 and that are not yet marked. setWhere
     * attaches the condition, so only those rows get is_del set to true.
     */
    public void markDeletedByStatus() {
        try {
            UpdateBuilder<CalledRecordUploadTaskModule, Integer> updateBuilder
                    = dao.updateBuilder();
            updateBuilder.setWhere(updateBuilder.where().eq("status", 4)
                    .and().ne("is_del", true));
            updateBuilder.updateColumnValue("is_del", true);
            updateBuilder.update();
            observable.setChanged();
            observable.notifyObservers();
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }
    }
}
