/*
 * Shows one appointment as a RecyclerView whose header holds patient data and a three-step
 * progress strip, whose body lists remarks and whose footer is a fixed layout. The base class
 * sends the request built in requestService and passes the response to onDataLoaded. onDataLoaded
 * refills the remarks and rebinds the header through bindSmsStatus, bindConfirmStatus and
 * bindStatus, in that order. Actions such as send SMS, manual confirm, the floating menu and
 * delete send their own requests; those that update the appointment patch the held planPatientInfo
 * on success and call onDataLoaded again instead of reloading. The restricted flag, fixed when the
 * fragment object is created, hides the editing actions. Child screens opened with request codes 1
 * and 2 trigger a refresh in onActivityResult.
 */
package com.briravik.android.doctor.fragments.plan.info;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevik.headerrecycle.adapter.ExtraViewWrapAdapter;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.patient.info.PatientInfoMainActivity;
import com.briravik.android.doctor.activity.plan.PlanPatientInfoAddReMarksActivity;
import com.briravik.android.doctor.adapter.plan.info.PlanInfoOptionHelper;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.BasePatientPhone;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.patient.request.SendAppointmentRequest;
import com.briravik.android.doctor.domain.patient.request.SubjectAppointmentUpdateStatusRequest;
import com.briravik.android.doctor.domain.patient.response.SendAppointmentResponse;
import com.briravik.android.doctor.domain.patient.response.SubjectAppointmentUpdateStatusResponse;
import com.briravik.android.doctor.domain.plan.request.PlanCreateRequest;
import com.briravik.android.doctor.domain.plan.request.PlanPatientInfoRequest;
import com.briravik.android.doctor.domain.plan.response.PlanPatientInfoResponse;
import com.briravik.android.doctor.domain.user.request.DelAppointMentRequest;
import com.briravik.android.doctor.domain.user.response.DelAppointMentResponse;
import com.briravik.android.doctor.engineers.CallPhoneEngineer;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseWithRequestFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.ui.view.MyFloatingActionsMenu;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.DensityUtils;
import com.briravik.android.doctor.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Typed on the response and request so the base class can create the service from getRequestClass
 * and deliver a PlanPatientInfoResponse to onDataLoaded.
 */
public class PlanInfoWithRequestFragment extends BaseWithRequestFragment<PlanPatientInfoResponse,
        PlanPatientInfoRequest> {

    @Override
    @NonNull
    protected Class<PlanPatientInfoRequest> getRequestClass() {
        return PlanPatientInfoRequest.class;
    }

    @NonNull
    @Override
    protected Observable<PlanPatientInfoResponse> requestService(PlanPatientInfoRequest request) {
        PlanPatientInfoRequest.PlanPatientInfoRequestArguments arguments = new PlanPatientInfoRequest.PlanPatientInfoRequestArguments();
        // The appointment id is read from the fragment arguments under "id"; getArguments() is
        // dereferenced directly, so starting the fragment without arguments throws here.
        arguments.appointmentId = getArguments().getString("id");
        return request.getPatientInfo(arguments);
    }

    /**
     * Last response bound by onDataLoaded; the click handlers read and patch it, so they expect
     * data to have loaded before the user can tap.
     */
    @Nullable
    protected PlanPatientInfoResponse planPatientInfo;

    /**
     * Posted to the main handler from bindSmsStatus; onStop removes it so that no refresh fires
     * after the fragment stops.
     */
    public Runnable delayedRefreshTask;
    @Nullable
    protected SimpleRecycleAdapter<PlanPatientInfoResponse.DataBean.RemarksBean> remarksAdapter;
    @Nullable
    protected ExtraViewWrapAdapter wrapAdapter;
    @Nullable
    protected View rootView;
    @Nullable
    protected View headerView;
    @Nullable
    protected View bottomView;

    /**
     * Created in onContentViewCreated; every bind method dereferences it, so none of them may run
     * before the view exists.
     */
    @Nullable
    private HeaderViews headerViews;
    private SuccessViews successViews = new SuccessViews();
    /**
     * The same list instance is handed to remarksAdapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<PlanPatientInfoResponse.DataBean.RemarksBean> remarks = new ArrayList<>();
    /**
     * Passed to SimpleRecycleAdapter together with remarks to render each remark row.
     */
    private PlanInfoOptionHelper optionHelper = new PlanInfoOptionHelper();
    /**
     * Evaluated once when the fragment object is constructed. Any authority other than ALL hides
     * sending, confirming, calling, the floating menu and the delete menu. A later change of
     * authority is not seen by this instance.
     */
    private boolean restricted = AuthorityManager.getInstance().getStatus() != AuthorityManager.Authority.ALL;

    /**
     * Rebinds everything from info. It is also reused after local edits with the same object, so
     * each step must be safe to repeat.
     */
    @Override
    protected void onDataLoaded(PlanPatientInfoResponse info) {
        planPatientInfo = info;
        remarks.clear();
        // getRemarks() is added without a null check, so the response must carry a list; an empty
        // list simply clears the rows.
        remarks.addAll(info.getData().getRemarks());
        if (remarksAdapter != null) {
            remarksAdapter.setItems(remarks);
        }
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
        // The first step always shows as created, with the start time as its date and its send
        // button hidden and disabled.
        headerViews.firstFlow.setTitle(getString(R.string.plan_create_success));
        headerViews.firstFlow.setTips("预约已经创建成功，创建此预约的时间为：" + info.getData().getStartAt());
        headerViews.firstFlow.showDate();
        headerViews.firstFlow.hideSend();
        headerViews.firstFlow.setDate(info.getData().getStartAt());
        headerViews.firstFlow.disableSend();
        // Order matters: bindConfirmStatus copies the enabled and activated flags that
        // bindSmsStatus has just set on secondFlow into thirdFlow's overrides.
        bindSmsStatus(info);
        bindConfirmStatus(info);
        bindStatus(info);
        List<String> tags = info.getData().tags;
        // Tags go to StringUtils.join with "," as separator; a null or empty list shows the
        // placeholder text instead.
        if (tags != null && tags.size() > 0) {
            String tag = StringUtils.join(",", tags);
            headerViews.mTvTags.setText(tag);
        } else {
            headerViews.mTvTags.setText("未填写");
        }
        // The listener is replaced on every bind and captures this info object, so menu clicks act
        // on the latest response.
        successViews.floatingActionMenu.setListener((view, position) -> onFloatingItemClick(info, view, position));
    }

    /**
     * Position 1 sends visitStatus "2" and leaves status unset; any other position sends
     * visitStatus "1" with status "3". For example, position 0 yields visitStatus "1" and status
     * "3".
     */
    private void onFloatingItemClick(PlanPatientInfoResponse info, View view, int position) {
        SubjectAppointmentUpdateStatusRequest request =
                RequestEngineer.createService(SubjectAppointmentUpdateStatusRequest.class);
        SubjectAppointmentUpdateStatusRequest.SubjectAppointmentUpdateStatusArgument args =
                new SubjectAppointmentUpdateStatusRequest.SubjectAppointmentUpdateStatusArgument();
        args.visitStatus = position == 1 ? String.valueOf(2) : String.valueOf(1);
        args.id = info.getData().getPlanId();
        if (position != 1) {
            //点击的取消按钮
            args.status = "3";
        }
        // Errors here are only logged, so a network failure shows no message to the user.
        RequestEngineer.executeRequest(request.updateStatus(args),
                (SubjectAppointmentUpdateStatusResponse data) -> onStatusUpdated(position, info, args, data),
                LogUtils::logException);
    }

    /**
     * When the server answers OK, both branches store the visit status that was sent (a
     * cancellation also stores the sent status) and then rebind. The activity result is marked
     * OK so the caller can refresh.
     */
    private void onStatusUpdated(int position, PlanPatientInfoResponse info,
                                 SubjectAppointmentUpdateStatusRequest.SubjectAppointmentUpdateStatusArgument args,
                                 SubjectAppointmentUpdateStatusResponse data) {
        // A non-OK reply leaves info untouched and shows a failure message without setting the
        // activity result.
        if (data.getStatus() != BaseResponse.STATUS.OK) {
            AlertUtils.showFailure("修改没有成功，请您稍后再试");
            return;
        }
        if (position == 1) {
            //完成
            info.getData().setVisitStatus(Integer.parseInt(args.visitStatus));
            onDataLoaded(info);
        } else {
            //取消
            info.getData().setVisitStatus(Integer.parseInt(args.visitStatus));
            // Only this branch reads args.status, which onFloatingItemClick fills only when
            // position is not 1.
            info.getData().setStatus(Integer.parseInt(args.status));
            onDataLoaded(info);
        }
        //设置返回的结果码为操作成功
        getActivity().setResult(Activity.RESULT_OK);
    }

    /**
     * Converts the subject's phone list to an array and opens the patient screen with request code
     * 1; its RESULT_OK reply refreshes this page in onActivityResult.
     */
    private void openPatientInfo(PlanPatientInfoResponse.DataBean plan) {
        PatientInfoMainActivity.PatientInfoMainActivityBuilder builder = new PatientInfoMainActivity.PatientInfoMainActivityBuilder();
        List<String> phoneNumbers = plan.getSubject().getPhones();
        String[] numbers = phoneNumbers.toArray(new String[phoneNumbers.size()]);
        List newPhones = plan.getSubject().getExtPhones();
        builder.setId(plan.getSubject().getSubjectId())
                .setPhoneList(numbers)
                .setSex(plan.getSubject().getGender())
                .setNewPhones(newPhones)
                .setEnrollStatus(plan.getSubject().getEnrollStatus())
                .setTrueName(plan.getSubject().getName())
                .startFragmentWithResult(this, 1);
    }

    /**
     * Fills the patient summary and sets the status icon, status text and floating-menu visibility
     * from visitStatus. It then applies a second rule for open visits whose status is 1 or 3.
     */
    private void bindStatus(PlanPatientInfoResponse info) {
        // Visit mode 0 selects the remote label; every other value, not just 1, selects the
        // referral label.
        if (info.getData().getVisitMode() == 0) {
            headerViews.tvVisitType.setText(R.string.visit_type_remotely);
        } else {
            headerViews.tvVisitType.setText(R.string.visit_type_referral);
        }
        //患者信息
        headerViews.mRlHeader2.setOnClickListener(view -> onHeaderClick(view));
        headerViews.tvNumber.setText(info.getData().getSubject().getFullCode());
        String startAt = info.getData().getStartAt();
        String startApm = info.getData().getStartApm();
        String time;
        // startApm is matched after lower-casing and trimming, so " PM" and "pm" both match. Any
        // other non-empty value yields an empty label that still goes through the "%s %s" pattern.
        // A null or empty startApm shows startAt unchanged.
        if (!TextUtils.isEmpty(startApm)) {
            String apm;
            if (TextUtils.equals(startApm.toLowerCase().trim(), "am")) {
                apm = "上午";
            } else if (TextUtils.equals(startApm.toLowerCase().trim(), "pm")) {
                apm = "下午";
            } else {
                apm = "";
            }
            time = CommonUtils.format2("%s %s", startAt, apm);
        } else {
            time = startAt;
        }
        headerViews.tvTime.setText(time);
        headerViews.tvLocation.setText(info.getData().getLocation());
        headerViews.tvConnector.setText(info.getData().getContact());
        headerViews.tvConnection.setText(info.getData().getPhone());
        // Shows the first extended phone that is non-null and has a number. If none qualifies, the
        // field keeps its earlier text, including text from a previous bind. getExtPhones() must
        // not return null.
        List<? extends BasePatientPhone> phones = info.getData().getSubject().getExtPhones();
        if (phones.size() > 0) {
            for (BasePatientPhone phone : phones) {
                if (phone != null && !TextUtils.isEmpty(phone.phone)) {
                    headerViews.tvPatientPhone.setText(phone.phone);
                    break;
                }
            }
        }
        // visitStatus 0, 1 and 2 each set the icon, the floating menu and the status text; any
        // other value changes nothing and keeps the previous bind's state.
        switch (info.getData().getVisitStatus()) {
            case 0:
                headerViews.ivStatus.setEnabled(true);
                headerViews.ivStatus.setActivated(false);
                // For an open visit, the menu appears only for unrestricted users and only when
                // status is 2, with every button shown and the menu itself disabled.
                successViews.floatingActionMenu.setVisibility(View.INVISIBLE);
                if (!restricted) {
                    if (info.getData().getStatus() == 2) {
                        successViews.floatingActionMenu.setVisibility(View.VISIBLE);
                        successViews.floatingActionMenu.showAllButtons();
                        successViews.floatingActionMenu.setEnabled(false);
                    }
                }
                successViews.textViewPlanStatus.setText(R.string.visit_on_going);
                successViews.textViewPlanStatus.setActivated(false);
                successViews.textViewPlanStatus.setEnabled(true);
                break;
            case 1:
                headerViews.ivStatus.setEnabled(false);
                headerViews.ivStatus.setActivated(false);
                successViews.floatingActionMenu.setVisibility(View.INVISIBLE);
                successViews.textViewPlanStatus.setText(R.string.visit_cancel);
                successViews.textViewPlanStatus.setActivated(false);
                successViews.textViewPlanStatus.setEnabled(false);
                break;
            case 2:
                headerViews.ivStatus.setEnabled(true);
                headerViews.ivStatus.setActivated(true);
                successViews.floatingActionMenu.setVisibility(View.INVISIBLE);
                successViews.textViewPlanStatus.setText(R.string.visit_finish);
                successViews.textViewPlanStatus.setActivated(true);
                successViews.textViewPlanStatus.setEnabled(true);
                break;
            default:
                break;
        }
        // Runs after the switch and overrides it when an open visit has status 3 or 1. The icon is
        // cleared, and for unrestricted users the menu is shown without its complete button. The
        // status text set last is the on-going label, whatever restricted is.
        if (info.getData().getVisitStatus() == 0 &&
                (info.getData().getStatus() == 3 || info.getData().getStatus() == 1)) {
            headerViews.ivStatus.setEnabled(false);
            headerViews.ivStatus.setActivated(false);
            successViews.floatingActionMenu.setVisibility(View.INVISIBLE);
            if (!restricted) {
                successViews.textViewPlanStatus.setText(R.string.visit_cancel);
                successViews.floatingActionMenu.setVisibility(View.VISIBLE);
                successViews.floatingActionMenu.showAllButtons();
                successViews.floatingActionMenu.setEnabled(false);
                successViews.floatingActionMenu.hideCompleteButton();
            }
            successViews.textViewPlanStatus.setText(R.string.visit_on_going);
            successViews.textViewPlanStatus.setActivated(false);
            successViews.textViewPlanStatus.setEnabled(true);
        }
    }

    /**
     * planPatientInfo is set by the time this runs, since the listener is attached inside
     * onDataLoaded.
     */
    private void onHeaderClick(View view) {
        openPatientInfo(planPatientInfo.getData());
    }

    /**
     * Styles the second step from smsStatus 0 to 3 and chooses its title, tip, action button and
     * row click. The second step's top line and the first step's connector line follow the same
     * state.
     */
    private void bindSmsStatus(PlanPatientInfoResponse info) {
        // Copies the first step's flags into the second step's overrides, which setStateFlags
        // applies to lineTop. Each case then sets lineTop again through its top-line method after
        // the style call.
        headerViews.secondFlow.enabledOverride = headerViews.firstFlow.enabled;
        headerViews.secondFlow.activatedOverride = headerViews.firstFlow.activated;
        //预约提醒短信
        switch (info.getData().getSmsStatus()) {
            case 0:
                headerViews.secondFlow.applyDisabledStyle();

                headerViews.firstFlow.activateLine();
                headerViews.secondFlow.activateTopLine();

                // Restricted users get the short tip; others get the longer tip that ends with the
                // marker phrase highlightClickHint colors.
                bindThirdFlowAction("短信未发送", restricted ?
                                highlightClickHint("预约短信尚未发送")
                                : highlightClickHint("预约短信尚未发送，请点击右侧按钮通过示例公司短信平台，向受试者发送预约提醒短信，如需电话联系，请点击此处"),
                        "发送短信", info);
                break;
            case 1:
                headerViews.secondFlow.applyPlainStyle();
                headerViews.firstFlow.resetLine();
                headerViews.secondFlow.resetTopLine();
                bindSecondFlow("短信发送中...",
                        restricted ?
                                highlightClickHint("示例公司短信平台正在向受试者发送预约提醒短信，请您稍后")
                                :
                                highlightClickHint("示例公司短信平台正在向受试者发送预约提醒短信，请您稍后，如需电话联系，请点击此处"), info);
                // The runnable is built once per fragment and captures the info passed on that
                // first call; later binds reuse it.
                if (delayedRefreshTask == null) {
                    delayedRefreshTask = () -> refreshIfPending(info);
                }
                if (info.getData().getStatus() == 0 && !restricted) {
                    // Posted 8000 ms ahead only while status is 0 and the user is unrestricted;
                    // each later bind with smsStatus 1 posts it again. refreshIfPending checks the
                    // same conditions again before reloading.
                    DoctorApplication.getMainHandler().postDelayed(delayedRefreshTask, 8000);
                }
                break;
            case 2:
                headerViews.secondFlow.applyPlainStyle();
                headerViews.firstFlow.resetLine();
                headerViews.secondFlow.resetTopLine();
                bindThirdFlowAction("短信发送失败", restricted ?
                                highlightClickHint("预约短信发送失败")
                                :
                                highlightClickHint("预约短信发送失败，请点击右侧按钮重新通过示例公司短信平台，向受试者发送预约提醒短信，如需电话联系，请点击此处"),
                        "重发短信", info);
                break;
            case 3:
                headerViews.secondFlow.applyActiveStyle();
                headerViews.firstFlow.highlightLine();
                headerViews.secondFlow.highlightTopLine();
                // tips stays null for a status outside 0 to 3, and setTips then receives null.
                CharSequence tips = null;
                switch (info.getData().getStatus()) {
                    case 0:
                        tips = restricted ?
                                highlightClickHint(
                                        "成功向受试者发送预约提醒短信，请等待受试者确认")
                                :
                                highlightClickHint(
                                        "成功向受试者发送预约提醒短信，请等待受试者确认，如需电话联系，请点击此处");
                        break;
                    case 1:
                        tips = restricted ?
                                highlightClickHint(
                                        "成功向受试者发送预约提醒短信，受试者已拒绝此预约")
                                :
                                highlightClickHint(
                                        "成功向受试者发送预约提醒短信，受试者已拒绝此预约，如需电话联系，请点击此处");
                        break;
                    case 2:
                        tips = restricted ?
                                highlightClickHint(
                                        "成功向受试者发送预约提醒短信，受试者已接受此预约")
                                :
                                highlightClickHint(
                                        "成功向受试者发送预约提醒短信，受试者已接受此预约，如需电话联系，请点击此处");
                        break;
                    case 3:
                        tips = restricted ?
                                highlightClickHint(
                                        "成功向受试者发送预约提醒短信，受试者已取消此预约")
                                :
                                highlightClickHint(
                                        "成功向受试者发送预约提醒短信，受试者已取消此预约，如需电话联系，请点击此处");
                        break;
                }
                bindSecondFlow("短信发送成功", tips, info);

                headerViews.secondFlow.showDate();
                headerViews.secondFlow.setDate(info.getData().getLastSendAt());
                break;
            default:
                break;
        }
        headerViews.secondFlow.hideDate();
    }

    /**
     * Reloads the page only if the captured info still has status 0, the user is unrestricted, and
     * the fragment is visible and marked visible to the user; otherwise the scheduled refresh does
     * nothing.
     */
    private void refreshIfPending(PlanPatientInfoResponse info) {
        if (info.getData().getStatus() == 0 && !restricted) {
            if (isVisible() && getUserVisibleHint()) {
                getContentPage().refresh();
            }
            return;
        }
    }

    /**
     * Colors and bolds everything from the first "请点击此处" to the end of msg. For example, a
     * 20-character message whose marker starts at index 15 gets both spans over indices 15 to 20.
     * Messages without the marker come back unstyled, and null or empty input yields an empty
     * string, so callers always get a non-null value.
     */
    @NonNull
    private SpannableString highlightClickHint(String msg) {
        SpannableString result;
        if (!TextUtils.isEmpty(msg)) {
            if (msg.contains("请点击此处")) {
                result = new SpannableString(msg);
                ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#FFA230"));
                StyleSpan bold = new StyleSpan(Typeface.BOLD);
                int indexOf = msg.indexOf("请点击此处");
                // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at the span start take the style;
                // both spans end at msg.length().
                result.setSpan(fcs, indexOf, msg.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                result.setSpan(bold, indexOf, msg.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                result = new SpannableString(msg);
            }
        } else {
            result = new SpannableString("");
        }
        return result;
    }

    /**
     * Used for the sending and sent states. The step gets text only; its send button is hidden,
     * disabled and detached, and an unrestricted tap on the row calls the contact through
     * callConnector.
     */
    private void bindSecondFlow(String msg1,
                                CharSequence msg2, PlanPatientInfoResponse info) {
        headerViews.secondFlow.setTitle(msg1);
        headerViews.secondFlow.setTips(msg2);
        if (restricted) {
            headerViews.rlSecond.setOnClickListener(null);
        } else {
            headerViews.rlSecond.setOnClickListener(view -> callConnector(info, view));
        }
        headerViews.secondFlow.hideSend();
        headerViews.secondFlow.disableSend();
        headerViews.secondFlow.setSendClickListener((View.OnClickListener) null);
    }

    /**
     * Passes the subject id and plan uid to the call screen with request code 1, so a RESULT_OK
     * reply refreshes the page.
     */
    private void callConnector(PlanPatientInfoResponse info, View view) {
        PlanPatientInfoResponse.DataBean dataBean = info.getData();
        CallPhoneEngineer.CallPhoneArguments arguments = new CallPhoneEngineer.CallPhoneArguments(dataBean.getSubject().getSubjectId(),
                dataBean.getSubject().getName(),
                dataBean.getSubject().getExtPhones(), dataBean.getSubject().getIdentifier(), dataBean.getSubject().getCode(),
                dataBean.getSubject().getFamilyName(), Integer.toString(dataBean.getSubject().getGender()),
                dataBean.getPlan().getUid(), dataBean.getFollowVisitMsg());
        CallPhoneEngineer.startCallPhoneFragment(this, arguments, 1);
    }

    /**
     * Configures the second step for the not-sent and failed states. Unrestricted users get an
     * enabled send button labelled with actionText and a row click that calls the patient. The
     * send listener is attached in both modes, but for restricted users the button is hidden and
     * disabled.
     */
    private void bindThirdFlowAction(String msg1, CharSequence msg2, String actionText, PlanPatientInfoResponse info) {
        headerViews.secondFlow.setTitle(msg1);
        headerViews.secondFlow.setTips(msg2);
        if (restricted) {
            headerViews.rlSecond.setOnClickListener(null);
        } else {
            headerViews.rlSecond.setOnClickListener(view -> callPatient(info, view));
        }
        if (restricted) {
            headerViews.secondFlow.hideSend();
            headerViews.secondFlow.disableSend();
        } else {
            headerViews.secondFlow.showSend();
            headerViews.secondFlow.enableSend();
        }
        // setSendText cuts actionText to four characters and splits it over two lines.
        headerViews.secondFlow.setSendText(actionText);
        headerViews.secondFlow.setSendClickListener((View.OnClickListener) view -> onSendSmsClick(view));
    }

    /**
     * Uses the same arguments as callConnector except that the first one is the plan id. It uses
     * request code 2, which onActivityResult handles only when the result data carries a plan
     * node.
     */
    private void callPatient(PlanPatientInfoResponse info, View view) {
        PlanPatientInfoResponse.DataBean dataBean = info.getData();
        CallPhoneEngineer.CallPhoneArguments arguments = new CallPhoneEngineer.CallPhoneArguments(dataBean.getPlanId(),
                dataBean.getSubject().getName(),
                dataBean.getSubject().getExtPhones(), dataBean.getSubject().getIdentifier(), dataBean.getSubject().getCode(),
                dataBean.getSubject().getFamilyName(), Integer.toString(dataBean.getSubject().getGender()),
                dataBean.getPlan().getUid(), dataBean.getFollowVisitMsg());
        CallPhoneEngineer.startCallPhoneFragment(this, arguments, 2);
    }

    private void onSendSmsClick(View view) {
        sendAppointmentSms();
    }

    /**
     * Needs planPatientInfo to be loaded; the send button gets this listener only from within
     * onDataLoaded.
     */
    private void sendAppointmentSms() {
        sendAppointment(planPatientInfo.getData().getPlanId());
    }

    private void sendAppointment(String id) {
        SendAppointmentRequest request = RequestEngineer.createService(SendAppointmentRequest.class);
        SendAppointmentRequest.SendAppointmentArgument argument = new SendAppointmentRequest.SendAppointmentArgument();
        argument.appointmentId = id;
        RequestEngineer.executeRequest(request.sendAppointment(argument), (SendAppointmentResponse res) ->
                        onSendAppointmentResult(res),
                LogUtils::logException);
    }

    /**
     * On OK, the local smsStatus becomes 1 and onDataLoaded rebinds. That shows the sending state
     * and, for status 0, schedules the delayed refresh that picks up the server's later SMS
     * result. The direct view changes before the rebind are then redone by bindSmsStatus.
     */
    private void onSendAppointmentResult(SendAppointmentResponse res) {
        if (res.getStatus() == BaseResponse.STATUS.OK) {
            AlertUtils.showInfo("短信发送申请已提交");
            planPatientInfo.getData().setSmsStatus(1);
            headerViews.rlSecond.setOnClickListener(null);
            headerViews.secondFlow.hideSend();
            headerViews.secondFlow.disableSend();
            headerViews.secondFlow.applyActiveStyle();
            onDataLoaded(planPatientInfo);
        } else {
            AlertUtils.showFailure("短信发送申请提交失败，请稍后再试");
        }
    }

    /**
     * Styles the third step from the appointment status. It reads the flags that bindSmsStatus set
     * on secondFlow, so it has to run after that method.
     */
    private void bindConfirmStatus(PlanPatientInfoResponse info) {
        headerViews.thirdFlow.enabledOverride = headerViews.secondFlow.enabled;
        headerViews.thirdFlow.activatedOverride = headerViews.secondFlow.activated;
        switch (info.getData().getStatus()) {
            case 0:
                // With smsStatus 0, the step and its connecting lines use the enabled style; any
                // higher smsStatus uses the disabled-flag style.
                if (info.getData().getSmsStatus() > 0) {
                    headerViews.thirdFlow.applyDisabledStyle();
                    headerViews.secondFlow.activateLine();
                    headerViews.thirdFlow.activateTopLine();
                } else {
                    headerViews.thirdFlow.applyEnabledStyle();
                    headerViews.secondFlow.enableLinePlain();
                    headerViews.thirdFlow.enableTopLine();
                }
                // setThirdFlowText hides the button and clears both listeners, so the unrestricted
                // branch below must run after it to restore them.
                if (restricted) {
                    setThirdFlowText("等待受试者确认", "受试者确认短信预约中，请等待受试者的应答");
                } else {
                    setThirdFlowText("等待受试者确认", "受试者确认短信预约中，请等待受试者的应答，您可以通过右侧按钮来完成或取消此次预约");
                }
                headerViews.thirdFlow.hideDate();
                if (restricted) {
                    headerViews.thirdFlow.hideSend();
                    headerViews.thirdFlow.disableSend();
                    headerViews.thirdFlow.setSendClickListener((View.OnClickListener) null);
                    headerViews.rlThird.setOnClickListener(null);
                } else {
                    headerViews.thirdFlow.showSend();
                    headerViews.thirdFlow.enableSend();
                    headerViews.thirdFlow.setSendText("手动确认");
                    // The button and the whole row open the same manual-confirmation dialog.
                    headerViews.thirdFlow.setSendClickListener((View.OnClickListener) view -> onConfirmClick(view));
                    headerViews.rlThird.setOnClickListener(view -> onThirdFlowClick(view));
                }
                break;
            case 1:
                headerViews.thirdFlow.applyPlainStyle();
                headerViews.secondFlow.resetLine();
                headerViews.thirdFlow.resetTopLine();
                if (restricted) {
                    setThirdFlowText("受试者拒绝了此预约", "受试者拒绝了此次预约");
                } else {
                    setThirdFlowText("受试者拒绝了此预约", "受试者拒绝了此次预约，您可以通过右侧按钮来完成或取消此次预约");
                }

                headerViews.thirdFlow.hideDate();
                headerViews.thirdFlow.hideSend();
                headerViews.thirdFlow.disableSend();
                headerViews.thirdFlow.setSendClickListener((View.OnClickListener) null);
                headerViews.rlThird.setOnClickListener(null);
                break;
            case 2:
                headerViews.thirdFlow.applyActiveStyle();
                headerViews.secondFlow.highlightLine();
                headerViews.thirdFlow.highlightTopLine();
                if (restricted) {
                    setThirdFlowText("受试者已确认", "受试者确认接受预约");
                } else {
                    setThirdFlowText("受试者已确认", "受试者确认接受预约，可以通过右下角访视详情按钮来取消或完成此条访视");
                }
                headerViews.thirdFlow.showDate();
                // Cases 2 and 3 show the reply time as the date; cases 0 and 1 hide the date.
                headerViews.thirdFlow.setDate(info.getData().getRepliedAt());
                break;
            case 3:
                headerViews.thirdFlow.applyPlainStyle();
                headerViews.secondFlow.resetLine();
                headerViews.thirdFlow.resetTopLine();
                setThirdFlowText("预约已取消", "本次预约已取消");
                headerViews.thirdFlow.showDate();
                headerViews.thirdFlow.setDate(info.getData().getRepliedAt());
                break;
            default:
                break;
        }
    }

    private void onConfirmClick(View view) {
        showConnectDialog();
    }

    private void onThirdFlowClick(View view) {
        showConnectDialog();
    }

    /**
     * Resets the third step to text only: date hidden, send button hidden, disabled and detached,
     * and row click removed. Callers that want actions add them back afterwards.
     */
    private void setThirdFlowText(String msg1, String msg2) {
        headerViews.thirdFlow.hideDate();
        headerViews.thirdFlow.setTitle(msg1);
        headerViews.thirdFlow.setTips(msg2);
        headerViews.thirdFlow.hideSend();
        headerViews.thirdFlow.disableSend();
        headerViews.thirdFlow.setSendClickListener((View.OnClickListener) null);
        headerViews.rlThird.setOnClickListener(null);
    }

    /**
     * Inflates the root, header and footer layouts without attaching them. Header and footer are
     * inflated against the RecyclerView so they get its layout params; createView then adds them
     * through the wrap adapter.
     */
    @Override
    protected void onContentViewCreated(ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        rootView = inflater.inflate(R.layout.fragment_plan_info, container, false);
        // SuccessViews must be bound first because the header and footer inflation below uses
        // successViews.rv as the parent.
        ButterKnife.bind(successViews, rootView);
        successViews.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        headerView = inflater.inflate(R.layout.layout_plan_info_header, successViews.rv, false);
        // HeaderViews binds its own fields and the three flow rows, and sets their initial styles.
        headerViews = new HeaderViews(headerView);

        if (restricted) {
            headerViews.btnAddNotes.setVisibility(View.GONE);
            headerViews.btnAddNotes.setOnClickListener(null);
        } else {
            headerViews.btnAddNotes.setVisibility(View.GONE);
            headerViews.btnAddNotes.setOnClickListener(view -> openAddNotes(view));
        }
        bottomView = inflater.inflate(R.layout.layout_plan_info_bottom, successViews.rv, false);
    }

    /**
     * Starts the remarks screen for this plan with request code 2; its OK reply must carry the
     * "planCreateNote" extra for onActivityResult to refresh.
     */
    private void openAddNotes(View view) {
        Intent intent = new Intent(getContext(), PlanPatientInfoAddReMarksActivity.class);
        intent.putExtra("id", planPatientInfo.getData().getPlanId());
        ActivityAnimUtils.startWithAnim(this, intent, 2);
    }

    /**
     * Uses headerView, bottomView and successViews.rv from onContentViewCreated, so that method
     * has to run first. setHasOptionsMenu makes the system call onCreateOptionsMenu.
     */
    @Override
    protected View createView(ViewGroup container, Bundle savedInstanceState) {

        remarksAdapter = new SimpleRecycleAdapter<>(getContext(), optionHelper, remarks);
        wrapAdapter = new ExtraViewWrapAdapter(remarksAdapter);
        wrapAdapter.addHeaderView(1, headerView);
        wrapAdapter.addFooterView(2, bottomView);
        successViews.rv.setAdapter(wrapAdapter);
        setHasOptionsMenu(true);
        return rootView;
    }

    /**
     * Offers three outcomes in a fixed order. onConnectOptionSelected maps the chosen index to a
     * status by position, so the item order here and the status array there must change together.
     */
    private void showConnectDialog() {
        String[] items = new String[]{getString(R.string.connect_patient_success_patient_accept),
                getString(R.string.connect_patient_success_patient_refuse),
                getString(R.string.connect_patient_failure_cancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        TextView title = new TextView(getContext());
        title.setText(R.string.please_connect_patient_at_first);
        // Padding is converted from dp: 24 dp on the sides, 20 dp on top and zero at the bottom.
        int padding = DensityUtils.dpToPx(getContext(), 24);
        title.setPadding(padding, DensityUtils.dpToPx(getContext(), 20), padding, 0);
        title.setGravity(Gravity.CENTER);
        builder.setCustomTitle(title)
                .setItems(items, (dialog, which) -> onConnectOptionSelected(dialog, which))
                .create()
                .show();
    }

    /**
     * Indices 0, 1 and 2 send status 2, 1 and 3. Statuses 1 and 3 force visitStatus 1, while
     * status 2 keeps the current visitStatus. For example, choosing index 1 sends status "1" and
     * visitStatus "1".
     */
    private void onConnectOptionSelected(DialogInterface dialog, int which) {
        int[] status = new int[]{2, 1, 3};
        SubjectAppointmentUpdateStatusRequest updateStatusRequest =
                RequestEngineer.createService(SubjectAppointmentUpdateStatusRequest.class);
        SubjectAppointmentUpdateStatusRequest.SubjectAppointmentUpdateStatusArgument args =
                new SubjectAppointmentUpdateStatusRequest.SubjectAppointmentUpdateStatusArgument();
        args.status = String.valueOf(status[which]);
        if ((status[which] == 1)
                | (status[which] == 3)) {
            //拒绝和取消都不能勾选的状态
            args.visitStatus = "1";
        } else {
            args.visitStatus = "" + planPatientInfo.getData().getVisitStatus();
        }
        args.id = planPatientInfo.getData().getPlanId();
        // Unlike the floating-menu request, a network error here both shows a failure message and
        // logs.
        RequestEngineer.executeRequest(updateStatusRequest.updateStatus(args),
                (SubjectAppointmentUpdateStatusResponse data) -> onStatusChanged(args, data),
                e -> onStatusError(e));
    }

    /**
     * Applies the sent values locally and rebinds instead of reloading, then marks the activity
     * result OK so the opener can refresh. parseInt gets strings that were built from ints.
     */
    private void onStatusChanged(SubjectAppointmentUpdateStatusRequest.SubjectAppointmentUpdateStatusArgument args, SubjectAppointmentUpdateStatusResponse data) {
        LogUtils.logDebug(data.toString());
        if (data.getStatus() == BaseResponse.STATUS.OK) {
            planPatientInfo.getData().setVisitStatus(Integer.parseInt(args.visitStatus));
            planPatientInfo.getData().setStatus(Integer.parseInt(args.status));
            onDataLoaded(planPatientInfo);
            getActivity().setResult(Activity.RESULT_OK);
            AlertUtils.showSuccess("已成功修改受试者应答状态", 2);
        } else {
            AlertUtils.showFailure("修改没有成功，请您稍后再试");
        }
    }

    private static void onStatusError(Throwable e) {
        AlertUtils.showFailure("修改没有成功，请您稍后再试");
        LogUtils.logException(e);
    }

    /**
     * Code 2 with RESULT_OK refreshes only when the reply carries a "planCreateNote" node; without
     * one it returns before calling super. Code 1 with RESULT_OK refreshes unconditionally.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
            if (getContentPage() != null) {
                //自动刷新
                PlanCreateRequest.GroupPlanCreateRequestArgs.PlanCreateNode node =
                        data.getParcelableExtra("planCreateNote");
                PlanCreateRequest.PlanCreateRequestArgs requestArgs = new PlanCreateRequest.PlanCreateRequestArgs();
                if (node == null) {
                    return;
                }
                requestArgs.addNode(node);
                getContentPage().refresh();
            }
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            getContentPage().refresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Restricted users get no menu, so the delete action is unreachable for them.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (restricted) {
            return;
        }
        inflater.inflate(R.menu.menu_planpatientinfo, menu);
    }

    /**
     * Only the delete item is handled here; it asks for confirmation and returns true so the event
     * counts as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.del) {
            return super.onOptionsItemSelected(item);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.do_you_want_to_del_this_plan)
                .setPositiveButton(R.string.sure, (dialog, which) -> onDeleteConfirmed(dialog, which))
                .setNegativeButton(R.string.cancel, (dialog, which) -> onDeleteCancelled(dialog, which));
        AlertDialog alertDialog = builder.create();
        // Button colors are set in the show listener because getButton returns the buttons only
        // after the dialog has been shown.
        alertDialog.setOnShowListener(dialog -> tintDialogButtons(alertDialog, dialog));
        alertDialog.show();

        return true;
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        deleteAppointment();
    }

    private static void onDeleteCancelled(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    private static void tintDialogButtons(AlertDialog alertDialog, DialogInterface dialog) {
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
    }

    /**
     * Deletes the appointment identified by the loaded plan id; failures are only logged, through
     * onDeleteError.
     */
    private void deleteAppointment() {
        DelAppointMentRequest delAppointMentRequest =
                RequestEngineer.createService(DelAppointMentRequest.class);
        DelAppointMentRequest.DelAppointMentRequestArgs delAppointMentRequestArgs =
                new DelAppointMentRequest.DelAppointMentRequestArgs();
        delAppointMentRequestArgs.appointmentId = planPatientInfo.getData().getPlanId();
        RequestEngineer.executeRequest(
                delAppointMentRequest.deleteAppointment(delAppointMentRequestArgs),
                false,
                (DelAppointMentResponse res) -> onDeleteResult(res),
                e -> onDeleteError(e)
        );
    }

    /**
     * res.getData() must be non-null. On success, the activity finishes with RESULT_OK only when
     * the success alert calls back.
     */
    private void onDeleteResult(DelAppointMentResponse res) {
        if (res.getData().isOk()) {
            AlertUtils.showSuccess(getString(R.string.del_success), () -> finishWithResult());
        } else {
            AlertUtils.showFailure(getString(R.string.del_failure));
        }
    }

    private void finishWithResult() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    private static void onDeleteError(Throwable e) {
        LogUtils.logException(e, LogUtils.getLogLevel());
    }

    /**
     * Removing the posted runnable keeps the 8-second refresh from firing once the fragment has
     * stopped; it is posted again only by a later bind with smsStatus 1.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (delayedRefreshTask != null) {
            DoctorApplication.getMainHandler().removeCallbacks(delayedRefreshTask);
        }
    }

    /**
     * Holds views from the root layout, bound with ButterKnife in onContentViewCreated.
     */
    public static class SuccessViews {
        @BindView(R.id.rv_plan_info)
        public RecyclerView rv;
        @BindView(R.id.plan_status)
        TextView textViewPlanStatus;
        @BindView(R.id.floatingActionMenu)
        MyFloatingActionsMenu floatingActionMenu;
    }

    /**
     * Holds the header layout: the patient summary views plus three HeaderViewsItem steps, each
     * bound within its own row group.
     */
    public static class HeaderViews {
        @BindView(R.id.rl_plan_info_flow_first)
        public ViewGroup rlFirst;
        @BindView(R.id.rl_plan_info_flow_second)
        public ViewGroup rlSecond;
        @BindView(R.id.rl_plan_info_flow_third)
        public ViewGroup rlThird;

        @BindView(R.id.rl_header2)
        public ViewGroup mRlHeader2;
        @BindView(R.id.tv_plan_info_visit_type)
        public TextView tvVisitType;

        @BindView(R.id.tv_plan_info_number)
        public TextView tvNumber;
        @BindView(R.id.tv_plan_info_time)
        public TextView tvTime;
        @BindView(R.id.tv_plan_info_location)
        public TextView tvLocation;
        @BindView(R.id.tv_plan_info_connector)
        public TextView tvConnector;
        @BindView(R.id.tv_plan_info_connection)
        public TextView tvConnection;
        @BindView(R.id.iv_plan_info_status)
        public ImageView ivStatus;
        @BindView(R.id.btn_plan_info_add_notes)
        public Button btnAddNotes;
        @BindView(R.id.tv_plan_info_patient_phone)
        public TextView tvPatientPhone;
        @BindView(R.id.tv_plan_info_patient_tags)
        public TextView mTvTags;

        public HeaderViewsItem firstFlow = new HeaderViewsItem();
        public HeaderViewsItem secondFlow = new HeaderViewsItem();
        public HeaderViewsItem thirdFlow = new HeaderViewsItem();

        /**
         * A null view leaves every field null and the steps unbound. The holder's own fields are
         * bound first because rlFirst, rlSecond and rlThird serve as roots for the step bindings.
         * The initial styles make the first step active and the second and third enabled.
         */
        @UiThread
        public HeaderViews(View view) {
            if (view != null) {
                ButterKnife.bind(this, view);
                ButterKnife.bind(firstFlow, rlFirst);
                ButterKnife.bind(secondFlow, rlSecond);
                ButterKnife.bind(thirdFlow, rlThird);
                firstFlow.setInactiveState();
                firstFlow.applyActiveStyle();
                secondFlow.setActiveState();
                secondFlow.applyEnabledStyle();
                thirdFlow.setDoneState();
                thirdFlow.applyEnabledStyle();
            }
        }


        /**
         * One step of the progress strip. Its views share ids with the other rows, so it must be
         * bound to its own row group and not the whole header.
         */
        public static class HeaderViewsItem {
            /**
             * Record the last style applied through setStateFlags; bindSmsStatus and
             * bindConfirmStatus read them to chain the next step's top line.
             */
            public boolean enabled;
            public boolean activated;
            /**
             * When non-null, these replace enabled and activated for lineTop only, inside
             * setStateFlags; null means lineTop follows the step's own flags.
             */
            public Boolean enabledOverride;
            public Boolean activatedOverride;

            public HeaderViewsItem() {
            }

            @BindView(R.id.view_line_plan_info_top)
            public View lineTop;
            @BindView(R.id.iv_plan_info_icon)
            public ImageView ivIcon;
            @BindView(R.id.tv_plan_info_date)
            public TextView tvDate;
            @BindView(R.id.tv_plan_info_flow_title)
            public TextView tvTitle;
            @BindView(R.id.btn_plan_info_send)
            public Button btnSend;
            @BindView(R.id.tv_plan_info_tips)
            public TextView tvTips;
            @BindView(R.id.view_line_bottom_plan_info)
            public View viewLineBottom;
            @BindView(R.id.view_line_plan_info)
            public View viewLinePlanInfo;

            /**
             * Hides the top line and the send button; the HeaderViews constructor applies it to
             * the first step.
             */
            public void setInactiveState() {
                lineTop.setVisibility(View.INVISIBLE);
                btnSend.setVisibility(View.INVISIBLE);
                btnSend.setEnabled(false);

                viewLinePlanInfo.setVisibility(View.VISIBLE);
                viewLineBottom.setVisibility(View.VISIBLE);
            }

            public void setActiveState() {
                lineTop.setVisibility(View.VISIBLE);
                btnSend.setVisibility(View.VISIBLE);
                btnSend.setEnabled(true);

                viewLinePlanInfo.setVisibility(View.VISIBLE);
                viewLineBottom.setVisibility(View.VISIBLE);
            }

            /**
             * Hides both lines below the step, and shows the button but disabled and activated;
             * the constructor applies it to the third step.
             */
            public void setDoneState() {
                lineTop.setVisibility(View.VISIBLE);
                btnSend.setVisibility(View.VISIBLE);
                btnSend.setActivated(true);
                btnSend.setEnabled(false);

                viewLinePlanInfo.setVisibility(View.INVISIBLE);
                viewLineBottom.setVisibility(View.INVISIBLE);
            }

            public void disableSend() {
                btnSend.setEnabled(false);
            }

            public void enableSend() {
                btnSend.setEnabled(true);
            }

            public void hideSend() {
                btnSend.setVisibility(View.GONE);
            }

            public void showSend() {
                btnSend.setVisibility(View.VISIBLE);
            }

            /**
             * Trims the text, keeps at most four characters and breaks after the second, so "发送短信"
             * becomes "发送\n短信". Null or empty text leaves the label unchanged. Callers pass
             * four-character labels; shorter text after trimming makes substring(2, 4) throw.
             */
            public void setSendText(String sendText) {
                if (TextUtils.isEmpty(sendText)) {
                    return;
                }
                sendText = sendText.trim();
                if (sendText.length() > 4) {
                    sendText = sendText.substring(0, 4);
                }
                sendText = sendText.replaceAll("\n", "");
                // two characters per line
                sendText = sendText.substring(0, 2) + "\n" + sendText.substring(2, 4);
                btnSend.setText(sendText);
            }

            public void setSendClickListener(View.OnClickListener listener) {
                btnSend.setOnClickListener(listener);
            }

            public void setTitle(String title) {
                tvTitle.setText(title);
            }

            public void setDate(String date) {
                tvDate.setText(date);
            }

            public void showDate() {
                tvDate.setVisibility(View.VISIBLE);
            }

            public void hideDate() {
                tvDate.setVisibility(View.GONE);
            }

            public void setTips(CharSequence tips) {
                tvTips.setText(tips);
            }

            /**
             * Stores the flags and pushes them as enabled and activated state to every view of the
             * step except the send button and the bottom line; lineTop uses the overrides when
             * set. The four apply*Style methods call it with (true, false), (false, true), (true,
             * true) and (false, false).
             */
            private void setStateFlags(boolean enabled, boolean activated) {
                this.enabled = enabled;
                this.activated = activated;
                if (this.enabledOverride == null) {
                    this.lineTop.setEnabled(enabled);
                } else {
                    this.lineTop.setEnabled(this.enabledOverride);
                }
                if (this.activatedOverride == null) {
                    this.lineTop.setActivated(activated);
                } else {
                    this.lineTop.setActivated(this.activatedOverride);
                }
                this.ivIcon.setEnabled(enabled);
                this.ivIcon.setActivated(activated);
                this.tvDate.setEnabled(enabled);
                this.tvDate.setActivated(activated);
                this.tvTitle.setEnabled(enabled);
                this.tvTitle.setActivated(activated);
                this.tvTips.setEnabled(enabled);
                this.tvTips.setActivated(activated);
                this.viewLinePlanInfo.setEnabled(enabled);
                this.viewLinePlanInfo.setActivated(activated);
            }

            /**
             * The line helpers set only enabled and activated on viewLinePlanInfo or lineTop and
             * leave the step's flags alone, so they are called after a style to adjust the
             * connectors.
             */
            public void enableLinePlain() {
                this.viewLinePlanInfo.setEnabled(true);
                this.viewLinePlanInfo.setActivated(false);
            }

            public void activateLine() {
                this.viewLinePlanInfo.setEnabled(false);
                this.viewLinePlanInfo.setActivated(true);
            }

            public void highlightLine() {
                this.viewLinePlanInfo.setEnabled(true);
                this.viewLinePlanInfo.setActivated(true);
            }

            public void resetLine() {
                this.viewLinePlanInfo.setEnabled(false);
                this.viewLinePlanInfo.setActivated(false);
            }

            public void enableTopLine() {
                this.lineTop.setEnabled(true);
                this.lineTop.setActivated(false);
            }

            public void activateTopLine() {
                this.lineTop.setEnabled(false);
                this.lineTop.setActivated(true);
            }

            public void highlightTopLine() {
                this.lineTop.setEnabled(true);
                this.lineTop.setActivated(true);
            }

            public void resetTopLine() {
                this.lineTop.setEnabled(false);
                this.lineTop.setActivated(false);
            }

            public void applyEnabledStyle() {
                setStateFlags(true, false);
            }

            public void applyDisabledStyle() {
                setStateFlags(false, true);
            }

            public void applyActiveStyle() {
                setStateFlags(true, true);
            }

            public void applyPlainStyle() {
                setStateFlags(false, false);
            }
        }

    }

}
