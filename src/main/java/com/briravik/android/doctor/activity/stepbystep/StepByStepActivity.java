/*
 * Runs a step-by-step flow that starts on StepByStepFirstFragment and moves to one of two
 * second-step fragments. createFragment builds the first fragment and hands it two click
 * listeners, which are kept in fields. Each listener, when clicked, replaces the container's
 * fragment with its own second-step fragment using custom enter and exit animations. It also
 * pushes the change onto the back stack, so Back returns to the first step. initViews waits for
 * the first layout pass, then hides the status bar background view and clears the toolbar's top
 * margin, in line with the status bar options that are turned off.
 */
package com.briravik.android.doctor.activity.stepbystep;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.fragments.stepbystep.StepByStepFirstFragment;
import com.briravik.android.doctor.fragments.stepbystep.StepByStepSecondForFollowUpFragment;
import com.briravik.android.doctor.fragments.stepbystep.StepByStepSecondForThePatientFragment;

import java.lang.ref.WeakReference;

public class StepByStepActivity extends IocAppCompatActivity {
	/**
	 * Both listeners are created in createFragment and hold the activity only weakly.
	 */
	protected PlanForPatientOnClickListener planForPatientListener;
	protected PlanForFollowUpOnClickListener planForFollowUpListener;

	@Override protected int getLayoutResId() {
		return R.layout.activity_with_toolbar_with_behavior;
	}

	@Override protected boolean isStatusBarEnabled() {
		return false;
	}

	@Override protected boolean shouldUseTranslucentStatusBar() {
		return false;
	}

	/**
	 * The listener removes itself on its first callback, so the adjustments run once, after the
	 * decor view has been laid out and the views can be found.
	 */
	@Override protected void initViews() {
		getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override public void onGlobalLayout() {
						// removeOnGlobalLayoutListener exists from API 16 onward; older versions
						// only have the deprecated removeGlobalOnLayoutListener.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(
									this);
						} else {
							getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(
									this);
						}

						View statusBarBg = findViewById(R.id.view_status_bg);
						if (null != statusBarBg) {
							statusBarBg.setVisibility(View.GONE);
						}

						Toolbar toolbar = findViewById(R.id.toolbar);
						if (null != toolbar) {
							final ViewGroup.LayoutParams params = toolbar.getLayoutParams();
							// The top margin can only be reset when the toolbar's parent gives it
							// margin-capable params, and otherwise it is left as is.
							// setLayoutParams is called again so the changed margin takes effect
							// in the next layout.
							if (params instanceof ViewGroup.MarginLayoutParams) {
								ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)params;
								marginLayoutParams.topMargin = 0;
								toolbar.setLayoutParams(marginLayoutParams);
							}
						}
					}
				});
	}

	@Override protected View createChildToolbar(LayoutInflater inflater, ViewGroup root) {
		return null;
	}

	@Override protected View createContentView(LayoutInflater inflater, ViewGroup root) {
		return null;
	}

	@Override protected View createBottomNav(LayoutInflater inflater, ViewGroup root) {
		return null;
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();

		return super.onOptionsItemSelected(item);
	}

	@Override protected Fragment createFragment() {
		StepByStepFirstFragment firstFragment = new StepByStepFirstFragment();
		planForFollowUpListener = new PlanForFollowUpOnClickListener(this);
		firstFragment.setPlanFollowUpListener(planForFollowUpListener);
		planForPatientListener = new PlanForPatientOnClickListener(this);
		firstFragment.setPlanThePatientListener(planForPatientListener);
		return firstFragment;
	}

	/**
	 * The weak reference lets the first fragment keep this listener without keeping a finished
	 * activity alive. Once the activity is gone, a click does nothing.
	 */
	public static class PlanForPatientOnClickListener implements View.OnClickListener {
		private WeakReference<StepByStepActivity> activityRef;

		public PlanForPatientOnClickListener(StepByStepActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override public void onClick(View v) {
			// 给下一个Frag预留的tag
			final String tag = "STEP_BY_STEP_SECOND_FRAGMENT_FOR_THE_PATIENT";
			StepByStepSecondForThePatientFragment fragment = new StepByStepSecondForThePatientFragment();
			StepByStepActivity activity = activityRef.get();
			if (null != activity) {
				// The same tag names both the fragment and the back stack entry, so either can be
				// looked up or popped by that name.
				activity.getSupportFragmentManager().beginTransaction()
						.setCustomAnimations(R.anim.anim_enter, R.anim.anim_exit, R.anim.back_enter,
								R.anim.back_exit)
						.replace(activity.getContainerId(), fragment, tag)
						.addToBackStack(tag).commit();
			}
		}
	}

	/**
	 * Works the same as the patient listener, but opens the follow-up second step under its own
	 * tag.
	 */
	public static class PlanForFollowUpOnClickListener implements View.OnClickListener {
		private WeakReference<StepByStepActivity> activityRef;

		public PlanForFollowUpOnClickListener(StepByStepActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override public void onClick(View v) {
			final String tag = "STEP_BY_STEP_SECOND_FRAGMENT_FOR_FOLLOW_UP";
			StepByStepSecondForFollowUpFragment fragment = new StepByStepSecondForFollowUpFragment();
			StepByStepActivity activity = activityRef.get();
			if (null != activity) {
				activity.getSupportFragmentManager().beginTransaction()
						.setCustomAnimations(R.anim.anim_enter, R.anim.anim_exit, R.anim.back_enter,
								R.anim.back_exit)
						.replace(activity.getContainerId(), fragment, tag)
						.addToBackStack(tag).commit();
			}
		}
	}
}
