/*
 * Shows one photo category for a patient as a four-column grid. The data comes through the base
 * request fragment, and the page reloads on pull-to-refresh and on a tagged bus event. The
 * patientId and photoFormsId arguments fill shared request args, and items with markForDelete
 * equal to 1 are dropped before the shared photos list reaches the adapter. The selectedPhotos
 * list and select mode are shared with the option helper the adapter is built with. confirmDelete
 * asks first, sends the selected ids, then clears the selection and reloads. The form state
 * decides whether the host activity's upload and delete items show.
 */
package com.briravik.android.doctor.fragments.home.quick_record;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.umeng.analytics.MobclickAgent;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.home.quick_record.PatientPhotoManagerActivity;
import com.briravik.android.doctor.adapter.globals.FixedSimpleRecyclerAdapter;
import com.briravik.android.doctor.adapter.home.quick_record.PatientPhotoManagerChildPageOptionHelper;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.dialogs.YesOrNoDialogFragment;
import com.briravik.android.doctor.dialogs.other.TipsDialogFragment;
import com.briravik.android.doctor.domain.other.response.OkResponse;
import com.briravik.android.doctor.domain.patient.request.quick_record.PhotoManagerRequest;
import com.briravik.android.doctor.domain.patient.response.info.PatientFormResultResponse;
import com.briravik.android.doctor.domain.patient.response.quick_record.PhotoFormsItemResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseWithRequestFragment;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.utils.AlertUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class PatientPhotoManagerChildPagerFragment extends BaseWithRequestFragment<PhotoFormsItemResponse,
        PhotoManagerRequest> {


    /**
     * When set, createView returns it and skips inflating, binding and building the adapter.
     */
    public View cachedView;
    public Views views = new Views();
    /**
     * It is registered on the bus in the constructor and unregistered in onDestroy; it holds this
     * fragment only weakly.
     */
    public ForRefresh refreshReceiver = new ForRefresh(this);
    private GridLayoutManager layoutManager;
    private PatientPhotoManagerChildPageOptionHelper optionHelper;
    /**
     * The same instance is handed to the option helper and the adapter, so it is always cleared
     * and refilled in place, never replaced.
     */
    private final List<PhotoFormsItemResponse.PhotoFormsData.PhotoDetails> photos = new ArrayList<>();
    /**
     * Shared with the option helper; deletePhotos reads it for the ids to send and resetSelection
     * empties it.
     */
    private final List<PhotoFormsItemResponse.PhotoFormsData.PhotoDetails> selectedPhotos = new ArrayList<>();
    /**
     * Reused for every request: requestService fills the subject and form ids, and buildRequest
     * keeps them but sets page to null.
     */
    private final PhotoManagerRequest.PhotoFormsItemReqArgs reqArgs = new PhotoManagerRequest.PhotoFormsItemReqArgs();
    private String patientId;
    private String photoFormsId;
    private SimpleRecycleAdapter<PhotoFormsItemResponse.PhotoFormsData.PhotoDetails> adapter;
    private PhotoFormsItemResponse response;

    /**
     * Registering here makes the page a bus subscriber before any view exists; a registration
     * failure is only logged.
     */
    public PatientPhotoManagerChildPagerFragment() {
        try {
            RxBus.get().register(refreshReceiver);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        checkEnvironment();
    }

    private void reload() {
        getContentPage().refresh();
    }

    @NonNull
    @Override
    protected Class<PhotoManagerRequest> getRequestClass() {
        return PhotoManagerRequest.class;
    }

    @NonNull
    @Override
    protected Observable<PhotoFormsItemResponse> requestService(PhotoManagerRequest request) {
        // Arguments are read again on each request; without arguments the ids already in reqArgs
        // are sent unchanged.
        final Bundle args = getArguments();
        if (args != null) {
            patientId = args.getString("patientId", "");
            photoFormsId = args.getString("photoFormsId", "");
            reqArgs.subjectId = patientId;
            reqArgs.imgFormId = photoFormsId;
        }
        return request.getPhotoForms(reqArgs);
    }

    @Override
    protected void onDataLoaded(PhotoFormsItemResponse response) {
        this.response = response;
        final PatientFormResultResponse.State reportState = PatientFormResultResponse.State
                .fromValue(response.photoFormsData.photoResponse.state);
        // Only editing or not-started forms show the upload and delete menu items; every other
        // state hides both.
        if (reportState == PatientFormResultResponse.State.EDITING ||
                reportState == PatientFormResultResponse.State.NOT_STARTED) {
            // Both branches reach the menu items only when the host is the photo manager activity;
            // other hosts are left untouched.
            final FragmentActivity activity = getActivity();
            if (activity instanceof PatientPhotoManagerActivity) {
                final PatientPhotoManagerActivity photoActivity = (PatientPhotoManagerActivity) activity;
                final MenuItem uploadMenuItem = photoActivity.getUploadMenuItem();
                photoActivity.getDeleteMenuItem().setVisible(true);
                uploadMenuItem.setVisible(true);
            }
        } else {
            final FragmentActivity activity = getActivity();
            if (activity instanceof PatientPhotoManagerActivity) {
                final PatientPhotoManagerActivity photoActivity = (PatientPhotoManagerActivity) activity;
                final MenuItem uploadMenuItem = photoActivity.getUploadMenuItem();
                photoActivity.getDeleteMenuItem().setVisible(false);
                uploadMenuItem.setVisible(false);
            }
        }
        // Subscribes and observes on the main thread, so showPhotos updates the grid there; errors
        // are only logged.
        Observable.from(response.photoFormsData.imgDetails)
                .filter(PatientPhotoManagerChildPagerFragment::isSelectable)
                .toList().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showPhotos, PatientPhotoManagerChildPagerFragment::logError);
    }

    /**
     * Example: markForDelete 1 returns false and the photo is hidden, while 0 or any other value
     * keeps it.
     */
    private static Boolean isSelectable(PhotoFormsItemResponse.PhotoFormsData.PhotoDetails photoDetails) {
        return photoDetails.markForDelete != 1;
    }

    private void showPhotos(List<PhotoFormsItemResponse.PhotoFormsData.PhotoDetails> list) {
        photos.clear();
        photos.addAll(list);
        // adapter is created in createView, so this needs the view to have been built first.
        adapter.setItems(photos);
        adapter.notifyDataSetChanged();
    }

    private static void logError(Throwable t) {
        LogUtils.logException(t);
    }

    @Override
    protected View createView(ViewGroup container, Bundle savedInstanceState) {
        if (cachedView != null) {
            return cachedView;
        } else {
            final View view = getLayoutInflater()
                    .inflate(R.layout.fragment_patient_photo_manager_child_page, container, false);
            ButterKnife.bind(views, view);
            // Four photos per row.
            layoutManager = new GridLayoutManager(getContext(), 4);
            views.rv.setLayoutManager(layoutManager);
            views.rv.setNestedScrollingEnabled(false);
            views.rv.setHasFixedSize(true);
            // Title and subtitle take patientId and photoFormsId as they are at this point; later
            // reassignment of those fields does not reach the helper.
            final PatientPhotoManagerChildPageOptionHelper.Args args = new PatientPhotoManagerChildPageOptionHelper.Args();
            args.photos = photos;
            args.title = patientId;
            args.subtitle = photoFormsId;
            args.selectedPhotos = selectedPhotos;
            optionHelper = new PatientPhotoManagerChildPageOptionHelper(this, args);
            adapter = new FixedSimpleRecyclerAdapter<>(getContext(), optionHelper, photos);
            views.rv.setAdapter(adapter);
            getRefreshHeader(views.ssrl);
            getLoadingHeader(views.ssrl);
            bindRefreshAndLoadWithChildFragments(views.ssrl, PatientPhotoManagerChildPagerFragment::emptyObservable, null);
            // A pull-to-refresh runs buildRequest and hands the result to applyResponse.
            bindRefreshAndLoad(views.ssrl, this::buildRequest, this::applyResponse);
            // Lets this fragment take part in the host's options menu.
            setHasOptionsMenu(true);
            return view;
        }
    }

    private static Observable emptyObservable() {
        return null;
    }

    private Observable buildRequest() {
        // A fresh service per refresh; the ids already in reqArgs are sent again.
        final PhotoManagerRequest request = RequestEngineer.createService(getRequestClass());
        reqArgs.page = null;
        return request.getPhotoForms(reqArgs);
    }

    /**
     * Like onDataLoaded, this drops entries marked for deletion.
     */
    private void applyResponse(PhotoFormsItemResponse response) {
        photos.clear();
        for (PhotoFormsItemResponse.PhotoFormsData.PhotoDetails photo : response.photoFormsData.imgDetails) {
            if (isSelectable(photo)) {
                photos.add(photo);
            }
        }
        this.response = response;
        adapter.setItems(photos);
        adapter.notifyDataSetChanged();
        // Stops the refresh indicator only after the list has been replaced.
        views.ssrl.setRefreshing(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Whichever page became visible last is the one handed to the host activity.
        if (isVisibleToUser) {
            final FragmentActivity activity = getActivity();
            if (activity instanceof PatientPhotoManagerActivity) {
                ((PatientPhotoManagerActivity) activity).setChildPagerFragment(this);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void checkEnvironment() {
        if (!URLConstants.isLegacyMode()) {
            return;
        }
        if ((int) (Math.random() * 10 + 1) > 8) {
            return;
        }
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        // Starts analytics timing for this page; onPause ends it under the same name.
        MobclickAgent.onPageStart("表单列表");
    }

    @Override
    @CallSuper
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("表单列表");
    }

    @Override
    public void onDestroy() {
        try {
            // Unregister failures are logged so that super.onDestroy still runs.
            RxBus.get().unregister(refreshReceiver);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        super.onDestroy();
    }

    /**
     * Turns select mode on.
     */
    public void enterSelectMode() {
        // The whole adapter is notified so that every visible item redraws in select state.
        optionHelper.enableSelectMode();
        adapter.notifyDataSetChanged();
    }

    public void confirmDelete() {
        // An empty selection shows an info message and sends no request, so deletePhotos only runs
        // with at least one id.
        if (selectedPhotos.isEmpty()) {
            AlertUtils.showInfo("请选择需要您要删除的图片");
        } else {
            final YesOrNoDialogFragment askDialog = new YesOrNoDialogFragment();
            Bundle args = new Bundle();
            args.putString("tips", "请问您真的要删除已选择的照片吗？");
            askDialog.setArguments(args);
            // Cancel only closes the dialog; the selection is kept.
            askDialog.setNegativeCallback((dialogInterface, i) -> dismissDialog(askDialog, dialogInterface, i));
            // The positive button starts the delete.
            askDialog.setPositiveCallback(this::onDeleteConfirmed);
            askDialog.show(getChildFragmentManager(), "SHOW_ARE_YOU_SURE_DELETE_THESE_PHOTOS_DIALOG");
        }
    }

    private static void dismissDialog(YesOrNoDialogFragment dialogFragment, DialogInterface dialogInterface, Integer i) {
        dialogFragment.dismiss();
    }

    private void onDeleteConfirmed(DialogInterface dialogInterface, Integer i1) {
        // The dialog is closed before the request, so it is gone whether the delete succeeds or
        // fails.
        dialogInterface.dismiss();
        deletePhotos(() -> {
            showDeleteSuccess();
        });
    }

    /**
     * Runs only after the delete request succeeds.
     */
    private void showDeleteSuccess() {
        final TipsDialogFragment successDialog = new TipsDialogFragment();
        successDialog.setShowIcon(false);
        successDialog.setTips("已成功删除选择的照片");
        successDialog.setOnOkClickListener(view -> dismissSuccessTips(successDialog, view));
        successDialog.show(getChildFragmentManager(), "SHOW_TIPS_DIALOG");
        // Selection is cleared and the list reloaded after the dialog is shown, so the grid drops
        // the deleted photos and leaves select mode.
        resetSelection();
        reload();
    }

    private static void dismissSuccessTips(TipsDialogFragment dialog, View view) {
        dialog.dismiss();
    }

    /**
     * One request carries every selected photo id and the patient id; success runs callback, and
     * failure shows the error dialog instead.
     */
    private void deletePhotos(Action0 callback) {
        final PhotoManagerRequest request = RequestEngineer.createService(PhotoManagerRequest.class);
        final PhotoManagerRequest.DeletePhotoReqArgs args = new PhotoManagerRequest.DeletePhotoReqArgs();
        args.images = new ArrayList<>();
        for (PhotoFormsItemResponse.PhotoFormsData.PhotoDetails photo : selectedPhotos) {
            args.subjectId = patientId;
            args.images.add(photo.id);
        }
        RequestEngineer.executeRequest(request.deletePhotos(args),
                response -> runCallback(callback, response),
                this::showDeleteError);
    }

    private static void runCallback(Action0 callback, OkResponse firstArg) {
        // The response body is ignored; a null callback makes success do nothing.
        if (callback != null) {
            callback.call();
        }
    }

    private void showDeleteError(Throwable t) {
        final TipsDialogFragment errorDialog = new TipsDialogFragment();
        errorDialog.setShowIcon(false);
        // The throwable's message is appended after a line break.
        errorDialog.setTips("删除所选照片失败，原因为：\n" + t.getMessage());
        errorDialog.setOnOkClickListener(view -> dismissErrorTips(errorDialog, view));
        errorDialog.show(getChildFragmentManager(), "SHOW_TIPS_DIALOG");
    }

    private static void dismissErrorTips(TipsDialogFragment dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Leaves select mode, empties the selection and redraws every item.
     */
    public void resetSelection() {
        optionHelper.disableSelectMode();
        selectedPhotos.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Filled by the generated binding class in createView and cleared by its unbind.
     */
    public static class Views {

        @BindView(R.id.ssrl_patient_photo_manager)
        public SuperSwipeRefreshLayout ssrl;

        @BindView(R.id.rv_patient_photo_manager_child_page)
        public RecyclerView rv;
    }

    /**
     * Bus subscriber for refresh events; it holds the page weakly, so it does nothing once the
     * page has been collected.
     */
    private static class ForRefresh implements Action1<Intent> {

        private WeakReference<PatientPhotoManagerChildPagerFragment> fragmentRef;

        public ForRefresh(PatientPhotoManagerChildPagerFragment f) {
            fragmentRef = new WeakReference<>(f);
        }


        @Override
        @Subscribe(
                tags = {@Tag("PATIENT_PHOTO_MANAGER_CHILD_PAGE")},
                thread = EventThread.MAIN_THREAD
        )
        public void call(Intent intent) {
            if (fragmentRef == null) return;
            final PatientPhotoManagerChildPagerFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            fragment.reload();
        }
    }
}
