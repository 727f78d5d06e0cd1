/*
 * Runs a two-page forgotten-password flow in a ViewPager whose swiping stays locked. Pages change
 * only through Integer events posted on RxBus, which ChangePageHandler receives on the main
 * thread. The handler unlocks scrolling, moves to the target page and posts a message that locks
 * it again. The handler is registered when the content view is built and unregistered in
 * onDestroy. A page-change listener receives the step icons, texts and a scroll-state callback
 * that switches the pager's touch interception. Back leaves the screen from the first page, and
 * from later pages it returns to the first page only in debug mode.
 */
package com.briravik.android.doctor.activity.login;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.adapter.login.ForgetPasswordPageAdapter;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.fragments.login.impl.ForgetPwdPageChangedListener;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.ui.view.LockedScrollViewPager;

public class ForgetPasswordActivity extends IocAppCompatActivity {
    @BindView(R.id.iv_forget_pwd_selected)
    public ImageView ivSelected;
    @BindView(R.id.iv_forget_pwd_step_1)
    public ImageView ivStep1;
    @BindView(R.id.tv_verify_password_tip)
    public TextView mTvVerifyPwdTips;
    @BindView(R.id.tv_update_password_tips)
    public TextView mTvUpdatePwdTips;
    @BindView(R.id.iv_forget_pwd_step_2)
    public ImageView ivStep2;
    @BindView(R.id.vp_forget_password)
    public LockedScrollViewPager vp;
    public ChangePageHandler pageHandler;
    /**
     * Taken from the "isDebug" extra; it sets the adapter's debug mode and lets back return to the
     * first page.
     */
    private boolean isDebug;

    private View rootView;

    @Override
    protected void onDestroy() {
        try {
            // Wrapped so that a failing unregister is only logged and super.onDestroy still runs.
            RxBus.get().unregister(pageHandler);
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "\u5fd8\u8bb0\u5bc6\u7801";
    }

    @Override
    protected View createBottomNav(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return null;
    }

    @Override
    protected View createChildToolbar(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        rootView = layoutInflater.inflate(R.layout.activity_forget_password, viewGroup, false);
        ButterKnife.bind(this, rootView);
        // Created after binding, because the handler keeps the vp reference bound on the line
        // before.
        pageHandler = new ChangePageHandler(vp);
        try {
            RxBus.get().register(pageHandler);
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }
        final ForgetPwdPageChangedListener.Args args = new ForgetPwdPageChangedListener.Args();
        args.leftIcon = ivStep1;
        args.rightIcon = ivStep2;
        args.indicator = ivSelected;
        args.leftText = mTvVerifyPwdTips;
        args.rightText = mTvUpdatePwdTips;
        args.tabView = rootView;
        args.scrollStateListener = this::updateTouchIntercept;
        vp.addOnPageChangeListener(new ForgetPwdPageChangedListener(args));
        isDebug = getIntent().getBooleanExtra("isDebug", false);
        final ForgetPasswordPageAdapter adapter = new ForgetPasswordPageAdapter(getSupportFragmentManager());
        adapter.setDebugMode(isDebug);
        vp.setAdapter(adapter);
        // Swiping stays disabled; only ChangePageHandler and the debug back path unlock it
        // briefly.
        vp.setCanScroll(false);
        return rootView;
    }

    private void updateTouchIntercept(final Integer state) {
        // 0 is ViewPager's idle scroll state; while dragging or settling the pager uses intercept
        // type 1.
        if (state != 0) {
            vp.setInterceptTouchEventType(1);
        } else {
            vp.setInterceptTouchEventType(0);
        }
    }

    @Override
    public void onBackPressed() {
        if (vp == null) {
            super.onBackPressed();
            return;
        }
        if (vp.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            // 暂时允许滚动以回到第一页，之后再锁定
            if (isDebug) {
                vp.setCanScroll(true);
                vp.setCurrentItem(0, true);
                // Posted so the lock is applied in a later main-thread message, after
                // setCurrentItem has started the smooth scroll.
                DoctorApplication.getMainHandler().post(this::disableScroll);
            } else {
                super.onBackPressed();
            }
        }
    }

    private void disableScroll() {
        vp.setCanScroll(false);
    }

    @Override
    protected void initViews() {

    }

    public static class ChangePageHandler {
        private LockedScrollViewPager viewPager;

        ChangePageHandler(final LockedScrollViewPager viewPager) {
            this.viewPager = viewPager;
        }

        @Subscribe(thread = EventThread.MAIN_THREAD)
        public void changePage(final Integer target) {
            if (viewPager == null) {
                return;
            }
            // Requests for the current page, or for an index at or past the adapter's page count,
            // are ignored; for example, with two pages a target of 2 does nothing.
            if (target == viewPager.getCurrentItem()) {
                return;
            }
            if (viewPager.getAdapter() == null) {
                return;
            }
            if (target >= viewPager.getAdapter().getCount()) {
                return;
            }
            // 暂时允许滚动以切换页面，之后再锁定
            viewPager.setCanScroll(true);
            viewPager.setCurrentItem(target, true);
            DoctorApplication.getMainHandler().post(this::lockScroll);
        }

        private void lockScroll() {
            viewPager.setCanScroll(false);
        }
    }
}
