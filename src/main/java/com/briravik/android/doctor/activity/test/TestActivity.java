/*
 * Plain platform Activity, not the app's base activity, that only shows the
 * fragment_home_plan_container layout and has no logic of its own.
 */
package com.briravik.android.doctor.activity.test;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.briravik.android.doctor.R;

public class TestActivity extends Activity {
	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_home_plan_container);
	}
}
