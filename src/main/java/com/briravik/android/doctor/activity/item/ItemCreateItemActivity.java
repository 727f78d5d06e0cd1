/*
 * Requires the study name, copies the trimmed form fields into a request argument object and sends
 * it with RequestEngineer. A server status other than OK, or a request error, shows the reason and
 * leaves the form open for another try. On success it sets RESULT_OK and passes finish to the
 * success alert as its callback.
 */
package com.briravik.android.doctor.activity.item;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.item.request.ItemCreateRequest;
import com.briravik.android.doctor.domain.item.response.ItemCreateResponse;
import com.briravik.android.doctor.domain.item.response.ItemCreatedHistoryResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.VibratorUtils;

/**
 * 创建项目: asks to create a new study. An earlier application passed as "createHistory" fills
 * the form and is sent again under its id.
 */
public class ItemCreateItemActivity extends IocAppCompatActivity {
    private EditText etStudyName;
    private EditText etName;
    private EditText etPhone;
    private EditText etOrganization;
    private EditText etRemark;
    /**
     * Kept for the screen's life, so an id copied from the history item goes with every submit,
     * and a retry after a failure resends the same id. Without history the id keeps its default.
     */
    private final ItemCreateRequest.ItemCreateRequestArguments args = new ItemCreateRequest.ItemCreateRequestArguments();

    @Override
    public String getCustomTitle() {
        return "创建项目";
    }

    @Override
    protected View createChildToolbar(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.activity_item_create_item, parent, false);
    }

    @Override
    protected View createBottomNav(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.layout_bottom_submit, parent, false);
    }

    @Override
    protected void initViews() {
        etStudyName = findViewById(R.id.et_item_create_study_name);
        etName = findViewById(R.id.et_item_create_name);
        etPhone = findViewById(R.id.et_item_create_phone);
        etOrganization = findViewById(R.id.et_item_create_organization);
        etRemark = findViewById(R.id.et_item_create_remark);
        // The extra is optional; when it is absent the form starts empty and the request carries
        // no earlier id.
        ItemCreatedHistoryResponse.ItemCreatedHistoryData.ItemCreatedHistoryItem history =
                getIntent().getParcelableExtra("createHistory");
        if (history != null) {
            args.id = history.id;
            etStudyName.setText(history.studyName);
            etName.setText(history.name);
            etPhone.setText(history.mobile);
            etOrganization.setText(history.siteName);
            etRemark.setText(history.remark);
        }
        findViewById(R.id.btn_bottom_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String studyName = etStudyName.getText().toString().trim();
        // Only the study name is required; the other fields may go out as empty strings. Trimming
        // first means input made only of spaces counts as empty.
        if (TextUtils.isEmpty(studyName)) {
            AlertUtils.showFailure(getString(R.string.item_name_can_not_be_empty));
            VibratorUtils.shakeView(etStudyName, 2);
            etStudyName.requestFocus();
            return;
        }
        args.studyName = studyName;
        args.name = etName.getText().toString().trim();
        args.mobile = etPhone.getText().toString().trim();
        args.organization = etOrganization.getText().toString().trim();
        args.remark = etRemark.getText().toString().trim();
        ItemCreateRequest request = RequestEngineer.createService(ItemCreateRequest.class);
        RequestEngineer.executeRequest(request.createItem(args), this::onCreated,
                e -> AlertUtils.showFailure("提交失败，原因为：\n" + e.getMessage()));
    }

    private void onCreated(ItemCreateResponse response) {
        // Even the success callback checks the server status; only OK counts as created, and
        // anything else shows the server's message.
        if (response.getStatus() != BaseResponse.STATUS.OK) {
            AlertUtils.showFailure("提交失败，原因为：\n" + response.getMessage());
            return;
        }
        // The result is set before the screen finishes, so the calling screen receives RESULT_OK.
        setResult(RESULT_OK);
        AlertUtils.showSuccess("提交成功，请等待管理员审核！", this::finish);
    }
}
