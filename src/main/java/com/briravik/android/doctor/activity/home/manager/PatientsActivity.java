/*
 * Patient list screen that hosts a PatientsFragment beside an end-side filter drawer. The drawer
 * filters by allotment status, number range, date range and a visit picked from a grid. filterArgs
 * holds the last applied filter: applyFilters copies it into the drawer widgets, and readFilters
 * copies the widgets back. Submit and reset update filterArgs and hand it to the fragment. Opening
 * or closing the drawer rewrites the widgets from filterArgs, so edits that were never submitted
 * are discarded. initViews must bind the views, and createFragment must set patientsFragment,
 * before either button is pressed.
 */
package com.briravik.android.doctor.activity.home.manager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.plan.request.VisitListRequest;
import com.briravik.android.doctor.domain.plan.response.VisitListResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.home.manager.PatientsFragment;
import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.TimePickerDialog;
import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.data.Type;
import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.listener.OnDateSetListener;
import com.briravik.android.doctor.utils.AlertUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Observable;

public class PatientsActivity extends IocAppCompatActivity implements
		CompoundButton.OnCheckedChangeListener, OnDateSetListener {

	private Views views = new Views();
	/**
	 * Starts as an empty Args, with booleans false and strings null, which is the same state that
	 * reset produces.
	 */
	private Args filterArgs = new Args();
	private DrawerViews drawerViews = new DrawerViews();
	public GridLayoutManager layoutManager;
	public VisitAdapter visitAdapter;
	/**
	 * The same list backs both the adapter and the span lookup, so entries appended in
	 * onPostCreate appear after notifyDataSetChanged.
	 */
	private List<VisitListResponse.Visit.VisitData> visits = new ArrayList<>();
	private Observable observable = new PatientsObservable();
	/**
	 * Set by chooseStartDate or chooseEndDate before the picker opens; onDateSet reads it to
	 * decide which field to fill.
	 */
	private boolean choosingStartDate = false;
	/**
	 * Rebuilt by showDatePicker on every date-field tap.
	 */
	private TimePickerDialog datePicker;
	/**
	 * Assigned in createFragment; resetFilters and submitFilters call into it.
	 */
	public PatientsFragment patientsFragment;

	@Override
	protected void initViews() {
		// The top-level views are bound first because the drawer views are looked up under
		// views.mRlRightContainer.
		ButterKnife.bind(views, this);
		ButterKnife.bind(drawerViews, views.mRlRightContainer);
		layoutManager = new GridLayoutManager(this, 3);
		drawerViews.mRvVisit.setLayoutManager(layoutManager);
		// The lost-follow-up box is hidden but is still written and read with the others. It is
		// not part of the mutual exclusion in onCheckedChanged.
		drawerViews.mCbLostFollowUp.setVisibility(View.GONE);
		// Sizes each visit cell by name length within the 3-column grid: 1–4 characters take 1
		// column, 5–8 take 2, and longer names take the full row. An empty or null name takes 1.
		// Example: a 6-character name falls in case 6 and spans 2 columns.
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// position indexes visits directly, so this relies on the adapter being built on
				// this same list.
				VisitListResponse.Visit.VisitData visitData = visits.get
						(position);
				if (!TextUtils.isEmpty(visitData.name)) {
					switch (visitData.name.length()) {
						case 1:
						case 2:
						case 3:
						case 4:
							return 1;
						case 5:
						case 6:
						case 7:
						case 8:
							return 2;
						default:
							return 3;
					}
				} else {
					return 1;
				}
			}
		});
		visitAdapter = new VisitAdapter(visits);
		drawerViews.mRvVisit.setAdapter(visitAdapter);
		drawerViews.mBtnReset.setOnClickListener(view -> resetFilters(view));
		views.dl.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				super.onDrawerSlide(drawerView, slideOffset);
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				// Both opening and closing reset the widgets from filterArgs. After a submit this
				// has no visible effect, because filterArgs was just read from those widgets.
				applyFilters(filterArgs);
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				applyFilters(filterArgs);
			}

			@Override
			public void onDrawerStateChanged(int newState) {
				super.onDrawerStateChanged(newState);
			}
		});
		drawerViews.mBtnSubmit.setOnClickListener(view -> submitFilters(view));
		drawerViews.mCbAlreadyAllot.setOnCheckedChangeListener(this);
		drawerViews.mCbWillToAllot.setOnCheckedChangeListener(this);
		drawerViews.mCbDropOut.setOnCheckedChangeListener(this);
		drawerViews.mViewStartDate.setOnClickListener(view -> chooseStartDate(view));
		drawerViews.mViewEndDate.setOnClickListener(view -> chooseEndDate(view));
	}

	/**
	 * Replaces filterArgs with a fresh Args rather than clearing it, so the fragment receives a
	 * new object. setText(null) on the text fields shows them empty.
	 */
	private void resetFilters(View v) {
		filterArgs = new Args();
		applyFilters(filterArgs);
		views.dl.closeDrawers();
		patientsFragment.applyFilterArgs(filterArgs);
	}

	private void submitFilters(View v) {
		// Unlike reset, this updates the existing filterArgs object in place.
		readFilters(filterArgs);
		visitAdapter.notifyDataSetChanged();
		views.dl.closeDrawers();
		patientsFragment.applyFilterArgs(filterArgs);
	}

	private void chooseStartDate(View v) {
		// The flag and the activated highlight are set before the picker opens; the dismiss
		// listener clears the highlight.
		choosingStartDate = true;
		drawerViews.mEtStartDate.setActivated(true);
		String startDateText = drawerViews.mEtStartDate.getText()
				.toString();
		long millis;
		// An empty field opens the picker at the current time. Text that does not parse as
		// yyyy-MM-dd, for example "abc", is logged and falls back to millis 0.
		if (TextUtils.isEmpty(startDateText)) {
			millis = System
					.currentTimeMillis();
		} else {
			SimpleDateFormat format = new SimpleDateFormat
					("yyyy-MM-dd",
							Locale.getDefault());
			try {
				millis = format.parse(startDateText).getTime();
			} catch (ParseException e) {
				LogUtils.logStackTrace(e);
				millis = 0;
			}
		}
		showDatePicker(millis);
		datePicker.show(getSupportFragmentManager(),
				"CHOOSE_START_DATE");
	}

	private void chooseEndDate(View v) {
		// Mirrors chooseStartDate for the end field; clearing the flag makes onDateSet write the
		// end date.
		choosingStartDate = false;
		drawerViews.mEtEndDate.setActivated(true);
		String endDateText = drawerViews.mEtEndDate.getText().toString
				();
		long millis1;
		if (TextUtils.isEmpty(endDateText)) {
			millis1 = System
					.currentTimeMillis();
		} else {
			SimpleDateFormat format = new SimpleDateFormat
					("yyyy-MM-dd",
							Locale.getDefault());
			try {
				millis1 = format.parse(endDateText).getTime();
			} catch (ParseException e) {
				LogUtils.logStackTrace(e);
				millis1 = 0;
			}
		}
		showDatePicker(millis1);
		datePicker.show(getSupportFragmentManager(), "CHOOSE_END_DATE");
	}

	/**
	 * Builds a new year-month-day picker each time, with this activity as the OnDateSetListener,
	 * starting at the given millis.
	 */
	private void showDatePicker(long millis) {
		datePicker = new TimePickerDialog.Builder()
				.setCallback(this)
				.setTitle(CommonUtils.getString(this, R.string.please_choose_date))
				.setCyclic(false)
				.setCurrentMillis(millis)
				.setToolbarColor(getResources().getColor(R.color.doctorBlue))
				.setType(Type.YEAR_MONTH_DAY)
				.setTextColor(getResources().getColor(R.color.timetimepicker_default_text_color))
				.setSelectedTextColor(getResources().getColor(R.color.doctorBlue))
				.setTextSize(12)
				.build();
		// On dismiss, both date fields lose their highlight and focus, whichever one was being
		// edited.
		datePicker.setDismissListener(di -> {
			drawerViews.mEtStartDate.setActivated(false);
			drawerViews.mEtEndDate.setActivated(false);
			drawerViews.mEtStartDate.clearFocus();
			drawerViews.mEtEndDate.clearFocus();
		});
	}

	public void openFilterDrawer() {
		// The drawer listener's onDrawerOpened then refills the widgets from filterArgs.
		views.dl.openDrawer(GravityCompat.END);
	}

	public void applyFilters(Args filterArgs) {
		// setChecked(true) fires onCheckedChanged, which unchecks the other two boxes. If Args
		// held two true flags, the one set later wins: already-allotted true plus will-allot true
		// ends with only will-allot checked.
		drawerViews.mCbAlreadyAllot.setChecked(filterArgs.alreadyAllot);
		drawerViews.mCbWillToAllot.setChecked(filterArgs.willToAllot);
		drawerViews.mCbLostFollowUp.setChecked(filterArgs.lostFollowUp);
		drawerViews.mCbDropOut.setChecked(filterArgs.dropOut);
		drawerViews.mEtStartNumber.setText(filterArgs.startNumber);
		drawerViews.mEtEndNumber.setText(filterArgs.endNumber);
		drawerViews.mEtStartDate.setText(filterArgs.startDate);
		drawerViews.mEtEndDate.setText(filterArgs.endDate);
		// Restores the selected visit and redraws the grid so the selection shows.
		visitAdapter.selectedId = filterArgs.adapterSelection;
		visitAdapter.notifyDataSetChanged();
	}

	/**
	 * Text fields are read through getText().toString(), so empty fields become "" rather than
	 * null, unlike a fresh Args.
	 */
	public void readFilters(Args filterArgs) {
		filterArgs.alreadyAllot = drawerViews.mCbAlreadyAllot.isChecked();
		filterArgs.willToAllot = drawerViews.mCbWillToAllot.isChecked();
		filterArgs.lostFollowUp = drawerViews.mCbLostFollowUp.isChecked();
		filterArgs.dropOut = drawerViews.mCbDropOut.isChecked();
		filterArgs.startNumber = drawerViews.mEtStartNumber.getText()
				.toString();
		filterArgs.endNumber = drawerViews.mEtEndNumber.getText().toString();
		filterArgs.startDate = drawerViews.mEtStartDate.getText().toString();
		filterArgs.endDate = drawerViews.mEtEndDate.getText().toString();
		filterArgs.adapterSelection =
				visitAdapter.selectedId;
	}

	@Override
	protected void onPostCreate(@Nullable Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		VisitListRequest visitListRequest = RequestEngineer.createService
				(VisitListRequest.class);
		VisitListRequest.VisitListRequestArguments args =
				new VisitListRequest.VisitListRequestArguments();
		args.perPage = "-1";
		// The list is requested once, when the activity is created, with perPage sent as the
		// string "-1".
		RequestEngineer.executeRequest(visitListRequest.getVisitList(args), visitListResponse -> {
			// A non-OK status shows the server message and leaves visits unchanged.
			if (visitListResponse.getStatus() != BaseResponse.STATUS.OK) {
				AlertUtils.showFailure("请求失败，原以为：\n" + visitListResponse
						.getMessage());
				return;
			}
			// addAll appends without clearing, so a second response would duplicate entries.
			visits.addAll(visitListResponse.data.items);
			// Guards against a response that arrives before the adapter has been created.
			if (visitAdapter != null)
				visitAdapter.notifyDataSetChanged();
		}, PatientsActivity::logError);
	}

	/**
	 * Handles a failed request, such as a network error, by showing the throwable's message in the
	 * same format used for a bad status.
	 */
	private static void logError(Throwable throwable) {
		AlertUtils.showFailure("请求失败，原以为：\n" + throwable.getMessage());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected View createChildToolbar(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	@Override
	protected Fragment createFragment() {
		// The doctorId extra is null if the launching intent did not set it; it is passed to the
		// builder as is.
		String doctorId = getIntent().getStringExtra("doctorId");
		PatientsFragment.Builder builder = new PatientsFragment.Builder();
		builder.setDoctorId(doctorId);
		patientsFragment = builder.build();
		return patientsFragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only a check, never an uncheck, triggers exclusion. The setChecked(false) calls below
		// re-enter here and return at once.
		if (!isChecked)
			return;
		// Makes the three visible status boxes mutually exclusive, while still allowing none to be
		// checked. Example: checking drop-out unchecks already-allotted and will-allot.
		switch (buttonView.getId()) {
			case R.id.cb_already_allot:
				drawerViews.mCbWillToAllot.setChecked(false);
				drawerViews.mCbDropOut.setChecked(false);
				break;
			case R.id.cb_will_to_allot:
				drawerViews.mCbAlreadyAllot.setChecked(false);
				drawerViews.mCbDropOut.setChecked(false);
				break;
			case R.id.cb_drop_out:
				drawerViews.mCbAlreadyAllot.setChecked(false);
				drawerViews.mCbWillToAllot.setChecked(false);
				break;
		}
	}

	@Override
	public void onDateSet(TimePickerDialog timePickerView, long millis, String formattedDate) {
		// The picker's formattedDate is ignored. millis is reformatted as yyyy-MM-dd so the text
		// parses back in chooseStartDate and chooseEndDate.
		String format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault
				()).format(new Date(millis));
		if (choosingStartDate) {
			drawerViews.mEtStartDate.setText(format);
		} else {
			drawerViews.mEtEndDate.setText(format);
		}
	}


	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	@Override
	protected View createBottomNav(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	@Override
	protected int getLayoutResId() {
		// This layout must contain the dl, rl_right_container and content ids, and the drawer ids
		// must sit under rl_right_container.
		return R.layout.activity_choose_master_center_manager_patient;
	}

	/**
	 * Plain value holder for one filter state; applyFilters and readFilters move it to and from
	 * the widgets.
	 */
	public static class Args {
		public boolean alreadyAllot;
		public boolean willToAllot;
		public boolean lostFollowUp;
		public boolean dropOut;
		public String startNumber;
		public String endNumber;
		public String startDate;
		public String endDate;
		/**
		 * The selected visit id, copied to and from visitAdapter.selectedId.
		 */
		public String adapterSelection;
	}

	public static class Views {
		@BindView(R.id.dl)
		public DrawerLayout dl;
		@BindView(R.id.rl_right_container)
		public ViewGroup mRlRightContainer;
		@BindView(R.id.content)
		public ViewGroup mVgContainer;
	}

	/**
	 * Bound against the drawer container, not the activity, by the DrawerViews binding.
	 */
	public static class DrawerViews {
		@BindView(R.id.cb_already_allot)
		public CheckBox mCbAlreadyAllot;
		@BindView(R.id.cb_will_to_allot)
		public CheckBox mCbWillToAllot;
		@BindView(R.id.cb_lost_follow_up)
		public CheckBox mCbLostFollowUp;
		@BindView(R.id.cb_drop_out)
		public CheckBox mCbDropOut;
		@BindView(R.id.et_patient_start_number)
		public EditText mEtStartNumber;
		@BindView(R.id.et_patient_end_number)
		public EditText mEtEndNumber;
		@BindView(R.id.et_patient_start_date)
		public TextView mEtStartDate;
		@BindView(R.id.et_patient_end_date)
		public TextView mEtEndDate;
		@BindView(R.id.view_patient_start_date_container)
		public View mViewStartDate;
		@BindView(R.id.view_patient_end_date_container)
		public View mViewEndDate;
		@BindView(R.id.rv_visit)
		public RecyclerView mRvVisit;
		@BindView(R.id.btn_reset)
		public Button mBtnReset;
		@BindView(R.id.btn_submit)
		public Button mBtnSubmit;
	}

	/**
	 * Forwards notifications only when the payload is an Args. It calls setChanged first because
	 * java.util.Observable skips notifying unless it is marked changed. Any other payload,
	 * including null, is dropped without notifying.
	 */
	public static class PatientsObservable extends Observable {
		@Override
		public void notifyObservers(Object data) {
			if (data instanceof Args) {
				setChanged();
				super.notifyObservers(data);
			}
		}
	}
}
