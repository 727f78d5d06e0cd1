/*
 * Supplies a sectioned list adapter with view types, layouts and row binding for visit plan items,
 * where null entries mark section titles and non-null entries are patient rows. getItemViewType
 * picks a title type from the next item's visitStatus, getLayoutId maps types to two layouts, and
 * bindView fills either the title or the patient row and attaches per-view click handlers. Row
 * actions open patient details, start a phone call, or, after a yes/no dialog, send a status
 * update whose success sets the activity result and resets the hosting fragment. viewMode, read
 * once at construction, blocks calling, cancelling, finishing and menu toggling, but not opening
 * details.
 */
package com.briravik.android.doctor.adapter.home.plan;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.tubb.smrv.SwipeMenuLayout;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.plan.PlanPatientInfoActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.dialogs.YesOrNoDialogFragment;
import com.briravik.android.doctor.domain.BasePatientPhone;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.home.plan.response.HomePlanResponse;
import com.briravik.android.doctor.domain.patient.request.SubjectAppointmentUpdateStatusRequest;
import com.briravik.android.doctor.domain.patient.response.SubjectAppointmentUpdateStatusResponse;
import com.briravik.android.doctor.engineers.CallPhoneEngineer;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseWithRequestFragment;
import com.briravik.android.doctor.fragments.home.plan.HomeIPlanPatientFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.AlertUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import rx.functions.Action2;

/**
 * Serves as both the adapter option and, through the empty onItemClick, the generic item listener.
 * Real clicks are routed per view id in bindView.
 */
public class HomeIPlanToPatientAdapterOption extends SimpleRecycleAdapter.SimpleAdapterOption<HomePlanResponse.PlanData.Item> implements HeaderRecycleViewHolder.OnItemClickListener {

    /**
     * Kept by reference as passed in, so the positions getItemViewType checks follow whatever the
     * caller later puts in this list.
     */
    public final List<HomePlanResponse.PlanData.Item> items;
    /**
     * Weak so the adapter does not keep the fragment reachable; bindView reads it once per bind
     * and the click lambdas reuse that value.
     */
    private final WeakReference<BaseWithRequestFragment> fragmentRef;
    /**
     * Both labels are resolved once when the class loads, from the application instance, so that
     * instance must already exist at that point.
     */
    private static final String noteLabel = CommonUtils.getString(DoctorApplication.getInstance(), R.string.how_many_note);
    private static final String dayLabel = CommonUtils.getString(DoctorApplication.getInstance(), R.string.how_many_days);
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * True whenever the authority is anything other than ALL. It is fixed when the adapter is
     * built, so a later authority change only takes effect in a new adapter.
     */
    private boolean viewMode = AuthorityManager.getInstance().getStatus() != AuthorityManager.Authority.ALL;
    private int selectedIndex = -1;
    private String timePeriod;

    public HomeIPlanToPatientAdapterOption(
            final BaseWithRequestFragment fragment, final List<HomePlanResponse.PlanData.Item> items) {
        this.fragmentRef = new WeakReference<>(fragment);
        this.items = items;
    }

    /**
     * Returns 0 for patient rows and 1 or 2 for section titles. Position 0 is always a type 1
     * title, whatever it holds. A null entry takes type 1 when the next item has visitStatus 0 and
     * type 2 when it has 1 or 2; for example items [null, A(visitStatus 0), null, B(visitStatus
     * 2)] give 1, 0, 2, 0.
     */
    @Override
    public int getItemViewType(int i) {
        if (i == 0) {

            headerShown = true;
            return 1;
        }
        if (null == items.get(i)) {
            // A next item that is absent or null, or whose visitStatus is outside 0 to 2, falls
            // through to the flag-based choice below.
            if (items.size() > i + 1 && null != items.get(i + 1)) {
                if (items.get(i + 1).visitStatus == 0) {
                    headerShown = true;
                    return 1;
                } else if (items.get(i + 1).visitStatus == 1 || items.get(i + 1).visitStatus == 2) {
                    tailShown = true;
                    return 2;
                }
            }
            // Once both flags are set they are never reset here, so a further null separator with no
            // usable next item takes the other title.
            if (!headerShown) {
                headerShown = true;
                return 1;
            } else if (!tailShown) {
                tailShown = true;
                return 2;
            }
            // Once both title types have been handed out, every later separator without a usable
            // next item gets type 2.
            return 2;

        }
        return 0;
    }

    /**
     * Set as a side effect of type lookup and never cleared in this class, so they only record
     * whether each title type has been handed out at least once.
     */
    private boolean headerShown;
    private boolean tailShown;

    /**
     * Shows only the first phone of the patient, and only when it is non-empty after trimming; the
     * shown text is the untrimmed value. A null patient, an empty list or a blank number such as "
     * " all fall to the placeholder with the arrow hidden. A patient is passed only when its
     * subject is non-null, which the subject lookup relies on.
     */
    private void bindPhone(HomePlanResponse.PlanData.Item patient, TextView phoneView, ImageView rightArrow) {
        List<? extends BasePatientPhone> patientList = null;
        if (null != patient) {
            patientList = patient.subject.getPatientPhones();
        }
        // In view mode the arrow is hidden and the text turned gray up front, and both branches
        // below skip the blue color and the arrow, so the text ends gray either way.
        if (viewMode) {
            if(rightArrow!=null) rightArrow.setVisibility(View.GONE);
            phoneView.setTextColor(Color.parseColor("#999999"));
        }
        if (patientList != null && patientList.size() >= 1 && patientList.get(0) != null
                && !TextUtils.isEmpty(patientList.get(0).phone)
                && !TextUtils.isEmpty(patientList.get(0).phone.trim())) {
            phoneView.setText(patientList.get(0).phone);
            if (rightArrow != null && !viewMode) {
                rightArrow.setVisibility(View.VISIBLE);
            }
            if (!viewMode) {
                phoneView.setTextColor(CommonUtils.getColor2(phoneView.getContext(), R.color.doctorBlue));
            }
        } else {
            phoneView.setText("未填写");
            if (rightArrow != null) rightArrow.setVisibility(View.GONE);
            if (!viewMode) {
                phoneView.setTextColor(Color.parseColor("#999999"));
            }
        }
    }

    /**
     * Types 1 to 3 are title rows read through tv_tips; every other type is a patient row whose
     * views are bound again on each call.
     */
    @Override
    public void bindView(HomePlanResponse.PlanData.Item itemData, int position, @NonNull HeaderRecycleViewHolder holder) {
        int itemType = holder.getItemViewType();
        BaseWithRequestFragment fragment = fragmentRef.get();

        if (itemType == 1 || itemType == 2 || itemType == 3) {
            TextView tvTitle = (TextView) holder.getView(R.id.tv_tips);
            switch (itemType) {
                case 1:
                    tvTitle.setText("未完成");
                    tvTitle.setTextColor(CommonUtils.getColor2(fragment.getContext(), R.color.FF5252_RED));
                    break;
                case 2:
                    tvTitle.setText("其他");
                    tvTitle.setTextColor(CommonUtils.getColor2(fragment.getContext(), R.color.doctorBlue));
                    break;
                // Type 3 sets neither text nor color, so the title keeps what the layout or a
                // previous binding gave it.
                case 3:
                    break;
            }

        } else if (itemType == 1) {
            TextView tipsView = (TextView) holder.getView(R.id.tv_tips);
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText("其他");
            tipsView.setTextColor(CommonUtils.getColor2(fragment.getContext(), R.color.doctorBlue));
        } else {
            // A new holder object is created and bound on every call, repeating all ten view
            // lookups; it lives only for this bind.
            HomePlanViews vh = new HomePlanViews();
            ButterKnife.bind(vh, holder.getRootView());
            Context context = holder.getRootView().getContext();
            if (itemData.subject != null) {
                // Any gender code outside 0 to 3 sets no image, so a recycled row keeps the face
                // it showed before.
                switch (itemData.subject.gender) {
                    case 1: // male
                        vh.sdvFace.setImageURI(CommonUtils.getResourceUri(context, R.mipmap.icon_patient_man));
                        break;
                    case 2: // female
                        vh.sdvFace.setImageURI(CommonUtils.getResourceUri(context, R.mipmap.icon_patient_woman));
                        break;
                    case 0:
                    case 3: // unknown
                        vh.sdvFace.setImageURI(CommonUtils.getResourceUri(context, R.mipmap.icon_patient_unknow));
                        break;
                }
            } else {
                vh.sdvFace.setImageURI(CommonUtils.getResourceUri(context, R.mipmap.icon_patient_unknow));
            }
            if (itemData.subject != null) {
                // Formats as siteCode-code (name); for example site S01 and code 007 give S01-007
                // followed by the name in parentheses.
                vh.tvNumber.setText(
                        CommonUtils.format2("%s-%s (%s)", new Object[]{itemData.subject.siteCode,
                                itemData.subject.code, itemData.subject.name}));
            } else {
                vh.tvNumber.setText(R.string.unknow_number);
            }
            // A startApm of " PM " is lowercased and trimmed to pm and gets the afternoon label;
            // any other non-empty value leaves the period word empty, and an empty startApm drops
            // the period part entirely.
            String visitDate = itemData.startAt;
            String visitPeriod = itemData.startApm;
            // "am" / "pm" period is shown as morning / afternoon after the date
            String planDateText = !TextUtils.isEmpty(visitPeriod)
                    ? CommonUtils.format2("%s%s %s", new Object[]{"访视时间：", visitDate,
                    TextUtils.equals(visitPeriod.toLowerCase().trim(), "am") ? "上午"
                    : TextUtils.equals(visitPeriod.toLowerCase().trim(), "pm") ? "下午" : ""})
                    : CommonUtils.format2("%s%s", new Object[]{"访视时间：", visitDate});
            vh.tvPlanDate.setText(planDateText);
            // With no patient the phone view shows no number and its click handler is not set.
            if (itemData.subject != null) {
                bindPhone(itemData, vh.tvPhone, vh.ivRightArrow);
                holder.setOnViewItemClickListener(R.id.tv_item_home_plan_phone, this::callPatient);
            } else {
                bindPhone(null, vh.tvPhone, vh.ivRightArrow);
            }
            // The label is enabled only when no message has been sent, that is when lastSendAt is
            // empty; a send time is shown inside full-width brackets. Any exception here is logged
            // and binding continues with the status icon.
            try {
                vh.tvDayCount.setEnabled(false);

                if (!TextUtils.isEmpty(itemData.lastSendAt)) {
                    vh.tvDayCount.setEnabled(false);
                    vh.tvDayCount.setText("（"+itemData.lastSendAt + "预约）");
                } else {
                    vh.tvDayCount.setText("（短信未发送"+"）");
                    vh.tvDayCount.setEnabled(true);
                }
            } catch (Exception e) {
                LogUtils.logError(e, LogUtils.getTag());
            }
            // Reset to level 0 first because holders are recycled; a status outside 0 to 3 keeps
            // this level.
            vh.ivPatientStatus.setImageLevel(0);
            switch (itemData.status) {
                case 0:
                    vh.ivPatientStatus.setImageLevel(0);
                    break;
                case 1:
                    vh.ivPatientStatus.setImageLevel(4);
                    break;
                case 2:
                    vh.ivPatientStatus.setImageLevel(2);
                    // For status 2 the level depends on visitStatus: 1 gives 3, 2 gives 1, and any
                    // other value stays at 2.
                    if (itemData.visitStatus == 1) {
                        vh.ivPatientStatus.setImageLevel(3);
                    } else if (itemData.visitStatus == 2) {
                        vh.ivPatientStatus.setImageLevel(1);
                    }
                    break;
                case 3:
                    vh.ivPatientStatus.setImageLevel(3);
                    break;
            }

            // The swipe layout and the left area both open patient details and differ only in
            // which view catches the click. Each lambda captures the fragment and context from
            // this bind, and the handlers look the item up again by the click indices.
            holder.setOnViewItemClickListener(R.id.sml, (index1, index2, index3, index4, isChild, view, clickedHolder) ->
                    openPatientInfo(holder, context, fragment, index1, index2, index3, index4, isChild, view,
                            clickedHolder));
            holder.setOnViewItemClickListener(R.id.rl_left, (index1, index2, index3, index4, isChild, view, clickedHolder) ->
                    openPatientInfoFromRow(holder, context, fragment, index1, index2, index3, index4, isChild, view,
                            clickedHolder));
            holder.setOnViewItemClickListener(R.id.btn_plan_to_patient_cancel, (index1, index2, index3, index4, isChild, view, clickedHolder) ->
                    confirmCancelVisit(fragment, index1, index2, index3, index4, isChild, view, clickedHolder));
            holder.setOnViewItemClickListener(R.id.btn_plan_to_patient_finish, (index1, index2, index3, index4, isChild, view, clickedHolder) ->
                    confirmFinishVisit(fragment, index1, index2, index3, index4, isChild, view, clickedHolder));
            // The mask toggles the swipe menu open or closed, subject to view mode.
            holder.setOnViewItemClickListener(R.id.action_mask, this::toggleSwipeMenu);
        }
    }

    /**
     * Reads the item from the holder's current section and item indices rather than from bound
     * data, so it acts on whatever row the holder shows at click time. In view mode the click does
     * nothing and shows no message.
     */
    private void callPatient(int index1, int index2, int index3, int index4,
                             boolean isChild, View view, HeaderRecycleViewHolder holder) {
        if (viewMode) return;
        final HomePlanResponse.PlanData.Item item =
                (HomePlanResponse.PlanData.Item) holder.getHeaderAdapter().getItem(holder.getSectionIndex(), holder.getItemIndex());
        if (item == null || item.subject == null) {
            AlertUtils.showInfo(CommonUtils.getString(holder.getRootView().getContext(), R.string.you_choose_patient_phone_is_empty));
            return;
        }
        // Assumes item.plan is non-null; a null item or patient is guarded.
        final CallPhoneEngineer.CallPhoneArguments args = new CallPhoneEngineer.CallPhoneArguments(
                item.subject.id, item.subject.name, item.subject.getPatientPhones(), item.subject.identifier,
                item.subject.code, item.subject.familyName, Integer.toString(item.subject.gender),
                item.plan.name, item.followVisitMsg);
        // Uses request code 1, the same code used when opening patient details.
        CallPhoneEngineer.startCallPhoneFragment(this.fragmentRef.get(), args, 1);
    }

    /**
     * index1 and index2 serve as section and item index; the other click arguments are ignored.
     * The item's id goes under the extra key id, and the activity is started from the fragment for
     * a result with request code 1.
     */
    private static void openPatientInfo(HeaderRecycleViewHolder holder, Context context, BaseWithRequestFragment fragment,
                                        int index1, int index2, int index3, int index4, boolean isChild, View view,
                                        HeaderRecycleViewHolder clickedHolder) {
        HomePlanResponse.PlanData.Item item =
                (HomePlanResponse.PlanData.Item)holder.getHeaderAdapter().getItem(index1, index2);
        Intent intent = new Intent(context, PlanPatientInfoActivity.class);
        intent.putExtra("id", item.id);
        ActivityAnimUtils.startActivityForResult(fragment, intent, 1);
    }

    /**
     * Same lookup and launch as openPatientInfo, wired to the row's left area instead of the swipe
     * layout.
     */
    private static void openPatientInfoFromRow(HeaderRecycleViewHolder holder, Context context, BaseWithRequestFragment fragment,
                                               int index1, int index2, int index3, int index4, boolean isChild, View view,
                                               HeaderRecycleViewHolder clickedHolder) {
        HomePlanResponse.PlanData.Item item =
                (HomePlanResponse.PlanData.Item)holder.getHeaderAdapter().getItem(index1, index2);
        Intent intent = new Intent(context, PlanPatientInfoActivity.class);
        intent.putExtra("id", item.id);
        ActivityAnimUtils.startActivityForResult(fragment, intent, 1);
    }

    /**
     * In view mode it shows a notice and closes the swipe menu instead of asking. Otherwise a
     * yes/no dialog is shown through the fragment's child fragment manager, and only the positive
     * answer sends the cancel request; the negative callback does nothing.
     */
    private void confirmCancelVisit(BaseWithRequestFragment fragment, int index1, int index2, int index3, int index4,
                                    boolean isChild, View view, HeaderRecycleViewHolder holder) {
        if (viewMode) {
            AlertUtils.showInfo("查看模式无法操作");
            ((SwipeMenuLayout) holder.getView(R.id.sml)).smoothCloseMenu();
            return;
        }
        showYesNoDialog(fragment.getChildFragmentManager(),
                "请问您真的要对这个预约进行取消访视操作吗？",
                (dialog, which) -> cancelVisitRequest(holder, index1, index2, fragment, dialog, which),
                HomeIPlanToPatientAdapterOption::onDialogCancel
        );
    }

    // 点击了取消访视
    private static void cancelVisitRequest(HeaderRecycleViewHolder holder, int index1, int index2, BaseWithRequestFragment fragment, DialogInterface dialog, Integer which) {
        // The item is read again at confirm time, using the indices captured when the button was
        // clicked. The request sends visitStatus 1 together with status 3 for that item's id.
        final HomePlanResponse.PlanData.Item item =
                (HomePlanResponse.PlanData.Item)holder.getHeaderAdapter().getItem(index1, index2);
        SubjectAppointmentUpdateStatusRequest request = RequestEngineer.createService(SubjectAppointmentUpdateStatusRequest.class);
        SubjectAppointmentUpdateStatusRequest.SubjectAppointmentUpdateStatusArgument arg = new SubjectAppointmentUpdateStatusRequest.SubjectAppointmentUpdateStatusArgument();
        arg.visitStatus = String.valueOf(1);
        arg.id = item.id;
        arg.status = String.valueOf(3);
        RequestEngineer.executeRequest(request.updateStatus(arg),
                response -> onCancelVisitResponse(fragment, response),
                HomeIPlanToPatientAdapterOption::onCancelVisitError
        );
    }

    /**
     * Counts as success only when the status is OK and the response also reports success. On
     * success the activity result becomes RESULT_OK and, when the host is a
     * HomeIPlanPatientFragment, its reset is called.
     */
    private static void onCancelVisitResponse(
            final BaseWithRequestFragment fragment,
            SubjectAppointmentUpdateStatusResponse response) {
        if (response.getStatus() == BaseResponse.STATUS.OK && response.isSuccessful()) {
            // The result is skipped if the fragment is already detached when the response arrives,
            // because getActivity() then returns null.
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK);
            }
            if (fragment instanceof HomeIPlanPatientFragment) {
                ((HomeIPlanPatientFragment) fragment).reset();
            }
            AlertUtils.showSuccess("您已成功取消访视");
        } else {
            // The server message follows a fixed prefix; a null message shows as the text null
            // through string concatenation.
            AlertUtils.showFailure("取消访视失败，原因为:\n" + response.getMessage());
        }
    }

    /**
     * Handles errors where no response object exists, showing the throwable's message after the
     * same prefix.
     */
    private static void onCancelVisitError(Throwable throwable) {
        AlertUtils.showFailure("取消访视失败，原因为:\n" + throwable.getMessage());
    }

    /**
     * Mirrors confirmCancelVisit with a different prompt, and sends the finish request on the
     * positive answer.
     */
    private void confirmFinishVisit(BaseWithRequestFragment fragment, int index1, int index2, int index3, int index4,
                                    boolean isChild, View view, HeaderRecycleViewHolder holder) {
        if (viewMode) {
            AlertUtils.showInfo("查看模式无法操作");
            ((SwipeMenuLayout) holder.getView(R.id.sml)).smoothCloseMenu();
            return;
        }
        showYesNoDialog(fragment.getChildFragmentManager(),
                "请问您真的要对这个预约进行完成访视操作吗？",
                (dialog, which) -> finishVisitRequest(holder, index1, index2, fragment, dialog, which),
                HomeIPlanToPatientAdapterOption::onDialogDismiss
        );
    }

    /**
     * Negative-button handlers that do nothing, so declining sends no request.
     */
    private static void onDialogDismiss(DialogInterface dialog, Integer which) {
    }

    private static void onDialogCancel(DialogInterface dialog, Integer which) {
    }

    /**
     * Sends visitStatus 2 for the item's id and, unlike the cancel request, sets no status field.
     */
    private static void finishVisitRequest(HeaderRecycleViewHolder holder, int index1, int index2, BaseWithRequestFragment fragment, DialogInterface dialog, Integer which) {
        final HomePlanResponse.PlanData.Item item =
                (HomePlanResponse.PlanData.Item) holder.getHeaderAdapter().getItem(index1, index2);
        SubjectAppointmentUpdateStatusRequest request = RequestEngineer.createService(SubjectAppointmentUpdateStatusRequest.class);
        SubjectAppointmentUpdateStatusRequest.SubjectAppointmentUpdateStatusArgument arg = new SubjectAppointmentUpdateStatusRequest.SubjectAppointmentUpdateStatusArgument();
        arg.visitStatus = String.valueOf(2);
        arg.id = item.id;
        RequestEngineer.executeRequest(request.updateStatus(arg),
                response -> onFinishVisitResponse(fragment, response),
                HomeIPlanToPatientAdapterOption::onFinishVisitError
        );
    }

    /**
     * Same success rule and effects as the cancel response, with the finish messages.
     */
    private static void onFinishVisitResponse(BaseWithRequestFragment fragment,
                                              SubjectAppointmentUpdateStatusResponse response) {
        if (response.getStatus() == BaseResponse.STATUS.OK && response.isSuccessful()) {
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK);
            }
            if (fragment instanceof HomeIPlanPatientFragment) {
                ((HomeIPlanPatientFragment) fragment).reset();
            }
            AlertUtils.showSuccess("您已成功完成访视");
        } else {
            AlertUtils.showFailure("完成访视失败，原因为:\n" + response.getMessage());
        }
    }

    /**
     * Handles errors where no response object exists, showing the throwable's message after the
     * finish failure prefix.
     */
    private static void onFinishVisitError(Throwable throwable) {
        AlertUtils.showFailure("完成访视失败，原因为:\n" + throwable.getMessage());
    }

    /**
     * In view mode it only shows a notice and leaves the menu as it is.
     */
    private void toggleSwipeMenu(int index1, int index2, int index3, int index4,
                                 boolean isChild, View view, HeaderRecycleViewHolder holder) {
        if (!viewMode) {
            SwipeMenuLayout sml = (SwipeMenuLayout) holder.getView(R.id.sml);
            sml.toggleMenu();
        } else {
            AlertUtils.showInfo("查看模式无法操作");
        }
    }

    /**
     * Passes the prompt under the argument key tips and wraps both actions in null checks, so
     * either may be null. Each call creates and shows a new dialog under the tag
     * PLAN_TO_PATIENT_ACTION.
     */
    private static void showYesNoDialog(final FragmentManager fragmentManager,
                                        final String tips, final Action2<DialogInterface, Integer> action1,
                                        Action2<DialogInterface, Integer> action2) {
        YesOrNoDialogFragment fragment = new YesOrNoDialogFragment();
        Bundle args = new Bundle();
        args.putString("tips", tips);
        fragment.setArguments(args);
        fragment.setPositiveCallback((dialog, which) -> callYesAction(action1, dialog, which));
        fragment.setNegativeCallback((dialog, which) -> callNoAction(action2, dialog, which));
        fragment.show(fragmentManager, "PLAN_TO_PATIENT_ACTION");
    }

    /**
     * The null check lets callers omit the positive action.
     */
    private static void callYesAction(Action2<DialogInterface, Integer> action, DialogInterface dialog, Integer which) {
        if (action != null) action.call(dialog, which);
    }

    /**
     * The null check lets callers omit the negative action.
     */
    private static void callNoAction(Action2<DialogInterface, Integer> action, DialogInterface dialog, Integer which) {
        if (action != null) action.call(dialog, which);
    }

    public void setTimePeriod(String timePeriod) { this.timePeriod = timePeriod; }

    /**
     * Types 1, 2 and 3 share the title layout, which bindView reads tv_tips from; type 0 and any
     * other value get the patient row layout whose views HomePlanViews binds.
     */
    @Override
    public int getLayoutId(int type) {
        switch (type) {
            case 1:
                return R.layout.layout_item_home_plan_to_patient_type2;
            case 2:
                return R.layout.layout_item_home_plan_to_patient_type2;
            case 3:
                return R.layout.layout_item_home_plan_to_patient_type2;
            default:
                return R.layout.layout_item_home_plan_to_patient_type1;
        }
    }

    @Override
    public void onItemClick(int index1, int index2, int index3, int index4, boolean isChild, View view,
                            HeaderRecycleViewHolder holder) {

    }

    /**
     * Non-static inner class holding one patient row's views; the generated binding fills and
     * clears its fields through ButterKnife.bind.
     */
    public class HomePlanViews {

        @BindView(R.id.sml)
        public SwipeMenuLayout sml;

        @BindView(R.id.sdv_home_plan_item_face)
        public SimpleDraweeView sdvFace;

        @BindView(R.id.tv_item_home_plan_day_count)
        public TextView tvDayCount;

        @BindView(R.id.tv_item_home_plan_number)
        public TextView tvNumber;

        @BindView(R.id.tv_item_home_plan_date)
        public TextView tvPlanDate;

        @BindView(R.id.tv_item_home_plan_phone)
        public TextView tvPhone;

        @BindView(R.id.iv_right_arrow)
        public ImageView ivRightArrow;

        @BindView(R.id.iv_plan_to_patient_status)
        public ImageView ivPatientStatus;

        @BindView(R.id.btn_plan_to_patient_cancel)
        public Button btnCancel;

        @BindView(R.id.btn_plan_to_patient_finish)
        public Button btnFinish;
    }
}
