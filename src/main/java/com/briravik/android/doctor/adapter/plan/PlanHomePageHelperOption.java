/*
 * Supplies the row layout, binding and click handling for a SimpleRecycleAdapter showing plan
 * items for a PlanHomeWithRequestFragment. bindView fills the shared Views holder for each row and
 * wires clicks: the row opens GroupPlanPatientSentActivity, the delete icon asks for confirmation,
 * and the send button opens SendPlanMsgDialogFragment. A confirmed action looks up the item
 * through the holder's adapter and issues a request through RequestEngineer. On success it removes
 * the item from the shared planItems list and pushes the list back to the adapter. When the list
 * becomes empty, the fragment's content page switches to its empty scene.
 */
package com.briravik.android.doctor.adapter.plan;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevik.headerrecycle.adapter.HeaderRecycleAdapter;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.plan.GroupPlanPatientSentActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.constant.SmallConstants;
import com.briravik.android.doctor.dialogs.SendPlanMsgDialogFragment;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.user.request.DelGroupAppointmentRequest;
import com.briravik.android.doctor.domain.user.request.PlanManagerRequest;
import com.briravik.android.doctor.domain.user.request.SendGroupAppointmentRequest;
import com.briravik.android.doctor.domain.user.response.DelGroupAppointmentResponse;
import com.briravik.android.doctor.domain.user.response.PlanManagerResponse;
import com.briravik.android.doctor.domain.user.response.SendGroupAppointmentResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.plan.PlanHomeWithRequestFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.ui.widgets.ContentPage;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.AlertUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 方案主页面帮助类
 */

public class PlanHomePageHelperOption extends SimpleRecycleAdapter.SimpleAdapterOption<PlanManagerResponse.Data.Items> implements HeaderRecycleViewHolder.OnItemClickListener {

    /**
     * A single holder is reused for every row. ButterKnife.bind in bindView repoints its fields at
     * the row being bound, so they refer to that row only during the call.
     */
    private Views views;
    /**
     * Set through setIndex. The value 1 enables the send button and registers its click listener;
     * any other value disables it. The value is also sent as the "index" extra when a row opens
     * GroupPlanPatientSentActivity.
     */
    private int index;
    //页面弱引用
    private WeakReference<PlanHomeWithRequestFragment> fragmentRef;

    /**
     * This list is shared with the caller and changed here when a plan is deleted or sent. indexOf
     * and remove on it decide which adapter position to drop, so its order must match the
     * adapter's items.
     */
    private final List<PlanManagerResponse.Data.Items> planItems;
    /**
     * Read once, when the option is constructed. Any status other than ALL hides the send and
     * delete controls on every row for the life of this option.
     */
    private boolean restricted = AuthorityManager.getInstance().getStatus() != AuthorityManager.Authority.ALL;

    public PlanHomePageHelperOption(PlanHomeWithRequestFragment planManagerFragment, List<PlanManagerResponse.Data.Items> planItems) {
        // The fragment is held weakly, so this option does not keep it reachable. Dialogs,
        // activity starts and the empty-scene switch all reach it through get().
        this.fragmentRef = new WeakReference<>(planManagerFragment);
        this.planItems = planItems;
        this.views = new Views();
    }

    @Override
    public void onViewCreated(@NonNull View itemView, @NonNull ViewGroup parent, @NonNull HeaderRecycleAdapter adapter, int viewType) {
        super.onViewCreated(itemView, parent, adapter, viewType);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.appointment_manager_itme_;
    }


    @Override
    public void bindView(PlanManagerResponse.Data.Items item, int rawPosition, @NonNull HeaderRecycleViewHolder holder) {
        // The shared holder must be rebound to this row's root before any field is used. Otherwise
        // the setters below would write into whichever row was bound last.
        ButterKnife.bind(views, holder.getRootView());

        if (index == 1) {
            views.textViewSend.setEnabled(true);
            holder.setOnViewItemClickListener(R.id.sent_appointment, this);
        } else {
            views.textViewSend.setEnabled(false);
        }

        // Null appointments are treated as an empty list, so the patient count shows 0 instead of
        // calling size() on null.
        List<PlanManagerResponse.Data.Items.Appointments> appointmentsList = new ArrayList<>();
        if (item.appointments != null) {
            appointmentsList = item.appointments;
        }

        views.textViewPatientNum.setText(CommonUtils.format2(getStringRes(R.string.how_manay_people), appointmentsList.size()));
        // Shows a 1-based row number: adapter position 0 displays "1" and position 4 displays "5".
        views.textViewPosition.setText(String.valueOf(holder.getAdapterPosition() + 1));

        // Only unrestricted users see delete and send, and only here is the delete click listener
        // attached. The send listener is attached above based on index alone, but the button stays
        // hidden while restricted.
        if (!restricted) {
            views.imageViewDel.setVisibility(View.VISIBLE);
            views.textViewSend.setVisibility(View.VISIBLE);
            holder.setOnViewItemClickListener(R.id.imageView_del, this);
        } else {
            views.textViewSend.setVisibility(View.GONE);
            views.imageViewDel.setVisibility(View.GONE);
        }

        String hospitalString = item.location;
        String time = item.startAt;
        views.textViewHospital.setText(hospitalString);
        views.textViewTime.setText(time);

        appointmentsList.size();

        // The row click looks the item up again from the adapter when it fires, through
        // startPatientSent, rather than using the item bound here.
        holder.setOnRootItemClickListener((headerSection1, headerItem1, index1, id1, isHeader1, view2, headHolder1) -> startPatientSent(
                holder, headerSection1, headerItem1, index1, id1, isHeader1, view2, headHolder1));
    }

    private void startPatientSent(HeaderRecycleViewHolder holder, int headerSection1, int headerItem11, int index1, int id1, boolean isHeader1, View view2, HeaderRecycleViewHolder headHolder1) {
        PlanManagerResponse.Data.Items tempItem2;
        // The clicked item is found by section and item index in the holder's adapter. Its id goes
        // to the activity along with the field index, not the click's own index argument. The
        // activity is started for result with request code 1 from the fragment.
        tempItem2 = (PlanManagerResponse.Data.Items) headHolder1.getHeaderAdapter().getItem(headerSection1, headerItem11);
        Intent i = new Intent(holder.getRootView().getContext(), GroupPlanPatientSentActivity.class);
        i.putExtra("id", tempItem2.id);
        i.putExtra("index", index);
        ActivityAnimUtils.startActivityForResult(fragmentRef.get(), i, 1);
    }

    @Override
    public int getItemViewType(int viewType) {
        // Every row uses view type 0, which matches the single layout returned by getLayoutId.
        return 0;
    }

    @Override
    public void onItemClick(int headerSection, int headerItem, int index, int id, boolean isHeader, View view, HeaderRecycleViewHolder holder) {
        // Dispatches on the view id registered in bindView. For delete, a confirmation alert is
        // shown whose OK button runs deleteAppointment. For send, SendPlanMsgDialogFragment is
        // shown whose positive button runs sendAppointment. Any other id does nothing.
        if (id == R.id.imageView_del) {
            AlertDialog alertDialog = new AlertDialog.Builder(fragmentRef.get().getActivity()).setMessage(getStringRes(R.string.do_you_want_to_del_this_plan)).setNegativeButton(getStringRes(R.string.cancel), PlanHomePageHelperOption::dismissDialog).setPositiveButton(getStringRes(R.string.ok), (dialog, which) -> onDeleteConfirmed(holder, headerSection, headerItem, dialog, which)).create();
            // Button colours are set in the show listener because AlertDialog.getButton only
            // returns the buttons once the dialog has been shown.
            alertDialog.setOnShowListener(dialog -> styleDialogButtons(alertDialog, dialog));
            alertDialog.show();
        } else if (id == R.id.sent_appointment) {

            SendPlanMsgDialogFragment sendPlanMsgDialogFragment = new SendPlanMsgDialogFragment();
            sendPlanMsgDialogFragment.setPositiveListener((dialog, which) -> onSendConfirmed(holder, headerSection, headerItem, dialog, which));
            sendPlanMsgDialogFragment.show(fragmentRef.get().getChildFragmentManager(), "IS_SEND_PLAN");
        }
    }

    private void onSendConfirmed(HeaderRecycleViewHolder holder, int headerSection, int headerItem, DialogInterface dialog, Integer which) {
        sendAppointment(holder, headerSection, headerItem);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        // Cancel only closes the confirmation; no request is sent.
        dialog.cancel();
    }

    private void onDeleteConfirmed(HeaderRecycleViewHolder holder, int headerSection, int headerItem, DialogInterface dialog, int which) {
        deleteAppointment(holder, headerSection, headerItem);
    }

    private static void styleDialogButtons(AlertDialog alertDialog, DialogInterface dialog) {
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.GRAY);
    }

    @NonNull
    private String getStringRes(@StringRes int resId) {
        // Strings are resolved through the application instance rather than the fragment, so
        // callbacks need no attached fragment for text.
        return CommonUtils.getString(DoctorApplication.getInstance(), resId);
    }

    /**
     * 删除一条方案
     *
     * @param holder        holder
     * @param headerSection header section
     * @param headerItem    header item
     */
    private void deleteAppointment(HeaderRecycleViewHolder holder, int headerSection, int headerItem) {
        // The item is resolved by section and position before the request. If no item is found,
        // the delete-failure alert is shown and nothing is sent.
        PlanManagerResponse.Data.Items item = (PlanManagerResponse.Data.Items) holder.getHeaderAdapter().getItem(headerSection, headerItem);
        DelGroupAppointmentRequest request = RequestEngineer.createService(URLConstants.getApiBaseUrl(), DelGroupAppointmentRequest.class);
        DelGroupAppointmentRequest.DelGroupAppointmentArgs args = new DelGroupAppointmentRequest.DelGroupAppointmentArgs();
        if (item == null) {
            AlertUtils.showFailure(getStringRes(R.string.del_failure));
            return;
        }
        args.groupAppointmentId = item.id;
        args.puid = SmallConstants.getPuid();
        // The success callback captures holder and the resolved item. onDeleteResponse can then
        // find that same item in planItems even if positions moved while the request was pending.
        RequestEngineer.executeRequest(request.deleteGroupAppointment(args), response -> onDeleteResponse(holder, item, response), this::onDeleteError);
    }

    private void onDeleteResponse(HeaderRecycleViewHolder holder, PlanManagerResponse.Data.Items item, @NonNull DelGroupAppointmentResponse response) {
        // Any non-OK status shows the delete-failure prefix with the server's message appended.
        // The list is left unchanged.
        if (response.getStatus() == BaseResponse.STATUS.OK) {
            showMessage(getStringRes(R.string.del_success), true);
            // Removal uses the deleted item's current position in planItems, so the list and the
            // adapter must stay in step for this to remove the right entry.
            int position = planItems.indexOf(item);
            // A negative index means the item is no longer in planItems, so neither the list nor
            // the adapter is touched.
            if (position < 0) {
                return;
            }
            planItems.remove(position);

            RecyclerView recyclerView = holder.getHeaderAdapter().getRecyclerView();

            // With no RecyclerView, the item has already left planItems but the adapter is not
            // given the new list or notified.
            if (recyclerView == null) {
                return;
            }

            ((SimpleRecycleAdapter) holder.getHeaderAdapter()).setItems(planItems);
            // Example: deleting the second of three plans gives position 1. planItems shrinks to
            // two and row 1 is animated out.
            recyclerView.getAdapter().notifyItemRemoved(position);

            // Once the last plan is removed, the fragment's content page switches to its empty
            // scene. A null page leaves the scene unchanged.
            if (planItems.size() < 1) {
                ContentPage<PlanManagerResponse, PlanManagerRequest> page = fragmentRef.get().getContentPage();
                if (page == null) return;
                page.setScenes(ContentPage.Scenes.EMPTY);
            }
        } else {
            showMessage(getStringRes(R.string.del_note_failure_because) + response.getMessage(), false);
        }
    }

    private void onDeleteError(Throwable throwable) {
        // Request failures are logged and shown with the generic try-later message, the same
        // string the send path uses on error.
        LogUtils.logException(throwable, LogUtils.getLogLevel());
        showMessage(getStringRes(R.string.send_failure_please_try_later), false);
    }

    private void showMessage(String message, boolean success) {
        if (success) {
            AlertUtils.showSuccess(message, 2);
        } else {
            AlertUtils.showFailure(message, 2);
        }
    }

    /**
     * 发送一条方案
     *
     * @param holder        holder
     * @param headerSection header section
     * @param headerItem    headerItem
     */
    private void sendAppointment(HeaderRecycleViewHolder holder, int headerSection, int headerItem) {
        PlanManagerResponse.Data.Items item = (PlanManagerResponse.Data.Items) holder.getHeaderAdapter().getItem(headerSection, headerItem);
        // Unlike deleteAppointment, the null check here runs before the request service is
        // created.
        if (item == null) {
            AlertUtils.showFailure(getStringRes(R.string.send_failure_please_try_later));
            return;
        }
        SendGroupAppointmentRequest request = RequestEngineer.createService(URLConstants.getApiBaseUrl(), SendGroupAppointmentRequest.class);
        SendGroupAppointmentRequest.SendGroupAppointmentArgs args = new SendGroupAppointmentRequest.SendGroupAppointmentArgs();
        args.appointmentGroupId = item.id;
        args.puid = SmallConstants.getPuid();
        RequestEngineer.executeRequest(request.sendGroupAppointment(args), response -> onSendResponse(holder, item, response), this::onSendError);
    }

    private void onSendResponse(HeaderRecycleViewHolder holder, PlanManagerResponse.Data.Items item, @NonNull SendGroupAppointmentResponse response) {
        if (response.getStatus() == BaseResponse.STATUS.OK) {
            showMessage(getStringRes(R.string.send_success), true);
            // The removal follows the same steps as onDeleteResponse, except for the empty case.
            // When the list becomes empty, the method switches to the empty scene and returns
            // before notifyItemRemoved is called.
            int position = planItems.indexOf(item);
            if (position < 0) {
                return;
            }
            planItems.remove(position);
            RecyclerView recyclerView = holder.getHeaderAdapter().getRecyclerView();
            if (recyclerView == null) {
                return;
            }

            ((SimpleRecycleAdapter) holder.getHeaderAdapter()).setItems(planItems);
            if (planItems.size() < 1) {
                ContentPage<PlanManagerResponse, PlanManagerRequest> page = fragmentRef.get().getContentPage();
                if (page == null) return;
                page.setScenes(ContentPage.Scenes.EMPTY);
                return;
            }
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            adapter.notifyItemRemoved(position);

        } else {
            // A non-OK status shows the send-failure prefix plus the server message and keeps the
            // item in the list.
            showMessage(getStringRes(R.string.send_failure_because) + response.getMessage(), false);
        }
    }

    private void onSendError(Throwable throwable) {
        LogUtils.logException(throwable, LogUtils.getLogLevel());
        showMessage(getStringRes(R.string.send_failure_please_try_later), false);
    }


    public void setIndex(int index) {
        // Takes effect only at the next bindView. Rows already bound keep their send button state
        // until they are rebound.
        this.index = index;
    }


    /**
     * Field holder filled by ButterKnife from one row. Its ids are those used by the row layout
     * and by the click ids checked in onItemClick.
     */
    public static class Views {

        @BindView(R.id.txt_hospital)
        public TextView textViewHospital;

        @BindView(R.id.textView_time)
        public TextView textViewTime;

        @BindView(R.id.patient_number)
        public TextView textViewPatientNum;

        @BindView(R.id.sent_appointment)
        public TextView textViewSend;

        @BindView(R.id.imageView_del)
        public ImageView imageViewDel;

        @BindView(R.id.mark_position)
        public TextView textViewPosition;


    }

}
