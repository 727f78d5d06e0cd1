/*
 * Runs a screen with a three-page ViewPager driven by a bottom radio group, a locked navigation
 * drawer, a custom toolbar title, and floating buttons for adding, importing or assigning
 * patients. onCreate builds the views, then starts background work. That work saves a QR-code
 * display flag, downloads a project-specific JS file when its id changes, requests runtime
 * permissions before an update check, and decides which floating buttons to show. The button
 * methods share the static menuType, so refreshHomeMenu can redraw whichever menu last claimed it.
 * Button visibility depends on authority status, the locally stored role, item config and item
 * permissions. Patient screens start with request code 3, and their OK results post a list refresh
 * and open the patient info screen.
 */
package com.briravik.android.doctor.activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.hwangjr.rxbus.RxBus;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.BaseAppCompatActivity;
import com.briravik.android.doctor.activity.home.impl.InitTitleOnLayoutChgListener;
import com.briravik.android.doctor.activity.home.manager.DoctorListActivity;
import com.briravik.android.doctor.activity.login.LoginFragmentActivity;
import com.briravik.android.doctor.activity.patient.ImportPatientActivity;
import com.briravik.android.doctor.activity.patient.create.UpdatePatientActivity;
import com.briravik.android.doctor.activity.patient.info.PatientInfoMainActivity;
import com.briravik.android.doctor.adapter.HomePageAdapter;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.item.request.ItemConfigRequest;
import com.briravik.android.doctor.domain.item.response.ItemConfigResponse;
import com.briravik.android.doctor.domain.item.response.ItemListResponse;
import com.briravik.android.doctor.domain.item.response.ItemPermissionResponse;
import com.briravik.android.doctor.domain.item.response.ItemSpecialJSFileResponse;
import com.briravik.android.doctor.domain.item.response.ShowPatientQRCodeResponse;
import com.briravik.android.doctor.domain.other.request.DownloadFileRequest;
import com.briravik.android.doctor.engineers.ItemConfigManager;
import com.briravik.android.doctor.engineers.ItemPermissionManager;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.factory.home.HomePagerFragmentFactory;
import com.briravik.android.doctor.fragments.NavigationDrawerFragment;
import com.briravik.android.doctor.fragments.home.HomeV27Fragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.globals.components.InitRecord;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.services.UserInfoManager;
import com.briravik.android.doctor.ui.view.CustomPicSizeRadioButton;
import com.briravik.android.doctor.ui.view.LockedScrollViewPager;
import com.briravik.android.doctor.ui.widgets.NestRadioGroup;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.AppUpdateUtils;
import com.briravik.android.doctor.utils.FileUtils;
import com.briravik.android.doctor.utils.SPUtils;
import com.briravik.android.doctor.utils.ToastUtils;

import ezy.boost.update.UpdateManager;

import java.io.File;
import java.io.InputStream;
import java.net.SocketException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Both radio-group listener overloads have identical bodies, so tab switches behave the same
 * whichever group type reports them.
 */
public class HomeActivity extends BaseAppCompatActivity
                          implements RadioGroup.OnCheckedChangeListener, NestRadioGroup.OnCheckedChangeListener {

    @BindView(R.id.dl_home_page)
    public DrawerLayout            mDrawerLayout;
    @BindView(R.id.rg_main)
    public NestRadioGroup          rgMain;
    @BindView(R.id.vp_main)
    public LockedScrollViewPager   vp;

    @BindView(R.id.my_subject_menu_add_fb)
    public FloatingActionButton    mFbAdd;
    @BindView(R.id.my_subject_menu_assign_fb)
    public FloatingActionButton    mFbAssign;
    @BindView(R.id.my_subject_menu_import_fb)
    public FloatingActionButton    mFbImport;
    @BindView(R.id.my_subject_menu_import_wechat_fb)
    public FloatingActionButton    mFbImportFromWechat;

    /**
     * Tab ids in page order. onPageSelected indexes this by page, so page 0 is home, 1 count and 2
     * mine, matching the switch in onCheckedChanged.
     */
    private final int[]            radioIds = { R.id.rb_main_home, R.id.rb_main_count, R.id.rb_main_mine };

    private View.OnClickListener   extraClickListener;
    private NavigationDrawerFragment navigationFragment;
    /**
     * Holder for the three tab buttons, bound separately against rgMain in onCreate.
     */
    private RadioButtons           radioButtons = new RadioButtons();
    private int                    checkedRadioId;

    private HomePageAdapter        pageAdapter;
    private ItemListResponse.Item.ItemData itemData;
    /**
     * Time in ms of the last back press that showed the exit toast. It starts at 0, so the first
     * press always shows the toast.
     */
    private long                   lastBackPressTime;
    private OnBackPressedListener  backPressedListener;

    /**
     * Static, so it is shared by every instance and outlives a single activity: 0 means add, 1
     * import and 2 assign, and refreshHomeMenu reads it. A menu method sets it only after passing
     * its authority and null-button checks.
     */
    private static int             menuType;

    /**
     * Evaluated once when the instance is constructed. Any status other than ALL hides all three
     * menu buttons for the life of this activity.
     */
    private boolean                restrictedAuthority = AuthorityManager.getInstance()
                                                               .getStatus() != AuthorityManager.Authority.ALL;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Recreated from saved state: close and start over from the login page
            super.onCreate(null);
            finish();
            Intent intent = new Intent(getApplicationContext(), LoginFragmentActivity.class);
            // CLEAR_TASK together with NEW_TASK empties the current task, so the login activity
            // becomes its root.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addCategory("com.briravik.android.doctor.globals.Category.CHOOSE_ITEM_CATEGORY");
            ActivityAnimUtils.startWithAnim(getApplicationContext(), intent);
        } else {
            LogUtils.logError(this, "======== Home Aty is Opened =========", 85);
            // null is passed on this path too, so fragments are never restored from a bundle. The
            // drawer fragment is looked up fresh after setContentView.
            super.onCreate(null);
            requestWindowFeature(9);
            setupStatusBar();
            setContentView(R.layout.activity_main);
            ButterKnife.bind(this, this);
            // Must follow the first bind, because rgMain is null until then. It fills the
            // RadioButtons fields from views inside rgMain.
            ButterKnife.bind(radioButtons, rgMain);
            setupToolbar();
            setupActionBar();
            updateTitleView(getTitle());
            navigationFragment = (NavigationDrawerFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.navigation_drawer);
            // bindDrawer needs the inflated layout, so it runs after setContentView. The drawer is
            // then locked closed and cannot be swiped open.
            navigationFragment.bindDrawer(R.id.navigation_drawer, mDrawerLayout);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            setupViewPager();
            itemData = getIntent().getParcelableExtra("item");
            loadItemConfig();
            loadQRCodeSetting();

            // Home is checked before the listener is attached, so this initial check does not call
            // onCheckedChanged. The pager already starts on page 0.
            rgMain.check(R.id.rb_main_home);
            rgMain.setOnCheckedChangeListener(this);
            LogUtils.logError(this, "======== Home Aty is Will Check Update =========", 85);

            RxPermissions rxPermissions = RxPermissions.getInstance(HomeActivity.this);
            // RxPermissions emits true only when every requested permission is granted. Only then
            // does onPermissionsGranted run the update check and InitRecord.init.
            rxPermissions
                    .request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_PHONE_STATE", "android.permission.READ_CALL_LOG")
                    .subscribe(aBoolean -> onPermissionsGranted(aBoolean), throwable -> logPermissionError(throwable));

            // Runs after binding so the buttons exist. showAddMenu sets menuType 0 unless
            // authority is restricted.
            showAddMenu();
            loadItemPermissions();
        }
    }

    /**
     * A false result, meaning some permission was denied, skips both the update check and the
     * record init.
     */
    private void onPermissionsGranted(Boolean aBoolean) {
        if (aBoolean) {
            AppUpdateUtils.checkUpdate(UpdateManager.create(this));
            InitRecord.init(DoctorApplication.getInstance());
        }
    }

    private static void logPermissionError(Throwable throwable) {
        LogUtils.logStackTrace(throwable, LogUtils.getLogLevel());
    }

    /**
     * On success the response data is stored under the QR-code flag key. An unsuccessful response
     * or a request error stores false, so a failed request never leaves an older value in place.
     */
    private void loadQRCodeSetting() {
        ItemConfigRequest.IsShowPatientQRCodeReqArgs reqArgs = new ItemConfigRequest.IsShowPatientQRCodeReqArgs();
        Observable<ShowPatientQRCodeResponse> observable = RequestEngineer
                .createService(ItemConfigRequest.class).showPatientQrCode(reqArgs);
        RequestEngineer.executeRequest(observable, HomeActivity::saveQRCodeSetting, HomeActivity::onQRCodeSettingError,
                HomeActivity::onQRCodeComplete);
    }

    private static void onQRCodeComplete() {
    }

    private static void saveQRCodeSetting(ShowPatientQRCodeResponse response) {
        if (response.isSuccessful()) {
            SPUtils.put("IS_SHOW_PATIENT_QRCODE_FOR_ANZHEN", response.data);
        } else {
            SPUtils.put("IS_SHOW_PATIENT_QRCODE_FOR_ANZHEN", false);
        }
    }

    private static void onQRCodeSettingError(Throwable throwable) {
        SPUtils.put("IS_SHOW_PATIENT_QRCODE_FOR_ANZHEN", false);
    }

    /**
     * Asks the server for the project's special JS file id. Results go to onSpecialJsFileDetected,
     * errors to onSpecialJsDetectError, and the completion callback does nothing.
     */
    private void loadItemConfig() {
        ItemConfigRequest.ItemConfigReqArgs reqArgs = new ItemConfigRequest.ItemConfigReqArgs();
        Observable<ItemSpecialJSFileResponse> observable = RequestEngineer.createService(ItemConfigRequest.class)
                .getSpecialJsFile(reqArgs);
        RequestEngineer.executeRequest(observable, HomeActivity.this::onSpecialJsFileDetected,
                HomeActivity::onSpecialJsDetectError, HomeActivity::onItemConfigComplete);
    }

    private void onSpecialJsFileDetected(ItemSpecialJSFileResponse itemSpecialJSFileResponse) {
        if (itemSpecialJSFileResponse.isSuccessful()) {
            String fileId = itemSpecialJSFileResponse.fileData.attachment;
            // Downloads only when the attachment id differs from the saved LAST_SPECIAL_FILE_ID.
            // For example, saved "a1" with server "a1" skips the download, while server "b2"
            // triggers it.
            if (!TextUtils.equals(fileId, SPUtils.get("LAST_SPECIAL_FILE_ID", ""))) {
                downloadSpecialJsFile(fileId);
            }
        } else {
            // This info alert, like the one in the error handler, shows only while logging is
            // enabled.
            if (LogUtils.isEnabled()) {
                AlertUtils.showInfo("没有探测到项目特别JS文件");
            }
        }
    }

    private static void onSpecialJsDetectError(Throwable throwable) {
        LogUtils.logStackTrace(throwable);
        if (LogUtils.isEnabled()) {
            AlertUtils.showInfo("探测项目特别JS文件失败,原因为:" + throwable.getMessage());
        }
    }

    private static void onItemConfigComplete() {
    }

    /**
     * The download, stream extraction and file write all run on the io scheduler, and only the
     * final callbacks move to the main thread. delayError true makes an error wait behind any
     * result already queued instead of cutting ahead of it.
     */
    private void downloadSpecialJsFile(String fileId) {
        RequestEngineer.createService(URLConstants.getWwwBaseUrl(), DownloadFileRequest.class)
                .downloadFile(URLConstants.buildMediaUrl(fileId)).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .map(responseBody -> HomeActivity.toByteStream(responseBody)).observeOn(Schedulers.io())
                .map(inputStream -> HomeActivity.this.saveSpecialJsFile(fileId, inputStream))
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(aBoolean -> onSpecialJsSaved(fileId, aBoolean),
                        throwable -> onSpecialJsDownloadError(fileId, throwable), HomeActivity::onSpecialJsDownloadComplete);
    }

    private static void onSpecialJsDownloadComplete() {
    }

    private static InputStream toByteStream(ResponseBody body) {
        // A missing body maps to a null stream rather than an error, so it still reaches
        // saveSpecialJsFile.
        return body == null ? null : body.byteStream();
    }

    /**
     * Writes to filesDir/application/<fileId>.js. The Boolean from FileUtils is passed on to
     * onSpecialJsSaved.
     */
    private Boolean saveSpecialJsFile(String fileId, InputStream inputStream) {
        File filesDir = getFilesDir();
        File applicationDir = new File(filesDir, "application");
        File outputFile = new File(applicationDir, fileId + ".js");
        return FileUtils.writeStreamToFile(inputStream, outputFile.getAbsolutePath());
    }

    private static void onSpecialJsSaved(String fileId, Boolean aBoolean) {
        // Records the file id, and the current PUID as its item, whatever the Boolean is. The next
        // config check then compares against this id.
        SPUtils.put("LAST_SPECIAL_FILE_ID", fileId);
        SPUtils.put("LAST_SPECIAL_ITEM_ID", SPUtils.get("PUID", ""));
        if (LogUtils.isEnabled()) {
            AlertUtils.showInfo(String.format("成功探测项目特别JS文件,文件ID为:%s", fileId));
        }
    }

    private static void onSpecialJsDownloadError(String fileId, Throwable throwable) {
        LogUtils.logStackTrace(throwable);
        // With logging on, the failure is shown as an alert. With logging off, the message is
        // wrapped in a SocketException and reported to Bugly as a caught exception.
        if (LogUtils.isEnabled()) {
            AlertUtils.showFailure(String.format("下载JS文件:%s失败,原因为:\n%s", fileId, throwable.getMessage()));
        } else {
            SocketException socketException = new SocketException(
                    String.format("下载项目特别JS文件失败，原因为：%s", throwable.getMessage()));
            CrashReport.postCatchedException(socketException);
        }
    }

    private void setupViewPager() {
        pageAdapter = new HomePageAdapter(getSupportFragmentManager());
        // The factory receives the activity and pager through static setters before the adapter is
        // attached.
        HomePagerFragmentFactory.setActivity(HomeActivity.this);
        HomePagerFragmentFactory.setPager(vp);
        // A limit of 3 on each side covers all three pages, so no page fragment is torn down when
        // switching tabs.
        vp.setOffscreenPageLimit(3);
        pageAdapter.updateItemData(itemData);
        vp.setCanScroll(true);
        vp.setAdapter(pageAdapter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Below API 21, every page change hides the status bar background view and resets
                // the toolbar's top margin, which setupToolbar set from scaleX, to 0.
                if (android.os.Build.VERSION.SDK_INT < 21) {
                    View view = HomeActivity.this.findViewById(R.id.view_status_bg);
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                    Toolbar toolbar = HomeActivity.this.findViewById(R.id.toolbar);
                    if (toolbar != null) {
                        ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
                        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) layoutParams;
                            margins.topMargin = 0;
                            toolbar.setLayoutParams(margins);
                        }
                    }
                }
                // Keeps the radio group in step with swipes, and the guard skips any page past the
                // three tab ids. The onCheckedChanged this triggers asks the pager for the page it
                // is already on, which ViewPager ignores without reselecting, so the listeners do
                // not loop.
                if (position < radioIds.length) {
                    rgMain.check(radioIds[position]);
                }
                // Dismisses any alert registered under HomeV27Fragment's simple class name on each
                // page change.
                AlertUtils.cancelByMessage(HomeV27Fragment.class.getSimpleName());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupStatusBar() {
        // On API 19 and 20 this only clears translucency. From 21 the window draws the bar
        // background itself and paints it black. Below 19 nothing changes.
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(CommonUtils.getColor2(this, android.R.color.black));
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setBackgroundColor(CommonUtils.getColor2(this, R.color.doctorBlue));
            // The cast requires the toolbar's parent to be a FrameLayout. The toolbar's top margin
            // and the container's top padding both use DoctorApplication.scaleX.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toolbar.getLayoutParams();
            layoutParams.setMargins(0, DoctorApplication.scaleX, 0, 0);
            toolbar.setLayoutParams(layoutParams);
            FrameLayout container = this.findViewById(R.id.fl_child_toolbar_container);
            if (container != null) {
                container.setPadding(0, DoctorApplication.scaleX, 0, 0);
            }
        }
    }

    /**
     * The suppression covers the restricted setDefaultDisplayHomeAsUpEnabled call. Every standard
     * action bar element is turned off, and only custom view display stays on.
     */
    @SuppressLint("RestrictedApi")
    private void setupActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayUseLogoEnabled(false);
        }
    }

    /**
     * Routes titles to the custom title TextView. The base setTitle is not called.
     */
    @Override
    public void setTitle(CharSequence title) {
        updateTitleView(title);
    }

    /**
     * Returns quietly when the layout has no title view. Each call adds another
     * InitTitleOnLayoutChgListener to the view, holding the display size rect.
     */
    private void updateTitleView(CharSequence title) {
        WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        Rect rect = new Rect();
        wm.getDefaultDisplay().getRectSize(rect);
        TextView titleView = HomeActivity.this.findViewById(R.id.tv_activity_title);
        if (titleView == null) {
            return;
        }
        titleView.setText(title);
        DoctorApplication.getMainHandler().post(titleView::requestLayout);
        // Measure specs of 0 are UNSPECIFIED, so the view measures at its natural size for the new
        // text. The posted requestLayout lays it out on a later main-thread pass.
        titleView.measure(0, 0);
        titleView.addOnLayoutChangeListener(new InitTitleOnLayoutChgListener(rect));
    }

    @Override
    public void onCheckedChanged(NestRadioGroup group, int checkedId) {
        // Maps a tab id to its page without animation (home 0, count 1, mine 2) and records it in
        // checkedRadioId. Any other id leaves the pager alone.
        switch (checkedId) {
            case R.id.rb_main_count:
                vp.setCurrentItem(1, false);
                checkedRadioId = checkedId;
                break;
            case R.id.rb_main_home:
                vp.setCurrentItem(0, false);
                checkedRadioId = checkedId;
                break;
            case R.id.rb_main_mine:
                vp.setCurrentItem(2, false);
                checkedRadioId = checkedId;
                break;
            default:
                break;

        }
        // If the button with this id is not checked yet, it is checked directly and through the
        // group.
        View child = findViewById(checkedId);
        if (child != null && child instanceof RadioButton) {
            RadioButton rb = (RadioButton) child;
            if (!rb.isChecked()) {
                rb.setChecked(true);
                group.check(checkedId);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Same mapping and check as the NestRadioGroup overload, for a standard RadioGroup.
        switch (checkedId) {
            case R.id.rb_main_count:
                vp.setCurrentItem(1, false);
                checkedRadioId = checkedId;
                break;
            case R.id.rb_main_home:
                vp.setCurrentItem(0, false);
                checkedRadioId = checkedId;
                break;
            case R.id.rb_main_mine:
                vp.setCurrentItem(2, false);
                checkedRadioId = checkedId;
                break;
            default:
                break;

        }
        View child = findViewById(checkedId);
        if (child != null && child instanceof RadioButton) {
            RadioButton rb = (RadioButton) child;
            if (!rb.isChecked()) {
                rb.setChecked(true);
                group.check(checkedId);
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onDestroy() {
        LogUtils.log("===STOP SERVICE===", "===STOP SERVICE===", Log.DEBUG);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page tracking pairs these start and resume calls with the end and pause calls in
        // onPause, all under getPageName.
        MobclickAgent.onPageStart(getPageName());
        MobclickAgent.onResume(HomeActivity.this);
    }

    /**
     * Subclasses can override this to report a different page name to Umeng.
     */
    protected String getPageName() {
        return "首页";
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
        MobclickAgent.onPause(HomeActivity.this);

    }

    @Override
    public void onBackPressed() {
        // A registered listener gets the first chance, and returning true consumes the press.
        boolean result = backPressedListener != null && backPressedListener.handleBackPressed();
        if (result) {
            return;
        }
        // Exiting needs two presses within 1500 ms. At t=10000 with last 0, 1500 < 10000, so the
        // toast shows and 10000 is stored. A press at t=11000 gives 11500 > 11000 and reaches
        // super. At t=12000 instead, 11500 < 12000 would show the toast again.
        if (lastBackPressTime + 1500 < System.currentTimeMillis()) {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.showToast("再按一次返回键退出应用", Gravity.CENTER);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Hides the shared home_menu container and leaves each button's own visibility unchanged.
     */
    public void hideHomeMenu() {
        View menu = findViewById(R.id.home_menu);
        if (menu != null) {
            menu.setVisibility(View.GONE);
            menu.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Hides add and import, then shows assign only when authority is unrestricted and the button
     * is bound. The trimmed, lower-cased role must also be site_pi. An empty or other role hides
     * both the button and home_menu.
     */
    public void showAssignMenu() {
        View menu = findViewById(R.id.home_menu);
        if (menu == null) {
            return;
        }
        if (mFbAdd != null) {
            mFbAdd.setVisibility(View.GONE);
        }
        if (mFbImport != null) {
            mFbImport.setVisibility(View.GONE);
        }
        if (restrictedAuthority) {
            if (mFbAssign != null) {
                mFbAssign.setVisibility(View.GONE);
            }
            return;
        }
        if (mFbAssign == null) {
            return;
        }
        // menuType is set before the role check, so refreshHomeMenu comes back here even when the
        // role then hides the button.
        menuType = 2;
        String role = UserInfoManager.getLocalRole();
        if (TextUtils.isEmpty(role)) {
            if (mFbAssign != null) {
                mFbAssign.setVisibility(View.GONE);
            }
            menu.setVisibility(View.GONE);
            return;
        }
        if (!TextUtils.equals(role.trim().toLowerCase(), "site_pi")) {
            if (mFbAssign != null) {
                mFbAssign.setVisibility(View.GONE);
            }
            menu.setVisibility(View.GONE);
            return;
        }
        mFbAssign.setVisibility(View.VISIBLE);
        // The icon depends on whether CommonUtils.isSpecialPuid accepts the stored PUID.
        if (CommonUtils.isSpecialPuid(SPUtils.get("PUID", ""))) {
            mFbAssign.setImageDrawable(CommonUtils.getDrawable(this, R.drawable.pic_btn_item_assign_medical_record));
        } else {
            mFbAssign.setImageDrawable(CommonUtils.getDrawable(this, R.drawable.pic_btn_item_assign_patient));
        }
        mFbAssign.setOnClickListener(this::onAssignClick);
        menu.setVisibility(View.VISIBLE);
    }

    private void onAssignClick(View v) {
        // Opens the doctor list with request code 1, which onActivityResult does not handle.
        ActivityAnimUtils.startForResultWithAnim(this, new Intent(this, DoctorListActivity.class), 1);
    }

    /**
     * Mirrors showAssignMenu with menuType 1. It shows the import button only for the roles crc,
     * researcher or researcher_assistant.
     */
    public void showImportMenu() {
        View menu = findViewById(R.id.home_menu);
        if (menu == null) {
            return;
        }
        if (mFbAdd != null) {
            mFbAdd.setVisibility(View.GONE);
        }
        if (mFbAssign != null) {
            mFbAssign.setVisibility(View.GONE);
        }
        if (restrictedAuthority) {
            if (mFbImport != null) {
                mFbImport.setVisibility(View.GONE);
            }
            return;
        }
        if (mFbImport == null) {
            return;
        }
        menuType = 1;
        String role = UserInfoManager.getLocalRole();
        if (TextUtils.isEmpty(role)) {
            if (mFbImport != null) {
                mFbImport.setVisibility(View.GONE);
            }
            menu.setVisibility(View.GONE);
            return;
        }
        if (!TextUtils.equals(role.trim().toLowerCase(), "crc")
                && !TextUtils.equals(role.trim().toLowerCase(), "researcher")
                && !TextUtils.equals(role.trim().toLowerCase(), "researcher_assistant")) {
            if (mFbImport != null) {
                mFbImport.setVisibility(View.GONE);
            }
            menu.setVisibility(View.GONE);
            return;
        }
        if (CommonUtils.isSpecialPuid(SPUtils.get("PUID", ""))) {
            mFbImport.setImageDrawable(CommonUtils.getDrawable(this, R.drawable.pic_btn_item_import_medical_record));
        } else {
            mFbImport.setImageDrawable(CommonUtils.getDrawable(this, R.drawable.pic_btn_item_import_patient));
        }
        mFbImport.setVisibility(View.VISIBLE);
        mFbImport.setOnClickListener(this::onImportClick);
        menu.setVisibility(View.VISIBLE);
    }

    private void onImportClick(View view) {
        openImportPatient(this);
    }

    /**
     * Works independently of menuType: it shows the WeChat import button when the item permissions
     * hold a non-empty jump_url. Nothing in this class hides that button again.
     */
    public void loadItemPermissions() {
        ItemPermissionManager
                .getInstance()
                .fetchPermission(this::updateWechatImportButton);
    }

    private void updateWechatImportButton(ItemPermissionResponse permissionResponse) {
        String url = permissionResponse.permissions.get("jump_url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mFbImportFromWechat.setVisibility(View.VISIBLE);
        mFbImportFromWechat.setImageDrawable(CommonUtils.getDrawable(this,R.drawable.pic_btn_import_from_wechat));
        mFbImportFromWechat.setOnClickListener(this::onWechatImportClick);
    }

    private void onWechatImportClick(View view) {
        // Opens the patient editor with isCreatePatient false, using the same request code 3 as
        // creation.
        openPatientEditor(false);
    }

    /**
     * Works in two stages. This method hides the other buttons and wires the add click at once.
     * The async item config, and then the item permissions, decide whether mFbAdd shows. home_menu
     * becomes visible but transparent and not clickable.
     */
    public void showAddMenu() {
        if (mFbImport != null) {
            mFbImport.setVisibility(View.GONE);
        }
        if (mFbAssign != null) {
            mFbAssign.setVisibility(View.GONE);
        }
        if (restrictedAuthority) {
            if (mFbAdd != null) {
                mFbAdd.setVisibility(View.GONE);
            }
            return;
        }
        if (mFbAdd == null) {
            return;
        }
        // Set before the async work, so a refresh returns to the add menu even if the callbacks
        // later hide the button.
        menuType = 0;

        View menu = findViewById(R.id.home_menu);
        if (menu != null) {
            ItemConfigManager
                    .getInstance()
                    .newCallBack(true)
                    .setOnSuccess(config -> onAddConfigLoaded(mFbAdd, menu, config))
                    .setOnError(e->hideAddButtonOnError(mFbAdd,e))
                    .execute();
            if (mFbAdd != null) {
                mFbAdd.setOnClickListener(this::onAddPatientClick);
            }
            LogUtils.isEnabled();
            menu.setVisibility(View.VISIBLE);
            menu.setBackgroundColor(Color.TRANSPARENT);
            menu.setClickable(false);
        }
    }

    /**
     * The button stays as it is when the config has subject entry closed. Otherwise item
     * permissions are fetched, and both the error callback and the third callback fall back to
     * role-based visibility.
     */
    private void onAddConfigLoaded(FloatingActionButton mFbAdd, View menu, ItemConfigResponse config) {
        if (mFbAdd == null) {
            return;
        }
        if (!config.data.isOpenEntrySubject()) {
            return;
        }
        ItemPermissionManager
                .getInstance()
                .fetchPermission(p->updateAddButton(mFbAdd,menu,p),
                        this::onAddPermissionError,
                        this::resetAddButton);
    }

    private void resetAddButton() {
        updateAddButtonVisibility();
    }

    private void onAddPermissionError(Throwable e) {
        LogUtils.logStackTrace(e);
        updateAddButtonVisibility();
    }

    /**
     * An add_subject value of "1" shows the button, with its click opening patient creation, and
     * "0" hides it. Any other value, a missing one, or an unsuccessful response falls back to
     * updateAddButtonVisibility.
     */
    private void updateAddButton(FloatingActionButton mFbAdd, View menu, ItemPermissionResponse permissionResponse) {
        if (!permissionResponse.isSuccessful()) {
            updateAddButtonVisibility();
            return;
        }
        String addSubject = permissionResponse.permissions.get("add_subject");
        String currentPiid = SPUtils.get("PUID", "");
        if (TextUtils.equals(addSubject, "1")) {
            if (CommonUtils.isSpecialPuid(currentPiid)) {
                this.mFbAdd.setImageDrawable(CommonUtils.getDrawable(
                        this,
                        R.drawable.pic_btn_item_add_medical_record));
            } else {
                this.mFbAdd.setImageDrawable(CommonUtils.getDrawable(
                        this,
                        R.drawable.pic_btn_item_add_patient));
            }
            this.mFbAdd.setVisibility(View.VISIBLE);
            if (mFbAdd != null) {
                mFbAdd.setOnClickListener(this::onAddSubjectClick);
            }
            LogUtils.isEnabled();
            menu.setVisibility(View.VISIBLE);
            menu.setBackgroundColor(Color.TRANSPARENT);
            menu.setClickable(false);
        } else if (TextUtils.equals(addSubject, "0")) {
            if (this.mFbAdd != null) {
                this.mFbAdd.setVisibility(View.GONE);
            }
        } else {
            updateAddButtonVisibility();
        }
    }

    private static void hideAddButtonOnError(FloatingActionButton mFbAdd,Throwable e) {
        if (mFbAdd != null) {
            mFbAdd.setVisibility(View.GONE);
        }
    }

    private void onAddSubjectClick(View view) {
        openCreatePatient();
    }

    private void onAddPatientClick(View view) {
        openCreatePatient();
    }

    /**
     * Role fallback: the button shows for researcher, crc, site_pi or researcher_assistant,
     * compared trimmed and lower-cased, and is hidden otherwise. Only the icon and visibility
     * change here; the click listener set in showAddMenu is kept.
     */
    private void updateAddButtonVisibility() {
        String role = UserInfoManager.getLocalRole();
        if (TextUtils.isEmpty(role)) {
            mFbAdd.setVisibility(View.GONE);
            return;
        }
        role = role.trim().toLowerCase();
        if (!TextUtils.equals("researcher", role)
               &&  !TextUtils.equals("crc", role)
               &&  !TextUtils.equals("site_pi", role)
               &&  !TextUtils.equals("researcher_assistant", role.trim().toLowerCase())) {
            if (mFbAdd != null) {
                mFbAdd.setVisibility(View.GONE);
            }
            return;
        }
        if (CommonUtils.isSpecialPuid(SPUtils.get("PUID", ""))) {
            mFbAdd.setImageDrawable(CommonUtils.getDrawable(
                    this,
                    R.drawable.pic_btn_item_add_medical_record));
        } else {
            mFbAdd.setImageDrawable(CommonUtils.getDrawable(
                    this,
                    R.drawable.pic_btn_item_add_patient));
        }

        mFbAdd.setVisibility(View.VISIBLE);
    }

    public void refreshHomeMenu() {
        // Redraws the menu that last set menuType. The static field starts at 0, so a fresh
        // process gets the add menu. Case 0 also reloads the WeChat import permission.
        switch (menuType) {
            case 0:
                showAddMenu();
                loadItemPermissions();
                break;
            case 1:
                showImportMenu();
                break;
            case 2:
                showAssignMenu();
                break;
        }
    }

    public void setExtraClickListener(View.OnClickListener listener) {
        this.extraClickListener = listener;
    }

    public void openCreatePatient() {
        openPatientEditor(true);
    }

    public void openPatientEditor(boolean isCreatePatient) {
        Intent intent = new Intent(this, UpdatePatientActivity.class);
        intent.putExtra("isCreatePatient", isCreatePatient);
        // Request code 3 routes the result to the patient branch of onActivityResult.
        ActivityAnimUtils.startForResultWithAnim(this, intent, 3);
    }

    public void openImportPatient(Activity activity) {
        // Started from the given activity, so the result returns to that activity's
        // onActivityResult. When called with this, it is request code 3 here as well.
        ActivityAnimUtils.startForResultWithAnim(activity, new Intent(this, ImportPatientActivity.class), 3);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result for code 3 posts PATIENT_LIST_REFRESH on RxBus with this activity's
        // intent. If the result carries data, its extras open the patient info screen, again with
        // code 3, and the phone array is passed only when non-empty.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            RxBus.get().post("PATIENT_LIST_REFRESH", getIntent());
            if (data != null) {
                String id = data.getStringExtra("patientId");
                String faceUrl = data.getStringExtra("faceUrl");
                String trueName = data.getStringExtra("trueName");
                String enrollStatus = data.getStringExtra("enrollStatus");
                ArrayList phones = data.getParcelableArrayListExtra("newPhones");
                int sex = data.getIntExtra("sex", 0);
                String[] phoneList = data.getStringArrayExtra("phones");
                PatientInfoMainActivity.PatientInfoMainActivityBuilder
                        builder = new PatientInfoMainActivity.PatientInfoMainActivityBuilder();
                builder.setId(id).setFaceUri(faceUrl).setTrueName(trueName)
                        .setEnrollStatus(enrollStatus).setNewPhones(phones).setSex(sex);
                if (phoneList != null && phoneList.length > 0) {
                    builder.setPhoneList(phoneList);
                }
                builder.startActivityWithResult(this, 3);
            }
        } else if (resultCode == RESULT_OK && requestCode == 240) {
            AppUpdateUtils.checkUpdate(UpdateManager.create(this));
        }
    }

    /**
     * Installed as backPressedListener. It returns true when it handled the press, which stops
     * onBackPressed.
     */
    public interface OnBackPressedListener {

        boolean handleBackPressed();
    }

    /**
     * Plain holder filled by HomeActivity$RadioButtons_ViewBinding. Its fields stay null until
     * onCreate binds them.
     */
    public static class RadioButtons {

        @BindView(R.id.rb_main_home)
        public CustomPicSizeRadioButton mRbMain;
        @BindView(R.id.rb_main_count)
        public CustomPicSizeRadioButton mRbCount;
        @BindView(R.id.rb_main_mine)
        public CustomPicSizeRadioButton mRbMine;
    }
}
