/*
 * Lists a doctor's patients that match a search text, in pages, lets the user select several of
 * them and sends one unfollow request for the whole selection. requestService builds the
 * first-page query and onDataLoaded adds its rows. Pull-to-refresh runs loadFirstPage and
 * replacePage, and load-more runs loadNextPage and appendPage. All of these share patients,
 * pageToken and searchArgs. The adapter option reports the selection into selectedPatients, which
 * submitUnbind reads. A successful unbind, or a search screen closing with RESULT_OK, sets
 * RESULT_OK on the host activity so its caller can react.
 */
package com.briravik.android.doctor.fragments.home.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.SearchAtAnotherBarActivity;
import com.briravik.android.doctor.adapter.home.manager.UnfollowPatientSearchResultOption;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.dialogs.other.TipsDialogFragment;
import com.briravik.android.doctor.domain.home.request.HomeRequest;
import com.briravik.android.doctor.domain.home.response.HomePatientListResponse;
import com.briravik.android.doctor.domain.home.response.UnfollowResponse;
import com.briravik.android.doctor.domain.patient.request.UpdatePatientRequest;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseWithRequestFragment;
import com.briravik.android.doctor.ui.widgets.ContentPage;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.AlertUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

public class UnfollowPatientsSearchResultFragment
		extends BaseWithRequestFragment<HomePatientListResponse, HomeRequest>
		implements SearchAtAnotherBarActivity.Refreshable {
	/**
	 * Query sent by pull-to-refresh, taken from copySelf() on searchArgs so that its page can be
	 * set without touching searchArgs.
	 */
	private HomeRequest.HomePatientListReqArgs requestArgs;
	private SimpleRecycleAdapter<HomePatientListResponse.HomePatientData.HomePatientItems> adapter;
	public UnfollowPatientSearchResultOption adapterOption;
	/**
	 * Next-page token from the latest response; when it is null or empty, loadNextPage returns
	 * null and no further page is fetched.
	 */
	private String pageToken;
	/**
	 * The same list instance is handed to the adapter at construction and on every setItems call.
	 */
	private final List<HomePatientListResponse.HomePatientData.HomePatientItems> patients = new ArrayList<>();
	/**
	 * Replaced wholesale by setSelectedPatients each time the adapter reports a selection change.
	 */
	private final List<HomePatientListResponse.HomePatientData.HomePatientItems> selectedPatients = new ArrayList<>();
	public LinearLayoutManager layoutManager;
	public HomeRequest.HomePatientListReqArgs searchArgs = new HomeRequest.HomePatientListReqArgs();
	public String doctorId;
	public String searchText;
	public boolean isSearch;
	private SuccessViews views = new SuccessViews();
	public Menu menu;
	public static class SuccessViews {
		@BindView(R.id.rv)
		RecyclerView mRv;
		@BindView(R.id.ssrl)
		SuperSwipeRefreshLayout mSSRL;
	}

	@Override
	protected void onContentViewCreated(final ViewGroup container, final Bundle savedInstanceState) {
		super.onContentViewCreated(container, savedInstanceState);

		final Bundle args = getArguments();
		if (args != null) {
			// Without arguments, doctorId and searchText stay null and isSearch stays false.
			doctorId = args.getString("doctorId");
			isSearch = args.getBoolean("isSearch", false);
			searchText = args.getString("search", "");
		}
	}

	@NonNull
	@Override
	protected Class<HomeRequest> getRequestClass() {

		return HomeRequest.class;
	}

	@NonNull
	@Override
	protected Observable<HomePatientListResponse> requestService(final HomeRequest request) {
		searchArgs.query = searchText;
		// The initial load always asks for page 1 with the current searchText; the expand list
		// names the extra fields requested for each patient.
		searchArgs.page = "1";
		searchArgs.expand = "follow,is_bind_wx,full_code,out_of_window_visit,on_going_visit,is_belong_me,is_can_choose,ext_phones,follow_visit_msg,researcher,crc";

		return request.getHomePatientList(searchArgs);
	}

	@Override
	protected void onDataLoaded(final HomePatientListResponse response) {
		pageToken = response.data.nextPage();
		// Rows are appended to patients, and refresh() empties the list before it triggers a
		// reload, so a reload does not duplicate rows.
		patients.addAll(response.data.items);
		adapter.setItems(patients);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected View createView(final ViewGroup container, final Bundle savedInstanceState) {
		CommonUtils.installTintingFactory(getActivity(), CommonUtils.getColor2(getContext(), R.color.doctorBlue));
		final View view = LayoutInflater.from(getContext())
				.inflate(R.layout.fragment_master_center_patient, container, false);
		// Fills views.mRv and views.mSSRL from the inflated layout; every use of views below
		// depends on this call.
		ButterKnife.bind(views, view);

		layoutManager = new LinearLayoutManager(getContext());
		views.mRv.setLayoutManager(layoutManager);
		adapterOption = new UnfollowPatientSearchResultOption(this);
		adapter = new SimpleRecycleAdapter<>(getContext(), adapterOption, patients);
		views.mRv.setAdapter(adapter);

		final HomeRequest request = RequestEngineer.createService(getRequestClass());

		// The refresh header and load-more footer are made first; the bindings below use them.
		loadingHeaderView = getLoadingHeader(views.mSSRL);
		refreshHeaderView = getRefreshHeader(views.mSSRL);

		// loadNextPage returns null when pageToken is empty, which marks the end of the pages for
		// the load-more binding.
		bindRefreshAndLoadWithChildFragments(views.mSSRL, () -> loadNextPage(request), response -> appendPage(response));

		bindRefreshAndLoad(views.mSSRL, () -> loadFirstPage(request), response -> replacePage(response));
		// The adapter option passes its current selection, which replaces selectedPatients.
		adapterOption.setSelectionListener(list -> setSelectedPatients(list));
		setHasOptionsMenu(true);

		return view;
	}

	private Observable loadNextPage(final HomeRequest request) {
		// No further page to load.
		if (TextUtils.isEmpty(pageToken)) return null;
		// For example, if the last response gave nextPage "2", the next request asks for page "2".
		// searchArgs keeps that value until requestService or loadFirstPage resets the page.
		searchArgs.page = pageToken;
		return request.getHomePatientList(searchArgs);
	}

	private void appendPage(final HomePatientListResponse item) {
		pageToken = item.data.nextPage();
		// With 20 rows shown and 10 arriving, this notifies an insert of 10 rows at position 20,
		// so existing rows are not rebound.
		final int offset = patients.size();
		patients.addAll(item.data.items);
		adapter.setItems(patients);
		adapter.notifyItemRangeInserted(offset, item.data.items.size());
	}

	private Observable loadFirstPage(final HomeRequest request) {
		requestArgs = searchArgs.copySelf();
		requestArgs.page = "1";
		// The token is reset here and set again from the refresh response.
		pageToken = null;
		return request.getHomePatientList(requestArgs);
	}


	private void replacePage(final HomePatientListResponse item) {
		pageToken = item.data.nextPage();
		// A refresh replaces the rows instead of appending them, so the list is cleared first and
		// fully redrawn.
		patients.clear();
		patients.addAll(item.data.items);
		adapter.setItems(patients);
		adapter.notifyDataSetChanged();
	}

	private void setSelectedPatients(final List list) {
		selectedPatients.clear();
		selectedPatients.addAll(list);
	}

	@Override
	public void onCreateOptionsMenu(final Menu parent, final MenuInflater inflater) {
		super.onCreateOptionsMenu(parent, inflater);
		menu = parent;
		inflater.inflate(R.menu.menu_master_center_manager_choose_patient, parent);
		MenuItem searchAction = parent.findItem(R.id.menu_master_center_manager_search);
		// The search action is hidden when this fragment already shows search results.
		if (isSearch && searchAction != null) {
			searchAction.setVisible(false);
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		final boolean currentValue = super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
			case R.id.menu_master_center_manager_search:
				final Intent intent = new Intent(getContext(), SearchAtAnotherBarActivity.class);
				// Opens a search screen that hosts this same fragment class and forwards doctorId.
				// A result of RESULT_OK for request code 3 reaches onActivityResult below.
				intent.putExtra("fragment", UnfollowPatientsSearchResultFragment.class.getName());
				intent.putExtra("key", "search");
				intent.putExtra("arg", "doctorId");
				intent.putExtra("doctorId", doctorId);
				ActivityAnimUtils.startActivityForResult(this, intent, 3);
				return true;
			case R.id.menu_master_center_manager_choose_patient:
				submitUnbind();
				return true;
			default:
				return currentValue;
		}
	}

	private void submitUnbind() {
		final UpdatePatientRequest request = RequestEngineer.createService(UpdatePatientRequest.class);
		final UpdatePatientRequest.UnbindPatientArgs args = new UpdatePatientRequest.UnbindPatientArgs();
		// With nothing selected, the user is prompted and no request is sent.
		if (!hasSelectedPatients()) return;
		// Every selected id is added to the same args object; toList waits for all of them and
		// then sends one unbind call.
		RequestEngineer.executeRequest(
				Observable.from(selectedPatients).subscribeOn(Schedulers.computation())
						.map(items -> addPatientToArgs(args, items))
						.toList().flatMap(args2 -> unbindRequest(request, args, args2)),
				response -> onUnbindResponse(response),
				e -> onUnbindError(e));
	}

	// All selected patients are collected into the same request args.
	private static UpdatePatientRequest.UnbindPatientArgs addPatientToArgs (UpdatePatientRequest.UnbindPatientArgs args, HomePatientListResponse.HomePatientData.HomePatientItems item) {
		// Each call adds one id and returns the same args object, so toList collects one reference
		// to it per selected patient.
		args.addId(item.id);
		return args;
	}

	private static Observable<UnfollowResponse> unbindRequest(UpdatePatientRequest request, UpdatePatientRequest.UnbindPatientArgs args, List unbindPatientArgs) {
		// By the time toList emits, args holds every selected id, so the shared args object is
		// sent; the collected list only signals that all ids were added.
		return request.unfollowPatient(args);
	}

	private void onUnbindResponse(final UnfollowResponse response) {
		if (response.isSuccessful()) {
			// The reported count comes from the server response, and onUnbindSuccess is passed to
			// the alert as its callback.
			AlertUtils.showSuccess("已成功将受试者的管理者解绑，共计" + response.data.count + "人", () -> onUnbindSuccess());
			return;
		}

		// The server's reason is appended only when its message is non-empty.
		final String err = "解绑选中受试者的管理者失败" + (TextUtils.isEmpty(response.getMessage()) ? "" : "，原因为：\n" + response.getMessage());
		final TipsDialogFragment dialog = new TipsDialogFragment();
		dialog.setShowIcon(false);
		dialog.setTips(err);
		dialog.setOnOkClickListener(source -> dismissSuccessTips(dialog, source));
		dialog.show(getChildFragmentManager(), "UNFOLLOW_FAILED_TIPS");
	}

	private void onUnbindSuccess() {
		FragmentActivity activity =  getActivity();
		// Outside search mode, the selection is cleared, the list is redrawn and setScenes(null)
		// is called on the content page.
		if(!isSearch){
			if (activity != null) {
				activity.setResult(Activity.RESULT_OK);
			}
			selectedPatients.clear();
			adapter.notifyDataSetChanged();
			final ContentPage<HomePatientListResponse, HomeRequest> page = getContentPage();
			page.setScenes(null);
		} else if (activity instanceof SearchAtAnotherBarActivity) {
			SearchAtAnotherBarActivity searchActivity = (SearchAtAnotherBarActivity) activity;
			activity.setResult(Activity.RESULT_OK);
			searchActivity.clearSearch();
		}
	}

	private static void dismissSuccessTips(TipsDialogFragment dialog, View source) {
		dialog.dismiss();
	}

	private void onUnbindError(Throwable error) {
		// Uses the same failure text as a rejected response, with the exception message as the
		// reason when it has one.
		String message = TextUtils.isEmpty(error.getMessage()) ? "" : ("，原因为：\n" + error.getMessage());
		final TipsDialogFragment dialog = new TipsDialogFragment();
		dialog.setShowIcon(false);
		dialog.setTips("解绑选中受试者的管理者失败" + message);
		dialog.setOnOkClickListener(source -> dismissErrorTips(dialog,source));
		dialog.show(getChildFragmentManager(), "UNFOLLOW_FAILED_TIPS");
	}

	private static void dismissErrorTips(TipsDialogFragment dialog, View source) {
		dialog.dismiss();
	}

	private boolean hasSelectedPatients() {
		if (selectedPatients.size() == 0) {
			AlertUtils.showInfo("请您先选择受试者");
			return false;
		}

		return true;
	}

	@Override
	public void refresh (String key) {
		searchText = key;
		searchArgs.query = key;
		selectedPatients.clear();
		if (TextUtils.isEmpty(key)) {
			patients.clear();
			adapter.setItems(patients);
			adapter.notifyDataSetChanged();
		} else {
			final ContentPage<HomePatientListResponse, HomeRequest> page = getContentPage();
			if (page != null) {
				patients.clear();
				adapter.setItems(patients);
				adapter.notifyDataSetChanged();
				page.refresh();
			}
		}
	}

	@Override
	public void onActivityResult (final int request, final int result, final Intent data) {
		super.onActivityResult(request, result, data);
		// For any request code, RESULT_OK from the opened screen is passed on, and this activity
		// finishes too, so the result reaches the screen that started it.
		if (result == Activity.RESULT_OK) {
			FragmentActivity activity =  getActivity();
			if (activity != null) {
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}
		}
	}
}
