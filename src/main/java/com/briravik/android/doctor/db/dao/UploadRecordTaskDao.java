/*
 * Keeps upload-record tasks in an ORMLite table and tells registered observers after each
 * successful write. One instance is shared through getInstance, and the Context passed on the
 * first call is the one kept. Read methods filter out soft-deleted rows, whose is_del column is
 * true, unless they match on file alone. Writes either soft-delete by setting is_del or remove
 * rows outright. After each successful write they call setChanged then notifyObservers, so an
 * Observer added through addObserver is told of every change with a null argument. On SQL failure
 * the error is logged and lookups return null.
 */
package com.briravik.android.doctor.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.PreparedUpdate;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.db.DatabaseHelper;
import com.briravik.android.doctor.db.UploadRecordTaskModule;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class UploadRecordTaskDao {
    private DatabaseHelper dbHelper;
    /**
     * Stays null if the constructor's lookup fails, because that exception is only logged.
     */
    private Dao<UploadRecordTaskModule, Integer> dao;
    private Context context;

    private static UploadRecordTaskDao instance;
    /**
     * Reports whether getInstance has run, without creating the instance as a side effect.
     */
    public static boolean hasInstance() {
        return instance != null;
    }
    /**
     * Checks the field twice, once outside and once inside the class lock, so that two first
     * callers racing here still create only one instance.
     */
    public static UploadRecordTaskDao getInstance(Context context) {
        if (instance == null) {
            synchronized (UploadRecordTaskDao.class) {
                if (instance == null) {
                    instance = new UploadRecordTaskDao(context);
                }
            }
        }
        return instance;
    }
    /**
     * Returns the current instance, or null before the first getInstance call; it never creates
     * one.
     */
    public static UploadRecordTaskDao peekInstance() {
        return instance;
    }

    private UploadRecordTaskDao(Context context) {
        this.context = context;
        try {
            dbHelper = DatabaseHelper.getHelper(context);
            dao = dbHelper.getDao(UploadRecordTaskModule.class);
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }
    }

    /**
     * A single observable per DAO, shared by every write method, so observers hear about changes
     * from any of them.
     */
    private UploadRecordTaskObservable observable = new UploadRecordTaskObservable();
    /**
     * java.util.Observable declares setChanged and clearChanged as protected. Re-declaring them
     * public here lets the DAO raise the changed flag. notifyObservers only calls observers while
     * that flag is set, and it clears the flag afterwards.
     */
    private static class UploadRecordTaskObservable extends Observable {
        @Override
        public synchronized void setChanged() {
            super.setChanged();
        }

        @Override
        public synchronized void clearChanged() {
            super.clearChanged();
        }
    }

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
     * Returns every row whose is_del is not true, or null if the query throws an SQLException.
     */
    public List<UploadRecordTaskModule> getActiveTasks() {
        List<UploadRecordTaskModule> planList = null;
        try {
			QueryBuilder<UploadRecordTaskModule, Integer> queryBuilder = dao.queryBuilder();
			Where<UploadRecordTaskModule, Integer> where = queryBuilder.where();
			where.ne("is_del", true);
			PreparedQuery<UploadRecordTaskModule> preQuery = queryBuilder.prepare();
			planList = dao.query(preQuery);
        } catch (SQLException e) {
            LogUtils.logStackTrace(e);
        }
        return planList;
    }

	/**
	 * Truncates the current local time to midnight. For example, 14:35:20.123 today becomes
	 * 00:00:00.000 of the same day, in the default time zone.
	 */
	private long getTodayStartMillis() {
		Date today = new Date();
		Calendar todayStart = Calendar.getInstance();
		todayStart.setTime(today);
		todayStart.set(Calendar.MILLISECOND, 0);
		todayStart.set(Calendar.SECOND, 0);
		todayStart.set(Calendar.MINUTE, 0);
		todayStart.set(Calendar.HOUR_OF_DAY, 0);
		return todayStart.getTimeInMillis();
	}

	/**
	 * Runs the same not-deleted query as getActiveTasks, but catches any Exception rather than
	 * only SQLException, so a runtime failure also yields null.
	 */
	public List<UploadRecordTaskModule> getActiveTaskList() {
		List<UploadRecordTaskModule> outPlans = null;
		try {
			QueryBuilder<UploadRecordTaskModule, Integer> queryBuilder = dao.queryBuilder();
			Where<UploadRecordTaskModule, Integer> where = queryBuilder.where();
			where.ne("is_del", true);
			PreparedQuery<UploadRecordTaskModule> preQuery = queryBuilder.prepare();
			outPlans = dao.query(preQuery);
        } catch (Exception ex) {
			LogUtils.logStackTrace(ex);
        }
        return outPlans;
    }

    /**
     * Matches on file alone, so a soft-deleted row can be returned. When several rows share the
     * file, only the first one returned by the query is used.
     */
    public UploadRecordTaskModule getTaskByFile(String file) {
        try {
            QueryBuilder<UploadRecordTaskModule, Integer> queryBuilder = dao.queryBuilder();
            Where<UploadRecordTaskModule, Integer> where = queryBuilder.where();
            where.eq("file", file);
            PreparedQuery<UploadRecordTaskModule> preQuery = queryBuilder.prepare();
            List<UploadRecordTaskModule> tasks = dao.query(preQuery);
            if (tasks != null && tasks.size() >= 1) {
                return tasks.get(0);
            }
        } catch (SQLException e) {
            LogUtils.logStackTrace(e);
        }
        return null;
    }

    /**
     * Like getTaskByFile, but also requires is_del not to be true. It returns null when no row
     * matches or when the query fails.
     */
    public UploadRecordTaskModule getActiveTaskByFile(String file) {
        try {
            QueryBuilder<UploadRecordTaskModule, Integer> queryBuilder = dao.queryBuilder();
            Where<UploadRecordTaskModule, Integer> where = queryBuilder.where();
            where.eq("file", file)
                    .and().ne("is_del", true);
            PreparedQuery<UploadRecordTaskModule> preQuery = queryBuilder.prepare();
            List<UploadRecordTaskModule> tasks = dao.query(preQuery);
            if (tasks != null && tasks.size() >= 1) {
                return tasks.get(0);
            }
        } catch (SQLException e) {
            LogUtils.logStackTrace(e);
        }
        return null;
    }
	
    /**
     * Matches the "id" column against a String value and skips soft-deleted rows; it returns the
     * first match or null.
     */
    public UploadRecordTaskModule getActiveTaskById(String id) {
        try {
            QueryBuilder<UploadRecordTaskModule, Integer> queryBuilder = dao.queryBuilder();
            Where<UploadRecordTaskModule, Integer> where = queryBuilder.where();
            where.eq("id", id)
                    .and().ne("is_del", true);
            PreparedQuery<UploadRecordTaskModule> preQuery = queryBuilder.prepare();
            List<UploadRecordTaskModule> tasks = dao.query(preQuery);
            if (tasks != null && tasks.size() >= 1) {
                return tasks.get(0);
            }
        } catch (SQLException e) {
            LogUtils.logStackTrace(e);
        }
        return null;
    }
	
    /**
     * Observers are notified only when create succeeds, because an exception skips the two
     * observable calls.
     */
    public void insertTask(UploadRecordTaskModule planItem) {
        try {
            dao.create(planItem);
			observable.setChanged();
            observable.notifyObservers();
        } catch (SQLException e) {
            LogUtils.logStackTrace(e);
        }
    }

    /**
     * Soft delete: the row stays in the table with is_del set to true, so the active queries no
     * longer return it, while getTaskByFile still can.
     */
    public void deleteTask(UploadRecordTaskModule planItem) {
		try {
			planItem.isDel = true;
			// update writes the whole object, keyed by its id, so any other unsaved field changes
			// on planItem are persisted too.
			dao.update(planItem);
			observable.setChanged();
			observable.notifyObservers();
        } catch (SQLException e) {
            LogUtils.logStackTrace(e);
        }
    }

    /**
     * Soft-deletes only the first row whose id matches. If nothing matches, nothing is written and
     * observers are not notified.
     */
    public void deleteTaskById(String id) {
        try {
            List<UploadRecordTaskModule> planItems = dao.queryForEq("id", id);
            if (planItems != null && planItems.size() > 0) {
				UploadRecordTaskModule item = planItems.get(0);
				item.isDel = true;
				dao.update(item);
				observable.setChanged();
				observable.notifyObservers();
            }
        } catch (SQLException e) {
            LogUtils.logStackTrace(e);
        }
    }

    /**
     * Persists every column of planItem by its id and then notifies observers.
     */
    public void updateTask(UploadRecordTaskModule planItem) {
		try {
			dao.update(planItem);
			observable.setChanged();
			observable.notifyObservers();
        } catch (SQLException e) {
            LogUtils.logStackTrace(e);
        }
    }

    /**
     * Sets the patientId column on every row whose file matches, deleted or not. Observers are not
     * notified by this method.
     */
    public void setPatientIdByFile(String file, String patientId) {
        try {
            Where<UploadRecordTaskModule, Integer> where =
                    dao.updateBuilder().where().eq("file", file);
            UpdateBuilder<UploadRecordTaskModule, Integer> updateBuilder = dao.updateBuilder().updateColumnValue("patientId", patientId);
            updateBuilder.setWhere(where);
            PreparedUpdate<UploadRecordTaskModule> preUpdate = updateBuilder.prepare();
            dao.update(preUpdate);
        } catch (SQLException e) {
            LogUtils.logStackTrace(e);
        }
    }

    /**
     * A negative id means a fresh row: it goes through insertTask. Any other id is written with
     * createOrUpdate, after an id of 0 has first been resolved by file. For example, a task with
     * id 0 and the same file as stored row 7 takes id 7 and overwrites that row instead of adding
     * a duplicate.
     */
    public void saveTask(UploadRecordTaskModule task) {
        if (task == null || task.id < 0) {
            insertTask(task);
        }else {
			try {
				// A new task (id 0) reuses the id of an existing record for the same file
				if(task.id == 0) {
					QueryBuilder<UploadRecordTaskModule, Integer> queryBuilder = dao.queryBuilder();
					Where<UploadRecordTaskModule, Integer> where = queryBuilder.where();
					where.eq("file", task.file);
					PreparedQuery<UploadRecordTaskModule> preQuery = queryBuilder.prepare();
					UploadRecordTaskModule oldTask = dao.queryForFirst(preQuery);
					if(oldTask != null) {
						task.id = oldTask.id;
					}
				}
				// createOrUpdate updates the row if one already has this id; otherwise it inserts
				// one.
				dao.createOrUpdate(task);
				observable.setChanged();
				observable.notifyObservers();
			} catch (SQLException e) {
				LogUtils.logStackTrace(e);
			}
        }
    }
	
	/**
	 * Physically removes every row, with no soft delete. It runs only when LogUtils.isEnabled() is
	 * true; otherwise it returns at once and observers are not notified.
	 */
	public void deleteAllTasks() {
		if (!LogUtils.isEnabled()) {
			return;
		}
		try {
			DeleteBuilder<UploadRecordTaskModule, Integer> builder = dao.deleteBuilder();
			PreparedDelete<UploadRecordTaskModule> delete = builder.prepare();
			dao.delete(delete);
			observable.setChanged();
			observable.notifyObservers();
		}catch (Exception ex) {
			LogUtils.logStackTrace(ex);
		}
	}

	/**
	 * Without a where clause, the update sets is_del on every row in the table.
	 */
	public void markAllTasksDeleted() {
		try {
			UpdateBuilder<UploadRecordTaskModule, Integer> builder = dao.updateBuilder();
			builder.updateColumnValue("is_del", true).update();
			observable.setChanged();
			observable.notifyObservers();
		}catch (Exception ex) {
			LogUtils.logStackTrace(ex);
		}
	}

	/**
	 * The condition selects completed rows not yet marked is_del and soft-deletes them.
	 */
	public void markCompletedTasksDeleted() {
		try {
			UpdateBuilder<UploadRecordTaskModule, Integer> builder = dao.updateBuilder();
			Where<UploadRecordTaskModule, Integer> where = builder.where();
			where.eq("status", 4)
					.and()
					.ne("is_del", true);
			builder.setWhere(where);
			// update() runs the prepared statement; the count of affected rows it returns is
			// discarded.
			builder.updateColumnValue("is_del", true).update();
			observable.setChanged();
			observable.notifyObservers();
		}catch (Exception ex) {
			LogUtils.logStackTrace(ex);
		}
	}

	/**
	 * Returns the not-deleted rows for one subject_id. The list is empty when none match and null
	 * when any exception is thrown.
	 */
	public List<UploadRecordTaskModule> getActiveTasksBySubjectId(String subjectId) {
		List<UploadRecordTaskModule> tasks = null;
		try {
			QueryBuilder<UploadRecordTaskModule, Integer> queryBuilder = dao.queryBuilder();
			Where<UploadRecordTaskModule, Integer> where = queryBuilder.where();
			where.eq("subject_id", subjectId)
					.and()
					.ne("is_del", true);
			PreparedQuery<UploadRecordTaskModule> preQuery = queryBuilder.prepare();
			tasks = dao.query(preQuery);
		} catch (Exception ex) {
			LogUtils.logStackTrace(ex);
		}
		return tasks;
	}
	
}
