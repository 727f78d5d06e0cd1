/*
 * Renders patient phone rows in a recycler list, deletes a number after the user confirms, and in
 * choose mode returns a tapped number to the calling activity. bindView rebinds one shared Views
 * holder to each row, shows or hides the connected label, highlights the selected number and
 * attaches the click listeners. Deletion runs deletePhone, confirmDelete, onDeleteConfirmed and
 * requestDelete, then onDeleteResponse or onDeleteError. The phones list, selectedPhone and the
 * weakly held fragment are shared across these steps, and bind, delete and choose code call the
 * fragment without checking whether it is still reachable.
 */
package com.briravik.android.doctor.fragments.patient.info.photos;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.dialogs.YesOrNoDialogFragment;
import com.briravik.android.doctor.domain.BasePatientPhone;
import com.briravik.android.doctor.domain.other.response.OkResponse;
import com.briravik.android.doctor.domain.patient.request.UpdatePatientRequest;
import com.briravik.android.doctor.engineers.NewPhonesManager;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.utils.AlertUtils;

import java.lang.ref.WeakReference;
import java.util.List;

class PhoneAdapterOption extends SimpleRecycleAdapter.SimpleAdapterOption<BasePatientPhone> {

    /**
     * Held weakly so this option does not keep the fragment alive.
     */
    private WeakReference<Fragment> fragmentRef;
    private boolean chooseMode;
    /**
     * One holder for all rows: bindView rebinds it to each row's itemView before use, so its
     * fields always refer to the row bound last.
     */
    private Views views = new Views();
    /**
     * The caller's list; a successful delete removes the entry and hands the list back to the
     * adapter.
     */
    private List<BasePatientPhone> phones;
    private String patientId;
    /**
     * Compared with TextUtils.equals in bindView; "" or null matches no non-empty number.
     */
    private String selectedPhone;
    private String patientName;

    public PhoneAdapterOption(Fragment fragment, List<BasePatientPhone> phones, String patientId, String
            patientName) {
        this.phones = phones;
        this.patientId = patientId;
        this.patientName = patientName;
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.layout_item_phone_manager;
    }

    /**
     * Every row uses the same type, so getLayoutId ignores its argument.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void bindView(BasePatientPhone data, int position, @NonNull HeaderRecycleViewHolder
            holder) {
        ButterKnife.bind(views, holder.itemView);
        views.tv.setText(data.phone);
        views.mIbDel.setVisibility(View.VISIBLE);
        // A connected code of 1 shows the label and any other value hides it; setting both states
        // matters because rows are recycled.
        if (data.getConnectedCode() == 1) {
            views.mTvIsConnected.setVisibility(View.VISIBLE);
        } else {
            views.mTvIsConnected.setVisibility(View.GONE);
        }
        setDeleteListener(holder);
        // Both branches set the colour and the checkmark so a recycled row does not keep an
        // earlier highlight.
        if (TextUtils.equals(selectedPhone, data.phone)) {
            views.tv.setTextColor(CommonUtils.getColor2(fragmentRef.get().getContext(), R.color.doctorBlue));
            views.mIvIsChecked.setVisibility(View.VISIBLE);
        } else {
            views.tv.setTextColor(CommonUtils.getColor2(fragmentRef.get().getContext(), R.color.darkestGray));
            views.mIvIsChecked.setVisibility(View.GONE);
        }
        // The choose listener is attached only when chooseMode was true at bind time.
        if (chooseMode)
            holder.setOnViewItemClickListener(R.id.rl_item_choose_container, new HeaderRecycleViewHolder
                    .SimpleItemClickListener() {
                @Override
                public void onItemClick(int itemPosition, int sectionIndex, int itemType, int
                        sectionType, HeaderRecycleViewHolder holder) {
                    BasePatientPhone adapterData = (BasePatientPhone) holder.getHeaderAdapter()
                            .getItem(itemPosition, sectionIndex);
                    Intent intent = new Intent();
                    intent.putExtra("phone", adapterData.phone);
                    // Updating the selection and redrawing before the delayed finish lets the
                    // checkmark appear on the tapped row during the 400 ms wait.
                    selectedPhone = adapterData.phone;
                    holder.getHeaderAdapter().notifyDataSetChanged();
                    if (fragmentRef != null && fragmentRef.get() != null) {
                        FragmentActivity activity = fragmentRef.get().getActivity();
                        if (activity != null) {

                            // Sets RESULT_OK with the "phone" extra and finishes the activity 400
                            // ms later on the main handler.
                            DoctorApplication.getMainHandler().postDelayed(() -> finishWithResult
                                    (activity, intent), 400);
                        }
                    }
                }

                private void finishWithResult(FragmentActivity activity, Intent
                        intent) {
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            });
    }

    private void setDeleteListener(@NonNull HeaderRecycleViewHolder holder) {
        holder.setOnViewItemClickListener(R.id.ib_del, (itemPosition, sectionIndex, itemType, sectionType,
                                      isHeader, clickView, holder1) ->
                deletePhone(holder, itemPosition, sectionIndex, itemType, sectionType,
                        isHeader, clickView, holder1));
    }

    private void deletePhone(HeaderRecycleViewHolder holder, int itemPosition, int sectionIndex, int
            itemType, int sectionType, boolean isHeader, View clickView,
                             HeaderRecycleViewHolder holder1) {
        // Reads the item from the adapter by its position at click time rather than capturing it
        // at bind time.
        BasePatientPhone data = (BasePatientPhone) holder.getHeaderAdapter().getItem(itemPosition, sectionIndex);
        UpdatePatientRequest request = RequestEngineer.createService(UpdatePatientRequest.class);
        UpdatePatientRequest.DelPhoneReqArgs args = new UpdatePatientRequest.DelPhoneReqArgs();
        // The patient id and the number together name the phone that the request deletes.
        args.id = patientId;
        args.phone = data.phone;
        confirmDelete(holder1, data, request, args);
    }

    private void confirmDelete(HeaderRecycleViewHolder holder1, BasePatientPhone data,
                               UpdatePatientRequest request, UpdatePatientRequest.DelPhoneReqArgs args) {
        YesOrNoDialogFragment dialogFragment = new YesOrNoDialogFragment();
        Bundle bundle = new Bundle();
        // The prompt embeds the patient name and the number being deleted.
        bundle.putString("tips", "您真的需要删除受试者" + patientName + "的电话" + data.phone + "吗？");
        dialogFragment.setArguments(bundle);
        dialogFragment.setNegativeCallback((di, integer) -> dismissDialog(dialogFragment, di,
                integer));
        dialogFragment.setPositiveCallback((di, integer) -> onDeleteConfirmed(holder1, data,
                request, args, di, integer));
        dialogFragment.show(fragmentRef.get().getFragmentManager(), "WILL_DEL_THE_PHONE");
    }

    private static void dismissDialog(YesOrNoDialogFragment dialogFragment, DialogInterface
            dialog, Integer which) {
        dialogFragment.dismiss();
    }

    private void onDeleteConfirmed(HeaderRecycleViewHolder holder1, BasePatientPhone data,
                                   UpdatePatientRequest request, UpdatePatientRequest.DelPhoneReqArgs args,
                                   DialogInterface dialog, Integer which) {
        // The positive button starts the request; the dialog and button arguments are not used.
        requestDelete(holder1, data, request, args);
    }

    private void requestDelete(HeaderRecycleViewHolder holder1, BasePatientPhone data,
                               UpdatePatientRequest request, UpdatePatientRequest.DelPhoneReqArgs args) {
        RequestEngineer.executeRequest(request.deletePhone(args), (response) -> onDeleteResponse(data,
                holder1, response), (e) -> onDeleteError(e));
    }

    private void onDeleteResponse(BasePatientPhone data, HeaderRecycleViewHolder holder1, OkResponse response) {
        // On success the number is removed from the backing list and from NewPhonesManager, and
        // the adapter is given the list again and redrawn. The cast requires the constructor's
        // fragment to be a PatientPhoneManagerFragment.
        if (response.isOk()) {
            AlertUtils.showSuccess("删除成功");
            phones.remove(data);
            NewPhonesManager.getInstance().removePhone(data.phone);
            PatientPhoneManagerFragment fragment = (PatientPhoneManagerFragment) fragmentRef
                    .get();
            // Clears both this copy and the fragment's copy of the selection so neither refers to
            // the deleted number.
            if (TextUtils.equals(selectedPhone, data.phone)) {
                selectedPhone = "";
                fragment.selectedPhone = "";
            }
            ((SimpleRecycleAdapter<BasePatientPhone>) holder1.getHeaderAdapter()).setItems(phones);
            holder1.getHeaderAdapter().notifyDataSetChanged();
        } else {
            // The failure alert includes the server's message.
            AlertUtils.showFailure("删除失败，原因为：\n" + response.getMessage());
        }
    }

    private static void onDeleteError(Throwable e) {
        AlertUtils.showFailure("删除失败，原因为：\n" + e.getMessage());
    }

    /**
     * Read by bindView, so it affects only rows bound after the call.
     */
    public void setChooseMode(boolean chooseMode) {
        this.chooseMode = chooseMode;
    }

    /**
     * No redraw is triggered; the highlight changes when rows are bound again.
     */
    public void setSelectedPhone(String selectedPhone) {
        this.selectedPhone = selectedPhone;
    }

    /**
     * Fields are filled by ButterKnife.bind in bindView from the row layout's ids.
     */
    static class Views {
        @BindView(R.id.ib_del) public ImageButton mIbDel;
        @BindView(R.id.tv_is_connected) public View mTvIsConnected;
        @BindView(R.id.view_left) public View mViewLeft;
        @BindView(R.id.iv_is_checked) public ImageView mIvIsChecked;
        @BindView(R.id.tv_choose_item) public TextView tv;
    }

}
