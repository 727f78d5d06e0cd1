/*
 * Abstract fragment that loads one response of type V and shows it inside the shared
 * fragment_base_home layout, hosted by a ContentPage that switches between loading, empty, error
 * and success scenes. The page gets the request class from getRequestClass and the request from
 * createRequest, then reports to onResponse or onRequestError. The ContentPage and rootView are
 * kept when the view is recreated; if the page already holds data, the subclass content is rebuilt
 * and onResponse is replayed with that data. Becoming visible resets the scenes with
 * setScenes(null), and becoming hidden or stopping cancels the request.
 */
package com.briravik.android.doctor.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.ui.widgets.ContentPage;
import com.briravik.android.doctor.ui.widgets.EmptyPage;
import com.briravik.android.doctor.ui.widgets.ErrorPage;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.ScreenUtils;

import rx.Observable;

public abstract class BaseHomeWithRequestFragment<V extends BaseResponse, T> extends BaseFragment {

  protected final int errorLayoutRes = R.layout.layout_default_error;
  protected final int loadingLayoutRes = R.layout.layout_default_loading;
  protected final int emptyLayoutRes = R.layout.layout_default_empty;
  /**
   * 显示的内容的根view(R.layout.fragment_base_home)
   */
  public View rootView;
  /**
   * R.layout.fragment_base_home 中的容器
   */
  public ViewGroup containerView;
  private Menu menu;
  public String title;
  public Toolbar toolbar;
  /**
   * Created with the first view and kept for the fragment's lifetime; onCreateView returns it as
   * the fragment's view.
   */
  private ContentPage<V, T> contentPage;
  /**
   * Starts at LEFT, so a first setTitleMode(LEFT) only lays out if the title has no measured width
   * yet.
   */
  private TitleMode titleMode = TitleMode.LEFT;
  /**
   * The subclass view currently in containerView, kept so attachContentView can remove it before
   * adding a new one.
   */
  public View contentView;
  private RootViews rootViews = new RootViews();

  @CallSuper
  @Override
  public @Nullable
  View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Runs before rootView is inflated or bound and before the content page is created or reused.
    onPrepareView(container, savedInstanceState);
    if (rootView == null) {
      // Inflated once and reused when the view is recreated. On the first call contentPage is
      // still null, so the inflate has no parent for layout params. rootView reaches the screen as
      // the success view built in createSuccessView.
      rootView = inflater.inflate(R.layout.fragment_base_home, contentPage, false);
    }
    containerView = rootView.findViewById(R.id.vg_base_home_container);
    ButterKnife.bind(rootViews, rootView);
    toolbar = getRootView().findViewById(R.id.toolbar);
    // The layout must contain R.id.toolbar, because getMenu is called on the result without a null
    // check.
    menu = toolbar.getMenu();
    if (contentPage == null) {
      // The saved state from this first creation is the bundle later passed to every custom scene
      // view.
      contentPage = new InnerContentPage(getContext(), savedInstanceState);
      //如果是第一个加载的ui
      if (getUserVisibleHint()) {
        setUserVisibleHint(true);
      }
    } else {
      // The page kept from the previous view may still sit in the old hierarchy, so it is detached
      // before being returned as the new fragment view.
      if (contentPage.getParent() != null) {
        CommonUtils.removeFromParent(contentPage);
      }

      // For InnerContentPage isRefreshable is false, so a page without data keeps its current
      // scene here.
      if (contentPage.getLastData() == null) {
        if (contentPage.isRefreshable()) {
          contentPage.setScenes(null);
        }
      } else {
        try {
          // With cached data, the subclass content is rebuilt, shown as the SUCCESS scene and
          // filled by replaying onResponse, with no new request. Any failure is logged so that a
          // view is still returned.
          View contentView = attachContentView(containerView, savedInstanceState);
          contentPage.setOnSuccessScenes(contentView);
          contentPage.setScenes(ContentPage.Scenes.SUCCESS);
          onResponse(contentPage.getLastData());
        } catch (Exception e) {
          LogUtils.logException(e, LogUtils.getLogLevel());
        }

      }
    }
    setHasOptionsMenu(true);
    // Called after the scene setup above, with the original container rather than containerView.
    onContentReady(container, savedInstanceState);
    return contentPage;
  }

  /**
   * 关联Fragment 创建的view到 R.layout.fragment_base_home 中的容器
   */
  private View attachContentView(ViewGroup container, Bundle savedInstanceState) {
    // Removing the previous content first keeps recreated views from stacking up in the container.
    if (contentView != null) {
      containerView.removeView(contentView);
    }
    contentView = createContentView(containerView, savedInstanceState);
    if (contentView != null && contentView.getParent() == null) {
      containerView.addView(contentView);
    }
    // Returns the whole rootView, not the content view, and createSuccessView rejects a null
    // result.
    return rootView;
  }

  public void setTitleMode(TitleMode mode) {
    if (getContext() == null || getActivity() == null) {
      return;
    }

    if (!getUserVisibleHint()) {
      return;
    }

    int measuredWidth = rootViews.tvTitle.getMeasuredWidth();
    // The same mode with a non-zero measured width means the title is already placed.
    if (this.titleMode == mode && measuredWidth != 0) {
      return;
    }

    this.titleMode = mode;

    layoutTitle(mode);
  }

  /**
   * Uses the same margin rules as BaseHomeFragment. With the clamped display right at 720, a 120px
   * title and parentLeft 40, CENTER gives (720 - 120) / 2 - 40 = 260.
   */
  private void layoutTitle(TitleMode mode) {
    WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
    Rect rect = new Rect();
    int screenWidth = ScreenUtils.getScreenWidth(getContext());
    wm.getDefaultDisplay().getRectSize(rect);
    if (rect.right > screenWidth) {
      rect.right = screenWidth;
    }

    rootViews.tvTitle.measure(0, 0);
    int parentLeft = rootViews.tvTitle.getLeft();

    rootViews.tvTitle.setVisibility(View.VISIBLE);
    // The title's parent has to be a LinearLayout for this cast to succeed.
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

  public void setTitleText(String cs) {
    // The text is stored before the null check, so a later layoutTitle uses it even if the title
    // view is not bound yet.
    title = cs;
    TextView titleView = getTitleView();
    if (titleView != null) {
      titleView.setText(cs);
      setTitleMode(TitleMode.CENTER);
    }
  }

  @SuppressLint("RestrictedApi")
  public void setActivityTitle(String title) {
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
    Drawable upArrow = new ColorDrawable();
    ((ColorDrawable) upArrow).setColor(CommonUtils.getColor2(getContext(), R.color.white));
  }

  public @Nullable
  ContentPage<V, T> getContentPage() {
    return contentPage;
  }

  /**
   * 如果composite过程中有额外的需求, 重写此方法
   *
   * @param container   onCreateView 的 container
   * @param savedState bundle
   */
  protected void onPrepareView(ViewGroup container, Bundle savedState) {

  }

  /**
   * 创建Fragment的view
   *
   * @param container   容器 R.id.vg_base_home_container
   * @param savedState bundle
   * @return Fragment 实现类的view
   */
  @MainThread
  @UiThread
  protected abstract View createContentView(ViewGroup container, Bundle savedState);

  /**
   * 自定义错误页面, 如果返回NULL, 使用 R.layout.layout_default_error
   *
   * @param container 内容页面
   * @param savedState bundle
   * @return 如果返回NULL, 使用 R.layout.layout_default_error
   */
  @MainThread
  protected @UiThread
  @Nullable
  View createErrorView(ViewGroup container, Bundle savedState) {
    return null;
  }

  /**
   * 自定制空白页面, 如果返回NULL, 使用 R.layout.layout_default_empty
   *
   * @param container 内容页面
   * @param savedState bundle
   * @return 如果返回NULL, 使用 R.layout.layout_default_empty
   */
  @MainThread
  protected @UiThread
  @Nullable
  View createEmptyView(ViewGroup container, Bundle savedState) {
    return null;
  }

  /**
   * 自定义等待页面, 如果返回NULL, 使用 R.layout.layout_default_loading
   *
   * @param container 内容页面
   * @param savedState bundle
   * @return 如果返回NULL, 使用 R.layout.layout_default_loading
   */
  @MainThread
  protected @UiThread
  @Nullable
  View createLoadingView(ViewGroup container, Bundle savedState) {
    return null;
  }

  /**
   * A null result is logged and then reported as a NullPointerException through onLoadFailed on
   * the main thread.
   */
  protected abstract Class<T> getRequestClass();

  /**
   * 需要加载的service
   */
  protected abstract Observable<V> createRequest(T requestable);

  /**
   * 是否自动进行数据请求
   */
  protected boolean isAutoLoad() {
    return true;
  }

  /**
   * 数据请求完成, 此时成功Scene等已经呈现
   */
  @MainThread
  protected @UiThread
  abstract void onResponse(V response);

  /**
   * 数据请求发生错误的回调
   *
   * @param error .
   */
  @MainThread
  protected @UiThread
  void onRequestError(@Nullable Throwable error) {

  }

  @MainThread
  protected @UiThread
  void onRequestStart() {

  }

  /**
   * 全部布局设置完成(包括Scene)
   */
  protected void onContentReady(ViewGroup contentView, Bundle savedState) {

  }

  /**
   * 点击重试按钮后的回调
   */
  @MainThread
  protected @UiThread
  void onRetry() {

  }

  /**
   * 如果禁止在VisibleHint=true时加载数据, 返回false
   */
  protected boolean shouldLoadWhenVisible() {
    return true;
  }

  /**
   * super also updates the AlertUtils filter through BaseFragment. Before the page exists nothing
   * else happens here, and onCreateView repeats the visible case once the page is created.
   */
  @CallSuper
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      if (getContentPage() != null && shouldLoadWhenVisible()) {
        getContentPage().setScenes(null);
      }
    } else {
      if (getContentPage() != null) {
        getContentPage().cancelRequest();
      }
    }
  }

  /**
   * contentPage is only the parent for layout params; the inflated view is not attached to it.
   */
  private View inflateLayout(@LayoutRes int layoutRes) {
    return LayoutInflater.from(getContext()).inflate(layoutRes, contentPage, false);
  }

  @CallSuper
  @Override
  public void onStop() {
    super.onStop();
    // Hides the soft keyboard using the decor view's window token; this step is skipped when the
    // fragment is detached.
    if (getActivity() != null) {
      InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null)
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }
    // Stopping cancels the running request, while BaseFragment's onStop cancels the alerts tied to
    // this class.
    if (getContentPage() != null) {
      getContentPage().cancelRequest();
    }
  }

  @CallSuper
  @Override
  public void onResume() {
    super.onResume();
    // Analytics page timing starts here and ends in onPause, both under the getPageName value.
    MobclickAgent.onPageStart(getPageName());
  }

  @CallSuper
  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd(getPageName());
  }

  /**
   * Uses the activity title when it is non-empty and otherwise the class's simple name, so a page
   * whose activity has an empty title is reported under its class name.
   */
  protected String getPageName() {
    String class_name = getClass().getSimpleName();
    if (getActivity() != null) {
      if (!TextUtils.isEmpty(getActivity().getTitle())) {
        class_name = getActivity().getTitle().toString();
      }
    }
    return class_name;
  }

  public enum TitleMode {
    LEFT,
    CENTER,
    RIGHT
  }

  /**
   * Connects ContentPage's hooks to the enclosing fragment: the request class and observable come
   * from the subclass, results go to onResponse or onRequestError, and scene views come from the
   * subclass create methods or the default layouts.
   */
  private class InnerContentPage extends ContentPage<V, T> implements View.OnClickListener {

    /**
     * Saved state from the fragment's first view creation, handed to the custom scene views.
     */
    private Bundle bundle;

    public InnerContentPage(Context context, Bundle savedState) {
      super(context);
      this.bundle = savedState;
    }

    @Override
    protected String getBaseUrl() {
      return URLConstants.getApiBaseUrl();
    }

    @Override
    protected Class<T> getRequestableClass() {
      Class<T> requestableInterface = null;
      requestableInterface = getRequestClass();
      // The null is still returned, and the failure is posted to the main handler so onLoadFailed
      // runs after this call has finished.
      if (requestableInterface == null) {
        String error_msg = "The method getRequestableInterface() in Class " + BaseHomeWithRequestFragment.this.getClass().getSimpleName() + ".java return null...";
        LogUtils.logError("==BASE FRAGMENT==", error_msg, LogUtils.getLogLevel());
        DoctorApplication.getMainHandler().post(() -> reportMissingClass(error_msg));
      }
      return requestableInterface;
    }

    private void reportMissingClass(String error_msg) {
      onLoadFailed(new NullPointerException(error_msg));
    }

    @Override
    protected Observable<V> createObservable(T requestable) {
      Observable<V> request = createRequest(requestable);
      // Handled the same way as a null request class: it is logged, then reported through
      // onLoadFailed on the main thread.
      if (request == null) {
        String error_msg = "The method getService(T requestable) in Class " + BaseHomeWithRequestFragment.this.getClass().getSimpleName() + ".java return null...";
        LogUtils.logError("==BASE FRAGMENT==", error_msg, LogUtils.getLogLevel());
        DoctorApplication.getMainHandler().post(() -> reportMissingService(error_msg));
      }
      return request;
    }

    private void reportMissingService(String error_msg) {
      onLoadFailed(new NullPointerException(error_msg));
    }

    @Override
    protected boolean shouldShowLoading() {
      return isAutoLoad();
    }

    @Override
    protected void onDataLoaded(V t) {
      // Exceptions thrown by the subclass's onResponse are logged so they do not reach
      // ContentPage.
      try {
        onResponse(t);
      } catch (Exception e) {
        LogUtils.logException(e, LogUtils.getLogLevel());
      }
    }

    @Override
    protected void onLoadFailed(Throwable e) {
      // Normalises the error so that getMessage is never null in the check below.
      if (e == null) {
        e = new RuntimeException("");
      }

      // An error with a null or empty message is replaced by a new instance of the same class
      // built with an empty message. For example, a NullPointerException without a message becomes
      // new NullPointerException(""). A class without a String constructor falls back to
      // RuntimeException.
      if (TextUtils.isEmpty(e.getMessage())) {
        Class<? extends Throwable> aClass = e.getClass();
        try {
          e = aClass.getConstructor(String.class).newInstance("");
        } catch (Exception e1) {
          LogUtils.logException(e1);
          e = new RuntimeException("");
        }
      }

      // Only an IllegalStateException whose message contains "无网络" shows a failure alert; other
      // errors go to onRequestError alone.
      if ((e instanceof IllegalStateException) && e.getMessage().contains("无网络")) {
        AlertUtils.showFailure(e.getMessage());
      }

      Throwable finalE = e;
      // The ERROR scene is posted to the main handler, while onRequestError runs at once. When
      // this runs on the main thread, the callback therefore sees the page before the scene
      // switch.
      DoctorApplication.getMainHandler().post(() -> initScenes());
      BaseHomeWithRequestFragment.this.onRequestError(finalE);
    }

    private void initScenes() {
      getContentPage().setScenes(ContentPage.Scenes.ERROR);
    }

    /**
     * ContentPage's onEmpty hook is forwarded to onRequestStart.
     */
    @Override
    protected void onEmpty() {
      BaseHomeWithRequestFragment.this.onRequestStart();
    }

    @Override
    protected View createErrorView() {
      // A custom error view from the subclass is used as it is; only the default layout gets its
      // retry button wired to onClick.
      View view = BaseHomeWithRequestFragment.this.createErrorView(this, bundle);
      if (view == null) {
        view = inflateLayout(R.layout.layout_default_error);
        View errorPage = view.findViewById(R.id.error_page);
        if (errorPage != null && errorPage instanceof ErrorPage) {
          ((ErrorPage) errorPage).getRetryBtn().setOnClickListener(this);
        }
      }
      return view;
    }

    @Override
    protected View createEmptyView() {
      View view = BaseHomeWithRequestFragment.this.createLoadingView(this, bundle);
      if (view == null) {
        view = inflateLayout(R.layout.layout_default_loading);
      }
      return view;
    }

    @Override
    protected View createLoadingView() {
      View view = BaseHomeWithRequestFragment.this.createEmptyView(this, bundle);
      if (view == null) {
        view = inflateLayout(R.layout.layout_default_empty);
        View emptyPage = view.findViewById(R.id.empty_page);
        if (emptyPage != null && emptyPage instanceof EmptyPage) {
          ((EmptyPage) emptyPage).getRetryBtn().setOnClickListener(this);
        }
      }
      return view;
    }

    @Override
    protected View createSuccessView() {
      // The success view is the whole rootView with fresh subclass content, and a null result is
      // rejected with an exception.
      View view = attachContentView(this, bundle);
      if (view == null) {
        throw new IllegalArgumentException("The Success Scenes view could not be NULL.");
      }
      return view;
    }

    @Override
    protected FragmentManager getFragmentManager() {
      // Hands ContentPage the enclosing fragment's FragmentManager.
      return BaseHomeWithRequestFragment.this.getFragmentManager();
    }

    @Override
    public void onClick(View v) {
      // Only the error page's retry id is handled: the scenes are reset with setScenes(null), then
      // the subclass's onRetry runs.
      switch (v.getId()) {
        case R.id.ib_error_retry:
          setScenes((Scenes) null);
          BaseHomeWithRequestFragment.this.onRetry();
          break;
      }
    }

    @Override
    public boolean isRefreshable() {
      return false;
    }
  }

  /**
   * The fields are public so the generated binder can set and clear them, and flHeader needs no
   * specific view type.
   */
  public static class RootViews {
    @BindView(R.id.root_coordinator_layout)
    public CoordinatorLayout coordinatorLayout;
    @BindView(R.id.tv_activity_title)
    public TextView tvTitle;
    @BindView(R.id.fl_child_toolbar_container)
    public View flHeader;
  }
}
