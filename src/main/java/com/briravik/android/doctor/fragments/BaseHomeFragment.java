/*
 * Abstract fragment that places each subclass's content inside the shared fragment_base_home
 * layout, which holds a toolbar and a title view. onCreateView, which is final, inflates that
 * layout, binds RootViews, asks createContentView for the subclass view and puts it in the inner
 * container. The title methods store the text and set the title's left margin from the display
 * width, so the title sits left, centred or right. Like BaseFragment, it points the AlertUtils
 * source filter at the subclass name on create, resume and show, and it cancels alerts with that
 * name on stop and hide.
 */
package com.briravik.android.doctor.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.ScreenUtils;

public abstract class BaseHomeFragment extends Fragment {

  /**
   * The fields are null until onCreateView binds them, so the title and toolbar helpers need the
   * view to exist first.
   */
  public RootViews rootViews = new RootViews();
  /**
   * 显示的内容的根view(R.layout.fragment_base_home)
   */
  public View rootView;
  /**
   * R.layout.fragment_base_home 中的容器
   */
  public ViewGroup containerView;
  /**
   * Starts as null, so the first visible setTitleMode call always reaches layoutTitle.
   */
  private TitleMode titleMode;
  /**
   * Last requested title text; layoutTitle writes it into the title view each time it runs.
   */
  private String title;

  @CallSuper
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    LogUtils.log("==Fragment Init==", "--Fragment :" + this.getClass().getSimpleName()
        + " extends " + this.getClass().getSuperclass().getSimpleName()
        + " OnCreated--", LogUtils.getLogLevel());
    AlertUtils.setSourceFilter(getClass().getSimpleName());
    if (savedInstanceState == null) {
      super.onCreate(null);
    } else {
      super.onCreate(savedInstanceState);
    }
  }

  @SuppressWarnings("ConstantConditions")
  @Nullable
  @Override
  public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_base_home, container, false);
    containerView = rootView.findViewById(R.id.vg_base_home_container);
    // Binding runs before createContentView, so subclasses can already reach getToolbar and
    // getTitleView there.
    ButterKnife.bind(rootViews, rootView);

    View contentView = createContentView(containerView, savedInstanceState);
    // A view the subclass already attached, for example one inflated with attachToRoot true, is
    // left alone, because adding a view that already has a parent throws IllegalStateException.
    if (contentView != null && contentView.getParent() == null) {
      containerView.addView(contentView);
    }
    return rootView;
  }

  @SuppressLint("RestrictedApi")
  public void setActivityTitle(String title) {
    // The text is kept even when there is no activity, so a later title layout still shows it.
    this.title = title;
    if (getActivity() == null) {
      return;
    }

    View toolbarLayout = getRootView().findViewById(R.id.toolbar_layout);
    if (toolbarLayout != null) {
      toolbarLayout.setVisibility(View.VISIBLE);
    }
    AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
    getActivity().setTitle(title);
    setTitleText(title);
    setTitleMode(TitleMode.CENTER);
  }

  public void setTitleText(String cs) {
    TextView titleView = getTitleView();
    if (titleView != null) {
      // The stored title only changes when the title view is bound.
      this.title = cs;
      titleView.setText(cs);
      setTitleMode(TitleMode.CENTER);
    }
  }

  public void setTitleMode(TitleMode mode) {
    if (getContext() == null || getActivity() == null) {
      return;
    }

    // Hidden pages skip layout and keep their old mode, so the next call made while visible still
    // lays out.
    if (!getUserVisibleHint()) {
      return;
    }

    int measuredWidth = rootViews.tvTitle.getMeasuredWidth();
    // A measured width of 0 means the title has not been laid out yet, so the same mode is applied
    // again in that case.
    if (this.titleMode == mode && measuredWidth != 0) {
      return;
    }

    this.titleMode = mode;

    layoutTitle(mode);
  }

  /**
   * Sets the title's left margin from the display width. With rect.right 1080, measuredWidth 200
   * and parentLeft 0, CENTER gives (1080 - 200) / 2 = 440. RIGHT, if 20dp is 60px, gives 1080 -
   * 200 - 0 - 60 = 820. LEFT is just the 20dp.
   */
  private void layoutTitle(TitleMode mode) {
    WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
    Rect rect = new Rect();
    int screenWidth = ScreenUtils.getScreenWidth(getContext());
    wm.getDefaultDisplay().getRectSize(rect);
    // The display rectangle is clamped to the width ScreenUtils reports.
    if (rect.right > screenWidth) {
      rect.right = screenWidth;
    }

    // measure(0, 0) passes unspecified specs, so the view reports its wrap-content size.
    rootViews.tvTitle.measure(0, 0);
    int parentLeft = rootViews.tvTitle.getLeft();

    rootViews.tvTitle.setVisibility(View.VISIBLE);
    // The cast requires the title's parent to be a LinearLayout; any other parent type throws
    // ClassCastException.
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootViews.tvTitle.getLayoutParams();
    rootViews.tvTitle.setText(this.title);
    int measuredWidth = rootViews.tvTitle.getMeasuredWidth();
    switch (mode) {
      case CENTER:
        layoutParams.leftMargin = (rect.right - measuredWidth) / 2 - parentLeft;
        break;
      case LEFT:
        int leftX = CommonUtils.dpToPx(getContext(), 20.0F);
        layoutParams.leftMargin = leftX;
        break;
      case RIGHT:
        int rightX = CommonUtils.dpToPx(getContext(), 20.0F);
        layoutParams.leftMargin = rect.right - measuredWidth - parentLeft - rightX;
        break;
    }
    LogUtils.logError(getContext().getPackageName(),
        CommonUtils.format2("----title:%s, Rect.Right=%d, measuredWidth=%d, parentLeft=%d ------", this.title, rect.right, measuredWidth, parentLeft),
        80);
    rootViews.tvTitle.setLayoutParams(layoutParams);
  }

  public TextView getTitleView() {
    return rootViews.tvTitle;
  }

  public View getRootView() {
    return rootView;
  }

  /**
   * 创建Fragment的view
   *
   * @param container   容器 R.id.vg_base_home_container
   * @param savedState bundle
   * @return Fragment 实现类的view
   */
  @Nullable
  protected abstract View createContentView(ViewGroup container, Bundle savedState);

  protected Toolbar getToolbar() {
    return rootViews.mToolbar;
  }

  @CallSuper
  @Override
  public void onResume() {
    super.onResume();
    AlertUtils.setSourceFilter(getClass().getSimpleName());
  }

  @CallSuper
  @Override
  public void onStop() {
    super.onStop();
    AlertUtils.cancelByMessage(this.getClass().getSimpleName());
  }

  @CallSuper
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      AlertUtils.setSourceFilter(getClass().getSimpleName());
    } else {
      AlertUtils.cancelByMessage(this.getClass().getSimpleName());
    }
  }

  public enum TitleMode {
    LEFT,
    CENTER,
    RIGHT
  }

  /**
   * The fields are public so the generated BaseHomeFragment$RootViews_ViewBinding can assign and
   * clear them directly.
   */
  public static class RootViews {
    @BindView(R.id.root_coordinator_layout)
    public CoordinatorLayout coordinatorLayout;
    @BindView(R.id.tv_activity_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
  }
}
