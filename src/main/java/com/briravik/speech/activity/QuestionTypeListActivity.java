package com.briravik.speech.activity;

import android.os.Bundle;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.briravik.speech.R;
import com.briravik.speech.fragments.QuestionTypeListFragment;

/**
 * Hosts the module chooser. The extras "token", "puid", "planId" and "subjectId" set the session
 * values of the module; "is_only_edit_selected_module" goes on to the fragment.
 */
public class QuestionTypeListActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_speech_container);
        // Done before the fragment is made, so it starts with this start's session values.
        ResureChooseActivity.applySessionExtras(getIntent());
        // After a recreation the fragment is restored, so it is added only on a first start.
        if (savedInstanceState == null) {
            QuestionTypeListFragment fragment = new QuestionTypeListFragment();
            // All extras go on as arguments, session values included; with no extras an empty
            // Bundle is passed.
            fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}
