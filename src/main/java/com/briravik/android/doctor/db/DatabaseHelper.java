/*
 * Opens a single SQLite file through ORMLite and creates one table for each class listed in
 * TABLES. getHelper hands out one shared helper per application context and makes a new one when
 * the held context differs. onCreate and onUpgrade both just create the missing tables. So adding
 * a class to TABLES and raising DATABASE_VERSION adds its table, while existing tables keep their
 * columns and rows.
 */
package com.briravik.android.doctor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.briravik.android.doctor.common.LogUtils;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The app's local ORMLite database: pending call-record uploads, queued API reports and the
 * cached site list (with each site's PI and patient counts).
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "doctor.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Tables are created in this order, and each class must be an ORMLite-mapped table class.
     */
    private static final Class<?>[] TABLES = {
            UploadRecordTaskModule.class,
            CalledRecordUploadTaskModule.class,
            ReportApiModule.class,
            MasterCenterListModel.class,
            MasterCenterListModel.PIModel.class,
            MasterCenterListModel.SubjectStatsModel.class
    };

    private static DatabaseHelper instance;
    private final Context appContext;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.appContext = context;
    }

    /** The one helper of the running application (a new application gets a new helper). */
    public static synchronized DatabaseHelper getHelper(Context context) {
        // Falls back to the given context when getApplicationContext returns null.
        Context appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        // Contexts are compared by identity, so a different application context replaces the held
        // helper.
        if (instance == null || instance.appContext != appContext) {
            instance = new DatabaseHelper(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                // IfNotExists makes rerunning this on upgrade harmless for tables that already
                // exist.
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            // A failure ends the loop, so later classes in TABLES get no table, and the error is
            // only logged.
            LogUtils.logStackTrace(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        onCreate(database, connectionSource);
    }
}
