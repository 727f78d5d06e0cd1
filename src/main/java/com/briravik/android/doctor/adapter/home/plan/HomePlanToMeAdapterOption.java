/*
 * Binds rows of a patient plan list for a SimpleRecycleAdapter and turns the row buttons into
 * server requests. bindView fills the avatar, title, site, date and a status icon from each item.
 * It shows reject and accept buttons only for status 0 and wires the delete, hide and mask
 * handlers through the holder. Reject and accept send a status update; on success they store the
 * new status on the item and rebind the row. Delete and hide first ask in a confirm dialog, then
 * remove the item from the adapter's list. Every changing action stops early when the adapter was
 * built in view-only mode.
 */
package com.briravik.android.doctor.adapter.home.plan;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.tubb.smrv.SwipeMenuLayout;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.dialogs.YesOrNoDialogFragment;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.home.plan.request.HomePlanRequest;
import com.briravik.android.doctor.domain.other.response.OkResponse;
import com.briravik.android.doctor.domain.plan.response.PatientPlanMeResponse;
import com.briravik.android.doctor.domain.user.request.DelAppointMentRequest;
import com.briravik.android.doctor.domain.user.response.DelAppointMentResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseWithRequestFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.utils.AlertUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Action2;

/**
 * The handlers reach the list through holder.getHeaderAdapter() rather than keeping a reference to
 * the adapter. This is why most of them can be static and depend only on the holder and item
 * passed in.
 */
public class HomePlanToMeAdapterOption extends
        SimpleRecycleAdapter.SimpleAdapterOption<PatientPlanMeResponse.PatientPlanMeData.PatientPlanMeItem>
        implements HeaderRecycleViewHolder.OnItemClickListener {

    /**
     * This is weak so the adapter does not keep the fragment alive. It is read for a Context in
     * bindView and for the child FragmentManager that hosts the confirm dialogs.
     */
    private final WeakReference<BaseWithRequestFragment> fragmentRef;
    /**
     * Static strings are resolved once, when the class is first initialized, through the
     * application instance; they do not follow later resource changes.
     */
    private static final String noteHint =
            CommonUtils.getString(DoctorApplication.getInstance(), R.string.how_many_note);
    private static final String daysHint =
            CommonUtils.getString(DoctorApplication.getInstance(), R.string.how_many_days);

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    // Without full authority the list can only be viewed, not changed
    private boolean readOnly;

    public HomePlanToMeAdapterOption(BaseWithRequestFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
        // This is fixed at construction: any authority status other than ALL makes this instance
        // view-only. Later authority changes are not picked up.
        readOnly = AuthorityManager.getInstance().getStatus() != AuthorityManager.Authority.ALL;
    }

    @Override
    public int getLayoutId(int type) {
        // Every row uses this one layout whatever type is passed in, so it must contain every id
        // that HomePlanViews binds.
        return R.layout.layout_item_home_plan_to_me_type1;
    }

    @Override
    public int getItemViewType(int section) {
        // Every section reports type 0, matching the single layout.
        return 0;
    }

    @Override
    public void bindView(PatientPlanMeResponse.PatientPlanMeData.PatientPlanMeItem item, int section, @NonNull HeaderRecycleViewHolder holder) {
        // A new HomePlanViews is filled on every bind, so the lookups run each time and nothing is
        // cached on the holder.
        HomePlanViews views = new HomePlanViews();
        ButterKnife.bind(views, holder.getRootView());
        holder.getRootView().getContext();

        if (TextUtils.isEmpty(item.doctorAvatar)) {
            // The fallback is a bundled mipmap, turned into a resource URI because the drawee view
            // is given URIs here.
            views.sdvFace.setImageURI(CommonUtils.getResourceUri(fragmentRef.get().getContext(), R.mipmap.icon_mine_home_man));
        } else {
            views.sdvFace.setImageURI(item.doctorAvatar);
        }
        // This call runs after the if/else and passes item.doctorAvatar again, only when the item
        // has one, so the placeholder chosen above is kept.
        if (!TextUtils.isEmpty(item.doctorAvatar)) {
            views.sdvFace.setImageURI(item.doctorAvatar);
        }
        // subjectCode falls back to a localized unknown-number string when empty; subjectName is
        // used as it is.
        String phone = item.subjectCode;
        String name = item.subjectName;
        if (TextUtils.isEmpty(phone)) {
            phone = CommonUtils.getString((Context) fragmentRef.get().getActivity(), R.string.unknow_number);
        }
        // The title is a fixed placeholder only when the name is empty, and the code otherwise.
        // For example, code "S-07" with name "N1" shows "S-07 (N1)". An empty name shows the
        // placeholder followed by empty parentheses.
        String title = TextUtils.isEmpty(name) ? "未知分中心" : phone;

        PatientPlanMeResponse.PatientPlanMeData.PatientPlanMeItem.DoctorSite ms = item.doctorSite;
        // The site name falls back to a fixed placeholder when there is no site or its name is
        // empty.
        String place = (ms != null && !TextUtils.isEmpty(ms.name)) ? ms.name : "未设定";

        views.tvLocation.setText(place);
        views.tvNumber.setText(String.format(Locale.CHINA, "%s (%s)", title, name));
        // The date view shows the visit time when it is present. It is cleared if the new item
        // has no date.
        if (!TextUtils.isEmpty(item.startAt)) {
            // startAt is shown as raw text after a fixed label, with no parsing or reformatting.
            views.tvPlanDate.setText("访视时间：" + item.startAt);
        } else {
            views.tvPlanDate.setText("");
        }
        // The icon is reset before the switch because rows are recycled. A status outside 0 to 3
        // keeps this look, while the action bar keeps whatever visibility an earlier bind left.
        views.ivPatientStatus.setEnabled(true);
        views.ivPatientStatus.setActivated(false);
        // Status 0 shows the reject/accept bar. Statuses 1 and 3 hide it and disable the icon.
        // Status 2 hides it and leaves the icon enabled and activated.
        switch (item.getStatus()) {
            case 0: {
                views.mVgActionBar.setVisibility(View.VISIBLE);
                // The holder is stored as the tag so the method-reference listener can find the
                // row's item when the button is clicked.
                views.mBtnNavigate.setTag(holder);
                views.mBtnNavigate.setOnClickListener(this::rejectPlan);
                views.mBtnPositive.setTag(holder);
                views.mBtnPositive.setOnClickListener(this::acceptPlan);
                views.ivPatientStatus.setEnabled(true);
                views.ivPatientStatus.setActivated(false);
                break;
            }
            case 1: {
                views.mVgActionBar.setVisibility(View.GONE);
                views.ivPatientStatus.setEnabled(false);
                views.ivPatientStatus.setActivated(false);
                break;
            }
            case 2: {
                views.mVgActionBar.setVisibility(View.GONE);
                views.ivPatientStatus.setEnabled(true);
                views.ivPatientStatus.setActivated(true);
                break;
            }
            case 3: {
                views.mVgActionBar.setVisibility(View.GONE);
                views.ivPatientStatus.setEnabled(false);
                views.ivPatientStatus.setActivated(false);
                break;
            }
        }

        // The swipe menu buttons and the mask go through the holder's click hook, whose callbacks
        // receive section, row and holder.
        holder.setOnViewItemClickListener(R.id.ib_plan_to_me_del, this::onDeleteClick);
        holder.setOnViewItemClickListener(R.id.ib_plan_to_me_hide, this::onHideClick);
        holder.setOnViewItemClickListener(R.id.action_mask, HomePlanToMeAdapterOption::closeSwipeMenu);
    }

    private void rejectPlan(View view) {
        Object tag = view.getTag();
        // Clicks from a button whose tag was not set to a holder by bindView are ignored.
        if (tag == null || !(tag instanceof HeaderRecycleViewHolder))
            return;
        HeaderRecycleViewHolder holder = (HeaderRecycleViewHolder) tag;
        // In view-only mode no request is sent; an info message is shown and the swipe menu is
        // closed.
        if (readOnly) {
            AlertUtils.showInfo("查看模式无法操作");
            SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) holder.getView(R.id.sml);
            swipeMenuLayout.smoothCloseMenu();
            return;
        }
        // The item is looked up from the holder's current section and item index at click time,
        // not taken from the earlier bind.
        PatientPlanMeResponse.PatientPlanMeData.PatientPlanMeItem item = (PatientPlanMeResponse.PatientPlanMeData.PatientPlanMeItem) holder.getHeaderAdapter().getItem(holder.getSectionIndex(), holder.getItemIndex());
        HomePlanRequest request = RequestEngineer.createService(HomePlanRequest.class);
        HomePlanRequest.OperationPlanReqArgs args = new HomePlanRequest.OperationPlanReqArgs();
        args.id = item.id;
        // Reject sends status "1"; acceptPlan sends "2" through the same updateStatusFromPatient
        // call.
        args.status = "1";
        Observable<OkResponse> observable = request.updateStatusFromPatient(args);
        // The first callback gets the server reply, and the second gets any error raised by the
        // request.
        RequestEngineer.executeRequest(observable,
                result -> onRejectResponse(item, holder, result),
                HomePlanToMeAdapterOption::showRejectError
        );
    }

    private static void onRejectResponse(PatientPlanMeResponse.PatientPlanMeData.PatientPlanMeItem item,
                                         HeaderRecycleViewHolder holder,
                                         OkResponse response) {
        // The local item changes only on an ok reply. The row is then rebound at the holder's
        // current adapter position, so bindView redraws it with the new status. Any other reply
        // leaves the item as it was and shows the server message.
        if (response.isOk()) {
            item.status = "1";
            RecyclerView recyclerView = holder.getHeaderAdapter().getRecyclerView();
            if (recyclerView != null) {
                recyclerView.getAdapter().notifyItemChanged(holder.getAdapterPosition());
            }
            AlertUtils.showSuccess("您已拒绝预约");
        } else {
            AlertUtils.showFailure("操作失败，原因为：\n" + response.getMessage());
        }
    }

    /**
     * Errors raised by the request end here, and the item is left unchanged.
     */
    private static void showRejectError(Throwable e) {
        AlertUtils.showFailure("操作失败，原因为：\n" + e.getMessage());
    }

    private void acceptPlan(View view) {
        Object tag = view.getTag();
        if (tag == null || !(tag instanceof HeaderRecycleViewHolder))
            return;
        HeaderRecycleViewHolder holder = (HeaderRecycleViewHolder) tag;
        if (readOnly) {
            AlertUtils.showInfo("查看模式无法操作");
            SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) holder.getView(R.id.sml);
            swipeMenuLayout.smoothCloseMenu();
            return;
        }
        PatientPlanMeResponse.PatientPlanMeData.PatientPlanMeItem item = (PatientPlanMeResponse.PatientPlanMeData.PatientPlanMeItem) holder.getHeaderAdapter().getItem(holder.getSectionIndex(), holder.getItemIndex());
        HomePlanRequest request = RequestEngineer.createService(HomePlanRequest.class);
        HomePlanRequest.OperationPlanReqArgs args = new HomePlanRequest.OperationPlanReqArgs();
        args.id = item.id;
        // This is the same request as rejectPlan with status "2"; on success onAcceptResponse
        // stores "2" on the item.
        args.status = "2";
        Observable<OkResponse> observable = request.updateStatusFromPatient(args);
        RequestEngineer.executeRequest(observable,
                result -> onAcceptResponse(item, holder, result),
                HomePlanToMeAdapterOption::showAcceptError
        );
    }

    private static void onAcceptResponse(PatientPlanMeResponse.PatientPlanMeData.PatientPlanMeItem item,
                                         HeaderRecycleViewHolder holder,
                                         OkResponse response) {
        if (response.isOk()) {
            item.status = "2";
            RecyclerView recyclerView = holder.getHeaderAdapter().getRecyclerView();
            if (recyclerView != null) {
                recyclerView.getAdapter().notifyItemChanged(holder.getAdapterPosition());
            }
            AlertUtils.showSuccess("您已同意预约");
        } else {
            AlertUtils.showFailure("操作预约失败，原因为：\n" + response.getMessage());
        }
    }

    private static void showAcceptError(Throwable e) {
        AlertUtils.showFailure("操作预约失败，原因为：\n" + e.getMessage());
    }

    /**
     * This opens a confirm dialog. Nothing is sent until the positive button runs
     * deleteAppointment with the section and row captured at this click.
     */
    private void onDeleteClick(int section, int row, int position, int sub,
                               boolean isHeader, View view, HeaderRecycleViewHolder holder) {
        if (readOnly) {
            AlertUtils.showInfo("查看模式无法操作");
            SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) holder.getView(R.id.sml);
            swipeMenuLayout.smoothCloseMenu();
            return;
        }
        showConfirmDialog(fragmentRef.get().getChildFragmentManager(),
                "请问您真的要删除这个预约吗？",
                (dialog, which) -> deleteAppointment(holder, section, row, dialog, which),
                HomePlanToMeAdapterOption::onDeleteCancel
        );
    }

    private static void deleteAppointment(HeaderRecycleViewHolder holder,
                                          int section,
                                          int row,
                                          DialogInterface dialog,
                                          Integer which) {
        // The item is resolved only when the user confirms, using the section and row captured
        // when the delete button was tapped.
        PatientPlanMeResponse.PatientPlanMeData.PatientPlanMeItem item = (PatientPlanMeResponse.PatientPlanMeData.PatientPlanMeItem) holder.getHeaderAdapter().getItem(section, row);
        DelAppointMentRequest request = RequestEngineer.createService(DelAppointMentRequest.class);
        DelAppointMentRequest.DelAppointMentRequestArgs args = new DelAppointMentRequest.DelAppointMentRequestArgs();
        args.appointmentId = item.id;
        Observable<DelAppointMentResponse> observable = request.deleteAppointment(args);
        RequestEngineer.executeRequest(observable,
                result -> onDeleteResponse(holder, item, result),
                HomePlanToMeAdapterOption::showDeleteError
        );
    }

    private static void onDeleteResponse(HeaderRecycleViewHolder holder,
                                         PatientPlanMeResponse.PatientPlanMeData.PatientPlanMeItem item,
                                         DelAppointMentResponse response) {
        // Deletion counts as done only when the status is OK and the response also reports
        // success. Otherwise the list is untouched and the server message is shown.
        if (response.getStatus() == BaseResponse.STATUS.OK && response.isSuccessful()) {
            RecyclerView recyclerView = holder.getHeaderAdapter().getRecyclerView();
            if (recyclerView != null) {
                // The list is edited only while the adapter has a RecyclerView, but the success
                // message shows either way.
                SimpleRecycleAdapter adapter = (SimpleRecycleAdapter) holder.getHeaderAdapter();
                List<PatientPlanMeResponse.PatientPlanMeData.PatientPlanMeItem> items = adapter.getItems();
                //我的预约数据源
                items.remove(item);
                // remove matches with the item's equals. The edited list is then given back
                // through setItems before the removal is announced at the holder's current
                // position.
                adapter.setItems(items);
                recyclerView.getAdapter().notifyItemRemoved(holder.getAdapterPosition());
            }
            AlertUtils.showSuccess("您已成功删除预约");
        } else {
            AlertUtils.showFailure("删除预约失败，原因为:\n" + response.getMessage());
        }
    }

    private static void showDeleteError(Throwable e) {
        AlertUtils.showFailure("删除预约失败，原因为:\n" + e.getMessage());
    }

    /**
     * This does nothing: cancelling a delete sends no request.
     */
    private static void onDeleteCancel(DialogInterface dialog, Integer which) {
    }

    /**
     * This has the same view-only guard and confirm flow as onDeleteClick, but the confirmed
     * action hides the appointment instead of deleting it.
     */
    private void onHideClick(int section, int row, int position, int sub, boolean isHeader, View view, HeaderRecycleViewHolder holder) {
        if (readOnly) {
            AlertUtils.showInfo("查看模式无法操作");
            SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) holder.getView(R.id.sml);
            swipeMenuLayout.smoothCloseMenu();
            return;
        }
        showConfirmDialog(fragmentRef.get().getChildFragmentManager(),
                "请问您真的要隐藏这个预约吗？",
                (dialog, which) -> hideAppointment(holder, section, row, dialog, which),
                HomePlanToMeAdapterOption::onHideCancel
        );
    }

    private static void hideAppointment(HeaderRecycleViewHolder holder, int section, int row, DialogInterface dialog, Integer which) {
        PatientPlanMeResponse.PatientPlanMeData.PatientPlanMeItem item = (PatientPlanMeResponse.PatientPlanMeData.PatientPlanMeItem) holder.getHeaderAdapter().getItem(section, row);
        HomePlanRequest request = RequestEngineer.createService(HomePlanRequest.class);
        HomePlanRequest.HidePlanReqArgs args = new HomePlanRequest.HidePlanReqArgs();
        args.id = item.id;
        // Both flags are sent as "1". The extra false passed to executeRequest below is the only
        // change from the other requests.
        args.hideStatus = "1";
        args.isFromPatient = "1";
        Observable<OkResponse> observable = request.setHideStatus(args);
        RequestEngineer.executeRequest(observable,
                false,
                result -> onHideResponse(holder, item, result),
                HomePlanToMeAdapterOption::showHideError
        );
    }

    private static void onHideResponse(HeaderRecycleViewHolder holder, PatientPlanMeResponse.PatientPlanMeData.PatientPlanMeItem item, OkResponse response) {
        if (response.isOk()) {
            // Removal is handed to the success alert as a callback instead of running at once, so
            // the row stays until the alert invokes it.
            AlertUtils.showSuccess("成功隐藏预约", () -> removeItem(holder, item));
        } else {
            AlertUtils.showFailure("操作失败，原因为：\n" + response.getMessage());
        }
    }

    private static void removeItem(HeaderRecycleViewHolder holder, PatientPlanMeResponse.PatientPlanMeData.PatientPlanMeItem item) {
        // Unlike onDeleteResponse, the list is edited even when no RecyclerView is attached; only
        // the notify step needs one.
        List<PatientPlanMeResponse.PatientPlanMeData.PatientPlanMeItem> items = ((SimpleRecycleAdapter) holder.getHeaderAdapter()).getItems();
        items.remove(item);
        ((SimpleRecycleAdapter) holder.getHeaderAdapter()).setItems(items);
        RecyclerView recyclerView = holder.getHeaderAdapter().getRecyclerView();
        if (recyclerView != null) {
            recyclerView.getAdapter().notifyItemRemoved(holder.getAdapterPosition());
        }
    }

    private static void showHideError(Throwable e) {
        AlertUtils.showFailure("操作失败，原因为：\n" + e.getMessage());
    }

    /**
     * This does nothing: cancelling a hide sends no request.
     */
    private static void onHideCancel(DialogInterface dialog, Integer which) {
    }

    /**
     * Tapping the mask closes the swipe menu with toggleMenu(), which is not the smoothCloseMenu()
     * used in view-only mode.
     */
    private static void closeSwipeMenu(int section, int row, int position, int sub, boolean isHeader, View view, HeaderRecycleViewHolder holder) {
        // The cast requires the layout's sml view to be a SwipeMenuLayout, which HomePlanViews
        // also declares.
        SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) holder.getView(R.id.sml);
        swipeMenuLayout.toggleMenu();
    }

    /**
     * This puts the question under the "tips" argument and shows the dialog under a fixed tag.
     * Both callbacks are wrapped, so a null callback is skipped rather than called.
     */
    private static void showConfirmDialog(FragmentManager fragmentManager, String title, Action2<DialogInterface, Integer> positiveCallback, Action2<DialogInterface, Integer> negativeCallback) {
        YesOrNoDialogFragment fragment = new YesOrNoDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("tips", title);
        fragment.setArguments(arguments);
        fragment.setPositiveCallback((dialog, which) -> runPositive(positiveCallback, dialog, which));
        fragment.setNegativeCallback((dialog, which) -> runNegative(negativeCallback, dialog, which));
        fragment.show(fragmentManager, "PLAN_to_me_ACTION");
    }

    /**
     * The caller's Action2 is called only when it is not null; runNegative does the same for the
     * negative button.
     */
    private static void runPositive(Action2<DialogInterface, Integer> callback, DialogInterface dialog, Integer which) {
        if (callback != null)
            callback.call(dialog, which);
    }

    private static void runNegative(Action2<DialogInterface, Integer> callback, DialogInterface dialog, Integer which) {
        if (callback != null)
            callback.call(dialog, which);
    }


    /**
     * Taps on the row itself do nothing here; only the swipe buttons, the mask and the action bar
     * buttons have listeners, all set in bindView.
     */
    @Override
    public void onItemClick(int section, int row, int position, int sub, boolean isHeader,
                            View view, HeaderRecycleViewHolder holder) {
    }

    /**
     * This holds one row's views. It is filled through ButterKnife.bind in bindView by the
     * generated binding, whose lookups must match these ids and types.
     */
    public class HomePlanViews {

        @BindView(R.id.sml)
        public SwipeMenuLayout sml;
        @BindView(R.id.sdv_home_plan_item_face)
        public SimpleDraweeView sdvFace;
        @BindView(R.id.tv_item_home_plan_number)
        public TextView tvNumber;
        @BindView(R.id.tv_item_home_plan_date)
        public TextView tvPlanDate;
        @BindView(R.id.tv_item_home_plan_location)
        public TextView tvLocation;
        @BindView(R.id.iv_plan_to_me_status)
        public ImageView ivPatientStatus;
        @BindView(R.id.ib_plan_to_me_del)
        public ImageButton ibDel;
        @BindView(R.id.ib_plan_to_me_hide)
        public ImageButton ibHide;
        @BindView(R.id.ll_bottom_action_bar)
        public ViewGroup mVgActionBar;
        @BindView(R.id.btn_navigate)
        public Button mBtnNavigate;
        @BindView(R.id.btn_positive)
        public Button mBtnPositive;

    }

}
