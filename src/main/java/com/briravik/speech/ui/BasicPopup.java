/*
 * Base class for a bottom-anchored popup whose content view is built lazily by subclasses. The
 * constructor records the screen size and wraps a focusable FrameLayout in a PopupWindow. That
 * window matches the parent width and wraps its content height. On the first show(), the hooks
 * setContentViewBefore, makeContentView and setContentViewAfter run in that order, and the built
 * view becomes the layout's only child. Later shows reuse it until setPrepared(false). Dismissal
 * always goes through dismiss(), so subclasses can override that one method to react to closing.
 */
package com.briravik.speech.ui;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.StyleRes;

import cn.qqtheme.framework.util.LogUtils;
import cn.qqtheme.framework.util.ScreenUtils;

public abstract class BasicPopup<V extends View> implements PopupWindow.OnDismissListener {

    /**
     * These values are the same as ViewGroup.LayoutParams.MATCH_PARENT and WRAP_CONTENT, so they
     * can be passed straight to Android layout params.
     */
    public static final int MATCH_PARENT = -1;
    public static final int WRAP_CONTENT = -2;
    public PopupWindow mPopupWindow;
    private FrameLayout contentLayout;
    /**
     * Becomes true after show() has built the content once. While it is true, show() skips the
     * build hooks.
     */
    private boolean isPrepared = false;
    protected Activity activity;
    /**
     * The screen size is read once here, in the constructor. setSize and the fill/half helpers use
     * these stored numbers.
     */
    protected int screenWidthPixels;
    protected int screenHeightPixels;

    public BasicPopup(Activity activity) {
        this.activity = activity;
        DisplayMetrics dm = ScreenUtils.displayMetrics(activity);
        screenWidthPixels = dm.widthPixels;
        screenHeightPixels = dm.heightPixels;
        // This must run after activity is assigned, because the FrameLayout is created with it as
        // context.
        initDialog();
    }

    /**
     * @return 屏幕宽度
     */
    public int getScreenWidthPixels() {
        return screenWidthPixels;
    }

    /**
     * @return 屏幕高度
     */
    public int getScreenHeightPixels() {
        return screenHeightPixels;
    }

    /**
     * 以下是生成弹出窗体
     */
    private void initDialog() {
        contentLayout = new FrameLayout(activity);
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        contentLayout.setFocusable(true);
        contentLayout.setFocusableInTouchMode(true);
        mPopupWindow = new PopupWindow(contentLayout, MATCH_PARENT, WRAP_CONTENT);
        // The popup routes its own close event to onDismiss(), which calls dismiss().
        // setOnDismissListener replaces this registration.
        mPopupWindow.setOnDismissListener(this);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setBackgroundDrawable(null);
        mPopupWindow.setFocusable(true);
    }

    /**
     * @param fillScreen true代表宽度填满屏幕，高度为屏幕高度的85%
     */
    public void setFillScreen(boolean fillScreen) {
        if (fillScreen) {
            // For example, a screen height of 2000 gives a height of 1700, and the width becomes
            // the full screen width.
            setSize(screenWidthPixels, (int) (screenHeightPixels * 0.85f));
        }
    }

    /**
     * @param halfScreen true代表宽度填满屏幕，高度为屏幕高度的一半
     */
    public void setHalfScreen(boolean halfScreen) {
        if (halfScreen) {
            setSize(screenWidthPixels, screenHeightPixels / 2);
        }
    }

    /**
     * 设置弹出窗体内容
     */
    public void setContentView(View view) {
        // Old children are cleared first, so getContentView (child 0) is always the view most
        // recently set.
        contentLayout.removeAllViews();
        contentLayout.addView(view);
    }

    /**
     * 弹出窗体是否填充系统状态栏
     */
    public void setFitsSystemWindows(boolean fitsSystemWindows) {
        contentLayout.setFitsSystemWindows(fitsSystemWindows);
    }

    /**
     * 动画效果
     */
    public void setAnimationStyle(@StyleRes int animationStyle) {
        mPopupWindow.setAnimationStyle(animationStyle);
    }

    /**
     * 窗体关闭监听
     */
    public void setOnDismissListener(final PopupWindow.OnDismissListener onDismissListener) {
        // This replaces the listener from initDialog. The popup's own onDismiss runs first, then
        // the caller's listener, which may be null.
        mPopupWindow.setOnDismissListener(() -> {
            BasicPopup.this.onDismiss();
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        });
        LogUtils.verbose(this, "popup setOnDismissListener");
    }

    /**
     * set popup's width and height
     * <br>if popup's width = MATCH_PARENT or 0,then popup's width = screen width;
     * <br>if popup's height = 0,then popup's height = wrap content;
     * <br>if both width and height = 0,then popup's width = screen width;
     * and popup's height = wrap content;
     */
    public void setSize(int width, int height) {
        // Example: setSize(MATCH_PARENT, 0) first turns the width into the screen width. The
        // height is then 0 with a non-zero width, so the last branch makes it WRAP_CONTENT.
        if (width == MATCH_PARENT) {
            width = screenWidthPixels;
        }
        if (width == 0 && height == 0) {
            width = screenWidthPixels;
            height = WRAP_CONTENT;
        } else if (width == 0) {
            width = screenWidthPixels;
        } else if (height == 0) {
            height = WRAP_CONTENT;
        }

        LogUtils.verbose(this, String.format("will set popup width/height to: %s/%s",
                width, height));
        // Only the content layout's params change; the PopupWindow keeps the size given in
        // initDialog.
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        contentLayout.setLayoutParams(params);
    }

    public void setWidth(int width) {
        // A height of 0 makes setSize use WRAP_CONTENT, so only the width takes effect.
        setSize(width, 0);
    }

    public void setHeight(int height) {
        setSize(0, height);
    }

    /**
     * Passing false makes the next show() build the content view again through the hooks.
     */
    public void setPrepared(boolean isPrepared) {
        this.isPrepared = isPrepared;
    }

    /**
     * 弹出窗体是否显示
     */
    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public final void show() {
        if (isPrepared) {
            mPopupWindow.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
            showAfter();
            return;
        }
        LogUtils.verbose(this, "do something before popup show");
        // The hooks run in a fixed order: before-hook, build, attach, after-hook. Subclasses can
        // rely on the view being attached when setContentViewAfter runs.
        setContentViewBefore();
        V contentView = makeContentView();
        setContentView(contentView);
        setContentViewAfter(contentView);
        // The flag is set before showing, so a show() call made from showAfter takes the fast
        // path.
        isPrepared = true;
        mPopupWindow.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
        showAfter();
    }

    /**
     * 显示后的回调
     */
    protected void showAfter() {
        LogUtils.verbose(this, "popup show");
    }

    /**
     * 设置ContentView之前调用
     */
    protected void setContentViewBefore() {
    }

    /**
     * Called once per preparation. It must return the view that will fill the popup.
     */
    protected abstract V makeContentView();

    /**
     * 设置ContentView之后调用
     */
    protected void setContentViewAfter(V contentView) {
    }

    public void dismiss() {
        dismissImmediately();
    }

    protected final void dismissImmediately() {
        mPopupWindow.dismiss();
        LogUtils.verbose(this, "popup dismiss");
    }

    public boolean onBackPress() {
        dismiss();
        // The popup is dismissed, but false is returned, so callers do not treat the back press as
        // consumed.
        return false;
    }

    @Override
    public void onDismiss() {
        // Every close of the window funnels into dismiss(), which subclasses may override.
        dismiss();
    }

    /**
     * 获取上下文
     */
    public Context getContext() {
        return contentLayout.getContext();
    }

    public View getContentView() {
        // Returns null when setContentView has never been called.
        return contentLayout.getChildAt(0);
    }

    public ViewGroup getRootView() {
        return contentLayout;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

}
