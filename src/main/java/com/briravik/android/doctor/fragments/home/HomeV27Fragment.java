/*
 * Runs the doctor home screen: a header with counts and navigation buttons, a patient search bar,
 * and a paged list of the user's own patients inside a swipe layout that handles pull-to-refresh
 * and load-more. onCreateView binds views into the fragment and into its TopHeader holder, then
 * calls reloadPatients to build the adapters and fetch the first page. It then calls
 * refreshHomeData, which requests notification counts, home promotions and roles and writes the
 * results into SPUtils and the header. The paging code shares state: patientListArgs and
 * nextPageArgs hold the query, pageCursor holds the next page token, and patients is the one list
 * handed to the adapter. A bus subscriber, registered in onCreate and removed in onDestroy,
 * re-runs refreshHomeData on the patient-list refresh tag.
 */
package com.briravik.android.doctor.fragments.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.zenvevik.headerrecycle.adapter.ExtraViewWrapAdapter;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.zenvevik.headerrecycle.helper.RecycleViewScrollHelper;
import com.zenvevik.headerrecycle.layoutmanager.HeaderSpanSizeLookup;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.home.HomeActivity;
import com.briravik.android.doctor.activity.home.follow_up.HomeFollowUpActivity;
import com.briravik.android.doctor.activity.home.forms.NeedFinishFormsActivity;
import com.briravik.android.doctor.activity.home.forms.NeedReplyQueryActivity;
import com.briravik.android.doctor.activity.home.master_center.MasterCenterPatientListActivity;
import com.briravik.android.doctor.activity.item.ItemListActivity;
import com.briravik.android.doctor.adapter.globals.FixedExtraViewWrapAdapter;
import com.briravik.android.doctor.adapter.home.V27HomePatientAdapterOption;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.dialogs.other.QRCodeDialogForHomeFragment;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.home.local.HeaderViewNumLocal;
import com.briravik.android.doctor.domain.home.request.HomeRequest;
import com.briravik.android.doctor.domain.home.response.HomeResponse;
import com.briravik.android.doctor.domain.home.response.NotifyCountResponse;
import com.briravik.android.doctor.domain.home.response.RoleResponse;
import com.briravik.android.doctor.domain.item.response.ItemListResponse;
import com.briravik.android.doctor.domain.item.response.ItemPermissionResponse;
import com.briravik.android.doctor.domain.item.response.MasterCenterResponse;
import com.briravik.android.doctor.domain.patient.request.PatientListRequest;
import com.briravik.android.doctor.domain.patient.response.PatientListResponse;
import com.briravik.android.doctor.domain.user.response.UserInfoResponse;
import com.briravik.android.doctor.engineers.CallPhoneEngineer;
import com.briravik.android.doctor.engineers.ItemPermissionManager;
import com.briravik.android.doctor.engineers.RefreshAndLoadEngineer;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.enumerations.FollowUpPlanStatus;
import com.briravik.android.doctor.enumerations.FollowUpType;
import com.briravik.android.doctor.fragments.BaseFragment;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.services.RoleManager;
import com.briravik.android.doctor.services.UserInfoManager;
import com.briravik.android.doctor.ui.view.LockedScrollViewPager;
import com.briravik.android.doctor.ui.widgets.V27HomeHeaderView;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.BeanCopyUtils;
import com.briravik.android.doctor.utils.KeyBoardUtils;
import com.briravik.android.doctor.utils.SPUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

public class HomeV27Fragment extends BaseFragment {
    private  ViewGroup container;
    /**
     * Read again from the MASTER_CENTER_CODE preference on every reloadPatients, with an empty
     * string as the default. It is used as siteId in both argument sets.
     */
    private String masterCenterCode;
    /**
     * Swipe-layout views are created lazily by createRefreshHeader and createLoadMoreFooter and
     * are bound only while null. onCreateView resets both so that a recreated layout gets fresh
     * ones.
     */
    private View refreshHeader;
    private View loadMoreFooter;
    /**
     * Holds the next-page token from the last successful response, or "0" after a reset. An empty
     * value makes requestNextPage return null instead of a request.
     */
    private String pageCursor;
    /**
     * True from reloadPatients until onLoadFinished. refreshHomeData reads it so that it does not
     * start a second first-page load while one is running.
     */
    private boolean loading;
    /**
     * The RecyclerView is given this wrapper, not patientAdapter, so every change notification is
     * sent through it.
     */
    public ExtraViewWrapAdapter headerWrapAdapter;
    public SimpleRecycleAdapter<PatientListResponse.PData.PatientListItem> patientAdapter;
    public V27HomePatientAdapterOption patientAdapterOption;

    private ViewPager mainViewPager;
    private final HomeRequest.HomeNotifyReqArgs notifyReqArgs = new HomeRequest.HomeNotifyReqArgs();
    private HomeRequest homeRequest;
    private NotifyCountResponse notifyCountResponse;
    private HomeResponse homeResponse;
    /**
     * This is the single backing list for patientAdapter. Each load path clears or appends to it,
     * then calls setItems with it and notifies headerWrapAdapter.
     */
    private final List<PatientListResponse.PData.PatientListItem> patients=new ArrayList<>();

    /**
     * Its fields stay null until the second ButterKnife.bind in onCreateView fills them.
     */
    public TopHeader header = new TopHeader();
    public View rootView;

    /**
     * Bound from the fragment layout, and possibly replaced in setupChildToolbar by the activity's
     * toolbar. Its alpha follows the app bar offset.
     */
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(com.briravik.android.doctor.R.id.appBarLayout)
    public AppBarLayout mAppBarLayout;

    private ItemListResponse.Item.ItemData currentItem;
    private LinearLayoutManager layoutManager;
    public HomeRequest.HomePromotionsReqArgs homeArgs = new HomeRequest.HomePromotionsReqArgs();
    public HomeRequest.HomePromotionsReqArgs promotionsArgs = new HomeRequest.HomePromotionsReqArgs();
    /**
     * Collects the subscriptions returned for the home-promotions and notify-count requests.
     */
    private List<Subscription> subscriptions = new ArrayList<>();
    /**
     * patientListArgs drives the first page and load-more. nextPageArgs is rebuilt from it by
     * copy() on each pull-to-refresh.
     */
    private PatientListRequest.PatientListArguments patientListArgs = new PatientListRequest.PatientListArguments();
    private PatientListRequest.PatientListArguments nextPageArgs = new PatientListRequest.PatientListArguments();

    /**
     * Held in a field so that the instance unregistered in onDestroy is the same one registered in
     * onCreate. It refers to the fragment only through a weak reference.
     */
    private ForAddPatient addPatientListener = new ForAddPatient(this);
    /**
     * Static, so all instances share it. The bus subscriber clears it on every event.
     */
    private static boolean pendingListRefresh;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A registration failure is logged and swallowed, so the fragment is still created but
            // receives no refresh events.
            RxBus.get().register(addPatientListener);
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Unregistration happens before super.onDestroy. Its failure is logged and does not
            // stop destruction.
            RxBus.get().unregister(addPatientListener);
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }

        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Called before inflate, so whatever it installs on the inflater is in place when the
        // layout is built.
        CommonUtils.installTintingFactory(inflater, CommonUtils.getColor2(getContext(), R.color.doctorBlue));
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // The order is set only here. reloadPatients and search change other fields, and
        // requestRefresh carries the order over through copy().
        patientListArgs.order = "created_at desc";
        nextPageArgs.order = "created_at desc";
        // There are two binds on the same root. The first fills the fragment's toolbar and app
        // bar, and the second fills the header holder. Both use the appBarLayout id, so
        // mAppBarLayout and header.mAppBarLayout are the same view. The header must be bound
        // before any of the setup calls below.
        ButterKnife.bind(this, rootView);
        Bundle args = getArguments();
        if (args != null) {
            // The argument only sets the field. The background image below uses the item stored in
            // UserInfoManager instead, through a local that shadows this field.
            currentItem = args.getParcelable("item");
        }
        mainViewPager = (LockedScrollViewPager) getActivity().findViewById(R.id.vp_main);
        ButterKnife.bind(header, rootView);
        setupChildToolbar();
        setupHeaderClicks();
        ViewCompat.setNestedScrollingEnabled(header.mFlChildTbContainer, true);
        header.mIbChangeItemAndMasterCenter.setOnClickListener(this::onChangeItemClick);
        header.mIbShareApp.setOnClickListener(this::onShareAppClick);
        if (null != mToolbar) {
            // The toolbar starts fully transparent, and updateToolbarAlpha fades it in as the app
            // bar collapses.
            mToolbar.setAlpha(0.0f);
        }
        // The cast picks the OnOffsetChangedListener overload, because a bare method reference
        // would match more than one overload of addOnOffsetChangedListener.
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::updateToolbarAlpha);
        rootView.findViewById(R.id.btn_change_master_center).setOnClickListener(this::onChangeMasterCenterClick);
        final ItemListResponse.Item.ItemData currentItem = UserInfoManager.getLocalItemData();
        if (null != currentItem) {
            header.mSdvBg1.setImageURI(URLConstants.buildMediaUrl(currentItem.logo));
        }
        // This runs before reloadPatients creates the views. On a recreated view it detaches the
        // cached header and footer from their old parent and drops them, so that new ones are
        // created and bound to the new swipe layout.
        CommonUtils.removeFromParent(refreshHeader);
        CommonUtils.removeFromParent(loadMoreFooter);
        refreshHeader = null;
        loadMoreFooter = null;
        reloadPatients();
        // This runs after reloadPatients has set loading to true, so refreshHomeData skips its own
        // reload here and only one first-page request is sent.
        refreshHomeData();
        setupScrollHelper();
        setupSearchBar();
        return rootView;
    }

    private void onChangeItemClick(final View v) {
        openItemList();
    }

    private void onShareAppClick(final View view) {
        QRCodeDialogForHomeFragment dialogForHomeFragment = new QRCodeDialogForHomeFragment();
        dialogForHomeFragment.setDismissListener((DialogInterface dialogInterface) -> {
            dialogForHomeFragment.dismiss();
        });
        dialogForHomeFragment.show(getChildFragmentManager(), "SHARE_APP_DIALOG_FRAGMENT");
    }

    private void updateToolbarAlpha(final AppBarLayout appBarLayout, final int verticalOffset) {
        // AppBarLayout reports 0 when fully expanded and down to minus the scroll range when
        // collapsed. For example, an offset of -120 with a range of 240 gives alpha 0.5, and an
        // offset of -240 gives 1.0.
        final float alpha = (float) Math.abs(verticalOffset) * 1.0f / (float) appBarLayout.getTotalScrollRange();
        mToolbar.setAlpha(alpha);
    }

    private void onChangeMasterCenterClick(final View v) {
        openItemList();
    }

    private void setupSearchBar() {
        // formatPatientLabel fills the %s placeholder in the hint.
        header.mEtMinePatientSearchBar.setHint(CommonUtils.formatPatientLabel("请输入%s的编号或姓名进行搜索"));
        header.mEtMinePatientSearchBar.setOnEditorActionListener(this::onSearchEditorAction);
        header.mTvMinePatientSearchAction.setOnClickListener(this::onSearchClick);
        header.mIbMinePatientSearchBarClear.setOnClickListener(this::onSearchClearClick);
        header.mEtMinePatientSearchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                // The decision follows the edit, not the resulting text. after counts the
                // characters being inserted, so any insertion shows the clear button and a pure
                // deletion hides it. For example, deleting one character of "ab" hides it.
                if (after > 0) {
                    header.mIbMinePatientSearchBarClear.setVisibility(View.VISIBLE);
                } else {
                    header.mIbMinePatientSearchBarClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {

            }
        });
    }

    private boolean onSearchEditorAction(final TextView v, int actionId, final KeyEvent event) {
        // Both the search and done IME actions trigger a search. Returning false leaves the action
        // unconsumed, so the framework's default handling still runs.
        if ((actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_DONE)) {
            final CharSequence text = v.getText();
            search(text);
        }
        return false;
    }

    private void onSearchClick(final View v) {
        final CharSequence q = header.mEtMinePatientSearchBar.getText();
        search(q);
    }

    private void onSearchClearClick(final View v) {
        // The text is cleared first, and search(null) then resets the query to null and reloads
        // the full list.
        header.mEtMinePatientSearchBar.setText(null);
        search((CharSequence) null);
    }

    private void setupScrollHelper() {
        final RecycleViewScrollHelper.OnScrollPositionChangedListener listener =
                new RecycleViewScrollHelper.OnScrollPositionChangedListener() {

            @Override
            public void onScrollToTop() {
                int itemCount = header.mRV.getAdapter().getItemCount();
                // When the list reports that it has reached the top, pull-to-refresh is allowed
                // only while the app bar top is at -50 or higher. For example, -30 enables it and
                // -80 disables it.
                if (header.mAppBarLayout.getTop() < -50) {
                    header.mSSRL.setEnabled(false);
                } else {
                    header.mSSRL.setEnabled(true);
                }
            }

            @Override
            public void onScrollToBottom() {
                if (header.mHomeHeaderView.isMinePatientChecked()) {
                    // At the bottom, the swipe layout stays enabled only on the mine-patients tab
                    // with at least 19 loaded patients. For example, 25 enables it and 10 disables
                    // it. Every other case disables it.
                    if (patients.size() >= 19) {
                        header.mSSRL.setEnabled(true);
                    } else {
                        header.mSSRL.setEnabled(false);
                    }
                } else if (header.mHomeHeaderView.isCenterPatientChecked()) {
                    header.mSSRL.setEnabled(false);
                } else {
                    header.mSSRL.setEnabled(false);
                }
            }

            @Override
            public void onScrollPositionChanged(boolean checkResult, boolean isModifiyScroll) {

            }
        };
        final RecycleViewScrollHelper scrollHelper = new RecycleViewScrollHelper(listener);
        scrollHelper.setCheckWhenIdleOnly(true);
        header.mRV.addOnScrollListener(scrollHelper);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        final String key = "minePatientList";
        // A copy of the list is stored, so later changes to patients do not alter what is in the
        // bundle.
        outState.putParcelableArrayList(key, new ArrayList<>(patients));
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    private void search(final CharSequence q) {
        KeyBoardUtils.hideKeyboard(getActivity());
        // Outside the mine-patients tab, a search only hides the keyboard.
        if (header.mHomeHeaderView.isMinePatientChecked()) {
            // Null or empty text clears the query on both argument sets, so the next load returns
            // unfiltered results.
            if (!TextUtils.isEmpty(q)) {
                patientListArgs.query = q.toString();
                nextPageArgs.query = q.toString();
            } else {
                patientListArgs.query = null;
                nextPageArgs.query = null;
            }
            patientListArgs.page = "0";
            nextPageArgs.page = "0";
            if (header.mHomeHeaderView.isMinePatientChecked()) {
                patientListArgs.scope = "me";
                nextPageArgs.scope = "me";
            } else {
                patientListArgs.scope = null;
                nextPageArgs.scope = null;
            }
            // The list is emptied before reloading, so the results for the new query replace the
            // old rows.
            patients.clear();
            patientAdapter.setItems(patients);
            headerWrapAdapter.notifyDataSetChanged();
            // refreshHomeData reloads only when no first-page load is running. reloadPatients
            // resets page, scope, filter and siteId but leaves query alone, so the query set above
            // applies. If a load is already running, no new request is sent for this search.
            refreshHomeData();
        }
    }

    /**
     * Resets all paging state to the first page of the user's own patients and starts a fresh
     * request. On first call, and for each new list view, it builds the layout manager, the
     * adapters and the refresh/load-more views. It sets loading to true; onLoadFinished clears it.
     */
    public synchronized void reloadPatients() {
        loading = true;
        // With no stored center, siteId becomes the empty default.
        masterCenterCode = SPUtils.get("MASTER_CENTER_CODE", "");
        patientListArgs.scope = "me";
        patientListArgs.mode = 0;
        patientListArgs.siteId = masterCenterCode;
        patientListArgs.page = "0";
        patientListArgs.filter = null;
        nextPageArgs.scope = "me";
        nextPageArgs.mode = 0;
        nextPageArgs.siteId = masterCenterCode;
        nextPageArgs.page = "0";
        nextPageArgs.filter = null;
        pageCursor = "0";
        // A recreated layout brings a RecyclerView without this manager, so a mismatch means the
        // view is new. Nulling patientAdapterOption then forces the adapters to be rebuilt against
        // it.
        if (null == layoutManager || layoutManager != header.mRV.getLayoutManager()) {
            layoutManager = new LinearLayoutManager(getActivity());
            header.mRV.setLayoutManager(layoutManager);
            patientAdapterOption = null;
        }
        final PatientListRequest patientListRequest = RequestEngineer.createService(PatientListRequest.class);
        if (null == patientAdapterOption) {
            patientAdapterOption = new V27HomePatientAdapterOption(this, header.mRV);
            patientAdapter = new SimpleRecycleAdapter<>(getActivity(), patientAdapterOption, patients);
            // The span-size cast requires patientAdapter to implement ISpanSizeHandler.
            headerWrapAdapter = new FixedExtraViewWrapAdapter(patientAdapter, false, false);
            headerWrapAdapter.setSpanSizeHandler((HeaderSpanSizeLookup.ISpanSizeHandler) patientAdapter);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                header.mRV.setHasFixedSize(true);
                header.mRV.setNestedScrollingEnabled(true);
            } else {
                header.mRV.setHasFixedSize(true);
                header.mRV.setNestedScrollingEnabled(true);
            }
        }
        // The adapter is set on every call, so the list shows the current wrapper even when the
        // adapters were kept.
        header.mRV.setAdapter(headerWrapAdapter);
        // The names look crossed: the view made by createRefreshHeader is passed to setupLoadMore,
        // and the footer is passed to setupRefresh. Both are inflated from the same layout. Each
        // pair is set up once per view, guarded by the null check.
        if (refreshHeader == null) {
            refreshHeader = createRefreshHeader(header.mSSRL);
            setupLoadMore(patientListRequest, refreshHeader);
        }
        if (loadMoreFooter == null) {
            loadMoreFooter = createLoadMoreFooter(header.mSSRL);
            setupRefresh(patientListRequest, loadMoreFooter);
        }
        // onPatientListLoaded appends, so the list is cleared first to make the first page replace
        // the old rows rather than follow them.
        patients.clear();
        patientAdapter.setItems(patients);
        headerWrapAdapter.notifyDataSetChanged();
        patientListArgs.scope = "me";
        requestPatientList();
    }

    private void requestPatientList() {
        final PatientListRequest request = RequestEngineer.createService(PatientListRequest.class);
        // onLoadFinished is passed as the last callback, and that is what clears loading.
        RequestEngineer.executeRequest(request.list(patientListArgs),
                this::onPatientListLoaded,
                HomeV27Fragment::logPatientListError,
                this::onLoadFinished
        );
    }

    private void onPatientListLoaded(final PatientListResponse patientListResponse) {
        LogUtils.isEnabled();
        // A failed response counts as an empty list. On the mine-patients tab it empties the list,
        // shows the empty tips and the create button, and checks the add permission. On other tabs
        // it only hides the tips.
        if (!patientListResponse.isSuccessful()) {
            if (header.mHomeHeaderView.isMinePatientChecked()) {
                patients.clear();
                patientAdapter.setItems(patients);
                headerWrapAdapter.notifyDataSetChanged();
                // The user's role decides the empty-tip wording and whether the create button
                // stays visible.
                UserInfoManager.getInstance(getContext()).getUserInfo(this::updateEmptyTips,
                        HomeV27Fragment::logUserInfoError);
                header.mClHomeEmptyTips.setVisibility(View.VISIBLE);
                final FragmentActivity activity = getActivity();
                header.mBtnAddPatient.setText(CommonUtils.formatPatientLabel("创建%s"));
                header.mBtnAddPatient.setOnClickListener(v -> {
                    HomeV27Fragment.onAddPatientClick(activity, v);
                });
                if (null != activity && activity instanceof HomeActivity) {
                    // The first action runs when permission is missing and the second when it is
                    // granted, matching checkAddPermission's (hide, show) order.
                    checkAddPermission(() -> {
                        resetHomeActivity(activity);
                    }, () -> {
                        refreshHomeActivity(activity);
                    });
                    // With no patients there is nothing to refresh or page, so the swipe layout is
                    // disabled.
                    header.mSSRL.setEnabled(false);
                }
            } else {
                header.mClHomeEmptyTips.setVisibility(View.GONE);
            }
            return;
        }
        header.mClHomeEmptyTips.setVisibility(View.GONE);
        // This local shadows the field; this.patients is the backing list.
        final List<PatientListResponse.PData.PatientListItem> patients = patientListResponse.data.items;
        // The cursor advances even when nothing is appended below.
        pageCursor = patientListResponse.data.nextPage();
        // Rows are appended only off the center tab and only for a non-empty page. An empty
        // successful page leaves the list and the swipe state unchanged, with the tips hidden.
        if (!header.mHomeHeaderView.isCenterPatientChecked() && null != patients && patients.size() > 0) {
            final FragmentActivity activity = getActivity();
            if (null != activity && activity instanceof HomeActivity) {
                ((HomeActivity) activity).mFbAdd.setVisibility(View.VISIBLE);
                header.mSSRL.setEnabled(true);
            }
            this.patients.addAll(patients);
            patientAdapter.setItems(this.patients);
            headerWrapAdapter.notifyDataSetChanged();
        }
    }

    private void updateEmptyTips(final UserInfoResponse response) {
        final String role = response.data.role;
        // Roles are compared in lower case, and only the researcher_assistant check trims spaces.
        // For example, "CRC" matches crc and takes the create-prompt branch. Any role outside the
        // four hides the button and shows a no-patient tip.
        if (!TextUtils.equals("site_pi", role.toLowerCase()) && !TextUtils.equals(role.toLowerCase(), "researcher")
                && !TextUtils.equals(role.toLowerCase(), "crc")
                && !TextUtils.equals(role.trim().toLowerCase(), "researcher_assistant")) {
            header.mClHomeEmptyTips.setVisibility(View.VISIBLE);
            header.mBtnAddPatient.setVisibility(View.GONE);
            final String tips = CommonUtils.formatPatientLabel("暂无%s");
            header.mTvHomePatientEmptyTips.setText(tips);
        } else {
            // In this branch the button's visibility is left as it was; only the text changes.
            header.mClHomeEmptyTips.setVisibility(View.VISIBLE);
            final String tips = CommonUtils.formatPatientLabel("您尚未创建%s，\n")
                    + CommonUtils.formatPatientLabel("点击按钮创建您管理的%s");
            header.mTvHomePatientEmptyTips.setText(tips);
        }
    }

    private static void logUserInfoError(final Throwable throwable) {
        LogUtils.logStackTrace(throwable);
    }

    private static void logPatientListError(final Throwable throwable) {
        LogUtils.logException(throwable, LogUtils.getLogLevel());
    }

    private void onLoadFinished() {
        // Clearing loading lets the next refreshHomeData reload the list. Afterwards the host
        // activity refreshes its menu.
        loading = false;
        final FragmentActivity activity = getActivity();
        if (null != activity && activity instanceof HomeActivity) {
            if (null != header.mHomeHeaderView && header.mHomeHeaderView.isMinePatientChecked() && patients.size() > 0) {
                ((HomeActivity) activity).refreshHomeMenu();
            } else if (null != header.mHomeHeaderView && !header.mHomeHeaderView.isCenterPatientChecked()) {
                ((HomeActivity) activity).refreshHomeMenu();
            } else {
                ((HomeActivity) activity).refreshHomeMenu();
            }
        }
    }

    private void checkAddPermission(final Action0 hideAddPatient, final Action0 showAddPatient) {
        final ItemPermissionManager permissionManager = ItemPermissionManager.getInstance();
        permissionManager.fetchPermission(response -> HomeV27Fragment.dispatchAddPermission(hideAddPatient, showAddPatient, response),
                HomeV27Fragment::logPermissionError);
    }

    private static void logPermissionError(final Throwable throwable) {
        LogUtils.logStackTrace(throwable);
    }

    private static void dispatchAddPermission(Action0 hideAddPatient, Action0 showAddPatient, ItemPermissionResponse response){
        if (response.isSuccessful()) {
            // An "add_subject" value of "1" runs showAddPatient. A missing or empty value, any
            // other value such as "0", or an unsuccessful response runs hideAddPatient. A null
            // action is skipped.
            final String permission = response.permissions.get("add_subject");
            if (TextUtils.isEmpty(permission)) {
                if (null != hideAddPatient) {
                    hideAddPatient.call();
                }
            } else if (TextUtils.equals(permission, "1")) {
                // add subject permission
                if (null != showAddPatient) {
                    showAddPatient.call();
                }
            } else if (null != hideAddPatient) {
                hideAddPatient.call();
            }
        } else if (null != hideAddPatient) {
            hideAddPatient.call();
        }
    }

    private static void onAddPatientClick(final FragmentActivity activity, final View view) {
        if (null != activity && activity instanceof HomeActivity) {
            ((HomeActivity) activity).openCreatePatient();
        }
    }


    /**
     * The casts here and in refreshHomeActivity are unchecked. The only caller runs them after an
     * instanceof HomeActivity check.
     */
    private static void resetHomeActivity(FragmentActivity activity) {
        ((HomeActivity) activity).hideHomeMenu();
        ((HomeActivity) activity).mFbAdd.setVisibility(View.GONE);
    }
    private static void refreshHomeActivity(FragmentActivity activity) {
        ((HomeActivity) activity).showAddMenu();
        ((HomeActivity) activity).loadItemPermissions();
    }


    /**
     * reloadPatients passes the view it made with createLoadMoreFooter here. Refresh results go to
     * onRefreshLoaded, and the third callback discards its argument.
     */
    public void setupRefresh(PatientListRequest patientListRequest, final View refreshHeader) {
        RefreshAndLoadEngineer.bindRefresh(
                header.mSSRL,
                refreshHeader,
                () -> requestRefresh(patientListRequest),
                this::onRefreshLoaded,
                HomeV27Fragment::ignorePatientList
        );
    }


    private static void ignorePatientList(final PatientListResponse patientListResponse){

    }

    private Observable requestRefresh(PatientListRequest patientListRequest) {
        // The snapshot carries the current query, scope, siteId and order. Both argument sets go
        // back to page "0" without a filter, so a following load-more starts again from the cursor
        // of the refresh response.
        nextPageArgs = patientListArgs.copy();
        nextPageArgs.filter = null;
        nextPageArgs.page = "0";
        patientListArgs.filter = null;
        patientListArgs.page = "0";
        final Observable<PatientListResponse> responseObservable = patientListRequest.list(nextPageArgs);
        pageCursor = "0";
        return responseObservable;
    }

    /**
     * Unlike the first load, this replaces the list. On failure on the mine-patients tab it hides
     * the menu and the add button directly, with no permission check.
     */
    private void onRefreshLoaded(final PatientListResponse patientListResponse) {
        LogUtils.isEnabled();
        if (!patientListResponse.isSuccessful()) {
            if (header.mHomeHeaderView.isMinePatientChecked()) {
                patients.clear();
                patientAdapter.setItems(patients);
                headerWrapAdapter.notifyDataSetChanged();
                header.mClHomeEmptyTips.setVisibility(View.VISIBLE);
                final FragmentActivity activity = getActivity();
                header.mBtnAddPatient.setText(CommonUtils.formatPatientLabel("创建%s"));
                header.mBtnAddPatient.setOnClickListener(v -> HomeV27Fragment.onAddPatientTapped(activity, v));
                if (null != activity && activity instanceof HomeActivity) {
                    ((HomeActivity) activity).hideHomeMenu();
                    ((HomeActivity) activity).mFbAdd.setVisibility(View.GONE);
                    header.mSSRL.setEnabled(false);
                }
            } else {
                header.mClHomeEmptyTips.setVisibility(View.GONE);
            }
            return;
        }
        header.mClHomeEmptyTips.setVisibility(View.GONE);
        final List<PatientListResponse.PData.PatientListItem> patients = patientListResponse.data.items;
        pageCursor = patientListResponse.data.nextPage();
        // A successful empty page clears the list here but leaves the empty tips hidden.
        if (!header.mHomeHeaderView.isCenterPatientChecked()) {
            this.patients.clear();
            this.patients.addAll(patients);
            patientAdapter.setItems(this.patients);
            headerWrapAdapter.notifyDataSetChanged();
        }
        // The menu is refreshed after any successful refresh, whatever tab is checked.
        final FragmentActivity activity = getActivity();
        if (null != activity && activity instanceof HomeActivity) {
            ((HomeActivity) activity).refreshHomeMenu();
        }
    }

    private static void onAddPatientTapped(final FragmentActivity activity, final View view) {
        if (null != activity && activity instanceof HomeActivity) {
            ((HomeActivity) activity).openCreatePatient();
        }
    }

    /**
     * reloadPatients passes the view it made with createRefreshHeader here. Each next page is
     * built by requestNextPage and delivered to onNextPageLoaded.
     */
    public void setupLoadMore(PatientListRequest patientListRequest, View loadMoreFooter) {
        RefreshAndLoadEngineer.bindLoadMore(
                header.mSSRL,
                loadMoreFooter,
                () -> requestNextPage(patientListRequest),
                getChildFragmentManager(),
                this::onNextPageLoaded
        );
    }

    private Observable requestNextPage(PatientListRequest patientListRequest) {
        // An empty cursor means there is no next page, and the binding receives null instead of a
        // request.
        if (TextUtils.isEmpty(pageCursor)) {
            return null;
        }
        // The cursor is written into patientListArgs.page. That is why reload, search and refresh
        // all set page back to "0".
        patientListArgs.page = pageCursor;
        return patientListRequest.list(patientListArgs);
    }

    private void onNextPageLoaded(final PatientListResponse patientListResponse) {
        // On failure nothing changes and the cursor stays, so the next load-more asks for the same
        // page again.
        if (!patientListResponse.isSuccessful()) {
            return;
        }
        final List<PatientListResponse.PData.PatientListItem> patients = patientListResponse.data.items;
        pageCursor = patientListResponse.data.nextPage();
        if (!header.mHomeHeaderView.isCenterPatientChecked()) {
            // The insert starts at the wrapper's count before the append. For example, with 20
            // rows and a 10-item page it notifies positions 20 to 29, instead of redrawing the
            // whole list.
            final int startPosition = headerWrapAdapter.getItemCount();
            this.patients.addAll(patients);
            patientAdapter.setItems(this.patients);
            headerWrapAdapter.notifyItemRangeInserted(startPosition, patients.size());
        }
    }

    /**
     * Both views inflate the same layout without attaching it. An existing view is returned as it
     * is, so the null resets in onCreateView are what make a new one.
     */
    public View createRefreshHeader(ViewGroup parent) {
        if (refreshHeader == null) {
            refreshHeader = LayoutInflater.from(getContext()).inflate(R.layout.layout_header_loading, parent, false);
        }
        return refreshHeader;
    }

    public View createLoadMoreFooter(ViewGroup parent) {
        if (loadMoreFooter == null) {
            loadMoreFooter = LayoutInflater.from(getContext()).inflate(R.layout.layout_header_loading, parent, false);
        }
        return loadMoreFooter;
    }

    /**
     * Filled by the generated binding class. Its mAppBarLayout points to the same view as the
     * fragment's field.
     */
    public static class TopHeader {
        @BindView(com.briravik.android.doctor.R.id.cl_home_empty_tips)
        public ViewGroup mClHomeEmptyTips;
        @BindView(com.briravik.android.doctor.R.id.tv_home_patient_empty_tips)
        public TextView mTvHomePatientEmptyTips;
        @BindView(com.briravik.android.doctor.R.id.btn_add_patient)
        public Button mBtnAddPatient;
        @BindView(com.briravik.android.doctor.R.id.appBarLayout)
        public AppBarLayout mAppBarLayout;
        @BindView(com.briravik.android.doctor.R.id.ssrl)
        public SuperSwipeRefreshLayout mSSRL;
        @BindView(com.briravik.android.doctor.R.id.rv)
        public RecyclerView mRV;
        @BindView(com.briravik.android.doctor.R.id.tv_mine_patient_search_bar_action)
        public TextView mTvMinePatientSearchAction;
        @BindView(com.briravik.android.doctor.R.id.et_mine_patient_search_bar)
        public EditText mEtMinePatientSearchBar;
        @BindView(com.briravik.android.doctor.R.id.ib_mine_patient_search_bar_clear)
        public ImageButton mIbMinePatientSearchBarClear;
        @BindView(com.briravik.android.doctor.R.id.bg1)
        public SimpleDraweeView mSdvBg1;
        @BindView(com.briravik.android.doctor.R.id.fl_child_toolbar_container)
        public ViewGroup mFlChildTbContainer;
        @BindView(com.briravik.android.doctor.R.id.tv_item_name)
        public TextView mTvItemName;
        @BindView(com.briravik.android.doctor.R.id.ib_change_item_and_master_center)
        public ImageButton mIbChangeItemAndMasterCenter;
        @BindView(com.briravik.android.doctor.R.id.tv_master_center_name)
        public TextView mTvMasterCenterName;
        @BindView(com.briravik.android.doctor.R.id.home_header_view)
        public V27HomeHeaderView mHomeHeaderView;
        @BindView(com.briravik.android.doctor.R.id.rl_hide_at_scroll_up_container)
        public ViewGroup mVgHideAtScrollUpContainer;
        @BindView(com.briravik.android.doctor.R.id.ib_share_app)
        public ImageButton mIbShareApp;

    }

    /**
     * A null holder is ignored, leaving the header counts as they were.
     */
    public void updateHeaderNum(HeaderViewNumLocal headerViewNumLocal) {
        if (null != headerViewNumLocal) {
            applyHeaderNum(headerViewNumLocal);
        }
    }

    public void applyHeaderNum(final HeaderViewNumLocal headerViewNumLocal) {
        header.mHomeHeaderView.setCounts(headerViewNumLocal);
    }

    private void setupHeaderClicks() {
        header.mHomeHeaderView.setBtn1MinePatientOnClickListener(this::onMinePatientClick);
        header.mHomeHeaderView.setBtn3FollowUpOnClickListener(this::onFollowUpClick);
        header.mHomeHeaderView.setBtn2CenterPatientOnClickListener(this::onMasterCenterClick);
        header.mHomeHeaderView.setBtn4NeedFinishPatientOnClickListener(this::onNeedFinishClick);
        header.mHomeHeaderView.setBtn5QueryPatientOnClickListener(this::onNeedReplyClick);
    }

    private void onMinePatientClick(final View view) {
        // Tapping the tab that is already checked does nothing. Otherwise it reloads the
        // own-patient list, restores the add menu, and resets the header checks.
        if (header.mHomeHeaderView.isMinePatientChecked()) {
            return;
        }
        this.reloadPatients();
        final FragmentActivity activity = getActivity();
        if (null != activity && activity instanceof HomeActivity) {
            ((HomeActivity) activity).showAddMenu();
            ((HomeActivity) activity).loadItemPermissions();
        }
        header.mHomeHeaderView.resetChecks();
    }

    private void onFollowUpClick(final View view) {
        final HomeFollowUpActivity.Builder builder = new HomeFollowUpActivity.Builder();
        builder.setFollowUpType(FollowUpType.ONGOING_AND_OUT_OF_WINDOW);
        builder.setPlanStatus(FollowUpPlanStatus.ALL);
        builder.setTitle(CommonUtils.getString(getContext(), R.string.follow_up_list));
        // Request code 1 makes onActivityResult refresh home data when the screen returns
        // RESULT_OK.
        builder.start(this, 1);
    }

    private void onMasterCenterClick(final View view) {
        final Intent intent = new Intent(getActivity(), MasterCenterPatientListActivity.class);
        // The next three buttons share request code 1, so each refreshes home data on a RESULT_OK
        // return.
        ActivityAnimUtils.startActivityForResult(this, intent, 1);
    }

    private void onNeedFinishClick(final View view) {
        final Intent intent = new Intent(getActivity(), NeedFinishFormsActivity.class);
        ActivityAnimUtils.startActivityForResult(this, intent, 1);
    }

    private void onNeedReplyClick(final View view) {
        final Intent intent = new Intent(getActivity(), NeedReplyQueryActivity.class);
        ActivityAnimUtils.startActivityForResult(this, intent, 1);
    }

    private void openItemList() {
        final Intent intent = new Intent(getContext(), ItemListActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory("com.briravik.android.doctor.globals.Category.CHOOSE_ITEM_CATEGORY");
        // Started without a request code, so its return does not go through onActivityResult.
        ActivityAnimUtils.startActivity(this, intent);
    }

    private void setupChildToolbar() {
        if (null == container) {
            return;
        }

        if (null != getActivity()) {
            final View appBarLayout = getActivity().findViewById(R.id.toolbar_layout);
            appBarLayout.setVisibility(View.VISIBLE);
            appBarLayout.requestLayout();
            mToolbar = getActivity().findViewById(R.id.toolbar);
            final AppCompatActivity activity = (AppCompatActivity) getActivity();
            // The toolbar is installed as the action bar only long enough to hide it. Setting null
            // afterwards leaves the activity with no support action bar.
            activity.setSupportActionBar(mToolbar);
            final ActionBar actionBar = activity.getSupportActionBar();
            if (null != actionBar) {
                actionBar.hide();
            }
            activity.setSupportActionBar(null);
        }
    }

    public void refreshHomeData() {
        // A new service is created on each call, and the counts, promotions and roles are all
        // requested again. The role result is discarded.
        homeRequest = RequestEngineer.createService(HomeRequest.class);
        updateItemTitle();
        requestNotifyCount(homeRequest);
        requestHomeData(homeRequest);
        RoleManager.getInstance().getRoleList(HomeV27Fragment::onRoleLoaded,
                HomeV27Fragment::ignoreRoleError,
                true);
        // The reload happens only on the mine-patients tab and only when no first-page load is
        // running. Otherwise the current list stays until that load finishes.
        if (header.mHomeHeaderView.isMinePatientChecked() && !loading) {
            reloadPatients();
        }
    }

    private void requestHomeData(final HomeRequest homeRequest) {
        final Subscription subscription = RequestEngineer.executeRequest(homeRequest.getHomePromotions(homeArgs),
                false,
                this::onHomeDataLoaded,
                HomeV27Fragment::logHomeError,
                HomeV27Fragment::onRequestComplete
        );
        subscriptions.add(subscription);
    }

    private void onHomeDataLoaded(final HomeResponse res) {
        homeResponse = res;
        // The center phone is stored in two preferences and passed to CallPhoneEngineer only when
        // both data and areaPhone are present.
        if (null != homeResponse.data && null != homeResponse.data.areaPhone) {
            SPUtils.put("MASTER_CENTER_SYSTEM_PHONE_AREA_CODE", (Object) homeResponse.data.areaPhone.areaCode);
            SPUtils.put("MASTER_CENTER_SYSTEM_PHONE_NUMBER", (Object) homeResponse.data.areaPhone.phone);
            CallPhoneEngineer.setAreaPhone(homeResponse.data.areaPhone);
        }
        updateStudyGroup(homeResponse);
    }

    private static void logHomeError(final Throwable throwable) {
        LogUtils.logException(throwable, LogUtils.getLogLevel());
    }

    private static void onRequestComplete(){

    }

    private void requestNotifyCount(final HomeRequest homeRequest) {
        final Subscription subscription = RequestEngineer.executeRequest(homeRequest.getHomeNotify(notifyReqArgs),
                false,
                this::onNotifyCountLoaded,
                HomeV27Fragment::logNotifyCountError
        );
        subscriptions.add(subscription);
    }

    private void onNotifyCountLoaded(final NotifyCountResponse res) {
        // Non-OK statuses are dropped here, and updateNotifyCounts checks isSuccessful again
        // before reading data.
        if (res.getStatus() != BaseResponse.STATUS.OK) {
            return;
        }
        notifyCountResponse = res;
        updateNotifyCounts(notifyCountResponse);
    }

    private static void logNotifyCountError(final Throwable throwable) {
        LogUtils.logException(throwable, LogUtils.getLogLevel());
    }

    private void updateNotifyCounts(NotifyCountResponse notifyCountResponse) {
        if (null == notifyCountResponse || !notifyCountResponse.isSuccessful()) {
            return;
        }
        final NotifyCountResponse.NotifyCountData notifyCountData = notifyCountResponse.data;

        final int alreadyOutWindowNum = notifyCountData.outOfWindowNum;
        final int willOutWindowNum = notifyCountData.tobeOutOfWindowNum;
        final int willStartNum = notifyCountData.tobeStartNum;
        final int alreadyOutWindowPatientNum = notifyCountData.outOfSubjectNum;
        final int onGoingVisitNum = notifyCountData.ongoingVisitNum;
        final int onGoingPatientNum = notifyCountData.ongoingSubjectNum;
        final int centerAlreadyOutWindowNum = notifyCountData.siteOutOfWindowNum;
        final int centerAlreadyOutWindowPatientNum = notifyCountData.siteOutOfSubjectNum;
        final int centerWillOutWindowNum = notifyCountData.siteTobeOutOfVisitNum;
        final int centerWillOutWindowPatientNum = notifyCountData.siteTobeOutOfSubjectNum;
        final int centerOnGoingVisitNum = notifyCountData.siteOngoingVisitNum;
        final int centerOnGoingPatientNum = notifyCountData.siteOngoingSubjectNum;
        final int completedNum = notifyCountData.completedNum;
        final int noReadTipsNum = notifyCountData.noReadTipsNum;
        final int minePatientNum = notifyCountData.mySubjectNum;
        final int centerPatientNum = notifyCountData.siteSubjectNum;
        // Each count is saved under a fixed preference key. The header then receives the same
        // numbers through HeaderViewNumLocal.
        SPUtils.put("ALREADY_OUT_WINDOW_NUM", alreadyOutWindowNum);
        SPUtils.put("ALREADY_OUT_WINDOW_PATIENT_NUM", alreadyOutWindowPatientNum);
        SPUtils.put("ON_GOING_VISIT_NUM", onGoingVisitNum);
        SPUtils.put("ON_GOING_PATIENT_NUM", onGoingPatientNum);
        SPUtils.put("COMPLETED_NUM", completedNum);
        SPUtils.put("NO_READ_TIPS_NUM", noReadTipsNum);
        SPUtils.put("MASTER_CENTER_OUT_WINDOW_VISIT_NUM", centerAlreadyOutWindowNum);
        SPUtils.put("MASTER_CENTER_OUT_WINDOW_PATIENT_NUM", centerAlreadyOutWindowPatientNum);
        SPUtils.put("MASTER_CENTER_WILL_OUT_WINDOW_VISIT_NUM", centerWillOutWindowNum);
        SPUtils.put("MASTER_CENTER_WILL_OUT_WINDOW_PATIENT_NUM", centerWillOutWindowPatientNum);
        SPUtils.put("MASTER_CENTER_ONGOING_VISIT_NUM", centerOnGoingVisitNum);
        SPUtils.put("MASTER_CENTER_ONGOING_PATIENT_NUM", centerOnGoingPatientNum);
        SPUtils.put("WILL_OUT_WINDOW_NUM", willOutWindowNum);
        SPUtils.put("WILL_START_FOLLOW_UP_NUM", willStartNum);
        SPUtils.put("NOTIFICATION_COUNT", notifyCountData.sysNum);
        SPUtils.put("MINE_PATIENT_NUM", minePatientNum);
        SPUtils.put("MASTER_CENTER_PATIENT_NUM", centerPatientNum);
        SPUtils.put("FOLLOW_NUM", notifyCountData.followNum);
        SPUtils.put("REPLY_NUM", notifyCountData.replyNum);
        HeaderViewNumLocal headerViewNumLocal = new HeaderViewNumLocal();
        BeanCopyUtils.copyFields(notifyCountData, headerViewNumLocal);
        updateHeaderNum(headerViewNumLocal);
    }

    private void updateItemTitle() {
        final ItemListResponse.Item.ItemData itemData = UserInfoManager.getLocalItemData();
        final MasterCenterResponse.MasterCenterData.MasterCenterItem masterCenterItem = UserInfoManager.getLocalMasterCenterItem();
        // The titles change only when both the item and the master center are stored; otherwise
        // the previous text stays.
        if (null != itemData && null != masterCenterItem) {

            header.mTvItemName.setText(itemData.name);
            header.mTvMasterCenterName.setText(masterCenterItem.name);
            // The title view is looked up in this fragment's root and may be absent, in which case
            // only the header labels change.
            final TextView tvActivityTitle = rootView.findViewById(R.id.tv_activity_title);
            if (null != tvActivityTitle) {
                tvActivityTitle.setText(itemData.name);
            }
        }
    }

    private static void ignoreRoleError(Throwable throwable){

    }

    private static void  onRoleLoaded(RoleResponse r){

    }

    private void updateStudyGroup(HomeResponse homeResponse) {
        if (null != homeResponse && homeResponse.isSuccessful()) {
            if (null != homeResponse.data.StudyGroup) {
                final String groupId = homeResponse.data.StudyGroup.groupId;
                final String groupName = homeResponse.data.StudyGroup.groupName;
                // A group id that is null, empty or blank is not stored, so the previous value is
                // kept. A blank name is replaced with a fixed default.
                if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(groupId.trim())) {
                    SPUtils.put("STUDY_GROUP_ID", (Object) groupId);
                }
                if (!TextUtils.isEmpty(groupName) && !TextUtils.isEmpty(groupName.trim())) {
                    SPUtils.put("STUDY_GROUP_NAME", (Object) groupName);
                } else {
                    SPUtils.put("STUDY_GROUP_NAME", (Object) "讨论组");
                }
            }
            // The role is stored for every successful response, even when there is no study group.
            SPUtils.put("ROLE", (Object) homeResponse.data.role);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // On becoming visible the list is cleared so that refreshHomeData reloads it. It runs
        // once, and only when the view exists. Before the view exists the adapters are not
        // touched.
        if (isVisibleToUser) {
            patients.clear();
            if (null != rootView) {
                setupChildToolbar();
                patientAdapter.setItems(patients);
                headerWrapAdapter.notifyDataSetChanged();
                refreshHomeData();
            }

            LogUtils.isEnabled();

            final FragmentActivity activity = getActivity();
            // The host menu follows this page: becoming visible refreshes it and becoming hidden
            // hides it.
            if (null != activity && activity instanceof HomeActivity) {
                ((HomeActivity) activity).refreshHomeMenu();
            }
        } else {
            final FragmentActivity activity = getActivity();
            if (null != activity && activity instanceof HomeActivity) {
                ((HomeActivity) activity).hideHomeMenu();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 1 and 3 both refresh home data, and only on RESULT_OK. Any other code, or a
        // cancelled result, goes only to super.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                refreshHomeData();
            }
        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                refreshHomeData();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        final FragmentActivity activity = getActivity();
        // This only acts while the fragment is the page the user sees.
        if (null != activity && activity instanceof HomeActivity && getUserVisibleHint()) {
            // On the mine-patients tab, pull-to-refresh is enabled only when the list has rows,
            // for example 5 rows enable it and 0 disable it.
            if (header.mHomeHeaderView.isMinePatientChecked()) {
                if (patients.size() > 0) {
                    ((HomeActivity) activity).refreshHomeMenu();
                    header.mSSRL.setEnabled(true);
                } else {
                    ((HomeActivity) activity).refreshHomeMenu();
                    header.mSSRL.setEnabled(false);
                }
            } else {
                ((HomeActivity) activity).refreshHomeMenu();
            }
        }
    }
    /**
     * The subscriber runs on the main thread for the PATIENT_LIST_REFRESH tag and ignores the
     * intent it receives. The weak reference keeps the bus registration from keeping the fragment
     * alive.
     */
    private static class ForAddPatient implements Action1<Intent> {
        private WeakReference<HomeV27Fragment> fragmentRef;

        public ForAddPatient(final HomeV27Fragment homeFragment) {
            fragmentRef = new WeakReference<>(homeFragment);
        }

        @Override
        @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
                @Tag("PATIENT_LIST_REFRESH")
        })
        public void call(final Intent intent) {
            if (null == fragmentRef) {
                return;
            }
            final HomeV27Fragment fragment = fragmentRef.get();
            // The static flag is cleared before the null check, so it resets even when the
            // fragment has already been collected.
            pendingListRefresh = false;
            if (null == fragment) {
                return;
            }
            fragment.refreshHomeData();

        }
    }
}
