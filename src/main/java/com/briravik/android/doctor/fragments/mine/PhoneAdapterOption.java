/*
 * Draws a list of doctor phone items, marks the one equal to selectedPhone, and handles two row
 * actions. Tapping a row stores that phone as selected and saves it under
 * LAST_CHOOSE_DOCTOR_PHONE. It then finishes the host activity with the phone as its result after
 * 400 ms. Tapping the delete button first shows a yes/no dialog. On confirmation it sends a delete
 * request, and when the server accepts, it removes the item from the list it was given and returns
 * the remaining list as the activity result. If the deleted phone is the saved one, the saved
 * choice is cleared everywhere. The fragment is held only weakly.
 */
package com.briravik.android.doctor.fragments.mine;

import android.app.Activity;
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
import com.briravik.android.doctor.domain.other.response.OkResponse;
import com.briravik.android.doctor.domain.user.request.DoctorPhoneRequest;
import com.briravik.android.doctor.domain.user.response.DoctorPhoneListResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.SPUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class PhoneAdapterOption extends SimpleRecycleAdapter.SimpleAdapterOption<DoctorPhoneListResponse.DoctorPhoneItem> {
    /**
     * The list passed in by the caller, held by reference, so a deletion also removes the item
     * from the caller's list.
     */
    private List<DoctorPhoneListResponse.DoctorPhoneItem> items;
    /**
     * A single Views holder serves every row and is rebound on each bindView call, so its fields
     * point at the row being bound only during that call.
     */
    private Views views = new Views();
    /**
     * Compared with each item's phone through TextUtils.equals, so null marks only an item whose
     * phone is also null.
     */
    public String selectedPhone;
    /**
     * Weak reference, so this option does not keep the fragment alive; get() returns null once the
     * fragment is collected.
     */
    private WeakReference<Fragment> fragmentRef;

    public PhoneAdapterOption(Fragment fragment, List<DoctorPhoneListResponse.DoctorPhoneItem> roomItemList) {
        this.items = roomItemList;
        this.fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * Does not redraw the list by itself, so the caller must notify the adapter for the checkmark
     * to move.
     */
    public void setSelectedPhone(String selectedPhone) {
        this.selectedPhone = selectedPhone;
    }


    @Override
    public int getLayoutId(int adapterPosition) {
        // Every position uses the same row layout.
        return R.layout.layout_item_phone_manager;
    }

    static class Views {
        @BindView(R.id.view_left)
        public View mViewLeft;
        @BindView(R.id.tv_choose_item)
        public TextView tv;
        @BindView(R.id.iv_is_checked)
        public ImageView mIvIsChecked;
        @BindView(R.id.ib_del)
        public ImageButton mIbDel;
    }

    @Override
    public void bindView(DoctorPhoneListResponse.DoctorPhoneItem item, int adapterPosition, @NonNull HeaderRecycleViewHolder holder) {
        // The shared holder is rebound to this row's item view before any field is used.
        ButterKnife.bind(views, holder.itemView);
        views.tv.setText(item.phone);
        // Items whose id is "0" or empty get no delete button; for example an id of "0" gives
        // GONE, while a non-empty id other than "0" gives VISIBLE.
        if (TextUtils.equals(item.id, "0") || TextUtils.isEmpty(item.id)) {
            views.mIbDel.setVisibility(View.GONE);
        } else {
            views.mIbDel.setVisibility(View.VISIBLE);
        }
        // Example: with selectedPhone "123", the row for "123" shows the check icon in doctorBlue,
        // and every other row hides the icon and uses darkestGray.
        if (TextUtils.equals(this.selectedPhone, item.phone)) {
            views.mIvIsChecked.setVisibility(View.VISIBLE);
            views.tv.setTextColor(CommonUtils.getColor2(fragmentRef.get().getContext(), R.color.doctorBlue));
        } else {
            views.mIvIsChecked.setVisibility(View.GONE);

            views.tv.setTextColor(CommonUtils.getColor2(fragmentRef.get().getContext(), R.color.darkestGray));
        }
        // Both click listeners are installed again on every bind, so they act on the holder
        // currently showing this position.
        bindDeleteButton(holder);
        holder.setOnViewItemClickListener(R.id.rl_item_choose_container, new HeaderRecycleViewHolder.SimpleItemClickListener() {
            @Override
            public void onItemClick(int groupPosition, int childPosition, int adapterPosition, int viewType, HeaderRecycleViewHolder holder) {
                // The item is fetched from the adapter by group and child position at click time,
                // not taken from the bound item, so it matches the row's current position.
                DoctorPhoneListResponse.DoctorPhoneItem li = (DoctorPhoneListResponse.DoctorPhoneItem) holder.getHeaderAdapter().getItem(groupPosition, childPosition);
                Intent data = new Intent();
                data.putExtra("phone", li.phone);
                selectedPhone = li.phone;

                // Redraws the list so the checkmark moves to the tapped row before the activity
                // closes.
                holder.getHeaderAdapter().notifyDataSetChanged();
                // Saving the choice here is what lets handleDeleteResponse later notice that the
                // chosen phone was deleted.
                SPUtils.put("LAST_CHOOSE_DOCTOR_PHONE", (Object) li.phone);
                finishWithResult(data);
            }

            // If the weak reference, the fragment or its activity is missing, the result is
            // dropped and nothing is finished.
            private void finishWithResult(final Intent data) {
                if (fragmentRef != null) {
                    final Fragment fragment = fragmentRef.get();
                    if (fragment != null) {
                        final FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            // The 400 ms delay leaves the updated list on screen briefly before
                            // the result is set and the activity finishes.
                            DoctorApplication.getMainHandler().postDelayed(() -> {
                                activity.setResult(Activity.RESULT_OK, data);
                                activity.finish();
                            }, 400);
                        }
                    }
                }
            }
        });
    }

    private void bindDeleteButton(@NonNull HeaderRecycleViewHolder holder) {
        holder.setOnViewItemClickListener(R.id.ib_del, (groupPosition, childPosition, adapterPosition, viewType, isUserAction, view, holder1) -> {
            // The request service and the delete arguments are prepared here, but no network call
            // is made until the user confirms in the dialog.
            DoctorPhoneListResponse.DoctorPhoneItem item = (DoctorPhoneListResponse.DoctorPhoneItem) holder.getHeaderAdapter().getItem(groupPosition, childPosition);
            DoctorPhoneRequest request = RequestEngineer.createService(DoctorPhoneRequest.class);
            DoctorPhoneRequest.DelDoctorPhoneReqArgs reqArgs = new DoctorPhoneRequest.DelDoctorPhoneReqArgs();
            reqArgs.phoneId = item.id;
            showDeleteConfirm(holder1, item, request, reqArgs);
        });
    }

    /**
     * The negative button only dismisses the dialog, and the positive button starts the delete;
     * the dialog is shown through the fragment's fragment manager.
     */
    private void showDeleteConfirm(HeaderRecycleViewHolder holder, DoctorPhoneListResponse.DoctorPhoneItem item, DoctorPhoneRequest request, DoctorPhoneRequest.DelDoctorPhoneReqArgs reqArgs) {
        final YesOrNoDialogFragment yns = new YesOrNoDialogFragment();
        final Bundle com = new Bundle();
        com.putString("tips", "您真的需要删除电话" + item.phone + "吗？");
        yns.setArguments(com);
        yns.setNegativeCallback((di, id) -> yns.dismiss());
        yns.setPositiveCallback((po, pid) -> sendDeleteRequest(holder, item, request, reqArgs));
        yns.show(fragmentRef.get().getFragmentManager(), "WILL_DEL_THE_PHONE");
    }

    /**
     * Success responses go to handleDeleteResponse, and thrown errors go to the static
     * handleDeleteError.
     */
    private void sendDeleteRequest(HeaderRecycleViewHolder holder, DoctorPhoneListResponse.DoctorPhoneItem item, DoctorPhoneRequest request, DoctorPhoneRequest.DelDoctorPhoneReqArgs reqArgs) {
        RequestEngineer.executeRequest(
                request.deletePhone(reqArgs),
                r -> handleDeleteResponse(item, holder, r),
                PhoneAdapterOption::handleDeleteError
        );
    }

    private void handleDeleteResponse(DoctorPhoneListResponse.DoctorPhoneItem item, HeaderRecycleViewHolder holder, OkResponse r) {
        // A response that is not OK leaves the list untouched and shows the server's message.
        if (r.isOk()) {
            AlertUtils.showSuccess("删除成功");
            // Removes the first element equal to item from the caller's list.
            items.remove(item);
            if (fragmentRef != null) {
                if (fragmentRef.get() != null) {
                    final Fragment fragment = fragmentRef.get();
                    if (fragment.getActivity() != null) {
                        final Intent data = new Intent();
                        // Returns a new ArrayList of the remaining items, so later removals from
                        // items do not change this result.
                        data.putExtra("result", new ArrayList<>(items));
                        fragment.getActivity().setResult(Activity.RESULT_OK, data);
                        // Example: if the saved phone is "123" and the deleted item's phone is
                        // "123", the saved value, this option's selectedPhone and the fragment's
                        // selectedPhone all become "".
                        final String containedPhone = SPUtils.getString("LAST_CHOOSE_DOCTOR_PHONE", "");
                        // The cast requires the weakly held fragment to be a
                        // DoctorPhoneManagerFragment; any other fragment type throws
                        // ClassCastException.
                        final DoctorPhoneManagerFragment doctorPhoneManagerFragment = (DoctorPhoneManagerFragment) this.fragmentRef.get();
                        if (TextUtils.equals(containedPhone, item.phone)) {
                            SPUtils.put("LAST_CHOOSE_DOCTOR_PHONE", (Object) "");
                            selectedPhone = "";
                            doctorPhoneManagerFragment.selectedPhone = "";
                        }
                    }
                }
            }

            ((SimpleRecycleAdapter<DoctorPhoneListResponse.DoctorPhoneItem>) holder.getHeaderAdapter()).setItems(items);
            // Hands the shortened list to the adapter and redraws it, so the deleted row
            // disappears even when the fragment is gone.
            holder.getHeaderAdapter().notifyDataSetChanged();
        } else {
            AlertUtils.showFailure("删除失败，原因为：\n" + r.getMessage());
        }
    }

    /**
     * Uses no instance state and only reports the exception's message; the list and the saved
     * selection stay as they were.
     */
    private static void handleDeleteError(Throwable e) {
        AlertUtils.showFailure("删除失败，原因为：\n" + e.getMessage());
    }


    @Override
    public int getItemViewType(int groupPosition) {
        // Every group uses the same view type, 0.
        return 0;
    }

}
