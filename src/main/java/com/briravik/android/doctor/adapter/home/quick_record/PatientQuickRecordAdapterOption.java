/*
 * Binds one row of the patient quick-record list and routes its button taps. Each bind rebinds one
 * shared Views holder to the row and stores the row's holder as the tag of the clickable views. It
 * then fills the number, name, face and discontinued state. onClick reads the holder back from the
 * tag to fetch the patient from the adapter. It then opens the photo manager after the photo-forms
 * request succeeds, the patient detail screen, or the record list after a storage permission
 * check, which may fall back to a dialog offering the app settings page.
 */
package com.briravik.android.doctor.adapter.home.quick_record;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.home.quick_record.PatientPhotoManagerActivity;
import com.briravik.android.doctor.activity.patient.info.PatientInfoMainActivity;
import com.briravik.android.doctor.activity.patient.info.records.PatientRecordListActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.dialogs.YesOrNoDialogFragment;
import com.briravik.android.doctor.domain.item.response.ItemPhotoFormsResponse;
import com.briravik.android.doctor.domain.patient.response.PatientListResponse;
import com.briravik.android.doctor.engineers.ItemPhotoFormsManager;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.utils.ActivityAnimUtils;

import java.lang.ref.WeakReference;

import rx.functions.Action0;

public class PatientQuickRecordAdapterOption
        extends SimpleRecycleAdapter.SimpleAdapterOption<PatientListResponse.PData.PatientListItem>
        implements View.OnClickListener {
    /**
     * One holder is shared by all rows and rebound on every bindView, so its fields point at the
     * last row bound; click handling therefore relies on view tags instead.
     */
    public Views views = new Views();
    /**
     * Weak so this option does not keep the fragment alive; every screen launch reads the fragment
     * through it.
     */
    private WeakReference<Fragment> fragmentRef;
    /**
     * True for any authority status other than ALL, and hides the photo-manager button.
     */
    private boolean restricted;

    public PatientQuickRecordAdapterOption(final Fragment fragment, final RecyclerView recyclerView) {
        super();
        restricted = AuthorityManager.getInstance().getStatus() != AuthorityManager.Authority.ALL;
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public int getLayoutId(final int viewType) {
        return R.layout.layout_item_patient_quick_record;
    }

    @Override
    public int getItemViewType(final int viewType) {
        return 0;
    }

    @Override
    public void bindView(final PatientListResponse.PData.PatientListItem item, final int position, @NonNull final HeaderRecycleViewHolder holder) {
        // Rebinding the shared holder here is what makes the calls that follow act on this row's
        // views.
        ButterKnife.bind(views, holder.getRootView());
        // Storing the holder as a tag lets onClick find the row's item. A tag of any other type
        // leaves the item null.
        views.mIbPhotoManager.setTag(holder);
        views.mIbPhotoManager.setOnClickListener(this);
        views.rlContainer.setOnClickListener(this);
        views.mIbRecordUpload.setOnClickListener(this);
        views.mIbRecordUpload.setTag(holder);
        views.rlContainer.setTag(holder);

        if (!restricted)
            views.mIbPhotoManager.setVisibility(View.VISIBLE);
        else views.mIbPhotoManager.setVisibility(View.GONE);

        views.rlContainer.setTag(holder);

        // With a null item, only the photo-manager visibility and the face visibility are set for
        // the row.
        if (item != null) {
            views.mTvNumber.setText(CommonUtils.format2("%s-%s", item.siteCode, item.code));
            views.mTvName.setText(item.name);
            loadFace(item, views);
            // Only the exact string "1" marks a patient as discontinued; null or any other value
            // is treated as active.
            if (TextUtils.equals(item.discontinued, "1")) {
                views.mTvIsDiscontinued.setVisibility(View.VISIBLE);
                views.mIbRecordUpload.setVisibility(View.GONE);
            } else {
                views.mTvIsDiscontinued.setVisibility(View.GONE);
                // The upload button is shown for active patients and hidden for discontinued ones.
                views.mIbRecordUpload.setVisibility(View.VISIBLE);
            }
        }
        // Runs after loadFace, so the face view shows the image loaded into it on every row.
        views.sdvFace.setVisibility(View.VISIBLE);
    }

    /**
     * A non-empty face URL is used as is. Otherwise a bundled icon is chosen by gender: 1 and 2
     * select the two gendered icons, and any other value selects the unknown icon.
     */
    private void loadFace(PatientListResponse.PData.PatientListItem item, Views views) {
        if (!TextUtils.isEmpty(item.face)) {
            views.sdvFace.setImageURI(item.face);
        } else {
            // The fragment must still be reachable and attached to build the resource URI.
            String uri = CommonUtils.getResourceUri(fragmentRef.get().getContext(), R.mipmap.icon_patient_unknow);
            switch (item.gender) {
                case 1:
                    uri = CommonUtils.getResourceUri(fragmentRef.get().getContext(), R.mipmap.icon_patient_man);
                    break;
                case 2:
                    uri = CommonUtils.getResourceUri(fragmentRef.get().getContext(), R.mipmap.icon_patient_woman);
                    break;
                default:
                    break;
            }
            views.sdvFace.setImageURI(uri);
        }
    }

    /**
     * All three clickable views share this handler and are told apart by view id.
     */
    @Override
    public void onClick(View v) {
        final Object tag = v.getTag();
        HeaderRecycleViewHolder tagHolder = null;
        PatientListResponse.PData.PatientListItem item = null;
        if (tag instanceof HeaderRecycleViewHolder) {
            tagHolder = (HeaderRecycleViewHolder) tag;
            // The item is looked up by the holder's section and item index when the tap happens,
            // not when the row was bound.
            item = (PatientListResponse.PData.PatientListItem) tagHolder.getHeaderAdapter().getItem(tagHolder.getSectionIndex(), tagHolder.getItemIndex());
        }
        int viewId = v.getId();
        switch (viewId) {
            case R.id.ib_photo_manager:
                final PatientListResponse.PData.PatientListItem finalItem = item;
                // The item is copied into a final local for the callback. The photo manager opens
                // only on success, and errors are dropped by ignoreError, so a failed request
                // opens nothing.
                ItemPhotoFormsManager.getInstance().newCallBack(true)
                        .setOnSuccess(response -> openPhotoManager(finalItem, response))
                        .setOnError(PatientQuickRecordAdapterOption::ignoreError)
                        .execute();
                break;

            case R.id.container:
                // Passes the holder itself; openPatientInfo reads the item again and needs a
                // non-null holder.
                openPatientInfo(tagHolder);
                break;

            case R.id.ib_record_upload:
                // Without a resolved item, the upload tap does nothing.
                if (item != null)
                    openRecordList(item.recordId);
                break;
        }
    }

    /**
     * The forms response is not used; only the patient's recordId is passed to the photo manager.
     */
    private void openPhotoManager(PatientListResponse.PData.PatientListItem item, ItemPhotoFormsResponse response) {
        new PatientPhotoManagerActivity.Builder(item.recordId).start(fragmentRef.get());
    }

    /**
     * On API 16 and above, storage permissions are checked first. Below that, the record list
     * opens directly with the same subjectId extra.
     */
    private void openRecordList(String subjectId) {
        FragmentActivity activity = fragmentRef.get().getActivity();
        if (Build.VERSION.SDK_INT >= 16) {
            requestStoragePermission(() -> startRecordList(activity, subjectId),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        } else {
            Intent intent = new Intent(activity, PatientRecordListActivity.class);
            intent.putExtra("subjectId", subjectId);
            ActivityAnimUtils.startActivity(activity, intent);
        }
    }

    /**
     * Performs the same launch as the pre-16 branch, and is static so it can run as the permission
     * callback.
     */
    private static void startRecordList(FragmentActivity activity, String subjectId) {
        Intent intent = new Intent(activity, PatientRecordListActivity.class);
        intent.putExtra("subjectId", subjectId);
        ActivityAnimUtils.startActivity(activity, intent);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void requestStoragePermission(Action0 action, final String... permissions) {
        FragmentActivity activity = fragmentRef.get().getActivity();
        // Queries rationale state for the permissions. The emitted value is passed on, but
        // onPermissionResult decides from each permission's granted and revoked state.
        RxPermissions.getInstance(activity)
                .shouldShowRequestPermissionRationale(activity, permissions)
                .subscribe(granted -> {
                    onPermissionResult(permissions, activity, action, granted);
                });
    }

    private void onPermissionResult(String[] permissions, FragmentActivity activity, Action0 action, Boolean granted) {
        boolean allowed = true;
        for (String permission : permissions) {
            boolean grant = RxPermissions.getInstance(activity).isGranted(permission);
            boolean forever = RxPermissions.getInstance(activity).isRevoked(permission);
            // Allowed only when every permission reports granted or revoked; an empty array counts
            // as allowed.
            allowed = allowed && (grant || forever);
        }
        // When allowed, the action runs at once; otherwise the dialog decides what happens.
        if (allowed) {
            if (action != null) action.call();
        } else {
            showPermissionDialog(action);
        }
    }

    private void showPermissionDialog(Action0 action) {
        YesOrNoDialogFragment dialog = new YesOrNoDialogFragment();
        Bundle args = new Bundle();
        // The tips ask the user not to deny storage, camera or microphone permissions, and to
        // confirm to open the app's detail settings.
        args.putString("tips", "请您不要禁止“存储空间”或“SD Card 读/写”权限，否则即时通讯功能可能不能保留聊天历史记录，\n请您不要禁止“拍照”或“摄像头”相关权限，否则图片管理中的拍照功能将无法使用\n请您不要禁止“录音”或“麦克风”相关权限，否则录音上传将无法使用\n请点击确定进入APP详情配置页面，在页面中调整权限设置");
        dialog.setArguments(args);
        // Confirm dismisses the dialog and opens system settings without running the action, while
        // cancel runs the action anyway.
        dialog.setPositiveCallback((d, w) -> onSettingsDialogConfirm(dialog, d, w));
        dialog.setNegativeCallback((d, w) -> onSettingsDialogCancel(action, d, w));
        dialog.show(fragmentRef.get().getChildFragmentManager(), "ASK_TO_SETTING_PAGE");
    }

    private void onSettingsDialogConfirm(YesOrNoDialogFragment dialog, DialogInterface d, Integer w) {
        dialog.dismiss();
        openAppSettings();
    }

    /**
     * Because the action still runs after cancelling, the record list opens even without the
     * permissions.
     */
    private static void onSettingsDialogCancel(Action0 action, DialogInterface d, Integer w) {
        d.cancel();
        if (action != null) action.call();
    }

    /**
     * Starts the patient detail screen for a result with request code 3. The builder fields are
     * set only when the adapter returns an item, and nothing starts once the fragment is gone.
     */
    public void openPatientInfo(HeaderRecycleViewHolder holder) {
        PatientInfoMainActivity.PatientInfoMainActivityBuilder activityBuilder = new PatientInfoMainActivity.PatientInfoMainActivityBuilder();
        PatientListResponse.PData.PatientListItem item = (PatientListResponse.PData.PatientListItem) holder.getHeaderAdapter()
                .getItem(holder.getSectionIndex(), holder.getItemIndex());
        if (item != null) {
            String[] phones = null;
            if (item.getPhones() != null) {
                // Phones are copied into an array sized from the list. With no phone list, the
                // builder's phone list is left unset.
                phones = new String[item.getPhones().size()];
                phones = item.getPhones().toArray(phones);
            }

            activityBuilder
                    .setId(item.recordId)
                    .setFaceUri(item.face)
                    .setTrueName(item.name)
                    .setEnrollStatus(item.enrollStatus)
                    .setNewPhones(item.getExtPhones())
                    .setSex(item.gender);
            if (phones != null) {
                activityBuilder.setPhoneList(phones);
            }
        }
        if (fragmentRef.get() != null) {
            activityBuilder.startFragmentWithResult(fragmentRef.get(), 3);
        }
    }

    private void openAppSettings() {
        final Fragment fragment = fragmentRef.get();
        final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package URI points the settings intent at this app's own detail page.
        intent.setData(Uri.fromParts("package", fragment.getContext().getPackageName(), null));
        ActivityAnimUtils.startActivityFromFragment(fragmentRef.get(), intent);
    }

    private static void ignoreError(Throwable e) {

    }

    public void resetState() {

    }

    /**
     * Public fields are filled by the generated Views_ViewBinding by resource id.
     */
    public static class Views {
        @BindView(R.id.rl_face)
        public View mRlFace;
        @BindView(R.id.ib_photo_manager)
        public ImageButton mIbPhotoManager;
        @BindView(R.id.ib_record_upload)
        public ImageButton mIbRecordUpload;
        @BindView(R.id.sdv_item_home_face)
        public SimpleDraweeView sdvFace;
        @BindView(R.id.tv_number)
        public TextView mTvNumber;
        @BindView(R.id.tv_name)
        public TextView mTvName;
        @BindView(R.id.tv_is_discontinued)
        public TextView mTvIsDiscontinued;
        @BindView(R.id.container)
        public View rlContainer;
    }
}
