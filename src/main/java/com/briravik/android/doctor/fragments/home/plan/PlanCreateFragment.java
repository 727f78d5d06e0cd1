/*
 * Fragment that builds the header form for a new follow-up plan and reports each change to an
 * Observer handed in through its arguments. onCreateView binds the HeaderViews rows and reads the
 * patient, visit and phone data from the arguments. It also restores cached location, contact and
 * type choices from SPUtils into one shared PlanCreateRequestArgs. Tapping a row starts an edit,
 * choose or tag screen with a request code. onActivityResult matches that code, writes the
 * returned value into the request, the row text and sometimes the cache, and then passes the whole
 * request to the observer.
 */
package com.briravik.android.doctor.fragments.home.plan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.home.plan.PlanAddTagsActivity;
import com.briravik.android.doctor.activity.plan.PlanCreateChooseActivity;
import com.briravik.android.doctor.activity.plan.PlanCreateEditActivity;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.BasePatientPhone;
import com.briravik.android.doctor.domain.plan.request.PlanCreateRequest;
import com.briravik.android.doctor.domain.plan.response.VisitListResponse;
import com.briravik.android.doctor.fragments.BaseFragment;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.SPUtils;
import com.briravik.android.doctor.utils.StringUtils;
import com.briravik.android.doctor.utils.TextLinesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 生成 随访计划 的 Header
 */
public class PlanCreateFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance and replaced whenever a fragment with arguments is
     * created. It is read only as the fallback data for the patient phone chooser, and it can be
     * null.
     */
    private static String[] phoneNumbers;

    /**
     * 返回最新患者手机列表，如果为空，再去上一个位置获取
     */
    public static ArrayList<? extends BasePatientPhone> newPatientPhones;

    /**
     * Set only when the arguments name an entry that is both Parcelable and an Observer. It
     * receives requestArgs after each accepted result.
     */
    private Observer observer;
    /**
     * Last list returned by the tag screen and passed back to it on the next tap. It stays null
     * until a tag result arrives.
     */
    public ArrayList<String> tags;

    @SuppressLint("UseSparseArrays") private final Map<Integer, String> viewTypes = new HashMap<>();
    private String patientId, visitName, visitId;

    /**
     * Single request object filled in place by onCreateView and by each result. Observers receive
     * this same instance every time.
     */
    private final PlanCreateRequest.PlanCreateRequestArgs requestArgs = new PlanCreateRequest.PlanCreateRequestArgs();
    private final List<List<PlanCreateRequest.GroupPlanCreateRequestArgs.PlanCreateNode>> planNodeGroups = new ArrayList<>();
    /**
     * A subclass is needed because a plain Observable only notifies once its protected changed
     * flag has been set.
     */
    private final Observable observable = new PlanCreateObservable();
    private HeaderViews headerViews = new HeaderViews();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_header_plan_create, container, false);
        // ButterKnife finds the generated HeaderViews binding and fills the row fields. Every
        // listener and setText call below uses those fields, so this call must come first.
        ButterKnife.bind(headerViews, view);

        // Without arguments, patientId and visitId stay null and requestArgs.subjectId and planId
        // are not set. The static phone lists keep the values from an earlier instance.
        Bundle args = getArguments();
        if (args != null) {
            String key = args.getString("key", ""); // activity 传递过来的 Observer 在 bundle 中的 key
            if (!TextUtils.isEmpty(key)) {
                Parcelable p = args.getParcelable(key);
                if (p instanceof Observer) {
                    observer = (Observer) p;
                }
            }
            // Both phone sources end up null when their keys are absent, and the phone chooser
            // then falls back to, or passes on, that null.
            phoneNumbers = args.getStringArray("phones"); // 这是患者手机列表
            newPatientPhones = args.getParcelableArrayList("newPhones");
            patientId = args.getString("patientId", ""); // 患者 id
            visitName = args.getString("visitName", ""); // 复诊名称
            visitId = args.getString("visitId", ""); // 复诊 id
            // The empty-string defaults mean a missing id reaches the request as an empty string
            // rather than null.
            requestArgs.subjectId = patientId;
            requestArgs.planId = visitId;
        }

        if (observer != null) {
            observable.addObserver(observer);
        }

        planNodeGroups.add(new ArrayList<>()); // 初始化 随访计划 的数据集合，里面装 随访计划 的若干分组
        viewTypes.put(0, "BUTTON"); // 初始化 随访计划 的 viewType

        headerViews.rlDate.setOnClickListener(this);
        headerViews.rlLocation.setOnClickListener(this);
        headerViews.rlConnection.setOnClickListener(this);
        headerViews.rlConnector.setOnClickListener(this);
        // The visit row is clickable in both cases. A visit name from the arguments only pre-fills
        // its text, and requestArgs.planId already holds the matching visitId.
        if (TextUtils.isEmpty(visitName)) {
            headerViews.rlVisit.setOnClickListener(this);
        } else {
            headerViews.rlVisit.setOnClickListener(this);
            headerViews.tvVisit.setText(visitName);
        }
        headerViews.rlPatientPhone.setOnClickListener(this);
        headerViews.rlFollowUpType.setOnClickListener(this);
        headerViews.rlPlanType.setOnClickListener(this);
        headerViews.rlTags.setOnClickListener(this);

        // 以下是关于缓存的文本
        String location = SPUtils.getString("CREATE_PLAN_INFO_LOCATION", "");
        // These values were cached by earlier results for request codes 2, 3, 4, 6 and 7. They
        // seed both the request and the row text, so a new plan starts with the previous choices.
        String connection = SPUtils.getString("CREATE_PLAN_INFO_CONNECTION", "");
        String connector = SPUtils.getString("CREATE_PLAN_INFO_CONNECTOR", "");
        String typeTips = SPUtils.getString("CREATE_PLAN_INFO_TYPE_TIPS", "自动");
        int typeId = SPUtils.getInt("CREATE_PLAN_INFO_TYPE", 1); // 默认为自动
        String planTypeTips = SPUtils.getString("CREATE_PLAN_INFO_PLAN_TYPE_TIPS", "复诊");
        int planTypeId = SPUtils.getInt("CREATE_PLAN_INFO_PLAN_TYPE", 0); // 默认为复诊

        // Connection goes into phone and connector goes into contact, the same pairing
        // onActivityResult uses for request codes 3 and 4.
        requestArgs.location = location;
        requestArgs.contact = connector;
        requestArgs.phone = connection;

        // Type ids are cached as ints but sent as strings. With nothing cached, visitMode is "1"
        // and appointmentMode is "0".
        requestArgs.visitMode = String.valueOf(typeId);
        requestArgs.appointmentMode = String.valueOf(planTypeId);

        // Empty cached text leaves the layout's own text in place instead of clearing it.
        if (!TextUtils.isEmpty(location)) headerViews.tvLocation.setText(location);
        if (!TextUtils.isEmpty(connection)) headerViews.tvConnection.setText(connection);
        if (!TextUtils.isEmpty(connector)) headerViews.tvConnector.setText(connector);
        if (!TextUtils.isEmpty(typeTips)) headerViews.tvFollowUpType.setText(typeTips);
        if (!TextUtils.isEmpty(planTypeTips)) headerViews.tvPlanType.setText(planTypeTips);

        // 异步调整文本靠左或者靠右
        new Handler().post(this::adjustTextGravity);

        return view;
    }

    /**
     * Called through a post rather than directly, because alignText reads the on-screen width and
     * a view that is not yet laid out has no visible area. Only location and tags are aligned at
     * start; the other rows are aligned when a result sets them.
     */
    private void adjustTextGravity() {
        alignText(headerViews.tvLocation);
        alignText(headerViews.tvTags);
    }

    /**
     * Measures the part of the view visible on screen and asks TextLinesUtils whether the text, at
     * the view's text size, fits that width. The text is aligned END when it fits and START
     * otherwise.
     */
    private void alignText(TextView textView) {
        Rect rect = new Rect();
        textView.getGlobalVisibleRect(rect);
        int width = rect.width();
        if (TextLinesUtils.isTextWithinWidth(getContext(), textView.getText().toString(), textView.getTextSize(), width)) {
            textView.setGravity(Gravity.END);
        } else {
            textView.setGravity(Gravity.START);
        }
    }

    /**
     * Example: null or an empty list gives true, and a list of a null entry plus a phone with ""
     * also gives true. Any element with a non-empty phone gives false. Null elements are skipped
     * instead of failing.
     */
    public boolean isPhoneListEmpty(List<? extends BasePatientPhone> phones) {
        if (phones == null || phones.size() < 1) return true; // 为空
        for (BasePatientPhone phone : phones) { // 列表不为空，判断手机号
            if (phone == null) continue;
            if (!TextUtils.isEmpty(phone.phone)) return false; // 列表中有手机号
        }
        return true; // 列表如果全部没有手机号，也判空
    }

    /**
     * onActivityResult depends on these request codes. Codes 1 to 4 are edit screens, 5 to 7 and 9
     * are choose screens, and 8 is the tag screen, so changing a code here needs the matching case
     * changed there.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_create_plan_date:
                // Edit screens get the row's current text as their starting value, even when
                // nothing has been picked yet.
                launchEditActivity(headerViews.tvDate.getText(),
                        "com.briravik.android.doctor.globals.Category.PlanCreateCategory.SET_FOLLOW_UP_DATE",
                        getStringRes(R.string.date_can_not_be_empty),
                        getStringRes(R.string.please_choose_date), 1);
                break;
            case R.id.rl_create_plan_location:
                launchEditActivity(headerViews.tvLocation.getText(),
                        "com.briravik.android.doctor.globals.Category.PlanCreateCategory.SET_FOLLOW_UP_LOCATION",
                        getStringRes(R.string.follow_up_location_can_not_be_empty),
                        getStringRes(R.string.please_input_follow_up_location), 2);
                break;
            case R.id.rl_create_plan_connection:
                launchEditActivity(headerViews.tvConnection.getText(),
                        "com.briravik.android.doctor.globals.Category.PlanCreateCategory.SET_FOLLOW_UP_CONNECTION",
                        getStringRes(R.string.connection_can_not_be_empty),
                        getStringRes(R.string.please_input_follow_up_connection), 3);
                break;
            case R.id.rl_create_plan_connector:
                launchEditActivity(headerViews.tvConnector.getText(),
                        "com.briravik.android.doctor.globals.Category.PlanCreateCategory.SET_FOLLOW_UP_CONNECTOR",
                        getStringRes(R.string.connector_can_not_be_empty),
                        getStringRes(R.string.please_input_follow_up_connector), 4);
                break;
            case R.id.rl_create_plan_follow_up_type:
                launchChooseActivity("com.briravik.android.doctor.globals.Category.PlanCreateCategory.SET_FOLLOW_UP_TYPE",
                        getStringRes(R.string.please_input_follow_up_type),
                        getStringRes(R.string.please_input_follow_up_type), 1, 6);
                break;
            case R.id.rl_create_plan_type:
                launchChooseActivity("com.briravik.android.doctor.globals.Category.PlanCreateCategory.SET_FOLLOW_UP_PLAN_TYPE",
                        getStringRes(R.string.please_input_follow_up_plan_type),
                        getStringRes(R.string.please_input_follow_up_plan_type), 2, 7);
                break;
            case R.id.rl_create_plan_visit:
                launchChooseActivity("com.briravik.android.doctor.globals.Category.PlanCreateCategory.SET_FOLLOW_UP_VISIT",
                        getStringRes(R.string.please_input_follow_up_visit),
                        getStringRes(R.string.please_input_follow_up_visit), 0, 5);
                break;
            case R.id.rl_create_plan_tag:
                // tags may still be null before any tag result, in which case the tag screen gets
                // a null extra.
                Intent planTagsIntent = new Intent(getContext(), PlanAddTagsActivity.class);
                planTagsIntent.putExtra("tags", tags);
                ActivityAnimUtils.startActivityForResult(this, planTagsIntent, 8);
                break;
            case R.id.rl_create_plan_patient_phone:
                launchChooseActivity("com.briravik.android.doctor.globals.Category.PlanCreateCategory.SET_FOLLOW_UP_PATIENT_PHONE",
                        getStringRes(R.string.please_choose_patient_phone),
                        getStringRes(R.string.please_choose_patient_phone), 3, 9);
                break;
            default:
                break;
        }
    }

    /**
     * The type value tells the choose screen what to offer, and only type 3, the patient phone
     * row, gets data attached. At every call site here, errorTips and hintTips are the same
     * string.
     */
    private void launchChooseActivity(String category, String errorTips, String hintTips, int type, int requestCode) {
        Intent intent = new Intent(getContext(), PlanCreateChooseActivity.class);
        intent.addCategory(category);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("errorTips", errorTips);
        intent.putExtra("hintTips", hintTips);
        intent.putExtra("type", type);
        // Uses the newest phone list when at least one entry has a number. Otherwise it falls back
        // to the phones array from the arguments, which may be null.
        if (type == 3) {
            if (!isPhoneListEmpty(newPatientPhones)) {
                intent.putExtra("data", newPatientPhones);
            } else {
                intent.putExtra("data", phoneNumbers);
            }
        }
        ActivityAnimUtils.startActivityForResult(this, intent, requestCode);
    }

    /**
     * hintTips serves as both the hint and the screen title. value carries the current row text to
     * the edit screen.
     */
    private void launchEditActivity(CharSequence value, String category, String errorTips, String hintTips, int requestCode) {
        Intent intent = new Intent(getContext(), PlanCreateEditActivity.class);
        intent.addCategory(category);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("value", value);
        intent.putExtra("errorTips", errorTips);
        intent.putExtra("hintTips", hintTips);
        intent.putExtra("title", hintTips);
        ActivityAnimUtils.startActivityForResult(this, intent, requestCode);
    }

    /**
     * A result that is not OK, or that has no data, is ignored. The extras are then parsed into
     * editResult, chooseResult, a key and value pair, or a joined string, and the request code
     * picks which of these to apply.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) return;
        if (data == null) return;
        String editResult = data.getStringExtra("editResult"); // 编辑类的数据来自 EditActivity
        VisitListResponse.Visit.VisitData chooseResult = null; // 选择类的数据来自 ChooseActivity
        String chooseValueResult = "";
        int chooseKeyResult = -1;
        try {
            // The choose screen's result is tried first as Serializable and then as Parcelable.
            // Its runtime type decides which result variable is set.
            Object s = data.getSerializableExtra("chooseResult");
            if (s == null) s = data.getParcelableExtra("chooseResult");
            if (s != null) {
                if (s instanceof VisitListResponse.Visit.VisitData) {
                    chooseResult = (VisitListResponse.Visit.VisitData) s;
                } else if (s instanceof Map.Entry) {
                    // A missing or non-Integer key, or a null value, ends the whole method early,
                    // so nothing changes and observers are not notified. A value that is not text
                    // leaves chooseValueResult empty, and cases 6 and 7 then reject it.
                    Map.Entry entry = (Map.Entry) s;

                    Object o = entry.getKey();
                    if (o == null || !(o instanceof Integer)) return; // 如果选择的结果占用 key-value 中的 key，那么要检查 key 类型不能为空同时 类型只能是 Integer 类型
                    chooseKeyResult = (int) o;

                    o = entry.getValue();
                    if (o == null) return; // value 为空时不处理
                    if (o instanceof CharSequence) chooseValueResult = o.toString(); // value 为文本时作为选择结果
                } else if (s instanceof BasePatientPhone) { // 选择病人手机号码，由 ChooseActivity 返回
                    chooseValueResult = ((BasePatientPhone) s).phone;
                } else if (s instanceof List) {
                    // Only String elements are kept, and they are joined with commas; for example
                    // "a", 2, "b" keeps just "a" and "b".
                    List list = (List) s;
                    ArrayList<String> tags = new ArrayList<>();
                    for (Object o : list) {
                        if (o instanceof String) tags.add((String) o);
                    }
                    chooseValueResult = StringUtils.join(",", tags);
                }
            }
        } catch (Exception e) {
            // A failure while reading or casting is only logged. Processing continues with
            // whatever was parsed before it, so the switch below still runs.
            LogUtils.logException(e, LogUtils.getLogLevel());
        }

        // The tags field is replaced only by a result that carries "tags", so other results keep it.
        // When tags are present, they replace any value set above.
        ArrayList<String> resultTags = data.getStringArrayListExtra("tags"); // 这是 AddTagsActivity 的 result
        if (resultTags != null) tags = resultTags;
        if (resultTags != null) chooseValueResult = StringUtils.join(",", resultTags);

        switch (requestCode) {
            case 1:
                // The date text is stored as-is, and startApm is derived from it.
                if (TextUtils.isEmpty(editResult)) return;
                requestArgs.startAt = editResult;
                headerViews.tvDate.setText(editResult); // 设置文字

                // 处理上午下午的判断，根据文字中包含的上午下午来赋值
                String[] ams = getStringArray(R.array.picker_am_or_pm);
                // Entry 0 is checked first, so text that contains both entries counts as "am", and
                // text with neither gives "unknown". The array needs at least two entries.
                if (editResult.contains(ams[0])) requestArgs.startApm = "am";
                else if (editResult.contains(ams[1])) requestArgs.startApm = "pm";
                else requestArgs.startApm = "unknown";

                alignText(headerViews.tvDate); // 调整文本靠左或者靠右
                break;
            case 2:
                if (TextUtils.isEmpty(editResult)) return;
                // Location, connection and connector are cached as soon as they change, and
                // onCreateView restores them next time.
                requestArgs.location = editResult;
                headerViews.tvLocation.setText(editResult); // 设置文字
                SPUtils.put("CREATE_PLAN_INFO_LOCATION", editResult); // 缓存文本
                alignText(headerViews.tvLocation); // 调整文本靠左或者靠右
                break;
            case 3:
                if (TextUtils.isEmpty(editResult)) return;
                requestArgs.phone = editResult;
                headerViews.tvConnection.setText(editResult); // 设置文字
                SPUtils.put("CREATE_PLAN_INFO_CONNECTION", editResult); // 缓存文本
                alignText(headerViews.tvConnection); // 调整文本靠左或者靠右
                break;
            case 4:
                if (TextUtils.isEmpty(editResult)) return;
                requestArgs.contact = editResult;
                headerViews.tvConnector.setText(editResult); // 设置文字
                SPUtils.put("CREATE_PLAN_INFO_CONNECTOR", editResult); // 缓存文本
                alignText(headerViews.tvConnector); // 调整文本靠左或者靠右
                break;
            case 5:
                // The visit choice updates only the request and the row; unlike the type choices,
                // it is not cached.
                if (chooseResult == null) return;
                requestArgs.planId = chooseResult.uid;
                headerViews.tvVisit.setText(chooseResult.name); // 设置文字
                alignText(headerViews.tvVisit); // 调整文本靠左或者靠右
                break;
            case 6:
                // Both the key and its text are required. The key goes to the request and the
                // cache, and the text goes to the row and the cache, matching the defaults read in
                // onCreateView.
                if (chooseKeyResult < 0 || TextUtils.isEmpty(chooseValueResult)) return;
                requestArgs.visitMode = String.valueOf(chooseKeyResult);
                headerViews.tvFollowUpType.setText(chooseValueResult); // 设置文字
                SPUtils.put("CREATE_PLAN_INFO_TYPE_TIPS", chooseValueResult); // 缓存文本
                SPUtils.put("CREATE_PLAN_INFO_TYPE", chooseKeyResult); // 缓存结果
                break;
            case 7:
                if (chooseKeyResult < 0 || TextUtils.isEmpty(chooseValueResult)) return;
                requestArgs.appointmentMode = String.valueOf(chooseKeyResult);
                headerViews.tvPlanType.setText(chooseValueResult); // 设置文字
                SPUtils.put("CREATE_PLAN_INFO_PLAN_TYPE_TIPS", chooseValueResult); // 缓存文本
                SPUtils.put("CREATE_PLAN_INFO_PLAN_TYPE", chooseKeyResult); // 缓存结果
                break;
            case 8:
                // tags changes only when this result carried a tags list. If it did not and
                // nothing else set chooseValueResult, the row text becomes an empty string while
                // requestArgs.tags keeps its old value.
                if (tags != null) {
                    String[] temps = new String[tags.size()];
                    requestArgs.tags = tags.toArray(temps);
                }
                headerViews.tvTags.setText(chooseValueResult); // 设置文字
                alignText(headerViews.tvTags); // 调整文本靠左或者靠右
                break;
            case 9:
                // The number comes from a BasePatientPhone returned by the choose screen. An empty
                // number leaves the request and the row unchanged.
                if (TextUtils.isEmpty(chooseValueResult)) return;
                requestArgs.mobile = chooseValueResult;
                headerViews.tvPatientPhone.setText(chooseValueResult); // 设置文字
                alignText(headerViews.tvPatientPhone); // 调整文本靠左或者靠右
                break;
            default:
                break;
        }
        // Early returns above skip this call. Every other path, including an unmatched request
        // code, sends the full requestArgs.
        observable.notifyObservers(requestArgs);
    }

    @Override
    public void onDestroy() {
        // Detaches the observer received from the arguments, so this fragment's observable no
        // longer holds it.
        observable.deleteObservers();
        super.onDestroy();
    }

    /**
     * Holds the nine value TextViews and the nine clickable rows. Every id must exist in
     * layout_header_plan_create, or binding fails.
     */
    public class HeaderViews {
        @BindView(R.id.tv_create_plan_date) public TextView tvDate;
        @BindView(R.id.tv_create_plan_location) public TextView tvLocation;
        @BindView(R.id.tv_create_plan_connection) public TextView tvConnection;
        @BindView(R.id.tv_create_plan_connector) public TextView tvConnector;
        @BindView(R.id.tv_create_plan_visit) public TextView tvVisit;
        @BindView(R.id.tv_create_plan_patient_phone) public TextView tvPatientPhone;
        @BindView(R.id.tv_create_plan_follow_up_type) public TextView tvFollowUpType;
        @BindView(R.id.tv_create_plan_type) public TextView tvPlanType;
        @BindView(R.id.tv_create_plan_tag) public TextView tvTags;
        @BindView(R.id.rl_create_plan_date) public View rlDate;
        @BindView(R.id.rl_create_plan_location) public View rlLocation;
        @BindView(R.id.rl_create_plan_connection) public View rlConnection;
        @BindView(R.id.rl_create_plan_connector) public View rlConnector;
        @BindView(R.id.rl_create_plan_patient_phone) public View rlPatientPhone;
        @BindView(R.id.rl_create_plan_visit) public View rlVisit;
        @BindView(R.id.rl_create_plan_follow_up_type) public View rlFollowUpType;
        @BindView(R.id.rl_create_plan_type) public View rlPlanType;
        @BindView(R.id.rl_create_plan_tag) public View rlTags;
    }

    /**
     * Each notifyObservers call sets the changed flag, and the superclass clears it after
     * notifying, so every call reaches all observers even with identical data. Parceling writes no
     * state, so an unparceled copy is a new observable with no observers.
     */
    private static class PlanCreateObservable extends Observable implements Parcelable {

        @Override
        public void notifyObservers(Object data) {
            // 自定义 Observable 一定要先调用 setChanged()
            // 否则就不会执行被 Observable 通知的 Observer
            setChanged();
            super.notifyObservers(data);
        }

        /* ============================================================ */
        // Parcel
        /* ============================================================ */

        public PlanCreateObservable() {
            super();
        }

        protected PlanCreateObservable(Parcel in) {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Builds an empty observable from a parcel; nothing is read because writeToParcel writes
         * nothing.
         */
        public static final Creator<PlanCreateObservable> CREATOR = new Creator<PlanCreateObservable>() {
            @Override
            public PlanCreateObservable createFromParcel(Parcel in) {
                return new PlanCreateObservable(in);
            }

            @Override
            public PlanCreateObservable[] newArray(int size) {
                return new PlanCreateObservable[size];
            }
        };

    }

}
