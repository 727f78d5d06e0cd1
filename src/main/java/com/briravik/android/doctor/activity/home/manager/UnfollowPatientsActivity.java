/*
 * Hosts a patient list fragment beside a right-hand filter drawer and turns the drawer's controls
 * into an Args filter object that is handed to that fragment. initViews binds the views, lays out
 * a grid of visit choices and wires the listeners, while onPostCreate loads the visit list into
 * the list shared with the adapter. The drawer shows the values held in args whenever it opens or
 * closes, so edits reach args only through submit, and reset replaces args with defaults. The date
 * fields are filled by a picker dialog, whose result goes to whichever field was tapped last.
 */
package com.briravik.android.doctor.activity.home.manager;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.briravik.android.doctor.fragments.home.manager.UnfollowPatientsFragment;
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

public class UnfollowPatientsActivity extends IocAppCompatActivity implements CompoundButton.OnCheckedChangeListener, OnDateSetListener {

    /**
     * Holders for views in the activity layout and inside the drawer. Both are filled in
     * initViews.
     */
    private Views views = new Views();
    /**
     * Filter state that was last submitted or reset. The drawer is refilled from it on open and
     * close, and the fragment receives it.
     */
    private Args args = new Args();
    private DrawerViews drawerViews = new DrawerViews();
    private TimePickerDialog datePickerDialog;
    /**
     * The same list instance is given to visitAdapter, so adding items here is what the adapter
     * displays.
     */
    private List<VisitListResponse.Visit.VisitData> visitList = new ArrayList<>();
    public UnfollowVisitAdapter visitAdapter;
    public GridLayoutManager layoutManager;
    /**
     * Set by createFragment. The reset and submit handlers call it, so they rely on the fragment
     * having been created first.
     */
    public UnfollowPatientsFragment fragment;
    private Observable observable = new PatientsObservable();
    /**
     * Tells onDateSet which date field to fill. The start and end picker handlers set it just
     * before showing the dialog.
     */
    private boolean isPickingStartDate = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_master_center_manager_patient;
    }

    @Override
    protected void initViews() {
        // The activity layout is bound first because the drawer controls are then looked up only
        // inside mRlRightContainer.
        ButterKnife.bind(views, this);
        ButterKnife.bind(drawerViews, views.mRlRightContainer);

        // 单选
        layoutManager = new GridLayoutManager(this, 3);
        // Each row has three spans, and each visit takes one to three of them depending on its
        // name length, as set below.
        drawerViews.mRvVisit.setLayoutManager(layoutManager);
        // The lost-follow-up box is hidden, yet fillFilterViews and readFilterViews still write
        // and read it through Args.
        drawerViews.mCbLostFollowUp.setVisibility(View.GONE);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                VisitListResponse.Visit.VisitData data = visitList.get(position);
                // Longer names take more spans: 1 to 4 characters take 1 span, 5 to 8 take 2, and
                // anything longer takes the full row. For example, a 6-character name gets 2
                // spans, and a null or empty name falls through to 1.
                if (!TextUtils.isEmpty(data.name)) {
                    int length = data.name.length();
                    if (length <= 4) {
                        return 1;
                    } else if (length <= 8) {
                        return 2;
                    } else {
                        return 3;
                    }
                }
                return 1;
            }
        });
        visitAdapter = new UnfollowVisitAdapter(visitList);
        drawerViews.mRvVisit.setAdapter(visitAdapter);

        drawerViews.mBtnReset.setOnClickListener(this::resetFilters);
        // Opening and closing both refill the controls from args, so anything changed without
        // pressing submit is discarded.
        views.dl.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                fillFilterViews(args);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                fillFilterViews(args);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
            }
        });
        drawerViews.mBtnSubmit.setOnClickListener(this::submitFilters);
        // The three status boxes share one listener, which keeps at most one of them checked.
        drawerViews.mCbAlreadyAllot.setOnCheckedChangeListener(this);
        drawerViews.mCbWillToAllot.setOnCheckedChangeListener(this);
        drawerViews.mCbDropOut.setOnCheckedChangeListener(this);
        drawerViews.mViewStartDate.setOnClickListener(this::showStartDatePicker);
        drawerViews.mViewEndDate.setOnClickListener(this::showEndDatePicker);
    }

    /**
     * Replaces args with a fresh Args (all booleans false, all strings null) rather than clearing
     * the old object. It then shows the defaults, closes the drawer and sends them to the
     * fragment.
     */
    private void resetFilters(View view) {
        args = new Args();
        fillFilterViews(args);
        views.dl.closeDrawers();
        fragment.applyActivityArgs(args);
    }

    private void submitFilters(View view) {
        // Reads the controls into the existing args before closing, so the refill done by the
        // close callback shows the values just submitted.
        readFilterViews(args);
        // Rebinds the visit items so their checked state matches selectedVisitId.
        visitAdapter.notifyDataSetChanged();
        views.dl.closeDrawers();
        fragment.applyActivityArgs(args);
    }

    private void showStartDatePicker(View view) {
        // The flag is set before the dialog appears so that onDateSet writes the chosen date into
        // the start field.
        isPickingStartDate = true;
        // The activated state marks the field being edited until onDatePickerDismissed clears it.
        drawerViews.mEtStartDate.setActivated(true);
        String date = drawerViews.mEtStartDate.getText().toString();
        long dateLong;
        // An empty field opens the picker at the current time. Text that fails the yyyy-MM-dd
        // parse falls back to 0, the start of the epoch.
        if (TextUtils.isEmpty(date)) {
            dateLong = System.currentTimeMillis();
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            try {
                Date selectedDate = format.parse(date);
                dateLong = selectedDate.getTime();
            } catch (ParseException e) {
                LogUtils.logException(e);
                dateLong = 0;
            }
        }
        // showDatePicker assigns datePickerDialog, so it must run before show is called on that
        // field.
        showDatePicker(dateLong);
        datePickerDialog.show(getSupportFragmentManager(), "CHOOSE_START_DATE");
    }

    private void showEndDatePicker(View view) {
        // Same steps as the start picker, differing only in the flag value, the target field and
        // the fragment tag.
        isPickingStartDate = false;
        drawerViews.mEtEndDate.setActivated(true);
        String date = drawerViews.mEtEndDate.getText().toString();
        long dateLong;
        if (TextUtils.isEmpty(date)) {
            dateLong = System.currentTimeMillis();
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            try {
                Date selectedDate = format.parse(date);
                dateLong = selectedDate.getTime();
            } catch (ParseException e) {
                LogUtils.logException(e);
                dateLong = 0;
            }
        }
        showDatePicker(dateLong);
        datePickerDialog.show(getSupportFragmentManager(), "CHOOSE_END_DATE");
    }

    private void showDatePicker(long dateLong) {
        // Builds a new dialog on every call, with this activity as the date callback, showing
        // year, month and day around dateLong.
        datePickerDialog = new TimePickerDialog.Builder()
                .setCallback(this)
                .setTitle(CommonUtils.getString(this, R.string.please_choose_date))
                .setCyclic(false)
                .setCurrentMillis(dateLong)
                .setToolbarColor(getResources().getColor(R.color.doctorBlue))
                .setType(Type.YEAR_MONTH_DAY)
                .setTextColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setSelectedTextColor(getResources().getColor(R.color.doctorBlue))
                .setTextSize(12)
                .build();
        datePickerDialog.setDismissListener(this::onDatePickerDismissed);
    }

    private void onDatePickerDismissed(DialogInterface dialog) {
        // Clears the activated and focus state of both date fields, since either one may have been
        // the field being edited.
        drawerViews.mEtStartDate.setActivated(false);
        drawerViews.mEtEndDate.setActivated(false);
        drawerViews.mEtStartDate.clearFocus();
        drawerViews.mEtEndDate.clearFocus();
    }

    public void openDrawer() {
        // Opening triggers onDrawerOpened, which refills the controls from args.
        views.dl.openDrawer(Gravity.END);
    }

    public void fillFilterViews(Args args) {
        // Copies every field of args into the drawer controls and the adapter's selected visit.
        // Null strings show as empty text.
        drawerViews.mCbAlreadyAllot.setChecked(args.alreadyAllot);
        drawerViews.mCbWillToAllot.setChecked(args.willToAllot);
        drawerViews.mCbLostFollowUp.setChecked(args.lostFollowUp);
        drawerViews.mCbDropOut.setChecked(args.dropOut);
        drawerViews.mEtStartNumber.setText(args.startNumber);
        drawerViews.mEtEndNumber.setText(args.endNumber);
        drawerViews.mEtStartDate.setText(args.startDate);
        drawerViews.mEtEndDate.setText(args.endDate);

        visitAdapter.selectedVisitId = args.checkedVisitId;
        // Rebinds all visit items so the checked box follows the restored selection.
        visitAdapter.notifyDataSetChanged();
    }

    public void readFilterViews(Args args) {
        // The inverse of fillFilterViews: it overwrites the given args in place with the controls'
        // current values, including empty strings.
        args.alreadyAllot = drawerViews.mCbAlreadyAllot.isChecked();
        args.willToAllot = drawerViews.mCbWillToAllot.isChecked();
        args.lostFollowUp = drawerViews.mCbLostFollowUp.isChecked();
        args.dropOut = drawerViews.mCbDropOut.isChecked();
        args.startNumber = drawerViews.mEtStartNumber.getText().toString();
        args.endNumber = drawerViews.mEtEndNumber.getText().toString();
        args.startDate = drawerViews.mEtStartDate.getText().toString();
        args.endDate = drawerViews.mEtEndDate.getText().toString();
        args.checkedVisitId = visitAdapter.selectedVisitId;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Requests the visit list once. Results arrive in onVisitListLoaded and transport failures
        // in logError.
        VisitListRequest listRequest = RequestEngineer.createService(VisitListRequest.class);
        VisitListRequest.VisitListRequestArguments arguments = new VisitListRequest.VisitListRequestArguments();
        // "-1" is passed as the page size, so the whole visit list arrives at once.
        arguments.perPage = "-1";
        RequestEngineer.executeRequest(listRequest.getVisitList(arguments), this::onVisitListLoaded, UnfollowPatientsActivity::logError);
    }

    private void onVisitListLoaded(VisitListResponse response) {
        // A non-OK status shows the server message and leaves visitList unchanged.
        if (response.getStatus() != BaseResponse.STATUS.OK) {
            AlertUtils.showFailure("请求失败，原以为：\n" + response.getMessage());
            return;
        }
        // Appends to the list the adapter already holds, then asks the adapter to redraw. The null
        // check covers a response that arrives before the adapter exists.
        visitList.addAll(response.data.items);
        if (visitAdapter != null) {
            visitAdapter.notifyDataSetChanged();
        }
    }

    private static void logError(Throwable t) {
        // Handler for request failures, which shows the throwable's message in the same alert
        // format as a failed status.
        AlertUtils.showFailure("请求失败，原以为：\n" + t.getMessage());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected View createBottomNav(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected View createChildToolbar(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected Fragment createFragment() {
        // doctorId comes from the launching intent and is null when the extra is absent. The built
        // fragment is kept in the field used by reset and submit.
        String doctorId = getIntent().getStringExtra("doctorId");
        UnfollowPatientsFragment.Builder builder = new UnfollowPatientsFragment.Builder();
        builder.setDoctorId(doctorId);
        fragment = builder.build();
        return fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking does nothing, so all three status boxes may end up unchecked.
        if (!isChecked) {
            return;
        }
        // Checking one box unchecks the other two, keeping them exclusive. Those setChecked(false)
        // calls re-enter this method with isChecked false and return at the check above, so there
        // is no loop. The lost-follow-up box is not part of this group.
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
            default:
                break;
        }
    }

    // 选择了日期
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds, String timeValue) {
        // Uses the same pattern as the parse in the picker handlers, so a filled field parses back
        // to the chosen day when the picker reopens.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String dateStr = format.format(new Date(millseconds));
        if (isPickingStartDate) {
            drawerViews.mEtStartDate.setText(dateStr);
        } else {
            drawerViews.mEtEndDate.setText(dateStr);
        }
    }

    /**
     * Holder for the activity layout's views, filled by ButterKnife.bind(views, this).
     */
    public static class Views {
        @BindView(R.id.dl)
        public DrawerLayout dl;
        @BindView(R.id.rl_right_container)
        public ViewGroup mRlRightContainer;
        @BindView(R.id.content)
        public ViewGroup mVgContainer;
    }

    /**
     * Holder for the filter drawer controls, which are bound within the right container only.
     */
    public static class DrawerViews {
        @BindView(R.id.cb_already_allot)
        public CheckBox mCbAlreadyAllot;
        @BindView(R.id.cb_will_to_allot)
        public CheckBox mCbWillToAllot;
        @BindView(R.id.cb_lost_follow_up)
        public CheckBox mCbLostFollowUp;
        @BindView(R.id.cb_drop_out) // 用户流失
        public CheckBox mCbDropOut;
        @BindView(R.id.et_patient_start_number)
        public EditText mEtStartNumber;
        @BindView(R.id.et_patient_end_number)
        public EditText mEtEndNumber;
        @BindView(R.id.et_patient_start_date) // 开始时间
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

    public static class PatientsObservable extends Observable {
        @Override
        public void notifyObservers(Object args) {
            // Only Args payloads are broadcast, and any other argument is silently ignored.
            // setChanged is needed because java.util.Observable skips notification unless the
            // changed flag is set.
            if (args instanceof Args) {
                setChanged();
                super.notifyObservers(args);
            }
        }

    }

    /**
     * Plain filter state: the booleans default to false and the strings to null. The adapter
     * compares checkedVisitId with VisitData.uid.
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
        public String checkedVisitId;
    }

}
