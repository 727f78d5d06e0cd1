/*
 * Builds the settings screen and routes its taps to about-us, the support call, the update check,
 * logout and the debug tools. createContentView inflates the layout and binds views through
 * ButterKnife, which must happen before initViews touches debugToolsLayout or settingIdTvApp. The
 * debug tools row is shown at start when LogUtils reports logging on. Otherwise a long press on
 * the app name opens a key prompt, and a correct key makes the row visible for the life of this
 * screen. Every row click goes through onViewClicked, which either builds an Intent started at its
 * end or hands off to a dialog or update helper.
 */
package com.briravik.android.doctor.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.DebugToolsActivity;
import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.activity.login.LoginFragmentActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.dialogs.YesOrNoDialogFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.services.UserInfoManager;
import com.briravik.android.doctor.ui.view.CustomTextView;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.AppUpdateUtils;
import com.briravik.android.doctor.utils.SPUtils;

import ezy.boost.update.UpdateManager;

public class SettingActivity extends IocAppCompatActivity {

    @BindView(R.id.setting_id_iv_logo)
    ImageView settingIdIvLogo;
    @BindView(R.id.setting_id_tv_app)
    TextView settingIdTvApp;
    @BindView(R.id.setting_id_tv_version)
    TextView settingIdTvVersion;
    @BindView(R.id.setting_id_tv_about_as)
    CustomTextView settingIdTvAboutAs;
    @BindView(R.id.setting_id_layout_about_us)
    RelativeLayout settingIdLayoutAboutUs;
    @BindView(R.id.setting_id_tv_support)
    CustomTextView settingIdTvSupport;
    @BindView(R.id.setting_id_layout_support)
    RelativeLayout settingIdLayoutSupport;
    @BindView(R.id.setting_id_tv_update)
    CustomTextView settingIdTvUpdate;
    @BindView(R.id.setting_id_layout_update)
    RelativeLayout settingIdLayoutUpdate;
    @BindView(R.id.btn_mine_home_logout)
    Button btnMineHomeLogout;
    /**
     * Only ever set to VISIBLE in this class, by initViews or by a correct key; nothing here hides
     * it again.
     */
    @BindView(R.id.setting_id_layout_debug_tools)
    View debugToolsLayout;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.activity_setting, container, false);
        // Binding must come before the setText below, because the fields stay null until
        // ButterKnife fills them from this view.
        ButterKnife.bind(this, view);

        // The build tag is appended only when logging is enabled; with logging off the suffix is
        // the empty string and the label stands alone.
        settingIdTvVersion.setText(String.format("%s%s", "1.8.5 RC", LogUtils.isEnabled() ? "(Build 2021080219)" : ""));
        return view;
    }

    @Override
    protected View createChildToolbar(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected View createBottomNav(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected void initViews() {
        if (LogUtils.isEnabled()) {
            debugToolsLayout.setVisibility(View.VISIBLE);
        }

        // When logging is off, a long press is the only way into the key prompt.
        settingIdTvApp.setOnLongClickListener(this::onAppNameLongClick);
    }

    private boolean onAppNameLongClick(final View view) {
        askDebugKey();
        // Returning true consumes the long press, so no ordinary click is delivered for it.
        return true;
    }

    // Asks for the debug key before revealing the debug tools entry.
    private void askDebugKey() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final EditText input = new EditText(this);
        input.setHint("请输入密钥");
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        // setRawInputType changes only the content type, leaving the key listener set by
        // setInputType in place.
        input.setRawInputType(InputType.TYPE_CLASS_TEXT);
        // 12 dp converted for this screen's density, for example 36 px at a density of 3.0.
        final int padding = CommonUtils.dpToPx(this, 12);
        input.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The listener removes itself first, so the padding is applied on the first layout
                // pass only.
                v.removeOnLayoutChangeListener(this);
                v.setPadding(padding, padding, padding, padding);
            }
        });
        builder.setTitle("调试-身份验证");
        builder.setView(input);
        // The key is checked only from the positive button, and AlertDialog closes itself after
        // the handler returns.
        builder.setPositiveButton("确定", (dialog, which) -> verifyKey(input, dialog, which));
        builder.setNegativeButton("取消", SettingActivity::onKeyDialogCancelled);
        final AlertDialog dialog = builder.create();
        // getButton returns the buttons only once the dialog is shown, so the tint is applied in
        // the show listener rather than right after create.
        dialog.setOnShowListener(dialog1 -> tintDialogButtons(dialog, dialog1));
        dialog.show();
    }

    private void verifyKey(final EditText input, final DialogInterface dialog, final int which) {
        String inputKey = input.getText().toString();
        // TextUtils.equals compares the exact text, so any difference in case or surrounding
        // spaces makes the key fail.
        if (!TextUtils.equals(inputKey, "DEBUG_KEY_PLACEHOLDER")) {
            // On a wrong key, the failure alert's callback dismisses the key dialog.
            AlertUtils.showFailure("密钥不正确", () -> dismissDialog(dialog));
        } else {
            // On success the debug row becomes visible for this activity instance only; nothing
            // here persists it.
            AlertUtils.showSuccess("验证成功", this::showDebugTools);

        }

    }

    private static void dismissDialog(final DialogInterface dialog) {
        dialog.dismiss();
    }

    private void showDebugTools() {
        debugToolsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Cancel does nothing beyond the dialog's own dismissal.
     */
    private static void onKeyDialogCancelled(final DialogInterface dialog, final int which) {
    }

    private void tintDialogButtons(final AlertDialog dialog, final DialogInterface dialog1) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(CommonUtils.getColor2(this, R.color.darkestGray));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(CommonUtils.getColor2(this, R.color.darkestGray));
    }

    @Override
    public String getCustomTitle() {
        return "设置";
    }

    @OnClick({R.id.setting_id_layout_debug_tools, R.id.setting_id_layout_about_us, R.id.setting_id_layout_support, R.id.setting_id_layout_update, R.id.btn_mine_home_logout})
    public void onViewClicked(final View view) {
        // Stays null for every case that acts directly, so only the about-us case reaches
        // startActivity below.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.setting_id_layout_about_us:
                intent = new Intent(SettingActivity.this, AboutUsActivity.class);
                break;
            case R.id.setting_id_layout_support:
                showCallDialog(getSupportFragmentManager());
                break;
            case R.id.setting_id_layout_update:
                // The form page copy runs on a separate thread while the script update and the
                // check proceed at once on the calling thread, so they are not ordered.
                new Thread(() -> copyFormComponent()).start();
                // The form script is fetched again, forced, before the app update check.
                AppUpdateUtils.updateApplicationJs(this, true);
                AppUpdateUtils.checkUpdate(UpdateManager.create(this).b(true), true, false);
                break;
            case R.id.btn_mine_home_logout:
                // Logout asks first, and only the positive callback clears the session.
                final YesOrNoDialogFragment dialog = new YesOrNoDialogFragment();
                final Bundle bundle = new Bundle();
                bundle.putString("tips", "请问您是否需要退出此帐户的登录？");
                dialog.setArguments(bundle);
                dialog.setPositiveCallback(this::onLogoutConfirmed);
                dialog.show(getSupportFragmentManager(), "IS_LOGOUT_DIALOG");
                break;
            case R.id.setting_id_layout_debug_tools:
                // Started here with an animation instead of through the shared intent below.
                ActivityAnimUtils.startActivityWithAnim(this, new Intent(SettingActivity.this, DebugToolsActivity.class));
                break;
        }
        if (null != intent) {
            startActivity(intent);
        }
    }

    private void copyFormComponent() {
        // Runs on the worker thread started from the update case, so it must not touch views.
        AppUpdateUtils.copyComponent(SettingActivity.this, "", true);
    }

    private void onLogoutConfirmed(final DialogInterface dialog, final Integer which) {
        logOut();
    }

    private void logOut() {
        // User info and stored preferences are wiped before the login screen starts, so that
        // screen finds no session.
        UserInfoManager.getInstance(this).resetUserInfoManager();
        SPUtils.clear();
        final Intent intent = new Intent(this, LoginFragmentActivity.class);
        // CLEAR_TASK takes effect only together with NEW_TASK and then removes every activity in
        // the task; finish still ends this one at once.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityAnimUtils.startActivityWithAnim(this, intent);
        finish();
    }

    /**
     * Declining the call does nothing beyond closing the dialog.
     */
    private static void onCallDialogCancelled(final DialogInterface dialog, final Integer which) {

    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returning result, whatever its request or result code, triggers another update
        // check with the helper's default options.
        AppUpdateUtils.checkUpdate(UpdateManager.create(this));
    }

    private void showCallDialog(final FragmentManager fragmentManager) {
        final YesOrNoDialogFragment dialog = new YesOrNoDialogFragment();
        final Bundle bundle = new Bundle();
        // The number shown in the prompt and the number dialed below are separate literals, so
        // change both together.
        bundle.putString("tips", CommonUtils.format2("拨打客服电话%s吗？", "400-000-0000"));
        dialog.setArguments(bundle);
        dialog.setPositiveCallback((dialog1, which) -> dialPhone("400-000-0000", dialog1, which));
        dialog.setNegativeCallback(SettingActivity::onCallDialogCancelled);
        dialog.show(fragmentManager, "CALL_TO_PATIENT_WITH_DIAL");
    }

    private static void dialPhone(final String numberToDial, final DialogInterface dialog, final Integer which) {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK is needed because the intent is started from the application context, not from
        // an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        final Uri dial = Uri.parse("tel:" + numberToDial);
        intent.setData(dial);
        DoctorApplication.getInstance().startActivity(intent);
    }

}
