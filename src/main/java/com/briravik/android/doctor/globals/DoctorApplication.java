package com.briravik.android.doctor.globals;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;

import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.db.DatabaseHelper;
import com.briravik.android.doctor.engineers.ReportApiManager;
import com.briravik.android.doctor.services.ReportApiService;
import com.briravik.android.doctor.services.UploadRecordService;
import com.briravik.android.doctor.utils.AppUpdateUtils;
import com.briravik.android.doctor.utils.SPUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

/**
 * The application: holds the app-wide context and main-thread handler, the bar heights used by
 * layouts, and sets up images, the speech module's context, the server selection and the local
 * database at start.
 */
public class DoctorApplication extends Application {
    /**
     * Null until onCreate runs; getInstance, getContext and getAppContext all return this same
     * field.
     */
    private static DoctorApplication instance;
    private static Handler mainHandler;

    /** Status bar height in pixels (the toolbar's top margin). */
    public static int scaleX;
    /** Navigation bar height in pixels. */
    public static int scaleY;
    /** Action bar height in pixels. */
    public static int scaleFactor;

    private static boolean allowPatientAsk;

    public static DoctorApplication getInstance() {
        return instance;
    }

    public static DoctorApplication getContext() {
        return instance;
    }

    public static DoctorApplication getAppContext() {
        return instance;
    }

    public static Handler getMainHandler() {
        // Created on first use so that callers running before onCreate still get a main-looper
        // handler. onCreate then replaces it.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static Handler getHandler() {
        return getMainHandler();
    }

    /** Re-reads whether patients may ask questions (SP IS_ALLOW_PATIENT_ASK). */
    public static void loadAllowPatientAsk() {
        // False when the key was never stored.
        allowPatientAsk = SPUtils.getBoolean("IS_ALLOW_PATIENT_ASK", false);
    }

    /** True when the app talks to the production server (no dev or QA server selected). */
    public static boolean isProduction() {
        return !URLConstants.isTestEnvironment();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that everything started later in onCreate can reach the application through
        // getInstance.
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
        // Java-only Fresco: BUFFER_MEMORY and JAVA_TRANSCODER need no native library.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build();
        Fresco.initialize(this, config, null, false);
        com.briravik.speech.utils.LogUtils.setContext(this);
        LogUtils.init();
        URLConstants.syncServerSelection();
        DatabaseHelper.getHelper(this);
        ReportApiManager.initialize(this);
        // The form page (response.html) and its script are copied from the assets into files/application.
        new Thread(() -> AppUpdateUtils.copyComponent(this, "")).start();
        measureBars();
        loadAllowPatientAsk();
        // The services start last, after the database helper and the report manager are set up.
        prepareLaunch();
    }

    private void measureBars() {
        Resources res = getResources();
        // dimension() gives 0 on platforms that lack the named resource.
        scaleX = dimension(res, "status_bar_height");
        scaleY = dimension(res, "navigation_bar_height");
        TypedArray a = obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        // 0 when the theme defines no action bar size.
        scaleFactor = a.getDimensionPixelSize(0, 0);
        // The array goes back to the framework's pool and must not be read after this call.
        a.recycle();
    }

    private static int dimension(Resources res, String name) {
        // getIdentifier returns 0 when no such platform dimen exists.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Starts the background services: call-record uploads and the hourly API report. */
    public void prepareLaunch() {
        startService(new Intent(this, UploadRecordService.class));
        startService(new Intent(this, ReportApiService.class).putExtra("type", 0));
    }
}
