/*
 * Lists the home/visit-task follow-up rows with pull-to-refresh and paging, and lets the doctor
 * tick rows and book them as one group appointment. All filters live in the single params object:
 * the Builder packs them into arguments, applyArgs copies them into params, and setTimeFilter
 * turns a period code into a date range. Every fetch (requestService, firstPage, morePage) sends
 * params with its page field rewritten. Replies go through showResponse (replace) or
 * appendResponse (add), which also store the next-page token that morePage reads. Subclasses
 * change the rows by overriding createOption, applyCheckedMode and setFollowVisitMsg.
 */
package com.briravik.android.doctor.fragments.home.follow_up;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.zenvevik.headerrecycle.adapter.ExtraViewWrapAdapter;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.activity.home.plan.HomeCreateGroupPlanActivity;
import com.briravik.android.doctor.adapter.globals.FixedExtraViewWrapAdapter;
import com.briravik.android.doctor.adapter.home.follow_up.HomeFollowUpAdapterOption;
import com.briravik.android.doctor.domain.home.follow_up.request.HomeFollowUpRequest;
import com.briravik.android.doctor.domain.home.follow_up.response.HomeFollowUpResponse;
import com.briravik.android.doctor.domain.home.follow_up.response.HomeFollowUpResponse.HomeFollowUpData.FollowUpData;
import com.briravik.android.doctor.domain.plan.request.PlanCreateRequest;
import com.briravik.android.doctor.engineers.RefreshAndLoadEngineer;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.enumerations.FollowUpPlanStatus;
import com.briravik.android.doctor.enumerations.FollowUpTime;
import com.briravik.android.doctor.enumerations.FollowUpType;
import com.briravik.android.doctor.fragments.BaseWithRequestFragment;
import com.briravik.android.doctor.ui.widgets.ContentPage;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.AlertUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import rx.Observable;

/**
 * The visit-task list inside HomeFollowUpContainerFragment (home/visit-task). The container writes
 * its filters into {@link #params} and hands filtered results back through showResponse. The
 * floating button switches to checked mode, in which the rows that are ticked are booked together
 * as one group appointment (HomeCreateGroupPlanActivity).
 */
public class HomeFollowUpWithRequestFragment
        extends BaseWithRequestFragment<HomeFollowUpResponse, HomeFollowUpRequest>
        implements View.OnClickListener {

    /**
     * One object for the fragment's lifetime, filled by applyArgs and setTimeFilter and changed by
     * the container; every fetch sends it, so a filter change shows up on the next request, and
     * each fetch rewrites only its page.
     */
    public final HomeFollowUpRequest.HomeFollowUpRequestArguments params =
            new HomeFollowUpRequest.HomeFollowUpRequestArguments();
    /**
     * The rows shown; the adapter is built on this same list in createView, so rows stored before
     * the view exists are shown once it is built.
     */
    protected final List<FollowUpData> items = new ArrayList<>();
    /**
     * Created in createView and null before it, which setCheckedMode checks; subclasses cast it to
     * their own option type in applyCheckedMode and setFollowVisitMsg.
     */
    protected SimpleRecycleAdapter.SimpleAdapterOption<FollowUpData> option;
    private SimpleRecycleAdapter<FollowUpData> adapter;
    private ExtraViewWrapAdapter wrapAdapter;
    /**
     * Page token from the last reply; empty or null means no further page, and morePage then
     * returns null.
     */
    private String nextPage;
    /**
     * True while rows show checkboxes; flipped by the floating buttons and cleared after booking.
     */
    protected boolean checkedMode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated fragment gets fresh params: they are filled again from the arguments.
        if (savedInstanceState != null && getArguments() != null) {
            applyArgs(getArguments());
        }
    }

    /**
     * Fills the request from the builder's arguments: follow state, appointment state, plan and
     * time range.
     */
    protected void applyArgs(Bundle args) {
        final FollowUpType type = FollowUpType.fromCode(args.getInt("followUpType", 0));
        // The will-be-out-of-window flag wins over the follow-up type: with it set, the type read
        // above is ignored for followState.
        params.followState = args.getBoolean("isForWillOutWindow", false)
                ? FollowUpType.TOBE_OUT_OF_WINDOW.getLabel() : type.getLabel();
        params.isAppointment = FollowUpPlanStatus.fromCode(args.getInt("followUpPlanStatus", 0)).getValue();
        final String planId = args.getString("planId");
        // An empty id becomes null, so a blank and a missing plan id leave the request alike.
        params.planId = TextUtils.isEmpty(planId) ? null : planId;
        // Calls the overridable setTimeFilter, so a subclass's own range rule applies here as
        // well.
        setTimeFilter(args.getInt("time", 0));
    }

    /**
     * 0 clears the range; 1, 2 and 3 (FollowUpTime WEEK, MONTH, TWICE_MONTH) ask for the tasks of
     * the next 7, 30 or 60 days, as yyyy-MM-dd dates in params.startAt / endAt.
     */
    public void setTimeFilter(int time) {
        final int days = daysOf(time);
        if (days == 0) {
            params.startAt = null;
            params.endAt = null;
            return;
        }
        // Both bounds use the same yyyy-MM-dd pattern in the device's default locale.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        final Calendar calendar = Calendar.getInstance();
        // The start is today and the calendar then moves forward, so time 1 gives today to today
        // plus 7 days; Calendar.add carries over month and year ends.
        params.startAt = format.format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_YEAR, days);
        params.endAt = format.format(calendar.getTime());
    }

    /**
     * Maps a FollowUpTime code to a day count: WEEK 7, MONTH 30, TWICE_MONTH 60, anything else 0,
     * which callers treat as no range. Static and protected so the out-of-window list reuses it
     * for a backward range.
     */
    protected static int daysOf(int time) {
        switch (FollowUpTime.fromCode(time)) {
            case WEEK:
                return 7;
            case MONTH:
                return 30;
            case TWICE_MONTH:
                return 60;
            default:
                return 0;
        }
    }

    @NonNull
    @Override
    protected Class<HomeFollowUpRequest> getRequestClass() {
        return HomeFollowUpRequest.class;
    }

    @NonNull
    @Override
    protected Observable<HomeFollowUpResponse> requestService(HomeFollowUpRequest request) {
        // The base class's load starts at page one; params is shared with morePage, which may have
        // left a later page in it.
        params.page = "1";
        return request.fetchVisitTasks(params);
    }

    /**
     * Row look and behaviour; each subclass returns its own option here, and it is called in
     * createView before the adapter is built.
     */
    protected SimpleRecycleAdapter.SimpleAdapterOption<FollowUpData> createOption() {
        return new HomeFollowUpAdapterOption(this);
    }

    /**
     * The cast fits only the option this class's createOption returns, so a subclass that
     * overrides createOption overrides this too.
     */
    protected void applyCheckedMode(boolean checked) {
        ((HomeFollowUpAdapterOption) option).setMultiSelect(checked);
    }

    /** The rows hand the list's follow_visit_msg on to the call screen, whose follow-up SMS names the visit. */
    protected void setFollowVisitMsg(String followVisitMsg) {
        ((HomeFollowUpAdapterOption) option).setCallFrom(followVisitMsg);
    }

    @Override
    protected View createView(ViewGroup contentRoot, Bundle extras) {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_follow_up, contentRoot, false);
        final RecyclerView rv = view.findViewById(R.id.rv);
        final SuperSwipeRefreshLayout ssrl = view.findViewById(R.id.ssrl);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The option must exist before the adapter, which is built around it and the shared items
        // list.
        option = createOption();
        adapter = new SimpleRecycleAdapter<>(getContext(), option, items);
        // The RecyclerView holds this wrapper rather than the adapter, so changes are announced on
        // the wrapper.
        wrapAdapter = new FixedExtraViewWrapAdapter(adapter, false, false);
        rv.setAdapter(wrapAdapter);
        view.findViewById(R.id.fab_home_follow_up).setOnClickListener(this);

        // One service instance serves both the refresh and the load-more callbacks.
        final HomeFollowUpRequest request = RequestEngineer.createService(HomeFollowUpRequest.class);
        // Pull-to-refresh fetches page one and replaces the rows; load-more below fetches nextPage
        // and appends.
        RefreshAndLoadEngineer.bindRefresh(ssrl, getRefreshHeader(ssrl), () -> firstPage(request), this::showResponse);
        RefreshAndLoadEngineer.bindLoadMore(ssrl, getLoadingHeader(ssrl), () -> morePage(request),
                getChildFragmentManager(), this::appendResponse);
        return view;
    }

    private Observable<HomeFollowUpResponse> firstPage(HomeFollowUpRequest request) {
        // Resets the page that morePage may have advanced in the shared params.
        params.page = "1";
        return request.fetchVisitTasks(params);
    }

    /** Null when the last page was reached, which ends load-more. */
    @Nullable
    private Observable<HomeFollowUpResponse> morePage(HomeFollowUpRequest request) {
        if (TextUtils.isEmpty(nextPage)) {
            return null;
        }
        // The token stays in params until firstPage or requestService resets it to one.
        params.page = nextPage;
        return request.fetchVisitTasks(params);
    }

    @Override
    protected void onDataLoaded(HomeFollowUpResponse response) {
        // The base class's result replaces the rows, as a refresh does.
        showResponse(response);
    }

    /** Replaces the rows with the first page of a (filtered) result. */
    public void showResponse(HomeFollowUpResponse response) {
        items.clear();
        appendResponse(response);
    }

    private void appendResponse(HomeFollowUpResponse response) {
        // A null reply or a reply without data changes nothing, not even nextPage.
        if (response == null || response.data == null) {
            return;
        }
        if (response.data.items != null) {
            items.addAll(response.data.items);
        }
        // Stored before the adapter check, so the token is kept even when the view is not built
        // yet.
        nextPage = response.data.nextPage();
        // Before createView there is no adapter or option; the rows stay in items, which the
        // adapter receives when the view is built.
        if (adapter != null) {
            // Passed on before the redraw so the redrawn rows use this reply's value.
            setFollowVisitMsg(response.data.followVisitMsg);
            adapter.setItems(items);
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the error scene when a content page exists, and a failure message only when the
     * throwable carries a non-empty message.
     */
    public void showError(Throwable throwable) {
        if (getContentPage() != null) {
            getContentPage().setScenes(ContentPage.Scenes.ERROR);
        }
        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
            AlertUtils.showFailure(throwable.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        // Both floating buttons toggle checked mode; cancel and next come from the host's bottom
        // bar.
        switch (v.getId()) {
            case R.id.fab_home_follow_up:
            case R.id.fab_home_follow_up_empty:
                setCheckedMode(!checkedMode);
                break;
            case R.id.btn_home_follow_up_checked_mode_cancel:
                setCheckedMode(false);
                break;
            case R.id.btn_home_follow_up_checked_mode_next:
                bookCheckedRows();
                break;
            default:
                break;
        }
    }

    /**
     * Checked mode shows the host's bottom bar (next / cancel) and a checkbox on every row;
     * leaving it unticks every row.
     */
    protected void setCheckedMode(boolean checked) {
        checkedMode = checked;
        // Leaving clears every row's tick, so the next checked mode starts with nothing ticked.
        if (!checked) {
            for (FollowUpData item : items) {
                item.selected = false;
            }
        }
        // Before createView there is no option to update; the flag is still kept.
        if (option != null) {
            applyCheckedMode(checked);
            wrapAdapter.notifyDataSetChanged();
        }
        final FragmentActivity activity = getActivity();
        // The bottom bar is toggled only when the host is an IocAppCompatActivity.
        if (activity instanceof IocAppCompatActivity) {
            if (checked) {
                ((IocAppCompatActivity) activity).showBottomNav();
            } else {
                ((IocAppCompatActivity) activity).hideBottomNav();
            }
        }
    }

    /** Books every ticked row (its chosen phone, patient and visit) as one group appointment. */
    private void bookCheckedRows() {
        final PlanCreateRequest.GroupPlanCreateRequestArgs args = new PlanCreateRequest.GroupPlanCreateRequestArgs();
        int count = 0;
        for (FollowUpData item : items) {
            // Ticked rows without a subject are skipped and not counted; a row without a plan
            // sends a null visit id.
            if (item.selected && item.subject != null) {
                args.addPatient(item.subject.selectedPhone, item.subject.id, item.plan == null ? null : item.plan.id);
                count++;
            }
        }
        // Nothing ticked: an info message is shown and checked mode stays on.
        if (count == 0) {
            AlertUtils.showInfo("请先勾选需要预约的随访");
            return;
        }
        final Intent intent = new Intent(getActivity(), HomeCreateGroupPlanActivity.class);
        intent.putExtra("args", args);
        // Request code 2 is matched in onActivityResult.
        ActivityAnimUtils.startActivityForResult(this, intent, 2);
        // Leaving checked mode clears the row ticks, but args already holds the chosen rows, so
        // nothing is lost by this order.
        setCheckedMode(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A booking saved in the group plan screen refreshes the list through the content page,
        // when one exists.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && getContentPage() != null) {
            getContentPage().refresh();
        }
    }

    /**
     * Packs the container's start-up filters into the arguments; the request is filled from them
     * at once, so the container may adjust params before the fragment is attached.
     */
    public static class Builder {
        /**
         * Defaults: no plan, and ALL for time, type and plan status.
         */
        private String planId;
        private FollowUpTime time = FollowUpTime.ALL;
        private FollowUpType followUpType = FollowUpType.ALL;
        private FollowUpPlanStatus planStatus = FollowUpPlanStatus.ALL;
        private boolean willOutWindow;

        public Builder setPlanId(String planId) {
            this.planId = planId;
            return this;
        }

        public Builder setTime(FollowUpTime time) {
            this.time = time;
            return this;
        }

        public Builder setFollowUpType(FollowUpType followUpType) {
            this.followUpType = followUpType;
            return this;
        }

        public Builder setPlanStatus(FollowUpPlanStatus planStatus) {
            this.planStatus = planStatus;
            return this;
        }

        public Builder setWillOutWindow(boolean willOutWindow) {
            this.willOutWindow = willOutWindow;
            return this;
        }

        /**
         * Shared with subclass builders, so every list writes the same keys that applyArgs reads.
         */
        protected Bundle toArguments() {
            final Bundle args = new Bundle();
            args.putString("planId", planId);
            args.putInt("time", time.getCode());
            args.putInt("followUpType", followUpType.getCode());
            args.putInt("followUpPlanStatus", planStatus.getCode());
            args.putBoolean("isForWillOutWindow", willOutWindow);
            return args;
        }

        public HomeFollowUpWithRequestFragment build() {
            final HomeFollowUpWithRequestFragment fragment = new HomeFollowUpWithRequestFragment();
            final Bundle args = toArguments();
            fragment.setArguments(args);
            // Filled at once as well as stored, so params is ready before onCreate; on recreation
            // onCreate refills it from the stored arguments.
            fragment.applyArgs(args);
            return fragment;
        }
    }
}
