package com.briravik.android.doctor.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Base of the screens built from parts: a toolbar with a title, an optional child toolbar below
 * it, the content (a view and/or a fragment) and an optional bottom navigation. Subclasses supply
 * the parts through the create methods; the layout (see {@link #getLayoutResId()}) holds the
 * containers for them:
 * <ul>
 * <li>{@code view_status_bg}: status bar background (optional)</li>
 * <li>{@code toolbar} with the title view {@code tv_toolbar_title} (optional)</li>
 * <li>{@code fl_child_toolbar_container}, {@code fl_ioc_content_container} holding
 * {@code fl_ioc_fragment_container}, and {@code fl_ioc_bottom_nav_container}</li>
 * </ul>
 * Creation order: {@link #initExtras(Bundle)}, the layout and toolbar, the child toolbar, the
 * content view, the bottom navigation, the fragment, then {@link #initViews()}.
 */
public abstract class IocAppCompatActivity extends BaseAppCompatActivity
{
    /** The options menu, once it has been created. */
    protected Menu menu;

    private Toolbar toolbar;
    private TextView titleView;
    private View statusBarBackground;
    private ViewGroup childToolbarContainer;
    private ViewGroup contentContainer;
    private ViewGroup bottomNavContainer;

    /**
     * The order matters. Extras are read before any view is built, so the create methods can use
     * them. initViews runs last, so findViewById there finds every part.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initExtras(savedInstanceState);
        setContentView(getLayoutResId());
        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.tv_toolbar_title);
        statusBarBackground = findViewById(R.id.view_status_bg);
        childToolbarContainer = findViewById(R.id.fl_child_toolbar_container);
        contentContainer = findViewById(R.id.fl_ioc_content_container);
        bottomNavContainer = findViewById(R.id.fl_ioc_bottom_nav_container);

        initState();
        initToolbar();

        final LayoutInflater inflater = getLayoutInflater();
        // A null child toolbar or bottom navigation hides its container rather than leaving empty
        // space.
        addPart(childToolbarContainer, createChildToolbar(inflater, childToolbarContainer));
        // The content container is never hidden, even without a content view, because it also
        // holds the fragment container.
        if (contentContainer != null) {
            final View content = createContentView(inflater, contentContainer);
            if (content != null) contentContainer.addView(content);
        }
        addPart(bottomNavContainer, createBottomNav(inflater, bottomNavContainer));

        final Fragment fragment = createFragment();
        // The fragment is added after the views, into getContainerId(), which lies inside the
        // content container.
        if (fragment != null) replaceFragment(fragment);
        initViews();
    }

    /** Adds a part to its container; the container is hidden when there is no part. */
    private static void addPart(@Nullable ViewGroup container, @Nullable View part)
    {
        // Layouts from getLayoutResId() may omit a container; that part is then skipped.
        if (container == null) return;
        if (part != null) {
            container.addView(part);
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
        }
    }

    private void initToolbar()
    {
        if (toolbar == null) return;
        // The colour is set even when the action bar is disabled.
        toolbar.setBackgroundColor(getToolbarColor());
        if (!isActionBarEnabled()) {
            toolbar.setVisibility(View.GONE);
            return;
        }
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title is shown by the title view, not by the action bar.
            actionBar.setDisplayShowTitleEnabled(titleView == null);
            // Up is always shown; onOptionsItemSelected turns it into onBackPressed.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setToolbarTitle(getCustomTitle());
    }

    /**
     * Applies the status bar settings: a translucent status bar
     * ({@link #shouldUseTranslucentStatusBar()}) with a background view of its height in the
     * toolbar colour ({@link #isStatusBarEnabled()}), transparent when the content is meant to
     * show through ({@link #isStatusBarOverlayEnabled()}).
     */
    protected void initState()
    {
        // The translucent flag is applied even when the layout has no status bar background view.
        if (shouldUseTranslucentStatusBar())
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (statusBarBackground == null) return;
        if (isStatusBarEnabled() && shouldUseTranslucentStatusBar()) {
            final ViewGroup.LayoutParams params = statusBarBackground.getLayoutParams();
            // The background view takes the system status bar height, so the content starts below
            // the status bar.
            params.height = getStatusBarHeight();
            statusBarBackground.setLayoutParams(params);
            statusBarBackground.setBackgroundColor(isStatusBarOverlayEnabled()
                    ? CommonUtils.getColor2(this, R.color.transparent) : getToolbarColor());
            statusBarBackground.setVisibility(View.VISIBLE);
        } else {
            statusBarBackground.setVisibility(View.GONE);
        }
    }

    private int getStatusBarHeight()
    {
        // This reads the platform's "status_bar_height" dimension. If it is not found, the height
        // is 0 and the background view collapses.
        final int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /** Shows the title fully. */
    protected void updateTitleAlpha()
    {
        if (titleView != null) titleView.setAlpha(1f);
    }

    //region parts supplied by subclasses

    /** Layout of the screen; it must hold the containers listed in the class comment. */
    protected int getLayoutResId()
    {
        return R.layout.activity_with_toolbar;
    }

    /** Reads what the screen needs before its views are built. */
    protected void initExtras(@Nullable Bundle savedInstanceState) { }

    /** View shown below the toolbar, or null. */
    protected abstract View createChildToolbar(LayoutInflater inflater, ViewGroup container);

    /** View shown as the content, or null. */
    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    /** View shown at the bottom, or null. */
    protected abstract View createBottomNav(LayoutInflater inflater, ViewGroup container);

    /** Fragment shown as the content, or null. */
    @Nullable
    protected Fragment createFragment()
    {
        return null;
    }

    /** Called once all parts are in place. */
    protected abstract void initViews();

    /** Title shown in the toolbar; the activity's label by default. */
    public String getCustomTitle()
    {
        final CharSequence title = getTitle();
        return title == null ? "" : title.toString();
    }

    /** Name of the screen for the page statistics. */
    protected String getPageName()
    {
        return getClass().getSimpleName();
    }

    protected int getToolbarColor()
    {
        return CommonUtils.getColor2(this, R.color.doctorBlue);
    }

    protected boolean isActionBarEnabled()
    {
        return true;
    }

    protected boolean isStatusBarEnabled()
    {
        return true;
    }

    protected boolean isStatusBarOverlayEnabled()
    {
        return false;
    }

    protected boolean shouldUseTranslucentStatusBar()
    {
        return true;
    }
    //endregion

    //region access for subclasses and fragments
    public int getContainerId()
    {
        return R.id.fl_ioc_fragment_container;
    }

    @Nullable
    public ViewGroup getContentContainer()
    {
        return contentContainer;
    }

    @Nullable
    public TextView getTitleView()
    {
        return titleView;
    }

    /** Shows this fragment in place of the current one. */
    public void replaceFragment(@NonNull Fragment fragment)
    {
        // replace removes whatever fragment is in the container. commitAllowingStateLoss does not
        // throw after the state is saved, but such a change can be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(getContainerId(), fragment)
                .commitAllowingStateLoss();
    }

    public void setToolbarTitle(CharSequence title)
    {
        if (titleView != null) titleView.setText(title);
        else if (getSupportActionBar() != null) getSupportActionBar().setTitle(title);
    }

    /** Sets the title and its gravity (a {@link android.view.Gravity} value). */
    public void applyTitle(String title, int gravity)
    {
        setToolbarTitle(title);
        if (titleView != null) titleView.setGravity(gravity);
    }

    public void showBottomNav()
    {
        // The bottom navigation is shown only if a part was added, so a screen with none keeps it
        // hidden.
        if (bottomNavContainer != null && bottomNavContainer.getChildCount() > 0)
            bottomNavContainer.setVisibility(View.VISIBLE);
    }

    public void hideBottomNav()
    {
        if (bottomNavContainer != null) bottomNavContainer.setVisibility(View.GONE);
    }

    protected String getResourceString(int resId)
    {
        return getString(resId);
    }
    //endregion

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // This is null until the options menu has been created.
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // onPageStart and onPageEnd are paired by name, so getPageName must return the same value
        // in onResume and onPause.
        MobclickAgent.onPageStart(getPageName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
        MobclickAgent.onPause(this);
    }
}
