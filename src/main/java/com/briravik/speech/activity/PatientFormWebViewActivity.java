/*
 * Opens with no title bar and puts a PatientFormWebViewFragment, built with the intent's response
 * id, into the container. Loading the page is left to that fragment.
 */
package com.briravik.speech.activity;

import android.os.Bundle;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.briravik.speech.R;
import com.briravik.speech.fragments.PatientFormWebViewFragment;

/**
 * Shows one form response of the patient (extra "response_id") as the server's web page.
 */
public class PatientFormWebViewActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_speech_container);
        // On recreation the fragment manager restores the fragment itself, so it is only added on
        // a fresh start; adding it again would stack a second copy.
        if (savedInstanceState == null) {
            PatientFormWebViewFragment fragment = new PatientFormWebViewFragment.Builder()
                    .setResponseId(getIntent().getStringExtra("response_id"))
                    .create();
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}
