/*
 * Edits a doctor's weekly consulting hours and the notices shown to patients. loadProfile fetches
 * the profile; onProfile fills seven start and end pairs with their check boxes, then replaces the
 * notice list. Checking a day records it in daysOn and enables that day's time fields;
 * onSubmitClick reads only the checked days into a map keyed "1" to "7" and sends it as JSON. A
 * new notice is typed into a dialog and sent, and on success the profile is reloaded so the list
 * shows it. Day index 0 to 6 means the same weekday in timeViews, checkBoxIds and daysOn.
 */
package com.briravik.android.doctor.activity.mine;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.BaseAppCompatActivity;
import com.briravik.android.doctor.adapter.mine.OutpatientAdapter;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.user.request.CreateAddTipsRequest;
import com.briravik.android.doctor.domain.user.request.HoursSetRequest;
import com.briravik.android.doctor.domain.user.request.OutPatientRequest;
import com.briravik.android.doctor.domain.user.response.CreateAddTipsResponse;
import com.briravik.android.doctor.domain.user.response.HoursSetResponse;
import com.briravik.android.doctor.domain.user.response.OutPatientResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.ui.view.MyScrollView;
import com.briravik.android.doctor.utils.AlertUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import butterknife.ButterKnife;

/**
 * Consulting hours and notices: a start and end time for each weekday the doctor takes patients'
 * questions, saved with my/set-consulting-hours, and the notices shown to patients, added with
 * my/set-consulting-notice. The profile (my/info) fills both.
 */
public class OutpatientActivity extends BaseAppCompatActivity {

    RecyclerView mRecyclerView;
    Button buttonCancel;
    Button buttonSubmit;
    MyScrollView scrollView;
    TextView headTitle;
    View layoutCreateOutpatient;
    View layoutCreateOutpatientTop;
    RelativeLayout rootView;
    TextView textViewTips;
    View divideView;
    TextView textViewMonStarttime;
    TextView textViewMonEndtime;
    TextView textViewTueStarttime;
    TextView textViewTueEndtime;
    TextView textViewWedStarttime;
    TextView textViewWedEndtime;
    TextView textViewThuStarttime;
    TextView textViewThuEndtime;
    TextView textViewFriStarttime;
    TextView textViewFriEndtime;
    TextView textViewStaStarttime;
    TextView textViewStaEndtime;
    TextView textViewSunStarttime;
    TextView textViewSunEndtime;

    private final OutpatientAdapter adapter = new OutpatientAdapter(new ArrayList<>());
    /**
     * Starts all false and is written only by onChecked0, so a day's times are submitted only
     * after its check box has reported a check through that handler.
     */
    private final boolean[] daysOn = new boolean[7];

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outpatient);
        ButterKnife.bind(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // The create form stays hidden until onButtonClick shows it.
        layoutCreateOutpatient.setVisibility(View.GONE);
        loadProfile();
    }

    /**
     * A fresh array on each call: one row per weekday, column 0 the start time and column 1 the
     * end time, in the same order as checkBoxIds.
     */
    private TextView[][] timeViews() {
        return new TextView[][]{
                {textViewMonStarttime, textViewMonEndtime}, {textViewTueStarttime, textViewTueEndtime},
                {textViewWedStarttime, textViewWedEndtime}, {textViewThuStarttime, textViewThuEndtime},
                {textViewFriStarttime, textViewFriEndtime}, {textViewStaStarttime, textViewStaEndtime},
                {textViewSunStarttime, textViewSunEndtime}};
    }

    /**
     * Index 5 is checkBox_sta, which pairs with the textViewSta fields in timeViews.
     */
    private int[] checkBoxIds() {
        return new int[]{R.id.checkBox_mon, R.id.checkBox_tue, R.id.checkBox_wed, R.id.checkBox_thu,
                R.id.checkBox_fri, R.id.checkBox_sta, R.id.checkBox_sun};
    }

    private void loadProfile() {
        OutPatientRequest request = RequestEngineer.createService(URLConstants.getApiBaseUrl(), OutPatientRequest.class);
        RequestEngineer.executeRequest(request.fetchProfile(new OutPatientRequest.OutPatientArgs()),
                this::onProfile, LogUtils::logException);
    }

    private void onProfile(OutPatientResponse response) {
        // A missing profile leaves the whole screen unchanged, including the notice list.
        if (response.getData() == null || response.getData().getWorkerProfile() == null) {
            return;
        }
        OutPatientResponse.DataBean.WorkerProfileBean profile = response.getData().getWorkerProfile();
        HoursSetResponse.DataBean.ConsultingHoursBean hours = profile.getConsultingHours();
        if (hours != null) {
            // getDay1 to getDay7 land at indices 0 to 6, matching the rows of timeViews.
            List<List<String>> days = new ArrayList<>();
            days.add(hours.getDay1());
            days.add(hours.getDay2());
            days.add(hours.getDay3());
            days.add(hours.getDay4());
            days.add(hours.getDay5());
            days.add(hours.getDay6());
            days.add(hours.getDay7());
            TextView[][] views = timeViews();
            for (int day = 0; day < 7; day++) {
                List<String> slot = days.get(day);
                // A day counts as set only with exactly two entries and a non-empty start; for
                // example ["09:00","17:00"] is on, while [] or ["",""] is off and shows empty
                // fields.
                boolean on = slot != null && slot.size() == 2 && !slot.get(0).isEmpty();
                views[day][0].setText(on ? slot.get(0) : "");
                views[day][1].setText(on ? slot.get(1) : "");
                ((CheckBox) findViewById(checkBoxIds()[day])).setChecked(on);
            }
        }
        // Clearing first makes each reload replace the notices instead of appending to them.
        adapter.clear();
        if (profile.getConsultingNotice() != null) {
            adapter.addItems(profile.getConsultingNotice());
        }
    }

    public void onChecked0(CheckBox checkBox, boolean isChecked) {
        int[] ids = checkBoxIds();
        // Every id is scanned, so only the box whose view id matches changes its day.
        for (int day = 0; day < ids.length; day++) {
            if (ids[day] == checkBox.getId()) {
                daysOn[day] = isChecked;
                for (TextView view : timeViews()[day]) {
                    view.setEnabled(isChecked);
                }
            }
        }
    }

    public void onTimeClick(View view) {
        TextView textView = (TextView) view;
        // The picker always opens at 09:00 in 24-hour mode, whatever the field shows; hour 8 and
        // minute 5 are written as "08:05".
        new TimePickerDialog(this, (picker, hour, minute) ->
                textView.setText(String.format(Locale.getDefault(), "%02d:%02d", hour, minute)), 9, 0, true).show();
    }

    public void onSubmitClick() {
        // A LinkedHashMap keeps the keys in order "1" to "7" in the JSON.
        Map<String, List<String>> hours = new LinkedHashMap<>();
        TextView[][] views = timeViews();
        for (int day = 0; day < 7; day++) {
            // Unchecked days still get an empty list, so the JSON always has all seven keys, for
            // example {"1":["09:00","17:00"],"2":[],...}.
            List<String> slot = new ArrayList<>();
            if (daysOn[day]) {
                String start = views[day][0].getText().toString();
                String end = views[day][1].getText().toString();
                // One checked day with a missing time stops the whole submit, and nothing is sent.
                if (start.isEmpty() || end.isEmpty()) {
                    AlertUtils.showInfo("请选择开始和结束时间");
                    return;
                }
                slot.add(start);
                slot.add(end);
            }
            hours.put(String.valueOf(day + 1), slot);
        }
        HoursSetRequest.HoursSetRequestArgs args = new HoursSetRequest.HoursSetRequestArgs();
        args.consultingHours = new Gson().toJson(hours);
        HoursSetRequest request = RequestEngineer.createService(URLConstants.getApiBaseUrl(), HoursSetRequest.class);
        RequestEngineer.executeRequest(request.setConsultingHours(args), this::onHoursSaved, LogUtils::logException);
    }

    private void onHoursSaved(HoursSetResponse response) {
        // Only the status is checked here; any other status shows the server message.
        if (response.getStatus() == BaseResponse.STATUS.OK) {
            AlertUtils.showSuccess("设置成功");
        } else {
            AlertUtils.showFailure(response.getMessage());
        }
    }

    /** Both create buttons open the notice form: a title and a text, sent as a new notice. */
    public void onButtonClick() {
        // The create layout is shown as the dialog opens; it is hidden again only on cancel or
        // after a successful save.
        layoutCreateOutpatient.setVisibility(View.VISIBLE);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        EditText title = new EditText(this);
        title.setHint("标题");
        EditText content = new EditText(this);
        content.setHint("内容");
        form.addView(title);
        form.addView(content);
        new AlertDialog.Builder(this).setTitle("新建公告").setView(form)
                .setPositiveButton("确定", (dialog, which) -> createNotice(title.getText().toString(), content.getText().toString()))
                .setNegativeButton("取消", null).show();
    }

    private void createNotice(String title, String content) {
        // Trimming is used only for the check; the text is sent as typed.
        if (title.trim().isEmpty() || content.trim().isEmpty()) {
            AlertUtils.showInfo("标题和内容不能为空");
            return;
        }
        CreateAddTipsRequest.CreateAddTipsArgs args = new CreateAddTipsRequest.CreateAddTipsArgs();
        args.title = title;
        args.content = content;
        CreateAddTipsRequest request = RequestEngineer.createService(URLConstants.getApiBaseUrl(), CreateAddTipsRequest.class);
        RequestEngineer.executeRequest(request.setConsultingNotice(args), this::onNoticeCreated, LogUtils::logException);
    }

    private void onNoticeCreated(CreateAddTipsResponse response) {
        if (response.getStatus() == BaseResponse.STATUS.OK) {
            // A failure leaves the form visible; success hides it and reloads the profile, which
            // replaces the notice list.
            layoutCreateOutpatient.setVisibility(View.GONE);
            loadProfile();
        } else {
            AlertUtils.showFailure(response.getMessage());
        }
    }

    public void onCancelClick() {
        layoutCreateOutpatient.setVisibility(View.GONE);
    }

    public void onHeadClick() {
        scrollView.smoothScrollTo(0, 0);
    }

    public void onBackClick() {
        finish();
    }
}
