/*
 * Shows a paged list of plan items for one page type in a recycler view inside a swipe-refresh
 * layout, fetching pages through PlanManagerRequest.fetchPlanList. The base class drives the first
 * load through requestService and onDataLoaded. createView binds the views, builds the adapter
 * chain and registers pull-to-refresh and load-more with RefreshAndLoadEngineer. The first load,
 * refresh and load-more all write into the one items list the inner adapter holds, then notify the
 * wrapping adapter. requestArgs and nextPageToken carry paging state between these calls: the
 * first load resets requestArgs to page "1", refresh starts from it, and load-more advances its
 * page to the token from the last response.
 */
package com.briravik.android.doctor.fragments.plan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.zenvevik.headerrecycle.adapter.ExtraViewWrapAdapter;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.zenvevik.headerrecycle.layoutmanager.HeaderSpanSizeLookup;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.adapter.globals.FixedExtraViewWrapAdapter;
import com.briravik.android.doctor.adapter.plan.PlanHomePageHelperOption;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.constant.SmallConstants;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.user.request.PlanManagerRequest;
import com.briravik.android.doctor.domain.user.response.PlanManagerResponse;
import com.briravik.android.doctor.engineers.RefreshAndLoadEngineer;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseWithRequestFragment;
import com.briravik.android.doctor.ui.widgets.ContentPage;
import com.briravik.android.doctor.utils.AlertUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import rx.Observable;

public class PlanHomeWithRequestFragment
        extends BaseWithRequestFragment<PlanManagerResponse, PlanManagerRequest> {

    /**
     * Held weakly so this fragment does not keep its parent alive; it is only read in onCreate, so
     * setParentFragment must be called before then to have an effect.
     */
    private WeakReference<Fragment> fragmentRef;
    /**
     * Next-page token from the latest response; when it is empty, loadMoreRequest does not build a
     * request.
     */
    private String nextPageToken;
    /**
     * The same list instance goes to the helper option and the adapter; it is cleared and refilled
     * in place, so their references stay valid.
     */
    private final List<PlanManagerResponse.Data.Items> items = new ArrayList<>();
    /**
     * Read from the "args_page" argument; it sets the request status, the helper option index and
     * the page name.
     */
    private int pageType;
    private SuccessViews views = new SuccessViews();
    private LinearLayoutManager layoutManager;
    private SimpleRecycleAdapter<PlanManagerResponse.Data.Items> adapter;

    private PlanHomePageHelperOption helperOption;
    private ExtraViewWrapAdapter wrapAdapter;
    /**
     * Arguments of the latest first load; load-more changes its page field, and refresh derives
     * its arguments from it.
     */
    private PlanManagerRequest.PlanManagerRequestArgs requestArgs = new PlanManagerRequest.PlanManagerRequestArgs();
    private PlanManagerRequest.PlanManagerRequestArgs refreshArgs;
    private View headerView;
    private View footerView;
    /**
     * Created once in onCreate and handed to the parent fragment inside an Intent.
     */
    private Observer observer;

    public void setParentFragment(Fragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @NonNull
    @Override
    protected Class<PlanManagerRequest> getRequestClass() {
        return PlanManagerRequest.class;
    }

    /**
     * Fresh arguments for page "1" with the current puid; pageType 1 asks for status 0, and any
     * other value asks for 1 (pageType 0 gives status 1). Replacing requestArgs drops any page
     * that load-more had set.
     */
    @NonNull
    @Override
    protected Observable<PlanManagerResponse> requestService(PlanManagerRequest request) {
        requestArgs = new PlanManagerRequest.PlanManagerRequestArgs();
        requestArgs.page = "1";
        requestArgs.puid = SmallConstants.getPuid();
        requestArgs.status = pageType == 1 ? 0 : 1;
        return request.fetchPlanList(requestArgs);
    }

    /**
     * A first-load result replaces the whole list and records the token for the following page.
     */
    @Override
    protected void onDataLoaded(PlanManagerResponse response) {
        nextPageToken = response.data.nextPage();
        replaceItems(response.data.items);
    }

    @Nullable
    @Override
    protected View getCustomEmptyScene(ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater
                .from(getContext())
                .inflate(R.layout.layout_group_plan_home_empty, container, false);
    }

    /**
     * ButterKnife.bind must fill views before initRecyclerView and the engineer bindings, because
     * those read mRecyclerView and ssrl.
     */
    @Override
    protected View createView(ViewGroup container, Bundle savedInstanceState) {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        final View view = inflater.inflate(R.layout.fragment_appointment_sended,
                container, false);
        ButterKnife.bind(views, view);
        // Initialize RecyclerView
        initRecyclerView();
        // Initialize RefreshAndLoad
        final PlanManagerRequest request =
                RequestEngineer.createService(getRequestClass());
        // The two loading views share a layout but are inflated separately, since a view instance
        // can have only one parent.
        headerView = inflater.inflate(R.layout.layout_header_loading, views.ssrl, false);
        footerView = inflater.inflate(R.layout.layout_header_loading, views.ssrl, false);
        setupRefreshAndLoad(request, footerView);
        setupLoadMore(request, headerView);
        return view;
    }

    /**
     * Passes the engineer the request supplier, the success handler and checkResponseState, which
     * decides the scene.
     */
    public void setupRefreshAndLoad(PlanManagerRequest request, View footerView) {
        RefreshAndLoadEngineer.bindRefresh(views.ssrl,
                footerView,
                () -> refreshRequest(request),
                this::onRefreshResponse,
                this::checkResponseState
        );
    }

    /**
     * Starts from requestArgs through typedCopy, keeping its puid and status, and sets page "1" on
     * the result.
     */
    private Observable refreshRequest(PlanManagerRequest request) {
        refreshArgs = requestArgs.typedCopy();
        refreshArgs.page = "1";
        return request.fetchPlanList(refreshArgs);
    }

    /**
     * Same steps as replaceItems: records the next token, then clears and refills the list in
     * place and redraws everything.
     */
    private void onRefreshResponse(PlanManagerResponse response) {
        nextPageToken = response.data.nextPage();
        items.clear();
        items.addAll(response.data.items);
        adapter.setItems(items);
        wrapAdapter.notifyDataSetChanged();
    }

    /**
     * A status other than OK switches to the error scene. An OK status with isSuccessful false
     * shows the empty scene. Otherwise the current scene stays.
     */
    private void checkResponseState(PlanManagerResponse response) {
        if (response.getStatus() != BaseResponse.STATUS.OK) {
            getContentPage().setScenes(ContentPage.Scenes.ERROR);
        } else if (!response.isSuccessful()) {
            getContentPage().setScenes(ContentPage.Scenes.EMPTY);
        }
    }

    /**
     * Registered with the child fragment manager; results go to onLoadMoreResponse.
     */
    public void setupLoadMore(PlanManagerRequest request, View headerView) {
        RefreshAndLoadEngineer.bindLoadMore(views.ssrl,
                headerView,
                () -> loadMoreRequest(request),
                this.getChildFragmentManager(),
                this::onLoadMoreResponse
        );
    }

    /**
     * With no token there is nothing further to fetch; otherwise the shared requestArgs is moved
     * to that page and sent again, keeping the filters of the last first load.
     */
    private Observable loadMoreRequest(PlanManagerRequest request) {
        if (TextUtils.isEmpty(nextPageToken)) {
            // return null observable
            return null;
        }
        requestArgs.page = nextPageToken;
        return request.fetchPlanList(requestArgs);
    }

    /**
     * Appends the new page and reports it as an inserted range. For example, if the wrapper
     * reported 10 items before, 5 new items are announced at positions 10 to 14.
     */
    private void onLoadMoreResponse(PlanManagerResponse response) {
        nextPageToken = response.data.nextPage();
        if (!TextUtils.isEmpty(requestArgs.page)) {
            // Read before addAll, so it marks where the new rows begin.
            int pos = wrapAdapter.getItemCount();
            items.addAll(response.data.items);
            adapter.setItems(items);
            wrapAdapter.notifyItemRangeInserted(pos, response.data.items.size());
        } else {
            // This branch runs when requestArgs.page is empty.
            AlertUtils.showInfo(CommonUtils.getString(getContext(), R.string.show_all_data));
        }
    }

    private void replaceItems(List<PlanManagerResponse.Data.Items> remote) {
        items.clear();
        items.addAll(remote);
        adapter.setItems(items);
        wrapAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a vertical list: SimpleRecycleAdapter renders items through the helper option and is
     * wrapped in FixedExtraViewWrapAdapter, which the RecyclerView receives and the other methods
     * notify.
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        views.mRecyclerView.setLayoutManager(layoutManager);
        helperOption = new PlanHomePageHelperOption(this, items);
        // Uses pageType, so onCreate must have read the arguments first.
        helperOption.setIndex(pageType);
        adapter = new SimpleRecycleAdapter<>(
                getContext(),
                helperOption,
                items);
        wrapAdapter = new FixedExtraViewWrapAdapter(adapter, false, false);
        views.mRecyclerView.setAdapter(wrapAdapter);
        // The cast requires the inner adapter to implement ISpanSizeHandler; the wrapper then asks
        // it for span sizes.
        wrapAdapter.setSpanSizeHandler((HeaderSpanSizeLookup.ISpanSizeHandler) adapter);
        views.mRecyclerView.setNestedScrollingEnabled(false);
        views.mRecyclerView.setHasFixedSize(false);
    }

    /**
     * Runs the base error handling first, then logs the throwable at the configured level and as a
     * debug string.
     */
    @Override
    protected void onLoadError(Throwable throwable) {
        super.onLoadError(throwable);
        LogUtils.logException(throwable, LogUtils.getLogLevel());
        LogUtils.logDebug(throwable.toString());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to be present; Bundle.getInt returns 0 when "args_page" is missing.
        pageType = getArguments().getInt("args_page");

        // When a parent was set and is still reachable, the observer is handed to it by calling
        // the parent's onActivityResult directly with request code 2 and RESULT_OK.
        final Fragment fragment = fragmentRef != null ? fragmentRef.get() : null;
        if (observer == null) {
            observer = new CustomObserver(this);
        }
        if (fragment != null) {
            Intent intent = new Intent();
            intent.putExtra("observer", (Parcelable) observer);
            fragment.onActivityResult(2, Activity.RESULT_OK, intent);
        }
    }

    /**
     * An Observer the parent can call to refresh this fragment; it reaches the fragment through a
     * weak reference. It implements Parcelable so it can travel as an Intent extra.
     */
    private static class CustomObserver implements Parcelable, Observer {

        private transient WeakReference<? extends BaseWithRequestFragment> fragmentRef;

        public CustomObserver(BaseWithRequestFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void update(java.util.Observable observable, Object data) {
            // Acts only while the fragment reports itself visible to the user: it resets the
            // content page scene, then sets the visible hint to true again.
            if (fragmentRef.get().getUserVisibleHint()) {
                fragmentRef.get().getContentPage().setScenes(null);
                fragmentRef.get().setUserVisibleHint(true);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        protected CustomObserver(Parcel in) {
        }

        /**
         * Android uses CREATOR to rebuild the object from a Parcel; it delegates to the Parcel
         * constructor.
         */
        public static final Creator<CustomObserver> CREATOR = new Creator<CustomObserver>() {
            @Override
            public CustomObserver createFromParcel(Parcel source) {
                return new CustomObserver(source);
            }

            @Override
            public CustomObserver[] newArray(int size) {
                return new CustomObserver[size];
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled, and only when a content page exists; the result code and
        // data are ignored.
        if (requestCode == 1) {
            if (getContentPage() != null) {
                getContentPage().setScenes(null);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * pageType 0 and 1 each have their own page name; any other value falls back to the shared
     * base name.
     */
    @Override
    protected String getPageName() {
        switch (pageType) {
            case 0:
                return "预约管理-已发送";
            case 1:
                return "预约管理-未发送";
            default:
                return "预约管理";
        }
    }

    /**
     * Filled through the generated binding when createView calls ButterKnife.bind; both ids must
     * exist in fragment_appointment_sended.
     */
    public static class SuccessViews {

        @BindView(R.id.recyclerView)
        RecyclerView mRecyclerView;
        @BindView(R.id.ssrl_plan_home)
        SuperSwipeRefreshLayout ssrl;

    }
}
