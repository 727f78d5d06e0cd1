/*
 * Supplies the row layout and binding logic for a patient list in a sectioned recycler adapter,
 * and turns taps on a row into navigation. bindView fills one shared Views instance from the row's
 * holder, shows or hides the photo and upload buttons by access level and discontinued state, and
 * tags each clickable view with the holder. onClick reads that tag back to look up the row's item,
 * then opens the photo manager after a photo-forms request, the record list after a storage
 * permission check, or the patient info screen. The fragment is held only through a weak
 * reference, which every screen launch reads.
 */
package com.briravik.android.doctor.adapter.home;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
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
import com.briravik.android.doctor.activity.patient.info.PatientInfoMainActivity.PatientInfoMainActivityBuilder;
import com.briravik.android.doctor.activity.patient.info.records.PatientRecordListActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.dialogs.YesOrNoDialogFragment;
import com.briravik.android.doctor.domain.item.response.ItemPhotoFormsResponse;
import com.briravik.android.doctor.domain.patient.response.PatientListResponse.PData.PatientListItem;
import com.briravik.android.doctor.engineers.ItemPhotoFormsManager;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.AlertUtils;

import java.lang.ref.WeakReference;

import rx.functions.Action0;

public class V27HomePatientAdapterOption extends SimpleRecycleAdapter.SimpleAdapterOption<PatientListItem> implements View.OnClickListener {

    /**
     * A weak reference does not keep the fragment alive; get() returns null once it is collected,
     * which openPatientInfo and configureInfoBuilder check before launching.
     */
    private WeakReference<Fragment> fragmentRef;
    private WeakReference<RecyclerView> recyclerRef;
    /**
     * Computed once when the option is created, from the authority status at that moment; any
     * status other than ALL hides the photo manager button in every row bound afterwards.
     */
    private boolean limitedAccess = AuthorityManager.getInstance().getStatus() != AuthorityManager.Authority.ALL;

    public V27HomePatientAdapterOption(Fragment fragment, RecyclerView recyclerView) {
        this.fragmentRef = new WeakReference<>(fragment);
        this.recyclerRef = new WeakReference<>(recyclerView);
    }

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
        @BindView(R.id.tv_create_time)
        public TextView mTvCreateTime;
        @BindView(R.id.tv_is_discontinued)
        public TextView mTvIsDiscontinued;
        @BindView(R.id.container)
        public View rlContainer;
    }

    /**
     * Shared across all rows: each bindView call overwrites these fields, so they refer to the row
     * bound last, and onClick takes the holder from the view tag rather than from here.
     */
    public Views views = new Views();

    @Override
    public int getLayoutId(int type) {
        // Every row uses the same layout whatever the type, matching getItemViewType, which
        // returns 0 for all rows.
        return R.layout.layout_item_v27_home_patient;
    }

    @Override
    public int getItemViewType(int type) {
        return 0;
    }

    @Override
    public void bindView(PatientListItem item, int position, @NonNull HeaderRecycleViewHolder holder) {

        // Rebinds the shared Views fields to this row's child views; everything below then acts on
        // this row only.
        ButterKnife.bind(views, holder.getRootView());

        // Each clickable view carries the holder as its tag, which onClick uses to find the item
        // of the tapped row.
        views.mIbPhotoManager.setTag(holder);
        views.mIbPhotoManager.setOnClickListener(this);
        views.rlContainer.setOnClickListener(this);
        views.mIbRecordUpload.setOnClickListener(this);
        views.mIbRecordUpload.setTag(holder);
        views.rlContainer.setTag(holder);
        if (!limitedAccess) {
            views.mIbPhotoManager.setVisibility(View.VISIBLE);
        } else {
            views.mIbPhotoManager.setVisibility(View.INVISIBLE);
        }
        views.rlContainer.setTag(holder);

        // A null item leaves the text, face and discontinued views as they were; only the
        // listeners, tags and photo button visibility above are applied.
        if (item != null) {
            views.mTvNumber.setText(CommonUtils.format2("%s-%s", item.siteCode, item.code));
            views.mTvName.setText(item.name);
            views.mTvCreateTime.setText(item.createdAt);

            bindFace(item, views);
            // Only the exact string "1" counts as discontinued; null or any other value takes the
            // else branch, since TextUtils.equals accepts null.
            if (TextUtils.equals(item.discontinued, "1")) {
                views.mTvIsDiscontinued.setVisibility(View.VISIBLE);
                views.mIbRecordUpload.setVisibility(View.GONE);
            } else {
                views.mTvIsDiscontinued.setVisibility(View.INVISIBLE);
                // The upload button is shown for active patients and hidden for discontinued ones.
                views.mIbRecordUpload.setVisibility(View.VISIBLE);
            }
        }
        // Runs after bindFace on every bind, so the face view is shown with the image just loaded
        // into it.
        views.sdvFace.setVisibility(View.VISIBLE);
    }

    /**
     * A non-empty face URI wins; otherwise a bundled icon is chosen by gender, 1 giving the man
     * icon, 2 the woman icon, and any other value keeping the unknown icon set as the default.
     */
    private void bindFace(PatientListItem item, Views views) {
        if (!TextUtils.isEmpty(item.face)) {
            views.sdvFace.setImageURI(item.face);
            return;
        }
        String uri = CommonUtils.getResourceUri(fragmentRef.get().getContext(), R.mipmap.icon_patient_unknow);
        switch (item.gender) {
            case 1:
                uri = CommonUtils.getResourceUri(fragmentRef.get().getContext(), R.mipmap.icon_patient_man);
                break;
            case 2:
                uri = CommonUtils.getResourceUri(fragmentRef.get().getContext(), R.mipmap.icon_patient_woman);
                break;
        }
        views.sdvFace.setImageURI(uri);
    }

    @Override
    public void onClick(View v) {
        // Declared without an initializer and assigned once in each branch, which keeps it
        // effectively final for the success lambda below.
        PatientListItem itemData;
        HeaderRecycleViewHolder holder = null;

        Object tag = v.getTag();
        // A view whose tag is not a holder leaves both holder and itemData null.
        if (tag instanceof HeaderRecycleViewHolder) {
            holder = (HeaderRecycleViewHolder) tag;
            itemData = (PatientListItem) holder.getHeaderAdapter().getItem(holder.getSectionIndex(), holder.getItemIndex());
        } else {
            itemData = null;
        }

        switch (v.getId()) {
            case R.id.ib_photo_manager:
                // The photo manager opens only from the success callback of the photo-forms
                // request; a failure shows an alert instead.
                ItemPhotoFormsManager.getInstance()
                        .newCallBack(true)
                        .setOnSuccess(s -> openPhotoManager(itemData, s))
                        .setOnError(V27HomePatientAdapterOption::showNoCategoryError)
                        .execute();
                break;

            case R.id.ib_record_upload:
                // A tap on a row with no item does nothing here.
                if (itemData != null)
                    openRecordList(itemData.recordId);
                break;

            case R.id.container:
                openPatientInfo(holder);
                break;
        }
    }

    private void openPhotoManager(PatientListItem item, ItemPhotoFormsResponse data) {
        PatientPhotoManagerActivity.Builder builder = new PatientPhotoManagerActivity.Builder(item.recordId);
        builder.start(fragmentRef.get());
    }

    private static void showNoCategoryError(Throwable e) {
        AlertUtils.showFailure("项目没有图片分类，请先创建图片分类");
    }

    private void openRecordList(String subjectId) {
        FragmentActivity activity = fragmentRef.get().getActivity();
        // From JELLY_BEAN on, the record list opens only through the permission check callback; on
        // older versions it opens directly with the same subjectId extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            requestPermissions(() -> startRecordList(activity, subjectId), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            Intent intent = new Intent(activity, PatientRecordListActivity.class);
            intent.putExtra("subjectId", subjectId);
            ActivityAnimUtils.startActivity(activity, intent);
        }
    }

    /**
     * Takes the activity and ID as arguments, so the deferred permission callback uses the
     * activity read when the tap happened.
     */
    private static void startRecordList(FragmentActivity activity, String subjectId) {
        Intent intent = new Intent(activity, PatientRecordListActivity.class);
        intent.putExtra("subjectId", subjectId);
        ActivityAnimUtils.startActivity(activity, intent);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void requestPermissions(Action0 callback, String... permissions) {
        FragmentActivity activity = fragmentRef.get().getActivity();
        // The rationale query acts as the trigger; the decision is made in onPermissionsChecked
        // from each permission's own state.
        RxPermissions.getInstance(activity)
                .shouldShowRequestPermissionRationale(activity, permissions)
                .subscribe(b -> onPermissionsChecked(permissions, activity, callback, b));
    }

    private void onPermissionsChecked(String[] permissions, FragmentActivity activity, Action0 callback, Boolean b) {
        // Starts true, so an empty permission list runs the callback; each permission must be
        // reported granted or revoked. For example, with READ granted and WRITE neither, result
        // becomes false and the settings dialog appears.
        boolean result = true;
        for (String permission : permissions) {
            boolean granted = RxPermissions.getInstance(activity).isGranted(permission);
            boolean ask = RxPermissions.getInstance(activity).isRevoked(permission);
            result = result && (granted || ask);
        }
        if (result) {
            if (callback != null)
                callback.call();
        } else {
            // The callback is passed on and runs only if the user cancels the dialog.
            showPermissionSettingDialog(callback);
        }
    }

    private void showPermissionSettingDialog(Action0 callback) {
        YesOrNoDialogFragment dialogFragment = new YesOrNoDialogFragment();
        Bundle args = new Bundle();
        args.putString("tips", "请您不要禁止“存储空间”或“SD Card 读/写”权限，否则即时通讯功能可能不能保留聊天历史记录，\n请您不要禁止“拍照”或“摄像头”相关权限，否则图片管理中的拍照功能将无法使用\n请您不要禁止“录音”或“麦克风”相关权限，否则录音上传将无法使用\n请点击确定进入APP详情配置页面，在页面中调整权限设置");
        dialogFragment.setArguments(args);
        // Confirming dismisses the dialog and opens the app settings without running the callback;
        // cancelling closes the dialog and runs the callback anyway.
        dialogFragment.setPositiveCallback((p1, p2) -> onSettingDialogConfirmed(dialogFragment, p1, p2));
        dialogFragment.setNegativeCallback((p1, p2) -> onSettingDialogCancelled(callback, p1, p2));
        // Shown through the fragment's child fragment manager under a fixed tag.
        dialogFragment.show(fragmentRef.get().getChildFragmentManager(), "ASK_TO_SETTING_PAGE");
    }

    private void onSettingDialogConfirmed(YesOrNoDialogFragment f, DialogInterface p1, Integer p2) {
        f.dismiss();
        openAppSettings();
    }

    private static void onSettingDialogCancelled(Action0 callback, DialogInterface p1, Integer p2) {
        p1.cancel();
        if (callback != null)
            callback.call();
    }

    private void configureInfoBuilder(PatientInfoMainActivityBuilder builder, PatientListItem item) {
        // firstTypeFlag is tested first, so a row with both flags "1" gets info type 0, and only a
        // row with neither gets type 2; every branch starts the screen with request code 3.
        if (TextUtils.equals(item.firstTypeFlag, "1")) {
            builder.setInfoType(0);
            if (fragmentRef.get() != null) {
                builder.startForResult(fragmentRef.get(), 3);
            }
        } else if (TextUtils.equals(item.secondTypeFlag, "1")) {
            builder.setInfoType(1);
            if (fragmentRef.get() != null) {
                builder.startForResult(fragmentRef.get(), 3);
            }
        } else {
            builder.setInfoType(2);
            if (fragmentRef.get() != null) {
                builder.startForResult(fragmentRef.get(), 3);
            }
        }
    }

    //打开患者档案
    public void openPatientInfo(HeaderRecycleViewHolder holder) {
        PatientInfoMainActivityBuilder builder = new PatientInfoMainActivityBuilder();
        // Same lookup as onClick: the item comes from the holder's adapter by section and item
        // index.
        PatientListItem itemData = (PatientListItem) holder.getHeaderAdapter().getItem(holder.getSectionIndex(), holder.getItemIndex());
        String[] ecrfCodeArray = null;
        if (itemData != null) {
            if (itemData.getEcrfCodes() != null) {
                // Copies the list into a String array of the same size; a null list leaves
                // ecrfCodes unset on the builder.
                ecrfCodeArray = new String[itemData.getEcrfCodes().size()];
                ecrfCodeArray = itemData.getEcrfCodes().toArray(ecrfCodeArray);
            }
            builder.setId(itemData.recordId).setFaceUri(itemData.face)
                    .setTrueName(itemData.name).setRemark(itemData.remark)
                    .setExtraInfo(itemData.extraInfo)
                    .setSex(itemData.gender)
                    .setNewPhones(itemData.getExtPhones()).setEnrollStatus(itemData.enrollStatus);
            if (ecrfCodeArray != null) {
                builder.setEcrfCodes(ecrfCodeArray);
            }
            // Nothing is launched when the item is null or the fragment has been collected.
            if (fragmentRef.get() != null) {
                configureInfoBuilder(builder, itemData);
            }
        }
    }

    private void openAppSettings() {
        Fragment fragment = fragmentRef.get();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a package URI from this app's package name, so the settings screen opens on this
        // app's detail page.
        Uri uri = Uri.fromParts("package", fragment.getContext().getPackageName(), null);
        intent.setData(uri);
        ActivityAnimUtils.startActivity(fragmentRef.get(), intent);
    }

}
