package com.briravik.android.doctor.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.briravik.android.doctor.TestApp;
import com.briravik.android.doctor.db.ReportApiModule;
import com.briravik.android.doctor.db.dao.ReportApiDao;
import com.briravik.android.doctor.engineers.ReportApiManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Row;
import stubserver.Store;

/** The timing report of the API calls: the service the app starts uploads the days before today to system/log. */
@RunWith(RobolectricTestRunner.class)
public class ReportApiJobsTest {
    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    @Test
    public void yesterdaysReportIsSentAndCleared() {
        Store store = TestApp.startServer().store();
        TestApp.home();
        Application app = RuntimeEnvironment.getApplication();
        ReportApiModule yesterday = new ReportApiModule();
        yesterday.setApi("subject/list4");
        yesterday.setStatus("ok");
        // Moving the record back 24 hours makes it count as before today, and only those records
        // are uploaded.
        yesterday.setTimestamp(yesterday.timestamp - 24 * 3600 * 1000L);
        ReportApiManager.getInstance().addModule(yesterday);

        // The service as the app's start asked for it (type 0: the hourly timers, which tick at once).
        Intent start;
        // The app can start other services first, so intents are skipped until ReportApiService's.
        // This throws if none was started.
        do {
            start = shadowOf(app).getNextStartedService();
        } while (!ReportApiService.class.getName().equals(start.getComponent().getClassName()));
        Robolectric.buildService(ReportApiService.class, start).create().startCommand(0, 1);

        TestApp.waitUntil(() -> store.table("system_logs").size() == 1);
        Row log = store.table("system_logs").get(0);
        // The content is passed as the failure message, so a mismatch shows what was sent. Each
        // entry reads "api, timestamp, status".
        assertTrue(log.str("content"), log.str("content").contains("subject/list4, " + yesterday.timestamp + ", ok"));
        assertEquals("android", log.str("platform"));
        // Uploading also removes the stored records before today.
        TestApp.waitUntil(() -> ReportApiDao.getInstance(app).getBeforeToday().isEmpty());
        // The next save tick has nothing left in memory to store and send again.
        ReportApiManager.getInstance().deleteModules(app);
        assertTrue(ReportApiDao.getInstance(app).getBeforeToday().isEmpty());
    }
}
