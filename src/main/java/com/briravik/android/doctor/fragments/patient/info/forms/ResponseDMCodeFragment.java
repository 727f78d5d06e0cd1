/*
 * Scans a code with the camera and returns its text to the host activity. If autoStart is true
 * when the view is created, scanning starts at once; otherwise the owner must call startScanning.
 * A layout listener restarts the preview whenever the scanner view is laid out while the preview
 * is off. onPause removes that listener and releases the camera, and onResume adds it back and
 * restarts the preview. A decode vibrates, plays the default notification sound, and finishes the
 * activity with RESULT_OK and the text under "result".
 */
package com.briravik.android.doctor.fragments.patient.info.forms;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;
import com.tencent.bugly.crashreport.CrashReport;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.fragments.BaseFragment;
import com.briravik.android.doctor.globals.DoctorApplication;

public class ResponseDMCodeFragment extends BaseFragment {
    /**
     * Read only in onCreateView, so it must be set before the view is created.
     */
    public boolean autoStart;
    @BindView(R.id.scanner_view)
    public CodeScannerView mCodeScannerView;
    private CodeScanner codeScanner;
    private View.OnLayoutChangeListener layoutListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.activity_scan_dm_code, container, false);
        ButterKnife.bind(this, mView);
        if (autoStart) {
            startScanning();
        }
        // The same listener instance is removed in onPause and added back in onResume.
        this.layoutListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                onLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        mCodeScannerView.addOnLayoutChangeListener(this.layoutListener);
        return mView;
    }

    private void onLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Restarts the preview after a layout pass if a scanner exists and its preview is not
        // running, for example after resources were released.
        if (this.codeScanner != null && !this.codeScanner.isPreviewActive()) {
            this.codeScanner.startPreview();
        }
    }

    public void startScanning() {
        // Each call builds a new scanner that replaces any earlier one.
        this.codeScanner = new CodeScanner(getActivity(), mCodeScannerView);
        this.codeScanner.setDecodeCallback(new DecodeCallback() {
            @SuppressLint("MissingPermission")
            @Override
            public void onDecoded(@NonNull Result result) {
                // Posts the handling to the application's handler instead of running it inside the
                // decoder callback.
                DoctorApplication.getHandler().post(() -> handleResult(result));
            }

            private void handleResult(Result result) {
                // Failures of vibration or sound are reported and swallowed, so the result is
                // still returned.
                try {
                    Vibrator vibrator = (Vibrator) getActivity()
                            .getSystemService(Context.VIBRATOR_SERVICE);
                    if (vibrator.hasVibrator()) {
                        // The first value is a 300 ms delay, then 300 ms on, 300 ms off and 300 ms
                        // on. A repeat index of -1 plays the pattern once.
                        long[] pattern = {300, 300, 300, 300};
                        vibrator.vibrate(pattern, -1);
                    }
                    Uri notification = RingtoneManager
                            .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    Ringtone r = RingtoneManager.getRingtone(getActivity(), notification);
                    r.play();
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
                Intent intent = new Intent();
                // The decoded text is returned under "result" before the host activity is closed.
                intent.putExtra("result", result.getText());
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
        codeScanner.startPreview();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.mCodeScannerView != null) {
            this.mCodeScannerView.addOnLayoutChangeListener(this.layoutListener);
        }
        if (this.codeScanner != null) {
            // A scanner with no decode callback is rebuilt through startScanning, which also sets
            // the callback.
            if (this.codeScanner.getDecodeCallback() == null) {
                startScanning();
            }
            if (!this.codeScanner.isPreviewActive()) {
                this.codeScanner.startPreview();
            }
        }
    }

    @Override
    public void onPause() {
        if (this.mCodeScannerView != null) {
            this.mCodeScannerView.removeOnLayoutChangeListener(this.layoutListener);
        }
        if (this.codeScanner != null) {
            // Frees the camera; onResume or the layout listener restarts the preview later.
            this.codeScanner.releaseResources();
        }
        super.onPause();
    }
}
