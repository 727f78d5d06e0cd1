/*
 * Drives a request-backed page through a ContentPage, which switches between loading, error, empty
 * and success scenes. The fragment keeps one ContentPage across view recreations. Its inner
 * subclass forwards each ContentPage hook to overridable fragment methods: getRequestClass and
 * requestService supply the request, createView builds the success scene, and onDataLoaded and
 * onLoadError receive results. Becoming visible calls setScenes(null), while becoming hidden or
 * stopping cancels the request. Analytics page tracking runs between onResume and onPause.
 */
package com.briravik.android.doctor.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.fragment.app.FragmentManager;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.engineers.RefreshAndLoadEngineer;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.ui.widgets.ContentPage;
import com.briravik.android.doctor.ui.widgets.EmptyPage;
import com.briravik.android.doctor.ui.widgets.ErrorPage;
import com.briravik.android.doctor.utils.AlertUtils;

import rx.Observable;
import rx.functions.Action1;

public abstract class BaseWithRequestFragment<V extends BaseResponse, T> extends BaseFragment {

    @Override
    @CallSuper
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Runs before the content page is built or reattached, so subclasses can prepare state
        // that later hooks use.
        onContentViewCreated(container, savedInstanceState);
        if (contentPage == null) {
            // Happens only on first creation; the page is held in a field, so later onCreateView
            // calls reuse it with its last data.
            contentPage = new InnerContentPage(getContext(), savedInstanceState);
            // Repeats a visible hint that arrived before contentPage existed, when
            // setUserVisibleHint could not reach the page, so loading starts now if
            // shouldLoadOnVisible allows.
            if (getUserVisibleHint())
                setUserVisibleHint(true);
        } else {
            // The reused page may still sit in the previous view hierarchy and must be detached
            // before being returned as the new root.
            if (contentPage.getParent() != null)
                CommonUtils.removeFromParent(contentPage);
            // With no earlier data, a reload happens here only if the page reports itself
            // refreshable. With data, the success view is rebuilt for the new hierarchy and the
            // last response is replayed through onDataLoaded, restoring the screen without a
            // request.
            if (contentPage.getLastData() == null) {
                if (contentPage.isRefreshable())
                    contentPage.setScenes(null);
            } else {
                try {
                    View successView = createView(contentPage, savedInstanceState);
                    contentPage.setOnSuccessScenes(successView);
                    contentPage.setScenes(ContentPage.Scenes.SUCCESS);
                    onDataLoaded(contentPage.getLastData());
                } catch (Exception e) {
                    LogUtils.logException(e, LogUtils.getLogLevel());
                }
            }
        }
        setHasOptionsMenu(true);
        onAfterCreateView(container, savedInstanceState);
        return contentPage;
    }

    public View refreshHeaderView;
    public View loadingHeaderView;

    /**
     * Created lazily and cached, so later calls return the same view whatever parent is passed;
     * parent only supplies layout params on the first inflation.
     */
    public View getLoadingHeader(ViewGroup parent) {//上拉加载时的header
        if (loadingHeaderView == null)
            loadingHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.layout_header_loading, parent, false);
        return loadingHeaderView;
    }

    /**
     * Inflated from the same layout as the loading header but kept as a separate instance.
     */
    public View getRefreshHeader(ViewGroup parent) {//下拉刷新时的header
        if (refreshHeaderView == null)
            refreshHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.layout_header_loading, parent, false);
        return refreshHeaderView;
    }


    protected void onContentViewCreated(ViewGroup container, Bundle savedInstanceState) {
    }

    /**
     * Passes refreshHeaderView as it currently stands, which is null unless getRefreshHeader ran
     * first. The response callback maps outcomes to scenes: a non-OK status shows ERROR, and an OK
     * status that is not successful shows EMPTY. A successful response leaves the scene unchanged.
     */
    protected void bindRefreshAndLoad(SuperSwipeRefreshLayout refreshLayout, RefreshAndLoadEngineer.OnRefreshAndLoadInitListener<V> listener, Action1<V> dataAction) {
        RefreshAndLoadEngineer.bindRefresh(refreshLayout, refreshHeaderView, listener, dataAction, response -> {
            if (response.getStatus() != BaseResponse.STATUS.OK)
                getContentPage().setScenes(ContentPage.Scenes.ERROR);
            else if (!response.isSuccessful())
                getContentPage().setScenes(ContentPage.Scenes.EMPTY);
        });
    }

    /**
     * Same idea for loading more, using loadingHeaderView and the child fragment manager; no scene
     * mapping is applied.
     */
    protected void bindRefreshAndLoadWithChildFragments(SuperSwipeRefreshLayout refreshLayout, RefreshAndLoadEngineer.OnRefreshAndLoadInitListener<V> listener, Action1<V> dataAction) {
        RefreshAndLoadEngineer.bindLoadMore(refreshLayout, loadingHeaderView, listener, getChildFragmentManager(), dataAction);
    }

    protected void onAfterCreateView(ViewGroup container, Bundle savedInstanceState) {
    }

    /**
     * Must return a non-null view, since createSuccessView throws IllegalArgumentException
     * otherwise.
     */
    @MainThread
    @UiThread
    protected abstract View createView(ViewGroup contentRoot, Bundle extras);

    /**
     * Returning a view here replaces the default error layout, and the default retry-button wiring
     * is then skipped.
     */
    @Nullable
    @MainThread
    @UiThread
    protected View createPlaceholderView(ViewGroup contentRoot, Bundle extras) {
        return null;
    }

    @NonNull
    protected abstract Class<T> getRequestClass();

    /**
     * A non-null view replaces the default empty layout and its retry wiring.
     */
    @Nullable
    @MainThread
    @UiThread
    protected View getCustomEmptyScene(ViewGroup contentRoot, Bundle extras) {
        return null;
    }

    /**
     * A non-null view replaces the default loading layout.
     */
    @Nullable
    @MainThread
    @UiThread
    protected View getCustomLoadingScene(ViewGroup contentRoot, Bundle extras) {
        return null;
    }

    @MainThread
    @UiThread
    protected void onLoadStart() {
    }


    /**
     * A null return is logged and reported through onLoadFailed as a NullPointerException, posted
     * to the main thread.
     */
    @NonNull
    protected abstract Observable<V> requestService(T requestable);

    /**
     * Serves as the page's shouldShowLoading, so returning false suppresses the loading scene.
     */
    protected boolean isCacheable() {
        return true;
    }

    /**
     * When false, becoming visible does not call setScenes(null); this includes the hint replayed
     * during first view creation.
     */
    protected boolean shouldLoadOnVisible() {
        return true;
    }

    /**
     * Created once per fragment instance and kept across view destruction, which lets onCreateView
     * restore the last data.
     */
    private ContentPage<V, T> contentPage;

    @Nullable
    public ContentPage<V, T> getContentPage() {
        return contentPage;
    }

    @MainThread
    @UiThread
    protected abstract void onDataLoaded(V response);

    @MainThread
    @UiThread
    protected void onLoadError(@Nullable Throwable error) {
    }

    @MainThread
    @UiThread
    protected void onRetryClick() {
    }

    /**
     * Bridges ContentPage callbacks to the outer fragment and keeps the creation-time extras
     * Bundle for the scene factories.
     */
    private class InnerContentPage extends ContentPage<V, T> implements View.OnClickListener {

        public InnerContentPage(Context context, Bundle extras) {
            super(context);
            this.extras = extras;
        }

        private Bundle extras;

        @Override
        protected String getBaseUrl() {
            return URLConstants.getApiBaseUrl();
        }

        @Override
        protected Class<T> getRequestableClass() {
            final Class<T> requestableClass = BaseWithRequestFragment.this.getRequestClass();
            // A null class is logged, then reported through onLoadFailed on a later main-thread
            // turn, and null is returned to the caller.
            if (requestableClass == null) {
                final String sError = "The method getRequestableInterface() in Class " +
                        BaseWithRequestFragment.this.getClass().getSimpleName() + ".java return null...";
                LogUtils.logError("==BASE FRAGMENT==", sError, LogUtils.getLogLevel());
                DoctorApplication.getMainHandler().post(() -> reportNullRequestable(sError));
                return null;
            }
            return requestableClass;
        }

        private void reportNullRequestable(String sError) {
            onLoadFailed(new NullPointerException(sError));
        }

        @Override
        protected Observable<V> createObservable(T requestable) {
            final Observable<V> sVObservable = BaseWithRequestFragment.this.requestService(requestable);
            if (sVObservable == null) {
                final String sError = "The method getService(T requestable) in Class " +
                        BaseWithRequestFragment.this.getClass().getSimpleName() + ".java return null...";
                LogUtils.logError("==BASE FRAGMENT==", sError, LogUtils.getLogLevel());
                DoctorApplication.getMainHandler().post(() -> reportNullObservable(sError));
                return null;
            }
            return sVObservable;
        }

        private void reportNullObservable(String sError) {
            onLoadFailed(new NullPointerException(sError));
        }

        @Override
        protected boolean shouldShowLoading() {
            return BaseWithRequestFragment.this.isCacheable();
        }

        /**
         * Fixed at false, so onCreateView skips setScenes(null) for a reused page that has no
         * data.
         */
        @Override
        public boolean isRefreshable() {
            return false;
        }

        @Override
        protected void onDataLoaded(V response) {
            // Subclass exceptions are logged here so they do not propagate into ContentPage.
            try {
                BaseWithRequestFragment.this.onDataLoaded(response);
            } catch (Exception e) {
                LogUtils.logException(e, LogUtils.getLogLevel());
            }
        }

        @Override
        protected void onLoadFailed(Throwable error) {
            // Normalizes the error so its message is never null, which the contains check below
            // depends on. A null error becomes RuntimeException(""). An error with a null or empty
            // message is recreated as the same class with "" through its String constructor; for
            // example, a message-less SocketTimeoutException becomes SocketTimeoutException(""). A
            // class without a public String constructor falls back to RuntimeException(""). The
            // recreated error carries a new stack trace and no cause.
            if (error == null)
                error = new RuntimeException("");
            if (TextUtils.isEmpty(error.getMessage())) {
                final Class<?> errorClass = error.getClass();
                try {
                    error = (Throwable) errorClass.getConstructor(String.class).newInstance("");
                } catch (Exception e) {
                    LogUtils.logException(e);
                    error = new RuntimeException("");
                }
            }
            // 无网络时提示用户
            if (error instanceof IllegalStateException && error.getMessage().contains("无网络"))
                AlertUtils.showFailure(error.getMessage());

            Throwable finalError = error;
            // The ERROR scene is posted, so it applies on a later main-thread turn, after
            // onLoadError below has already run on the current thread.
            DoctorApplication.getMainHandler().post(() -> {
                initScenes();
            });
            BaseWithRequestFragment.this.onLoadError(finalError);
        }


        /**
         * Goes through the outer fragment's getContentPage, which returns this page.
         */
        private void initScenes() {
            BaseWithRequestFragment.this.getContentPage().setScenes(ContentPage.Scenes.ERROR);
        }

        @Override
        protected void onEmpty() {
            BaseWithRequestFragment.this.onLoadStart();
        }

        @Override
        protected View createErrorView() {
            // A subclass placeholder takes priority; only the default error layout gets its
            // ErrorPage retry button wired to onClick.
            View errorLayout = BaseWithRequestFragment.this.createPlaceholderView(this, extras);
            if (errorLayout == null) {
                errorLayout = BaseWithRequestFragment.this.createView(R.layout.layout_default_error);
                View errorPage = errorLayout.findViewById(R.id.error_page);
                if (errorPage != null && errorPage instanceof ErrorPage) {
                    ((ErrorPage) errorPage).getRetryBtn().setOnClickListener(InnerContentPage.this);
                }
            }

            return errorLayout;
        }

        @Override
        protected View createLoadingView() {
            View loadingLayout = BaseWithRequestFragment.this.getCustomLoadingScene(this, extras);
            return loadingLayout == null ? BaseWithRequestFragment.this.createView(R.layout.layout_default_loading) : loadingLayout;
        }

        @Override
        protected View createEmptyView() {
            // Follows the same pattern as the error view: only the default layout's EmptyPage
            // retry button is wired to this page.
            View emptyLayout = BaseWithRequestFragment.this.getCustomEmptyScene(this, extras);
            if (emptyLayout == null) {
                emptyLayout = BaseWithRequestFragment.this.createView(R.layout.layout_default_empty);
                View emptyPage = emptyLayout.findViewById(R.id.empty_page);
                if (emptyPage != null && emptyPage instanceof EmptyPage) {
                    ((EmptyPage) emptyPage).getRetryBtn().setOnClickListener(InnerContentPage.this);
                }
            }
            return emptyLayout;
        }

        @Override
        protected View createSuccessView() {
            View success = BaseWithRequestFragment.this.createView(this, extras);
            // A null success view aborts with an exception instead of showing an empty scene.
            if (success == null)
                throw new IllegalArgumentException("The Success Scenes view could not be NULL.");
            return success;
        }

        @Override
        public void onClick(View view) {
            // Only the ib_error_retry id is handled: setScenes(null) restarts the page flow before
            // the subclass hook runs. Other ids do nothing.
            switch (view.getId()) {
                case R.id.ib_error_retry:
                    setScenes(null);
                    BaseWithRequestFragment.this.onRetryClick();
                    break;
            }
        }

        @Override
        protected FragmentManager getFragmentManager() {
            return BaseWithRequestFragment.this.getFragmentManager();
        }
    }

    protected final int errorLayoutRes = R.layout.layout_default_error;
    protected final int loadingLayoutRes = R.layout.layout_default_loading;
    protected final int emptyLayoutRes = R.layout.layout_default_empty;

    /**
     * Uses contentPage as parent only for layout params and leaves attaching to the caller; it
     * needs contentPage and a context to exist.
     */
    private View createView(@LayoutRes int id) {
        return LayoutInflater.from(getContext()).inflate(id, contentPage, false);
    }

    @CallSuper
    @Override
    public void onStop() {
        super.onStop();
        // Hides the soft keyboard for the activity window, then cancels any in-flight page request
        // so results do not arrive while stopped.
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                View view = getActivity().getWindow().getDecorView();
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        if (getContentPage() != null)
            getContentPage().cancelRequest();
    }

    @Override
    @CallSuper
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both branches do nothing before onCreateView has created the page.
        if (isVisibleToUser) {
            if (getContentPage() != null && shouldLoadOnVisible())
                getContentPage().setScenes(null);
        } else {
            if (getContentPage() != null)
                getContentPage().cancelRequest();
        }
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        // Start and end are paired by getPageName, so both calls must yield the same name.
        MobclickAgent.onPageStart(getPageName());
    }

    @Override
    @CallSuper
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
    }

    protected String getPageName() {
        // Prefers a non-empty activity title and falls back to the class simple name.
        String pageName = getClass().getSimpleName();
        if (getActivity() != null && !TextUtils.isEmpty(getActivity().getTitle()))
            pageName = getActivity().getTitle().toString();
        return pageName;
    }

}
