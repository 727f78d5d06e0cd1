/*
 * Shows the master centres of one project as a letter-grouped list and lets the user pick one.
 * Loading runs through fetchMasterCenters. If the project id matches the one last loaded
 * successfully and no search is active, rows cached in the local database are emitted before a
 * server request, and full-list replies from the server rewrite that cache. Each successful reply
 * passes through sortMasterCenters, addMasterCenters and onAddFinished, which refill
 * sectionedItems, sectionTitles and letterPositions for the header adapter and the side bar.
 * Picking a row either stores the project and centre and opens the home screen, or returns the
 * centre to the calling activity.
 */
package com.briravik.android.doctor.fragments.login;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenvevik.headerrecycle.adapter.ExtraViewWrapAdapter;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleAdapter;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.layoutmanager.HeaderSpanSizeLookup;
import com.zenvevik.headerrecycle.stickerheader.StickHeaderItemDecoration;
import com.tencent.bugly.crashreport.CrashReport;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.home.HomeActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.db.MasterCenterListModel;
import com.briravik.android.doctor.db.converts.MasterCenterConvert;
import com.briravik.android.doctor.db.dao.MasterCenterListDao;
import com.briravik.android.doctor.db.dao.PIDao;
import com.briravik.android.doctor.db.dao.SubjectStatsDao;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.item.request.MasterCenterRequest;
import com.briravik.android.doctor.domain.item.response.ItemListResponse;
import com.briravik.android.doctor.domain.item.response.MasterCenterResponse;
import com.briravik.android.doctor.engineers.ItemPermissionManager;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.engineers.UrlPoolManager;
import com.briravik.android.doctor.fragments.BaseFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.services.UserInfoManager;
import com.briravik.android.doctor.ui.view.SideBar;
import com.briravik.android.doctor.ui.view.TextDrawable;
import com.briravik.android.doctor.ui.widgets.EmptyPage;
import com.briravik.android.doctor.ui.widgets.ErrorPage;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.KeyBoardUtils;
import com.briravik.android.doctor.utils.NetWorkUtils;
import com.briravik.android.doctor.utils.SPUtils;
import com.briravik.android.doctor.utils.StringUtils;
import com.briravik.android.doctor.utils.toast.CustomToast;

import java.lang.ref.WeakReference;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择分中心界面
 */

public class ChooseMasterCenterFragment extends BaseFragment {

	/**
	 * Set once cached rows have been shown; after that, showLoadingPageIfEmpty no longer brings up
	 * the full-page loader while the network request runs.
	 */
	private boolean hasDbData = false;
	private boolean isLoaded = false;
	/**
	 * True between enterSearchMode and restoreToolbar; onOptionsItemSelected uses it to turn the
	 * home button into a search cancel.
	 */
	private boolean isSearchMode = false;
	/**
	 * Chooses which message onMasterCentersLoaded shows for an unsuccessful response; it is set
	 * when the search bar opens and cleared when it closes.
	 */
	private boolean isSearching;

	/**
	 * Project id of the last successful load, read from preferences; fetchMasterCenters reads the
	 * database cache first only when the current request id equals it.
	 */
	private String savedPuid;
	/**
	 * Project id passed in the arguments; when non-empty it takes precedence over itemData.id for
	 * the request.
	 */
	private String puid;
	private boolean isJoinItem;
	private long dbWriteStartTime;

	/**
	 * Non-zero while a sort started by sortMasterCenters has not reached onSortFinished;
	 * sortMasterCenters returns at once while it is set.
	 */
	private volatile long sortStartTime; // 数据整理开始
	private volatile long sortFinishTime;
	/**
	 * Same guard for addMasterCenters; onAddFinished resets it to 0.
	 */
	private volatile long addStartTime;
	private CustomToast loadingToast;
	private CustomToast searchToast;
	private boolean needsRefresh;
	private int loadCount = 0;
	private int reloadCount = 0;

	private Menu optionsMenu;
	private View activityTitleView;
	/**
	 * Created on the first fetchMasterCenters call and reused afterwards, so a query set by
	 * submitSearch stays until restoreToolbar clears it.
	 */
	private MasterCenterRequest.MasterCenterArgs requestArgs;

	/**
	 * The same list instance is handed to the adapter helper and the header adapter. onAddFinished
	 * clears and refills it in place, with groups 0 to 2 fixed and one group per initial from
	 * index 3.
	 */
	private ArrayList<List<MasterCenterResponse.MasterCenterData.MasterCenterItem>> sectionedItems = new ArrayList<>();
	/**
	 * Maps a group index to its header title and is rebuilt together with sectionedItems.
	 */
	private Map<Integer, String> sectionTitles = new HashMap<>();
	private ChooseMasterCenterAdapterHelper adapterHelper;
	private StickHeaderItemDecoration stickyDecoration;
	private HeaderRecycleAdapter<MasterCenterResponse.MasterCenterData.MasterCenterItem, String> headerAdapter;
	private ExtraViewWrapAdapter wrapAdapter;
	/**
	 * Filled by classifyItem during a sort. scrollToLetter counts joinedItems to skip the joined
	 * rows, and skips scrolling altogether when unjoinedItems is empty.
	 */
	private ArrayList<MasterCenterResponse.MasterCenterData.MasterCenterItem> joinedItems = new ArrayList<>();
	private List<MasterCenterResponse.MasterCenterData.MasterCenterItem> unjoinedItems = new ArrayList<>();

	private ItemListResponse.Item.ItemData itemData;

	private SuccessViews views = new SuccessViews();

	/**
	 * Maps a group's first letter to its offset within the letter groups. It is cleared before
	 * each regrouping, so only the current list's letters stay in it and on the side bar.
	 */
	private TreeMap<Character, Integer> letterPositions = new TreeMap<>();

	private MasterCenterListDao masterCenterDao = new MasterCenterListDao(DoctorApplication.getInstance());
	private PIDao piDao = new PIDao(DoctorApplication.getInstance());
	private SubjectStatsDao subjectStatsDao = new SubjectStatsDao(DoctorApplication.getInstance());

	private boolean usingCache;
	/**
	 * Subscription of the latest load; loadMasterCenters unsubscribes it before starting another,
	 * so a superseded request stops delivering results.
	 */
	private Subscription requestSubscription;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// 判断是否有PUID数据
		String puid = SPUtils.getString("PUID_FOR_MASTER_CENTER", "");
		// A blank or whitespace-only stored id leaves savedPuid null, which turns off the cache
		// path unless the request id is null as well.
		if (!TextUtils.isEmpty(puid) && !TextUtils.isEmpty(puid.trim())) {
			savedPuid = puid;
		}
		Bundle bundle = getArguments();
		if (bundle != null) {
			try {
				itemData = bundle.getParcelable("data");
				this.puid = bundle.getString("puid", "");
				isJoinItem = bundle.getBoolean("isJoinItem", false);
			} catch (Throwable throwable) {
				LogUtils.logStackTrace(throwable);
			}
		}
		// itemData and isJoinItem must be read before this call because the adapter helper built
		// in createContentView captures them. The load comes last because its callbacks use the
		// adapters and views created here.
		View rootView = createContentView(container, savedInstanceState);
		loadMasterCenters();
		return rootView;
	}

	private static Boolean isResponseOk(final MasterCenterResponse response) {
		return response.getStatus() == BaseResponse.STATUS.OK && response.isSuccessful();
	}

	private static List cleanDbIfRefresh(final boolean needUpdateDb, final List items) {
		// Only the master-center table is emptied, and only for full-list loads; a search request
		// passes false here.
		if (needUpdateDb) {
			final long currentTime = SystemClock.uptimeMillis();
			new MasterCenterListDao(DoctorApplication.getInstance()).deleteAll();
			LogUtils.log("==DB ACTION==", "==CLEAN DB COST TIME:" +
					(SystemClock.uptimeMillis() - currentTime) + "ms==", 55);
		}
		return items;
	}

	private List recordFetchTime(final List response) {
		// Sets the start time that logWriteCost measures against, just before the per-item writes
		// begin.
		dbWriteStartTime = SystemClock.uptimeMillis();
		return response;
	}

	private MasterCenterResponse.MasterCenterData.MasterCenterItem saveItemToDb(final boolean needUpdateDb, final MasterCenterResponse.MasterCenterData.MasterCenterItem item) {
		if (needUpdateDb) {
			// Each item is saved with its PI and subject statistics before the centre row. A
			// failure is logged and the item is still returned, so one bad row does not drop the
			// others from the list.
			try {
				final MasterCenterListModel model = MasterCenterConvert.toModel(item);
				piDao.save(model.pi);
				subjectStatsDao.save(model.subjectStats);
				masterCenterDao.save(model);
			} catch (Exception e) {
				LogUtils.logStackTrace(e);
			}
		}
		return item;
	}

	private MasterCenterResponse logWriteCost(final MasterCenterResponse response, final List dbModels) {
		// Returns the server response rather than the saved list, so subscribers receive the full
		// response once all writes have ended.
		LogUtils.log("==DB ACTION==", "==WRITE DATA TO DB COST TIME:" +
				(SystemClock.uptimeMillis() - dbWriteStartTime) + "ms==", 55);
		return response;
	}

	@NonNull
	private Observable<MasterCenterResponse> loadCachedMasterCenters() {
		// Reads every cached row, converts it back to a response item and wraps the items as one
		// response. An empty table or an empty conversion completes without emitting, so the
		// server request that fetchMasterCenters concatenates after it runs alone.
		final MasterCenterListDao dao = new MasterCenterListDao(getContext());
		loadCount = 0;
		// The subscribeOn nearest the source puts the DAO query on the io scheduler, and observeOn
		// moves the later steps to the main thread. The final subscribeOn(mainThread) makes the
		// doOnSubscribe toast start on the main thread; the middle subscribeOn calls do not change
		// where items are emitted.
		return Observable.just(dao)
				.map(MasterCenterListDao::getAll)
				.filter(ChooseMasterCenterFragment::hasAnyItem)
				.flatMap(Observable::from)
				.map(MasterCenterConvert::toItem)
				.toList()
				.filter(ChooseMasterCenterFragment::hasPositiveItems)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.map(this::hideLoadingAndMarkLoaded)
				.subscribeOn(AndroidSchedulers.mainThread())
				.map(ChooseMasterCenterFragment::wrapAsResponse)
				.subscribeOn(Schedulers.io())
				.doOnSubscribe(this::showLoadingToast)
				.doOnCompleted(this::hideLoadingUi)
				.doOnUnsubscribe(this::hideLoadingUi)
				.subscribeOn(AndroidSchedulers.mainThread());
	}

	private List hideLoadingAndMarkLoaded(final List realms) {
		if (views.mLoadingPage != null) {
			views.mLoadingPage.setVisibility(View.GONE);
		}
		// Marks that cached rows are on screen, so the following network request keeps them
		// visible instead of showing the loader.
		hasDbData = true;
		return realms;
	}

	@UiThread
	private void showLoadingToast() {
		// Reuses an open toast so that repeated subscriptions don't stack toasts; hideLoadingView
		// closes it and nulls the field.
		if (loadingToast == null) {
			loadingToast = AlertUtils.showLoading(0);
		}
	}

	private static Boolean hasAnyItem(final List<MasterCenterListModel> realms) {
		return realms != null && realms.size() >= 1;
	}


	private static Boolean hasPositiveItems(final List transfer) {
		return transfer != null && transfer.size() > 0;
	}

	// 将缓存中的分中心包装成成功的响应
	private static MasterCenterResponse wrapAsResponse(final List items) {
		// Fills every status field with success values, so cached rows reach onMasterCentersLoaded
		// shaped like a server reply.
		MasterCenterResponse response = new MasterCenterResponse();
		response.data = new MasterCenterResponse.MasterCenterData();
		response.data.items = new ArrayList<>();
		response.success = "true";
		response.data.items.addAll(items);
		response.code = 200;
		response.ok = "1";
		response.httpCode = 200;
		response.resultCode = 200;
		response.result = "true";
		return response;
	}

	private void loadMasterCenters() {
		// The observable is rebuilt on each call, so a changed puid or search query in requestArgs
		// takes effect.
		final Observable<MasterCenterResponse> request = fetchMasterCenters(
				RequestEngineer.createService(getRequestClass()));
		if (requestSubscription != null && !requestSubscription.isUnsubscribed()) {
			requestSubscription.unsubscribe();
		}
		// Cached and network responses both go to onMasterCentersLoaded; errors left over after
		// retries go to onLoadError, and completion does nothing.
		requestSubscription = RequestEngineer.executeRequest(request,
				false, false,
				this::onMasterCentersLoaded, this::onLoadError, ChooseMasterCenterFragment::doNothing);
	}

	private void onMasterCentersLoaded(final MasterCenterResponse response) {
		if (getActivity() != null) {
			AlertUtils.cancelByMessage(getActivity().getClass().getSimpleName());
		}
		hideSearchUi();
		hideLoadingUi();
		// For a cache-then-network load this runs once for the cached rows, if any were emitted,
		// and once for the server reply. Saving the request id here is what lets the next visit to
		// the same project read the cache first.
		if (response.getStatus() == BaseResponse.STATUS.OK && response.isSuccessful()) {
			sortMasterCenters(response.data.items);
			SPUtils.put("PUID_FOR_MASTER_CENTER", (Object) requestArgs.puid);
			views.mErrorPage.setVisibility(View.GONE);
			views.mEmptyPage.setVisibility(View.GONE);
		} else {
			// The adapter is refreshed with the groups it already holds, and the empty page is
			// shown on top of them.
			wrapAdapter.notifyDataSetChanged();
			views.mEmptyPage.setVisibility(View.VISIBLE);
			if (!isSearching) {
				AlertUtils.showInfo("您没有加入分中心，\n该项目未绑定分中心。");
			} else {
				AlertUtils.showInfo("没有满足搜索条件的分中心。");
			}
		}
	}

	private void onLoadError(final Throwable throwable) {
		LogUtils.logStackTrace(throwable);
		// The error page appears only when no groups have been built yet. After onAddFinished has
		// run there are at least three groups, so a network failure that follows cached rows
		// leaves those rows on screen.
		if (sectionedItems.size() < 1) {
			headerAdapter.setGroupList(sectionedItems);
			wrapAdapter.notifyDataSetChanged();
			views.mErrorPage.setVisibility(View.VISIBLE);
		}
	}

	private void hideSearchUi() {
		if (getActivity() != null) {
			// Posting to the UI thread lets Rx callbacks call this from any thread; nothing
			// happens once the fragment has no activity.
			getActivity().runOnUiThread(this::hideSearchView);
		}
	}

	private void hideSearchView() {
		if (searchToast != null) {
			searchToast.close();
			searchToast = null;
		}
		if (views.mLoadingPage != null) {
			views.mLoadingPage.setVisibility(View.GONE);
		}
	}

	private void showLoadingPageIfEmpty() {
		// && binds tighter than ||, so the test is: no groups at all, or group 0 exists and is
		// empty. Group 0 holds the joined centres, so a list with no joined centres also counts as
		// empty here.
		if (views.mLoadingPage != null
				&& (sectionedItems.size() > 0 && sectionedItems.get(0).size() < 1
				|| sectionedItems.size() < 1)) {
			// Once cached rows have been shown, the loader stays hidden.
			if (!hasDbData) {
				views.mLoadingPage.setVisibility(View.VISIBLE);
			}
		}
	}

	private void hideLoadingUi() {
		if (getActivity() != null) {
			getActivity().runOnUiThread(this::hideLoadingView);
		}
	}

	private void hideLoadingView() {
		if (loadingToast != null) {
			loadingToast.close();
			loadingToast = null;
		}
		if (views.mLoadingPage != null) {
			views.mLoadingPage.setVisibility(View.GONE);
		}
	}

	@UiThread
	private void showSearchToast() {
		if (searchToast == null) {
			searchToast = AlertUtils.showLoading(0);
		}
	}

	private void hideCenterTips() {
		if (views.tvCenterTips != null) {
			views.tvCenterTips.setVisibility(View.INVISIBLE);
		}
	}

	protected Class<MasterCenterRequest> getRequestClass() {
		return MasterCenterRequest.class;
	}

	protected View createContentView(ViewGroup parent, Bundle savedInstanceState) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// The tinting factory is installed on this inflater before inflation, so it applies to the
		// views created from this layout.
		CommonUtils.installTintingFactory(inflater, R.color.doctorBlue);
		View rootView = inflater.inflate(R.layout.fragment_choose_master_center,
				parent, false);
		// Fills SuccessViews through its binding class; every later access to a views field
		// depends on this call.
		ButterKnife.bind(views, rootView);
		views.rv.setLayoutManager(new LinearLayoutManager(getContext()));
		setHasOptionsMenu(true);

		// The helper and the header adapter share sectionedItems with this fragment, so refilling
		// that list and notifying wrapAdapter redraws the list.
		adapterHelper = new ChooseMasterCenterAdapterHelper(this, itemData, sectionedItems, isJoinItem);
		headerAdapter = new HeaderRecycleAdapter<>(getContext(), adapterHelper, sectionedItems, sectionTitles);
		headerAdapter.setShowHeaders(true);
		wrapAdapter = new ExtraViewWrapAdapter(headerAdapter, false, false);

		// All three clickable search views open the toolbar search, and the field gaining focus
		// does the same.
		views.rlSearch.setOnClickListener(view -> enterSearchMode(inflater));
		views.rlContaienr.setOnClickListener(view -> enterSearchMode(inflater));
		views.et.setOnClickListener(view -> enterSearchMode(inflater));
		views.et.setOnFocusChangeListener((view, b) -> {
			if (b) {
				enterSearchMode(inflater);
			}
		});

		views.rv.setAdapter(wrapAdapter);
		wrapAdapter.setSpanSizeHandler((HeaderSpanSizeLookup.ISpanSizeHandler) headerAdapter);
		wrapAdapter.setStickerDecoration((StickHeaderItemDecoration.IStickerHeaderDecoration) headerAdapter);
		stickyDecoration = new StickHeaderItemDecoration(wrapAdapter);
		stickyDecoration.setStickerDecoration(wrapAdapter);
		views.rv.addItemDecoration(stickyDecoration);

		views.mEmptyPage.getRetryBtn().setOnClickListener(this::onEmptyRetryClicked);
		views.mErrorPage.getRetryBtn().setOnClickListener(this::onErrorRetryClicked);

		// Touching a letter on the side bar scrolls the list through scrollToLetter.
		views.mSideBar.setOnTouchingLetterChangedListener(this::scrollToLetter);
		return rootView;
	}

	/**
	 * Delivers the delayed hide of the letter tip; CustomHandler keeps only a weak reference to
	 * this fragment.
	 */
	private Handler tipHandler = new CustomHandler(this);

	private void onErrorRetryClicked(final View view) {
		loadMasterCenters();
	}

	private void onEmptyRetryClicked(final View view) {
		loadMasterCenters();
	}

	private void scrollToLetter(final String s) {
		int position;
		// With no unjoined centres there are no letter groups to jump to, so the tip is only shown
		// and then hidden after 1500 ms.
		if (unjoinedItems.size() < 1) {
			views.tvCenterTips.setVisibility(View.VISIBLE);
			views.tvCenterTips.setText(s);
			// 延迟隐藏
			Message message = Message.obtain();
			message.what = 1;
			tipHandler.removeCallbacksAndMessages(null);
			tipHandler.sendMessageDelayed(message, 1500);
			return;
		}
		position = getLetterPosition(s.charAt(0));
		// letterPositions counts only rows inside the letter groups. The added 3 covers the
		// headers of the three fixed groups ahead of them, and joinedItems.size() covers the
		// joined rows. With two joined centres and B stored at 3 (after A, A), the target is 3 + 2
		// + 1 + 2 = 8.
		if (position != -1) {
			// 跳过前面的表头分组与已加入的分中心
			position = position + 2 + 1 + joinedItems.size();
		}

		// A letter missing from letterPositions gives -1 and no scroll, but the tip still shows.
		if (position != -1) {
			final RecyclerView.LayoutManager manager = views.rv.getLayoutManager();
			if (manager instanceof LinearLayoutManager) {
				((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
			}
		}

		views.tvCenterTips.setVisibility(View.VISIBLE);
		views.tvCenterTips.setText(s);
		// 延迟隐藏
		Message message = Message.obtain();
		message.what = 1;
		// CustomHandler.sendMessageAtTime drops pending messages first, so each new letter
		// restarts the 1500 ms countdown.
		tipHandler.sendMessageDelayed(message, 1500);
	}

	private int getLetterPosition(final Character key) {
		Character keyToSearch = key;
		// The side bar shows '*' where buildSections stored '@', so the lookup maps it back.
		if (keyToSearch.equals('*')) {
			keyToSearch = '@';
		}
		if (!letterPositions.containsKey(keyToSearch)) {
			return -1;
		} else {
			return letterPositions.get(keyToSearch);
		}
	}

	private static class CustomHandler extends Handler {

		private WeakReference<ChooseMasterCenterFragment> fragmentRef;

		public CustomHandler(final ChooseMasterCenterFragment chooseMasterCenterFragment) {
			this.fragmentRef = new WeakReference<>(chooseMasterCenterFragment);
		}

		/**
		 * sendMessageDelayed ends up here, so at most one hide message is pending at a time.
		 */
		@Override
		public boolean sendMessageAtTime(final Message msg, final long uptimeMillis) {
			removeCallbacksAndMessages(null);
			return super.sendMessageAtTime(msg, uptimeMillis);
		}

		@Override
		public void handleMessage(Message msg) {
			// Message 1 hides the tip through the weakly held fragment.
			removeCallbacksAndMessages(null);
			if (msg.what == 1) {
				fragmentRef.get().hideCenterTips();
			}
			super.handleMessage(msg);
		}
	}

	private void sortMasterCenters(final List<MasterCenterResponse.MasterCenterData.MasterCenterItem> items) {
		// A call made while a previous sort has not yet reached onSortFinished returns without
		// sorting.
		if (sortStartTime != 0) {
			return;
		} else {
			sortStartTime = SystemClock.uptimeMillis();
		}
		// Both lists are cleared before classifying, so they hold only this batch.
		joinedItems.clear();
		unjoinedItems.clear();

		if (items != null) {
			// classifyItem fills joinedItems and unjoinedItems on the main thread;
			// onSortFinished reads joinedItems only after toList completes, on the main thread.
			Observable.from(items)
					.observeOn(AndroidSchedulers.mainThread())
					.map(this::classifyItem)
					.filter(ChooseMasterCenterFragment::isNotJoined)
					.toList()
					.subscribeOn(Schedulers.computation())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(this::onSortFinished, ChooseMasterCenterFragment::logSortError);
		}

	}

	private MasterCenterResponse.MasterCenterData.MasterCenterItem classifyItem(final MasterCenterResponse.MasterCenterData.MasterCenterItem item) {
		// Only the exact string "1" counts as joined; null or any other value goes to the unjoined
		// list.
		if (TextUtils.equals("1", item.isJoined)) {
			joinedItems.add(item);
		} else {
			unjoinedItems.add(item);
		}
		return item;
	}

	private static Boolean isNotJoined(final MasterCenterResponse.MasterCenterData.MasterCenterItem tmp) {
		return !TextUtils.equals("1", tmp.isJoined);
	}

	/**
	 * The parameter is the filtered list from toList, not the field of the same name. joinedItems
	 * is copied because sortAndCopyLists sorts its first argument in place.
	 */
	private void onSortFinished(final List unjoinedItems) {
		addMasterCenters(new ArrayList<>(joinedItems), unjoinedItems);
		LogUtils.logError(this, "==Parse Master Center Data Cost Time :" + (SystemClock.uptimeMillis() - sortStartTime) + "ms==", 55);
		sortFinishTime = sortStartTime;
		// Clearing the guard lets the next response be sorted.
		sortStartTime = 0;
	}

	private static void logSortError(final Throwable throwable) {
		LogUtils.logStackTrace(throwable, LogUtils.getLogLevel());
	}

	/**
	 * 将分中心按照首字母依次排序
	 */
	private void addMasterCenters(
			List<MasterCenterResponse.MasterCenterData.MasterCenterItem> joinedSorted,
			List<MasterCenterResponse.MasterCenterData.MasterCenterItem> unjoinedSorted) {
		// Same guard pattern as sortMasterCenters; onAddFinished resets it.
		if (addStartTime != 0) {
			return;
		} else {
			addStartTime = SystemClock.uptimeMillis();
		}
		// Sorting and filling in initials run on the computation scheduler. onAddFinished then
		// receives, on the main thread, the joined copy (now sorted in place) and the sorted
		// unjoined list.
		Observable.just(unjoinedSorted)
				.map(list -> sortAndCopyLists(joinedSorted, list))
				.concatMap(ChooseMasterCenterFragment::indexItems)
				.subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(sortedByInitial -> onAddFinished(joinedSorted, sortedByInitial),
						LogUtils::logStackTrace);
	}

	private static Observable<List<MasterCenterResponse.MasterCenterData.MasterCenterItem>> indexItems(final ArrayList<MasterCenterResponse.MasterCenterData.MasterCenterItem> sortedByPiName) {
		// The range only pairs an index with each item, and fillSortKey ignores it. Both sources
		// have the list's size, so zip passes every item once, and toList emits them in sorted
		// order.
		return Observable.zip(Observable.range(0, sortedByPiName.size()),
				Observable.from(sortedByPiName), ChooseMasterCenterFragment::fillSortKey)
				.toList();
	}

	private static MasterCenterResponse.MasterCenterData.MasterCenterItem fillSortKey(final Integer someInt,
	                                                                                  final MasterCenterResponse.MasterCenterData.MasterCenterItem item) {
		// Items that already carry an initial keep it; the others get one derived from the name.
		// The item is changed in place.
		if (TextUtils.isEmpty(item.initial)) {
			item.initial = StringUtils.getFirstLetter(item.name);
		}
		return item;
	}

	/**
	 * Sorts listA in place, which is a copy of the joinedItems list, and returns a sorted copy of
	 * listB.
	 */
	private static ArrayList<MasterCenterResponse.MasterCenterData.MasterCenterItem> sortAndCopyLists(final List listA, final List listB) {
		// Both sorts use the items' natural ordering; listB itself keeps its original order.
		ArrayList copy = new ArrayList<>(listB);
		Collections.sort(listA);
		Collections.sort(copy);
		return copy;
	}

	private void onAddFinished(final List joinedSorted, final List combined) {
		LogUtils.logError(this, "==Add Master Center Data Cost Time :" + (SystemClock.uptimeMillis() - addStartTime) + "ms==", 55);
		addStartTime = 0;
		// All three structures are rebuilt from scratch, so letters from an earlier list don't
		// linger.
		sectionedItems.clear();
		sectionTitles.clear();
		letterPositions.clear();
		// Both branches create the same three leading groups. Group 0 receives the joined centres
		// only when there are any; otherwise it stays empty, and letter groups still start at
		// index 3.
		if (joinedSorted != null && joinedSorted.size() > 0) {
			sectionedItems.add(new ArrayList<>());
			sectionedItems.get(0).addAll(joinedSorted);
			sectionTitles.put(0, "我已加入的分中心");
			sectionedItems.add(new ArrayList<>());
			sectionTitles.put(1, "");
			sectionedItems.add(new ArrayList<>());
			sectionTitles.put(2, "全部的分中心");
			// buildSections
			buildSections(combined, 3);
		} else {
			sectionedItems.add(new ArrayList<>());
			sectionTitles.put(0, "我已加入的分中心");
			sectionedItems.add(new ArrayList<>());
			sectionTitles.put(1, "");
			sectionedItems.add(new ArrayList<>());
			sectionTitles.put(2, "全部的分中心");
			// buildSections
			buildSections(combined, 3);
		}

		headerAdapter.setGroupList(sectionedItems);
		wrapAdapter.notifyDataSetChanged();
		// The sticky decoration is detached, invalidated and attached again after the group list
		// changes.
		views.rv.removeItemDecoration(stickyDecoration);
		views.rv.invalidateItemDecorations();
		views.rv.addItemDecoration(stickyDecoration);
	}

	private void buildSections(final List<MasterCenterResponse.MasterCenterData.MasterCenterItem> jointList,
	                           final int offset) {
		// subIndex is the group that receives the current item, and firstLetter is the initial of
		// the open group.
		int subIndex = offset;
		String firstLetter = "";
		for (int index = 0; index < jointList.size(); index++) {
			MasterCenterResponse.MasterCenterData.MasterCenterItem item = jointList.get(index);
			if (TextUtils.isEmpty(firstLetter)) {
				firstLetter = item.initial;
				// A letter's position counts the rows before its group inside the letter groups:
				// the items before it plus one header for each earlier group. For initials A, A,
				// B, A gets 0 and B gets 2 + 1 = 3.
				int size = index + subIndex - offset;
				if (firstLetter.length() > 0) {
					letterPositions.put(firstLetter.charAt(0), size);
				}
			}
			// A new group starts whenever the initial changes, so equal initials must be adjacent
			// after sorting; a letter seen again later gets a second group, and its stored
			// position is overwritten.
			if (!TextUtils.equals(firstLetter, item.initial)) {
				firstLetter = item.initial;
				subIndex++;
				int size = index + subIndex - offset;
				if (firstLetter.length() > 0) {
					letterPositions.put(firstLetter.charAt(0), size);
				}
			}
			// subIndex grows by at most one per item, so this adds the single empty group that a
			// new letter needs.
			if (sectionedItems.size() <= subIndex) {
				for (int subIndex2 = 0; subIndex2 < subIndex - sectionedItems.size() + 1; subIndex2++) {
					sectionedItems.add(new ArrayList<>());
				}
			}
			sectionedItems.get(subIndex).add(item);
			// Items filed under '@' show '*' as their header, matching the side bar.
			if (item.initial.equals("@")) {
				sectionTitles.put(subIndex, "*");
			} else {
				sectionTitles.put(subIndex, item.initial);
			}
		}
		// TreeMap keys come in ascending character order, so the side bar lists letters sorted,
		// with '@' (shown as '*') ahead of capital letters.
		final Set<Character> keys = letterPositions.keySet();
		int index = 0;
		String[] side = new String[keys.size()];
		for (Character character : keys) {
			if (character == '@') {
				character = '*';
			}
			side[index] = String.valueOf(character);
			index++;
		}
		views.mSideBar.setSideArr(side);
	}

	/**
	 * Supplies header and row view types, layouts and binding to HeaderRecycleAdapter. It reads
	 * the fragment's sectionedItems to choose header types and holds the fragment weakly for
	 * navigation.
	 */
	public static class ChooseMasterCenterAdapterHelper implements HeaderRecycleAdapter.IHeaderAdapterOption<MasterCenterResponse.MasterCenterData.MasterCenterItem, String> {

		private List<List<MasterCenterResponse.MasterCenterData.MasterCenterItem>> sections;
		private WeakReference<Fragment> fragmentRef;
		private ItemListResponse.Item.ItemData itemData;
		private Views views = new Views();
		private boolean isJoinItem;

		public ChooseMasterCenterAdapterHelper(Fragment fragment,
		                                       ItemListResponse.Item.ItemData itemData,
		                                       List<List<MasterCenterResponse.MasterCenterData.MasterCenterItem>> sections,
		                                       boolean isJoinItem) {
			this.itemData = itemData;
			this.fragmentRef = new WeakReference<>(fragment);
			this.sections = sections;
			this.isJoinItem = isJoinItem;
		}

		@Override
		public int getHeaderViewType(int section, int type) {
			// A single non-empty group uses header type -1 whatever its joined flag. With several
			// groups, groups 0 and 2 use -1, group 1 uses -3 and each letter group uses -2. An
			// empty list or a single empty group falls through to -3.
			if (sections.size() == 1) {
				if (sections.get(0).size() > 0) {
					if (TextUtils.equals("1", sections.get(0).get(0).isJoined)) {
						return -1;
					} else {
						return -1;
					}
				}
			} else if (sections.size() > 1) {
				if (section == 0) {
					return -1;
				} else if (section == 1) {
					return -3;
				} else if (section == 2) {
					return -1;
				} else {
					return -2;
				}
			}
			return -3;
		}

		@Override
		public int getItemViewType(int groupPosition, int itemPosition, int itemViewType, boolean isSelectable, boolean previousItemSelectState) {
			// Selectable rows take a header type computed with itemPosition as the section
			// argument; all others use 0, which getLayoutId maps to the centre row layout.
			if (isSelectable) {
				return getHeaderViewType(itemPosition, groupPosition);
			} else {
				return 0;
			}
		}

		@Override
		public void bindHeader(int position, String dataItem, @NonNull HeaderRecycleViewHolder viewHolder) {
			View tvTitle = viewHolder.getView(R.id.tv_header_item_list_item_title);
			// An empty title, such as that of group 1, leaves the view's text unchanged.
			if (!TextUtils.isEmpty(dataItem) && tvTitle != null) {
				TextView textView = (TextView) tvTitle;
				textView.setText(dataItem);
			}
		}

		@Override
		public int getLayoutId(int viewType) {
			// The three negative types are headers; 0 and any other value give the centre row.
			switch (viewType) {
				case -3:
					return R.layout.layout_header_item_list_item_type3;
				case -2:
					return R.layout.layout_header_master_center_list_item_type2;
				case -1:
					return R.layout.layout_header_master_center_list_item_type1;
				default:
					return R.layout.layout_item_choose_master_center;
			}
		}

		@Override
		public void bindItem(int position, int groupPosition, int itemPosition, MasterCenterResponse.MasterCenterData.MasterCenterItem dataItem, @NonNull HeaderRecycleViewHolder viewHolder) {
			final View rootView = viewHolder.getRootView();
			// One Views holder serves every row: it is rebound to this row's root on each call, so
			// its fields refer to this row only during this call.
			ButterKnife.bind(views, rootView);
			// A null item shows placeholders and returns before a click listener is set.
			if (dataItem == null) {
				views.tvName.setText("未设定");
				views.tvPI.setText("未设定");
				return;
			} else {
				if (!TextUtils.isEmpty(dataItem.name)) {
					views.tvName.setText(dataItem.name);
				} else {
					views.tvName.setText("未设定");
				}
				if (dataItem.pi == null) {
					views.tvPI.setText("未设定");
					views.tvPI.setTextColor(Color.parseColor("#999999"));
				} else {
					String piName = dataItem.pi.realName;
					if (!TextUtils.isEmpty(piName)) {
						views.tvPI.setText(piName);
					} else {
						views.tvPI.setText("未设定");
					}
				}
				if (!TextUtils.isEmpty(dataItem.code)) {
					views.tvCode.setText(dataItem.code);
				} else {
					views.tvCode.setText("未设定");
				}
				if (TextUtils.equals(dataItem.isJoined, "1")) {
					views.ivIsJoined.setVisibility(View.VISIBLE);
				} else {
					views.ivIsJoined.setVisibility(View.GONE);
				}
			}
			// The clicked item is looked up from the adapter by position at click time rather than
			// taken from dataItem.
			viewHolder.setOnRootItemClickListener((position1, groupPosition1, itemPosition1, checked, loading, view1, rVh) -> {
				MasterCenterResponse.MasterCenterData.MasterCenterItem item =
						(MasterCenterResponse.MasterCenterData.MasterCenterItem) viewHolder.getHeaderAdapter().getItem(position1, groupPosition1);
				selectItem(item);
			});

		}

		private void selectItem(final MasterCenterResponse.MasterCenterData.MasterCenterItem item) {
			// A centre whose followUpPrem is "0" can't be chosen unless the caller passed
			// isJoinItem; any other value, including null, proceeds.
			if (TextUtils.equals(item.followUpPrem, "0") && isJoinItem == false) {
				AlertUtils.showInfo("请您先加入该分中心", 3);
			} else {
				LogUtils.logError(this, "=== CLEAN USER INFO ===", 60);
				// User info and the permission cache are reset before either branch switches
				// centre.
				UserInfoManager.getInstance(fragmentRef.get().getContext()).resetUserInfoManager();
				ItemPermissionManager.getInstance().clearCache();
				// With project data, the choice is stored and the home screen opened. Without it,
				// the centre is returned to the calling activity as the "site" extra with
				// RESULT_OK.
				if (itemData != null) {
					saveMasterCenterSession(itemData, item);
				} else {
					Fragment fragment = fragmentRef.get();
					if (fragment == null) {
						return;
					}
					final Intent intent = new Intent();
					intent.putExtra("site", item);
					if (this.itemData != null) {
						intent.putExtra("itemData", this.itemData);
					}
					fragment.getActivity().setResult(Activity.RESULT_OK, intent);
					fragment.getActivity().finish();
				}
			}
		}

		private void saveMasterCenterSession(final ItemListResponse.Item.ItemData itemData,
		                                     final MasterCenterResponse.MasterCenterData.MasterCenterItem site) {
			// The server URL is switched to the project's API server before anything else is
			// stored.
			URLConstants.saveNewServerUrl(itemData.apiServer);
			UserInfoManager.getInstance(fragmentRef.get().getContext()).resetUserInfoManager();
			SPUtils.put("PUID", (Object) itemData.id);
			// Only fields marked @Expose are written, nulls included, for both the project and the
			// centre JSON below.
			Gson gson = new GsonBuilder()
					.serializeNulls()
					.excludeFieldsWithoutExposeAnnotation()
					.setPrettyPrinting()
					.create();
			SPUtils.put("ITEM_INFO", (Object) gson.toJson(itemData));
			SPUtils.put("ADD_PATIENT_IS_NEED_CHECK_CODE", (Object) itemData.whetherUseIdentifier);
			SPUtils.put("IS_OPEN_ENTRY_ADD_PATIENT", (Object) itemData.isOpenEntrySubject);
			SPUtils.put("IS_OPEN_ENTRY_FORM", (Object) itemData.isOpenEntryForm);
			SPUtils.put("IS_OPEN_RANDOMIZATION", (Object) itemData.isOpenRandomization);
			SPUtils.put("IS_HAS_DRUG_ASSIGNMENT", (Object) itemData.hasDrugAssignment);
			SPUtils.put("RANDOMIZATION_METHOD", (Object) itemData.randomizationMethod);
			SPUtils.put("PATIENT_IDENTIFIER_TIPS", (Object) itemData.identifierLabel);
			SPUtils.put("PATIENT_IDENTIFIER_HINT", (Object) itemData.identifierPlaceholder);

			// followUpPrem "1" hides, "0" leaves the authority status as it was, and any other
			// value, including null, grants all.
			if (TextUtils.equals(site.followUpPrem, "1")) {
				AuthorityManager.getInstance().setStatus(AuthorityManager.Authority.HIDE.getValue());
			} else if (!TextUtils.equals(site.followUpPrem, "0")) {
				AuthorityManager.getInstance().setStatus(AuthorityManager.Authority.ALL.getValue());
			}

			// 设置分中心
			if (site != null) {
				SPUtils.put("MASTER_CENTER_INFO", (Object) gson.toJson(site));
				SPUtils.put("MASTER_CENTER_CODE", (Object) site.id);
			} else if (itemData.sites != null && itemData.sites.size() > 0) {
				// 默认使用第一个分中心
				SPUtils.put("MASTER_CENTER_CODE", (Object) itemData.sites.get(0).code);
			}
			// NEW_TASK together with CLEAR_TASK starts home in a fresh task with an emptied back
			// stack, and this activity is finished as well.
			Intent intent = new Intent(fragmentRef.get().getContext(), HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("item", itemData);
			ActivityAnimUtils.startActivity(fragmentRef.get(), intent);
			fragmentRef.get().getActivity().finish();
		}

		/**
		 * Row views, bound by ButterKnife.bind in bindItem.
		 */
		public class Views {
			@BindView(R.id.tv_item_choose_master_center_name)
			public TextView tvName;
			@BindView(R.id.tv_item_choose_master_center_pi)
			public TextView tvPI;
			@BindView(R.id.tv_item_choose_master_center_code)
			public TextView tvCode;
			@BindView(R.id.iv_item_choose_master_is_joined)
			public ImageView ivIsJoined;
		}
	}

	/**
	 * Screen views, bound in createContentView; enterSearchMode later points rlContaienr and et at
	 * the toolbar search bar instead.
	 */
	public static class SuccessViews {
		@BindView(R.id.rv_choose_master_center)
		public RecyclerView rv;
		@BindView(R.id.empty_page)
		public EmptyPage mEmptyPage;
		@BindView(R.id.error_page)
		public ErrorPage mErrorPage;
		@BindView(R.id.loading_page)
		public View mLoadingPage;
		@BindView(R.id.sidebar)
		public SideBar mSideBar;
		@BindView(R.id.tv_master_center_center_tips)
		public TextView tvCenterTips;
		@BindView(R.id.rl_search_container)
		public View rlSearch;
		@BindView(R.id.rl_container)
		public View rlContaienr;
		@BindView(R.id.et_choose_master_center)
		public EditText et;

	}

	/**
	 * Collects the three argument keys that onCreateView reads: data, puid and isJoinItem.
	 */
	public static class Builder {

		private Bundle args = new Bundle();

		public void setItemData(final ItemListResponse.Item.ItemData itemData) {
			args.putParcelable("data", itemData);
		}

		public void setPuid(final String puid) {
			args.putString("puid", puid);
		}

		public void setJoinItem(final boolean isJoinItem) {
			args.putBoolean("isJoinItem", isJoinItem);
		}

		public ChooseMasterCenterFragment build() {
			ChooseMasterCenterFragment fragment = new ChooseMasterCenterFragment();
			fragment.setArguments(args);
			return fragment;
		}

	}

	protected Observable<MasterCenterResponse> fetchMasterCenters(final MasterCenterRequest request) {
		// requestArgs survives between calls, so a search query stays set until restoreToolbar or
		// a new search changes it.
		if (requestArgs == null) {
			requestArgs = new MasterCenterRequest.MasterCenterArgs();
		}
		// An explicit puid argument wins over the project's own id.
		if (!TextUtils.isEmpty(puid)) {
			requestArgs.puid = puid;
		} else if (itemData != null) {
			requestArgs.puid = itemData.id;
		}
		// 从数据库中读取分中心信息
		final Observable<MasterCenterResponse> cacheQuery = loadCachedMasterCenters();
		// Same project as the last successful load and no query: cached rows come first, then a
		// server request that rewrites the cache. TextUtils.equals treats two nulls as equal, so
		// with no saved id and no request id this path is taken too.
		if (TextUtils.equals(requestArgs.puid, savedPuid) && TextUtils.isEmpty(requestArgs.query)) {
			final Observable<MasterCenterResponse> netQuery = requestMasterCenters(request, true)
					.retryWhen(observable -> retryWithNetworkCheck(observable));
			usingCache = true;
			needsRefresh = true;
			return Observable.concat(cacheQuery, netQuery);
		} else {
			// For the full list of another project, only the network is used and the cache is
			// rewritten. For a search, only the network is used and the cache is left untouched,
			// so it keeps the full list.
			if (TextUtils.isEmpty(requestArgs.query)) {
				usingCache = false;
				return requestMasterCenters(request, true)
						.retryWhen(observable -> retryWithNetworkCheck(observable));
			} else {
				usingCache = false;
				needsRefresh = true;
				return requestMasterCenters(request, false)
						.retryWhen(observable -> retryWithNetworkCheck(observable));
			}
		}
	}

	private Observable<MasterCenterResponse> requestMasterCenters(final MasterCenterRequest request, final boolean needUpdateDb) {
		// Both doOnSubscribe actions run on the main thread because of the last subscribeOn. The
		// loader appears only if the list is empty; the search toast appears on every request.
		return request.getMasterCenter(requestArgs)
				.flatMap(response -> processResponse(needUpdateDb, response))
				.subscribeOn(Schedulers.io())
				.doOnSubscribe(this::showLoadingPageIfEmpty)
				.doOnSubscribe(this::showSearchToast)
				.doOnCompleted(this::hideSearchUi)
				.doOnUnsubscribe(this::hideSearchUi)
				.subscribeOn(AndroidSchedulers.mainThread());
	}

	private Observable processResponse(final boolean needUpdateDb, final MasterCenterResponse response) {
		// A response that fails isResponseOk is filtered out, so nothing is cleaned or saved.
		// toList still emits an empty list and the final map returns the original response, so
		// onMasterCentersLoaded receives it either way and takes its failure branch.
		return Observable.just(response)
				.filter(ChooseMasterCenterFragment::isResponseOk)
				.map(serverResponse -> extractItems(response, serverResponse))
				.map(items -> cleanDbIfRefresh(needUpdateDb, items))
				.map(this::recordFetchTime)
				.flatMap(Observable::from)
				.map(item -> saveItemToDb(needUpdateDb, (MasterCenterResponse.MasterCenterData.MasterCenterItem) item))
				.toList()
				.map(dbModels -> logWriteCost(response, (List) dbModels));
	}

	private static List extractItems(final MasterCenterResponse response, final MasterCenterResponse serverResponse) {
		// Both arguments are the same object here, since the stream starts from just(response).
		return response.data.items;
	}

	private static Observable<Object> retryWithNetworkCheck(final Observable<? extends Throwable> observable) {
		// A one-element array holds the counter so the lambda can increment it; the first error
		// arrives with a count of 1.
		final int[] retryCount = {0};
		return observable.flatMap(throwable -> {
			return networkRetryObservable(throwable, ++retryCount[0]);
		});
	}


	/**
	 * Without a network connection the request fails at once with a toast. A timeout or protocol
	 * error is reported and retried with no delay, up to RequestEngineer.MAX_RETRIES times per
	 * request, and then passed on. Any other error is reported and passed on without a retry.
	 */
	private static Observable networkRetryObservable(final Throwable throwable, final int retryCount) {
		// Returning an error from this retryWhen handler ends the request with that error;
		// returning an item resubscribes at once.
		if (!NetWorkUtils.isNetworkConnected()) {
			return Observable.error(new IllegalStateException("无网络连接，请先打开WiFi或者4G网络"))
					.observeOn(AndroidSchedulers.mainThread())
					.doOnError(ChooseMasterCenterFragment::showErrorToast);
		} else {
			if (throwable instanceof SocketTimeoutException || throwable instanceof ProtocolException) {
				final String requestUrl = RequestEngineer.getCurrentUrl();
				if (requestUrl != null) {
					final String path = UrlPoolManager.getNormalizedUrl(requestUrl);
					// The URL and its normalized form are reported to CrashReport as a caught
					// exception, and the retry decision below still applies.
					CrashReport.postCatchedException(new SocketTimeoutException(requestUrl + "?" + path), new Thread());
				}
				// retryCount starts at 1, so with a limit of 2 the first and second timeouts
				// resubscribe and the third fails.
				return retryCount <= RequestEngineer.MAX_RETRIES ? Observable.just(null) : Observable.error(throwable);
			} else {
				final String requestUrl = RequestEngineer.getCurrentUrl();
				if (requestUrl != null) {
					final String path = UrlPoolManager.getNormalizedUrl(requestUrl);
					CrashReport.postCatchedException(new NetworkErrorException(
							requestUrl + "?" + path + ", error is " + throwable.getMessage()),
							new Thread());
				}
				return Observable.error(throwable);
			}
		}
	}

	private static void showErrorToast(final Throwable error) {
		AlertUtils.showFailure(error.getMessage());
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Kept so that enterSearchMode can find the search item when the toolbar reports no menu.
		optionsMenu = menu;
		inflater.inflate(R.menu.menu_choose_master_center, menu);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_choose_master_center_search:
				submitSearch();
				return true;
			// The home button cancels search only in search mode; otherwise the case falls out of
			// the switch to the default handling.
			case android.R.id.home:
				if (isSearchMode) {
					restoreToolbar();
					return true;
				}
		}
		return super.onOptionsItemSelected(item);
	}

	private void enterSearchMode(final LayoutInflater inflater) {
		// Hides the in-list search row and swaps the toolbar title for a search bar.
		// activityTitleView is captured before the container is emptied, so restoreToolbar can put
		// it back.
		wrapAdapter.setShowFooter(false);
		wrapAdapter.notifyDataSetChanged();
		views.rlSearch.setVisibility(View.GONE);
		isSearching = true;
		final ViewGroup container = getActivity().findViewById(R.id.fl_inside_toolbar_container);
		activityTitleView = getActivity().findViewById(R.id.tv_activity_title);
		container.removeAllViews();
		final View searchBar = inflater.inflate(R.layout.layout_choose_master_center_search_bar,
				container, false);
		container.addView(searchBar);
		container.setVisibility(View.VISIBLE);
		// From here on, views.rlContaienr and views.et refer to the toolbar search bar, which
		// submitSearch reads.
		views.rlContaienr = searchBar.findViewById(R.id.rl_container);
		views.rlContaienr.setOnClickListener(this::showKeyboard);
		views.et = searchBar.findViewById(R.id.et_choose_master_center);
		views.et.setOnFocusChangeListener(this::onFocusChangedKeyboard);
		views.et.setOnEditorActionListener(this::onEditorAction);
		views.et.requestFocus();
		KeyBoardUtils.showSoftInput(views.et, getContext());
		final Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
		final Menu actionMenu = toolbar.getMenu();
		// Falls back to the menu saved in onCreateOptionsMenu when the toolbar has none.
		if (actionMenu != null) {
			final MenuItem menuItem = actionMenu.findItem(R.id.menu_choose_master_center_search);
			if (menuItem != null) {
				menuItem.setVisible(true);
			}
		} else {
			final MenuItem menuItem = optionsMenu.findItem(R.id.menu_choose_master_center_search);
			if (menuItem != null) {
				menuItem.setVisible(true);
			}
		}

		final TextDrawable textDrawableStart = new TextDrawable(getActivity());
		textDrawableStart.setText("取消");
		textDrawableStart.setTextColor(CommonUtils.getColor2(getContext(), R.color.doctorBlue));
		// The navigation button becomes a "取消" text button that leaves search mode.
		toolbar.setNavigationIcon(textDrawableStart);
		toolbar.setNavigationOnClickListener(this::onCancelClicked);
		isSearchMode = true;
	}

	private void showKeyboard(final View view) {
		KeyBoardUtils.showSoftInput(views.et, getContext());
	}

	private void onFocusChangedKeyboard(final View view, final boolean hasFocus) {
		if (hasFocus) {
			KeyBoardUtils.showSoftInput(views.et, getContext());
		} else {
			final Activity activity = getActivity();
			KeyBoardUtils.hideSoftInput(activity);
		}
	}

	private boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
		// Returning true for the search action consumes it; other actions keep the default
		// handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			submitSearch();
			return true;
		} else {
			return false;
		}
	}

	private void onCancelClicked(final View view) {
		restoreToolbar();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Closes the toasts and the loading page so none of them stays up once the fragment is
		// stopped.
		hideLoadingUi();
		hideSearchUi();
	}

	private void submitSearch() {
		String query = "";
		if (views.et != null) {
			query = views.et.getText().toString();
		}
		// An empty query shows a prompt and sends nothing.
		if (TextUtils.isEmpty(query)) {
			AlertUtils.showFailure("请输入您要检索的内容");
			return;
		}
		joinedItems.clear();
		unjoinedItems.clear();
		// requestArgs is created during the first loadMasterCenters call in onCreateView, so it
		// exists by the time a search can be submitted.
		requestArgs.query = query;
		loadMasterCenters();
	}

	private void restoreToolbar() {
		final ViewGroup container = getActivity().findViewById(R.id.fl_inside_toolbar_container);
		container.removeAllViews();
		// The saved title view is re-added only when it has no parent, since Android rejects
		// adding a view that already has one.
		if (activityTitleView != null && activityTitleView.getParent() == null) {
			container.addView(activityTitleView);
		}
		KeyBoardUtils.hideSoftInput(getActivity());
		container.requestFocus();
		final Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.selector_icon_action_bar_back_btn_black);
		toolbar.setNavigationOnClickListener(this::onBackClicked);
		final Menu menu = toolbar.getMenu();
		if (menu != null) {
			final MenuItem menuItem = menu.findItem(R.id.menu_choose_master_center_search);
			if (menuItem != null) {
				menuItem.setVisible(false);
			}
		}
		views.rlSearch.setVisibility(View.VISIBLE);
		// Clearing the query and reloading brings back the full list, through the cache when the
		// project matches.
		requestArgs.query = "";
		isSearching = false;
		loadMasterCenters();
		isSearchMode = false;
	}

	private void onBackClicked(final View view) {
		getActivity().onBackPressed();
	}

	/**
	 * Completion handler for loadMasterCenters; nothing needs doing when the stream ends.
	 */
	private static void doNothing() {
	}
}
