/*
 * Runs the login screen: a two-page ViewPager for password and quick login, kept in step with a
 * radio-button tab row whose indicator line is positioned from the row's first layout. When a
 * token is already stored, onCreate skips the form and opens the home screen or the item list
 * instead. Pressing login checks the username and password held by LoginService, then requests a
 * token. On success it stores the profile and token, fetches roles and opens the item list; on
 * failure it shows an alert. With logging enabled, a long press on the debug icon opens a key
 * dialog that leads to the debug tools screen.
 */
package com.briravik.android.doctor.activity.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.umeng.analytics.MobclickAgent;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.BaseFragmentActivity;
import com.briravik.android.doctor.activity.DebugToolsActivity;
import com.briravik.android.doctor.activity.home.HomeActivity;
import com.briravik.android.doctor.activity.item.ItemListActivity;
import com.briravik.android.doctor.adapter.login.LoginPageAdapter;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.dialogs.patient.LoginQRCodeDialogFragment;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.home.response.RoleResponse;
import com.briravik.android.doctor.domain.item.response.ItemListResponse;
import com.briravik.android.doctor.domain.item.response.MasterCenterResponse;
import com.briravik.android.doctor.domain.user.response.LoginResponse;
import com.briravik.android.doctor.fragments.login.impl.LoginPageChangeListener;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.services.LoginService;
import com.briravik.android.doctor.services.RoleManager;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.AppUpdateUtils;
import com.briravik.android.doctor.utils.KeyBoardUtils;
import com.briravik.android.doctor.utils.SPUtils;
import com.briravik.android.doctor.utils.ToastUtils;
import com.briravik.android.doctor.utils.VibratorUtils;

import ezy.boost.update.UpdateManager;

import java.io.File;

/**
 * 用户登录界面
 * 包括密码登录和快速登录
 */
public class LoginFragmentActivity extends BaseFragmentActivity implements
        View.OnClickListener, View.OnLayoutChangeListener, RadioGroup.OnCheckedChangeListener {

    /**
     * These bound views are filled by ButterKnife.bind in onCreate, so nothing may read them
     * before that call.
     */
    @BindView(R.id.vp_login_type)
    public ViewPager loginVp;
    @BindView(R.id.rg_login_tab)
    public RadioGroup loginRg;
    @BindView(R.id.btn_login)
    public Button loginBtn;
    @BindView(R.id.view_login_line)
    public View loginLine;
    @BindView(R.id.rb_login_pwd)
    public RadioButton rbPwd;
    @BindView(R.id.rb_login_quick)
    public RadioButton rbQuick;
    @BindView(R.id.btn_login_forget_pwd)
    public Button btnForgetPwd;
    @BindView(R.id.btn_register)
    public Button btnRegister;
    @BindView(R.id.iv_login_bg)
    public SimpleDraweeView iv;
    @BindView(R.id.ml_login_reg)
    public View mlReg;
    @BindView(R.id.ll_login_bottom_qr_code)
    public ViewGroup llQrCode;

    @BindView(R.id.iv_debug)
    public View mIvDebug;
    @BindView(R.id.tv_server_tips)
    public TextView mTvServerTips;

    @BindView(R.id.btn_update)
    public Button mBtnUpdate;

    private PagerAdapter pagerAdapter;
    private LoginPageChangeListener pageChangeListener;
    /**
     * quickTabOffset and layoutLeft are set once, from the tab group's first layout pass, in
     * onLayoutChange.
     */
    private int quickTabOffset;
    private int layoutLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before bind runs, because binding looks views up by id in
        // it.
        setContentView(R.layout.activity_login);
        // 使用注解方式替代每一次View声明和事件绑定findViewById以及setOnClickListener方法
        ButterKnife.bind(this);
        pagerAdapter = new LoginPageAdapter(getSupportFragmentManager());
        // The id array is in page order, so page 0 pairs with the password tab and page 1 with the
        // quick tab.
        pageChangeListener = new LoginPageChangeListener(loginRg, loginLine,
                new int[]{R.id.rb_login_pwd, R.id.rb_login_quick});


        mBtnUpdate.setOnClickListener(this);

        loginVp.setAdapter(pagerAdapter);
        loginVp.addOnPageChangeListener(pageChangeListener);
        loginRg.setOnCheckedChangeListener(this);
        // Used for one layout pass only, to measure where the quick tab starts; the listener
        // removes itself.
        loginRg.addOnLayoutChangeListener(this);
        loginBtn.setOnClickListener(this);
        btnForgetPwd.setOnClickListener(this);

        // A stored token means a previous login. tryOpenHome finishes the activity itself when it
        // succeeds; otherwise the item list opens and the activity finishes here. The return keeps
        // the rest of the form setup from running.
        if (!TextUtils.isEmpty(SPUtils.getString("TOKEN", ""))) {
            if (!tryOpenHome()) {
                ActivityAnimUtils.startActivity(this, new Intent(this, ItemListActivity.class));
                finish();
            }
            return;
        }

        // The register listeners and everything below are set only when the login form stays on
        // screen.
        mlReg.setOnClickListener(this);
        btnRegister.setOnClickListener(this);

        setTitle(R.string.login);


        /**
         * 显示app版本号和build信息
         */
        TextView tvAppVersion = findViewById(R.id.tv_version_name);
        // tv_version_name is not one of the bound fields, so it is looked up directly and may be
        // absent.
        if (tvAppVersion != null) {
            if (LogUtils.isEnabled()) {
                // With logging enabled the label reads "1.8.5 RC (Build 2021080219)"; otherwise it
                // reads just "1.8.5 RC".
                tvAppVersion.setText(CommonUtils.format2("%s (Build %d)", new Object[]{"1.8.5 RC", 2021080219}));
            } else {
                tvAppVersion.setText(CommonUtils.format2("%s", new Object[]{"1.8.5 RC"}));
            }
        }

        // QR_Code
        llQrCode.setOnClickListener(this);

        // here add some debug listeners
        if (LogUtils.isEnabled()) {
            // The debug icon and the server label are shown only when logging is enabled, so the
            // key dialog cannot be reached otherwise.
            mIvDebug.setVisibility(View.VISIBLE);
            mIvDebug.setOnLongClickListener(this::onDebugLongPress);
            mTvServerTips.setVisibility(View.VISIBLE);
        }

        // Every time the form is set up, the memory and disk caches are cleared, both on the
        // pipeline from the factory and on the one from Fresco.getImagePipeline.
        ImagePipeline imagePipeline = Fresco.getImagePipelineFactory().getImagePipeline();
        imagePipeline.clearMemoryCaches();
        imagePipeline.clearCaches();
        imagePipeline.clearDiskCaches();
        imagePipeline = Fresco.getImagePipeline();
        imagePipeline.clearMemoryCaches();
        imagePipeline.clearCaches();
        imagePipeline.clearDiskCaches();

    }

    private boolean onDebugLongPress(View v) {
        showSecretKeyDialog();
        // Returning true consumes the long press, so no click is delivered afterwards.
        return true;
    }

    /**
     * Builds a one-field text dialog. The positive button checks the key; the negative button does
     * nothing beyond the dialog's default dismissal.
     */
    private void showSecretKeyDialog() {
        // Setup the input
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final EditText input = new EditText(this);
        input.setHint("请输入密钥");
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setRawInputType(InputType.TYPE_CLASS_TEXT);
        int dialogMessagePadding = CommonUtils.dpToPx(this, 12.0F);
        // The 12dp padding, converted to pixels, is applied after the field's first layout, and
        // the listener then removes itself so it runs once.
        input.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                v.setPadding(dialogMessagePadding, dialogMessagePadding, dialogMessagePadding, dialogMessagePadding);
            }
        });
        builder.setTitle("调试-身份验证");
        builder.setView(input);
        // Set up the buttons
        builder.setPositiveButton("确定", (dialog, which) -> verifySecretKey(input, dialog, which));
        builder.setNegativeButton("取消", LoginFragmentActivity::onDialogCancel);

        AlertDialog dialog;
        dialog = builder.create();
        // Tinting waits for the show event because AlertDialog.getButton returns the buttons only
        // after the dialog is shown.
        dialog.setOnShowListener(this::tintDialogButtons);
        dialog.show();
    }

    /**
     * The whole field text must match the expected key exactly. A mismatch shows a failure alert
     * whose completion dismisses the key dialog, so the user has to long-press again. A match
     * shows a success alert that then opens the debug tools.
     */
    private void verifySecretKey(EditText input, DialogInterface dialog, int which) {
        boolean verified = TextUtils.equals(
                input.getText().toString(),
                "DEBUG_SECRET_KEY_PLACEHOLDER"
        );
        if (!verified) {
            AlertUtils.showFailure("密钥不正确", () -> dismissDialog(dialog));
            return;
        }
        AlertUtils.showSuccess("验证成功", this::onKeyVerified);
    }

    private static void onDialogCancel(DialogInterface dialogInterface, int i) {
    }

    private static void dismissDialog(DialogInterface dialog) {
        dialog.dismiss();
    }

    private void onKeyVerified() {
        openDebugTools();
    }

    /**
     * Both buttons get the same darkest-gray color.
     */
    private void tintDialogButtons(DialogInterface dialogInterface) {
        ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(CommonUtils.getColor2(this, R.color.darkestGray));
        ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(CommonUtils.getColor2(this, R.color.darkestGray));
    }

    /**
     * Returns false, leaving the caller to open the item list, when the stored PUID, item JSON,
     * master center code or master center JSON is empty, or when either object fails to parse to
     * null. On true it has already started HomeActivity and finished this screen.
     */
    private boolean tryOpenHome() {
        String puid = SPUtils.getString("PUID", "");
        if (TextUtils.isEmpty(puid)) {
            return false;
        }

        String json = SPUtils.getString("ITEM_INFO", "");
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        // Because of excludeFieldsWithoutExposeAnnotation, only fields marked @Expose are read
        // from the stored JSON.
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .excludeFieldsWithoutExposeAnnotation()
                .setPrettyPrinting()
                .create();
        // The item is parsed before the master center code is checked, so a missing code still
        // causes a parse first.
        ItemListResponse.Item.ItemData item = gson.fromJson(json, ItemListResponse.Item.ItemData.class);

        String code = SPUtils.getString("MASTER_CENTER_CODE", "");
        if (TextUtils.isEmpty(code)) {
            return false;
        }

        json = SPUtils.getString("MASTER_CENTER_INFO", "");
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        MasterCenterResponse.MasterCenterData.MasterCenterItem masterCenterItem = gson.fromJson(json, MasterCenterResponse.MasterCenterData.MasterCenterItem.class);
        if (item == null || masterCenterItem == null) {
            return false;
        }
        LogUtils.logError(this, "======== Will Open Home Aty =========", 85);
        Intent homeActivity = new Intent(this, HomeActivity.class);
        // CLEAR_TASK together with NEW_TASK makes home the root of a fresh task, so Back does not
        // return to login. NEW_TASK is also required because the start uses the application
        // context.
        homeActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        homeActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        homeActivity.putExtra("item", item);

        AuthorityManager authorityManager = AuthorityManager.getInstance();
        authorityManager.getStatus();

        ActivityAnimUtils.startActivity(DoctorApplication.getInstance(), homeActivity);
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_login_pwd:
                loginVp.setCurrentItem(0, true);
                break;
            case R.id.rb_login_quick:
                loginVp.setCurrentItem(1, true);
                break;
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        v.removeOnLayoutChangeListener(this);
        layoutLeft = left;
        // measure(0, 0) uses UNSPECIFIED specs in both directions, so the width is the tab's
        // natural content width.
        rbQuick.measure(0, 0);
        int width = rbQuick.getMeasuredWidth();
        quickTabOffset = right - width;
        pageChangeListener.setIndicatorOffset(quickTabOffset - layoutLeft);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.ml_login_reg:
            case R.id.btn_register:
                openRegister();
                break;
            case R.id.btn_login_forget_pwd:
                openForgetPassword();
                break;
            case R.id.ll_login_bottom_qr_code:
                showQrCodeDialog();
                break;
            case R.id.btn_update:
                // copyComponent runs on a new thread, while updateApplicationJs and checkUpdate
                // run at once on the UI thread. Nothing orders the background work against these
                // two calls.
                new Thread(this::checkAppUpdate).start();
                AppUpdateUtils.updateApplicationJs(this, true);
                AppUpdateUtils.checkUpdate(
                        UpdateManager.create(this).b(true),
                        true,
                        false
                );
                break;
        }
    }

    private void checkAppUpdate() {
        AppUpdateUtils.copyComponent(this, "", true);
    }

    // Debug Stuff
    private void openDebugTools() {
        Intent intent = new Intent(this, DebugToolsActivity.class);
        // The result for request code 1 only reaches the default onActivityResult handling.
        startActivityForResult(intent, 1);
    }

    private void showQrCodeDialog() {
        LoginQRCodeDialogFragment qrCodeDialogFragment = new LoginQRCodeDialogFragment();
        // The tag names the dialog fragment in the fragment manager.
        qrCodeDialogFragment.show(getSupportFragmentManager(), "QRCODE_FRAGMENT_DIALOG");
        // 显示二维码
    }

    @Override
    protected String getPageName() {
        return "登录";
    }

    private void openRegister() {
        ActivityAnimUtils.startActivity(this, new Intent(this, RegisterActivity.class));
    }

    private void openForgetPassword() {
        Intent intent = new Intent(this, ForgetPasswordActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        ActivityAnimUtils.startActivity(this, intent);
    }

    /**
     * Validation comes first, so the stored files are only removed and the token only requested
     * when both fields pass, or are filled with defaults in debug.
     */
    public void login() {

        if (!validateCredentials()) return;

        File filesDir = getFilesDir();
        File applicationFiles = new File(filesDir, "application");
        try {
            // Only the direct children are deleted before the directory itself. If the directory
            // does not exist, listFiles returns null, and the resulting exception is caught and
            // logged, so login still goes ahead.
            for (File file : applicationFiles.listFiles()) {
                if (file.exists()) file.delete();
            }
            applicationFiles.delete();
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }

        // Success goes to onLoginResponse and errors go to onLoginError; the finish and cancel
        // callbacks do nothing.
        LoginService.getInstance(getApplicationContext()).getToken(this::onLoginResponse, this::onLoginError, LoginFragmentActivity::onLoginFinish, LoginFragmentActivity::onLoginCancel, true);
    }

    private static void onLoginCancel() {
    }

    private static void onLoginFinish() {
    }

    private void onLoginResponse(LoginResponse response) {
        // Counts as success only when the response is both successful and has status OK. Any other
        // response shows a failure alert.
        if (response.isSuccessful() && response.getStatus() == BaseResponse.STATUS.OK) {

            LoginService.getInstance(this).reset();

            SPUtils.put("USERNAME", response.data.profile.username);
            SPUtils.put("USER_FACE_URL", response.data.profile.avatarHash);
            // A saved TOKEN is what onCreate checks on the next launch to skip this screen.
            SPUtils.put("TOKEN", response.data.accessToken);

            // Role data and errors are only logged. The third callback opens the item list and
            // finishes this screen.
            RoleManager.getInstance().getRoleList(this::onRoleListResponse, LoginFragmentActivity::logError, this::openItemListAndFinish, true);
        } else {
            // An empty server message gets the generic retry text; otherwise the server's message
            // is appended to the failure text.
            if (TextUtils.isEmpty(response.getMessage())) {
                AlertUtils.showFailure("登录失败，请稍后再试", this::hidePwdKeyboardOnRetry);
            } else {
                String message = "登录失败，原因为：" + response.getMessage();
                AlertUtils.showFailure(message, this::hidePwdKeyboardOnFail);
            }

        }
    }

    private void hidePwdKeyboardOnRetry() {
        // Hides the keyboard only when LoginService's password view is an EditText; null or other
        // views are skipped.
        View view = LoginService.getInstance(this).getPwdView();
        if (view != null && view instanceof EditText) {
            KeyBoardUtils.hideKeyboard((EditText) view, this);
        }
    }

    private void hidePwdKeyboardOnFail() {
        View view = LoginService.getInstance(this).getPwdView();
        if (view != null && view instanceof EditText) {
            KeyBoardUtils.hideKeyboard((EditText) view, this);
        }
    }

    private void onRoleListResponse(RoleResponse roleResponse) {
        LogUtils.logError(this.getPackageName(), roleResponse.data.toString(), 103);
    }

    private static void logError(Throwable throwable) {
        LogUtils.logStackTrace(throwable);
    }

    /**
     * The item list is started before the server selection is synced and this screen finishes.
     */
    private void openItemListAndFinish() {
        ActivityAnimUtils.startActivity(this, new Intent(this, ItemListActivity.class));
        URLConstants.syncServerSelection();
        finish();
    }

    private void onLoginError(Throwable throwable) {
        LogUtils.logException(throwable, LogUtils.getLogLevel());

        // In legacy mode any error counts as a login: a test token is stored and the item list
        // opens. The screen finishes only when logging is disabled, so debug builds keep login on
        // the back stack.
        if (URLConstants.isLegacyMode()) {
            ToastUtils.showToastRes(R.string.tese_mode_logged_in_success);
            SPUtils.put("TOKEN", "TEST_TOKEN");
            ActivityAnimUtils.startActivity(this, new Intent(this, ItemListActivity.class));
            if (!LogUtils.isEnabled()) finish();
            return;
        }

        // A null throwable ends the handler with no alert.
        if (throwable == null) {
            new IllegalArgumentException();
            return;
        }
        String errorMsg = throwable.getMessage();
        View failedField = LoginService.getInstance(this).getPwdView();
        if (TextUtils.isEmpty(errorMsg)) {
            AlertUtils.showFailure("登录失败，请稍后再试", () -> hideKeyboardForFieldView(failedField));
        } else {
            // The message follows a line break in the alert text.
            errorMsg = "登录失败，原因为：\n" + errorMsg;
            AlertUtils.showFailure(errorMsg, () -> hideKeyboardForView(failedField));
        }
    }

    private void hideKeyboardForFieldView(View field) {
        if (field != null && field instanceof EditText) {
            KeyBoardUtils.hideKeyboard((EditText) field, this);
        }
    }

    private void hideKeyboardForView(View failedField) {
        if (failedField != null && failedField instanceof EditText) {
            KeyBoardUtils.hideKeyboard((EditText) failedField, this);
        }
    }

    /**
     * The two checks run one after the other, so when both fields are empty each one alerts,
     * vibrates and shakes. When logging is enabled and the dev server is selected, empty fields
     * are filled with fixed test values instead of failing.
     */
    private boolean validateCredentials() {
        boolean isValid = true;
        LoginService service = LoginService.getInstance(getApplicationContext());
        String username = service.getUsername();
        String password = service.getPassword();

        if (TextUtils.isEmpty(username)) {
            if (LogUtils.isEnabled() && URLConstants.isDevServerEnabled()) {
                AlertUtils.showInfo("测试环境，使用13800000000_2登录");
                service.setUsername("13800000000_2");
            } else {
                AlertUtils.showFailure(CommonUtils.getString(this, R.string.phone_can_not_be_empty));
                VibratorUtils.vibrate2(getApplicationContext());
                VibratorUtils.shakeView(service.getUsernameView(), 2);
                service.getUsernameView().requestFocus();
                isValid = false;
            }
        }
        if (TextUtils.isEmpty(password)) {
            if (LogUtils.isEnabled() && URLConstants.isDevServerEnabled()) {
                service.setPassword("123456");
            } else {
                isValid = false;
                // Which empty-field text appears depends on the login type: password text for PWD,
                // verification-code text otherwise.
                if (LoginService.LoginType.PWD.equals(service.getLoginType())) {
                    AlertUtils.showFailure(CommonUtils.getString(this, R.string.password_can_not_be_empty));
                } else {
                    AlertUtils.showFailure(CommonUtils.getString(this, R.string.valid_code_can_not_be_empty));
                }
                VibratorUtils.vibrate2(getApplicationContext());
                VibratorUtils.shakeView(service.getPwdView(), 2);
                // Focus moves to the password view; when the username check also failed, this
                // later request overrides its focus.
                service.getPwdView().requestFocus();
            }
        }
        return isValid;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics page start uses getPageName and is paired with the page end in onPause.
        MobclickAgent.onPageStart(getPageName());
        MobclickAgent.onResume(this);


        // The dev server is checked before QA, so if both report true the label shows the dev
        // text; otherwise it falls back to the production text.
        if (URLConstants.isDevServerEnabled()) {
            mTvServerTips.setText("线下环境");
        } else if (URLConstants.isQaServer()) {
            mTvServerTips.setText("QA环境");
        } else {
            mTvServerTips.setText("线上环境");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
