/*
 * Collects the header fields of a group plan request: date, location, contact phone, contact
 * person, follow-up type, plan type, visit and tags. Each row opens an editor or chooser activity.
 * onCreateView binds the header views, registers an observer passed through the arguments, and
 * fills the shared requestArgs and labels from values stored in SPUtils. onActivityResult reads
 * back the returned text, chosen item or tag list, updates requestArgs, the matching label and the
 * stored defaults, then passes requestArgs to the observer through changeNotifier. The request
 * code sent with each launch in onClick is the one onActivityResult switches on, so the two must
 * stay in step.
 */
package com.briravik.android.doctor.fragments.plan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.home.plan.HomeCreateGroupPlanActivity;
import com.briravik.android.doctor.activity.home.plan.PlanAddTagsActivity;
import com.briravik.android.doctor.activity.plan.GroupPlanCreateActivity;
import com.briravik.android.doctor.activity.plan.PlanCreateChooseActivity;
import com.briravik.android.doctor.activity.plan.PlanCreateEditActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.domain.plan.request.PlanCreateRequest;
import com.briravik.android.doctor.domain.plan.response.VisitListResponse;
import com.briravik.android.doctor.fragments.BaseFragment;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.SPUtils;
import com.briravik.android.doctor.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * All eight header rows share this fragment as their click listener, and onClick tells them apart
 * by view id.
 */
public class GroupPlanCreateFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Taken from the arguments in onCreateView. It stays null when none is supplied, and then
     * nothing outside hears about changes.
     */
    private Observer observer;
    private String phone;
    /**
     * One request object is changed by every result and passed whole to the observer on each
     * notification, so the observer always receives this same instance.
     */
    private final PlanCreateRequest.GroupPlanCreateRequestArgs requestArgs = new
            PlanCreateRequest.GroupPlanCreateRequestArgs();
    private final List<List<PlanCreateRequest.GroupPlanCreateRequestArgs.PlanCreateNode>> nodeGroups = new
            ArrayList<>();

    @SuppressLint("UseSparseArrays")
    private final Map<Integer, String> typeNames = new HashMap<>();
    /**
     * Observers are added in onCreateView and removed in onDestroy.
     */
    private final Observable changeNotifier = new PlanCreateObservable();
    /**
     * writeToParcel stores nothing, so an instance rebuilt through CREATOR is a new Observable
     * with no observers.
     */
    private static class PlanCreateObservable extends Observable implements Parcelable {
        // Marks the observable as changed so that every call reaches the observers
        @Override
        public void notifyObservers(Object data) {
            setChanged();
            super.notifyObservers(data);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        public PlanCreateObservable() {
        }

        protected PlanCreateObservable(Parcel in) {
        }

        public static final Creator<PlanCreateObservable> CREATOR = new Creator<PlanCreateObservable>() {

            @Override
            public PlanCreateObservable createFromParcel(Parcel source) {
                return new PlanCreateObservable(source);
            }

            @Override
            public PlanCreateObservable[] newArray(int size) {
                return new PlanCreateObservable[size];
            }
        };
    }

    /**
     * Holder for the header views. The generated binding class fills it when ButterKnife.bind is
     * called with it and the root view, and every field is null until then.
     */
    public class HeaderViews {
        @BindView(R.id.tv_create_plan_date)
        public TextView tvDate;
        @BindView(R.id.tv_create_plan_location)
        public TextView tvLocation;
        @BindView(R.id.tv_create_plan_connection)
        public TextView tvConnection;
        @BindView(R.id.tv_create_plan_connector)
        public TextView tvConnector;
        @BindView(R.id.tv_create_plan_visit)
        public TextView tvVisit;
        @BindView(R.id.tv_create_plan_follow_up_type)
        public TextView tvFollowUpType;
        @BindView(R.id.tv_create_plan_type)
        public TextView tvPlanType;
        @BindView(R.id.tv_create_plan_tag)
        public TextView tvTags;
        @BindView(R.id.rl_create_plan_date)
        public View rlDate;
        @BindView(R.id.rl_create_plan_location)
        public View rlLocation;
        @BindView(R.id.rl_create_plan_connection)
        public View rlConnection;
        @BindView(R.id.rl_create_plan_connector)
        public View rlConnector;
        @BindView(R.id.rl_create_plan_follow_up_type)
        public View rlFollowUpType;
        @BindView(R.id.rl_create_plan_type)
        public View rlPlanType;
        @BindView(R.id.rl_create_plan_visit)
        public View rlVisit;
        @BindView(R.id.rl_create_plan_tag)
        public View rlTags;
    }

    private HeaderViews headerViews = new HeaderViews();

    private List<String> pendingTags = new ArrayList<>();

    /**
     * Replaces the list's contents rather than the reference, so the field keeps the same list
     * object. A null argument makes addAll throw.
     */
    public void setPendingTags(List<String> pendingTags) {
        this.pendingTags.clear();
        this.pendingTags.addAll(pendingTags);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment's view is added to the container by the
        // fragment manager.
        View rootView = inflater.inflate(R.layout.layout_header_create_group_plan, container, false);
        ButterKnife.bind(headerViews, rootView);
        // The argument named "key" holds the name of a second argument, and that Parcelable is
        // used only if it also implements Observer. For example, key "obs" together with an
        // Observer stored under "obs" registers that Observer.
        Bundle arguments = getArguments();
        if (arguments != null) {
            String key = arguments.getString("key", "");
            if (!TextUtils.isEmpty(key)) {
                Parcelable observable = arguments.getParcelable(key);
                if (observable instanceof Observer) {
                    observer = (Observer) observable;
                }
            }
        }
        if (observer != null) {
            changeNotifier.addObserver(observer);
        }
        nodeGroups.add(new ArrayList<>());
        typeNames.put(0, "BUTTON");
        // Every row routes its clicks to onClick on this fragment.
        headerViews.rlDate.setOnClickListener(this);
        headerViews.rlLocation.setOnClickListener(this);
        headerViews.rlConnection.setOnClickListener(this);
        headerViews.rlConnector.setOnClickListener(this);
        headerViews.rlFollowUpType.setOnClickListener(this);
        headerViews.rlPlanType.setOnClickListener(this);
        headerViews.rlVisit.setOnClickListener(this);
        headerViews.rlTags.setOnClickListener(this);

        // Restores the choices persisted in onActivityResult. With nothing stored, the follow-up
        // type falls back to value 1 with its default label, and the plan type to value 0 with its
        // own default label.
        String location = SPUtils.getString("CREATE_GROUP_PLAN_INFO_LOCATION", "");
        String phone = SPUtils.getString("CREATE_GROUP_PLAN_INFO_CONNECTION", "");
        String contact = SPUtils.getString("CREATE_GROUP_PLAN_INFO_CONNECTOR", "");
        String followUpType = SPUtils.getString("CREATE_GROUP_PLAN_INFO_TYPE_TIPS", "自动");
        int typeValue = SPUtils.getInt("CREATE_GROUP_PLAN_INFO_TYPE", 1);
        String planType = SPUtils.getString("CREATE_GROUP_PLAN_INFO_PLAN_TYPE_TIPS", "复诊");
        int planTypeValue = SPUtils.getInt("CREATE_GROUP_PLAN_INFO_PLAN_TYPE", 0);
        requestArgs.location = location;
        requestArgs.contact = contact;
        requestArgs.phone = phone;
        // Modes are sent as strings of the stored ints, so a stored type of 1 becomes "1".
        requestArgs.visitMode = String.valueOf(typeValue);
        requestArgs.appointmentMode = String.valueOf(planTypeValue);
        // A label is replaced only when the stored text is non-empty, so the layout's own text
        // stays when nothing was saved.
        if (!TextUtils.isEmpty(location)) {
            headerViews.tvLocation.setText(location);
        }
        if (!TextUtils.isEmpty(phone)) {
            headerViews.tvConnection.setText(phone);
        }
        if (!TextUtils.isEmpty(contact)) {
            headerViews.tvConnector.setText(contact);
        }
        if (!TextUtils.isEmpty(followUpType)) {
            headerViews.tvFollowUpType.setText(followUpType);
        }
        if (!TextUtils.isEmpty(planType)) {
            headerViews.tvPlanType.setText(planType);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Edit rows use request codes 1 to 4. Choose rows use 5 to 7 with list type 0, 1 or 2. The
        // tag row uses 8.
        switch (v.getId()) {
            case R.id.rl_create_plan_date:
                startEditActivity("com.briravik.android.doctor.globals.Category.PlanCreateCategory.SET_FOLLOW_UP_DATE",
                        CommonUtils.getString(getContext(), R.string.date_can_not_be_empty),
                        CommonUtils.getString(getContext(), R.string.please_choose_date), 1);
                break;
            case R.id.rl_create_plan_location:
                startEditActivity("com.briravik.android.doctor.globals.Category.PlanCreateCategory.SET_FOLLOW_UP_LOCATION",
                        CommonUtils.getString(getContext(), R.string.follow_up_location_can_not_be_empty),
                        CommonUtils.getString(getContext(), R.string.please_input_follow_up_location), 2);
                break;
            case R.id.rl_create_plan_connection:
                startEditActivity("com.briravik.android.doctor.globals.Category.PlanCreateCategory.SET_FOLLOW_UP_CONNECTION",
                        CommonUtils.getString(getContext(), R.string.connection_can_not_be_empty),
                        CommonUtils.getString(getContext(), R.string.please_input_follow_up_connection), 3);
                break;
            case R.id.rl_create_plan_connector:
                startEditActivity("com.briravik.android.doctor.globals.Category.PlanCreateCategory.SET_FOLLOW_UP_CONNECTOR",
                        CommonUtils.getString(getContext(), R.string.connector_can_not_be_empty),
                        CommonUtils.getString(getContext(), R.string.please_input_follow_up_connector), 4);
                break;
            case R.id.rl_create_plan_follow_up_type:
                startChooseActivity("com.briravik.android.doctor.globals.Category.PlanCreateCategory.SET_FOLLOW_UP_TYPE",
                        CommonUtils.getString(getContext(), R.string.please_input_follow_up_type),
                        CommonUtils.getString(getContext(), R.string.please_input_follow_up_type), 1, 6);
                break;
            case R.id.rl_create_plan_type:
                startChooseActivity("com.briravik.android.doctor.globals.Category.PlanCreateCategory.SET_FOLLOW_UP_PLAN_TYPE",
                        CommonUtils.getString(getContext(), R.string.please_input_follow_up_plan_type),
                        CommonUtils.getString(getContext(), R.string.please_input_follow_up_plan_type), 2, 7);
                break;
            case R.id.rl_create_plan_visit:
                startChooseActivity("com.briravik.android.doctor.globals.Category.PlanCreateCategory.SET_FOLLOW_UP_VISIT",
                        CommonUtils.getString(getContext(), R.string.please_input_follow_up_visit),
                        CommonUtils.getString(getContext(), R.string.please_input_follow_up_visit), 0, 5);
                break;
            case R.id.rl_create_plan_tag:
                // Sends the current selectedTags under "tags". This is null before any result has
                // arrived.
                Intent intent = new Intent(getContext(), PlanAddTagsActivity.class);
                intent.putExtra("tags", selectedTags);
                ActivityAnimUtils.startActivityForResult(this, intent, 8);
                break;
        }
    }

    /**
     * Launches PlanCreateChooseActivity with actionName added as a category beside the default
     * one, plus the error text, hint text and type number. requestCode is what routes the answer
     * in onActivityResult.
     */
    private void startChooseActivity(String actionName, String errorTipsText, String hintTipsText, int type, int
            requestCode) {
        Intent intent = new Intent(getContext(), PlanCreateChooseActivity.class);
        intent.addCategory(actionName);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("errorTips", errorTipsText);
        intent.putExtra("hintTips", hintTipsText);
        intent.putExtra("type", type);
        ActivityAnimUtils.startActivityForResult(this, intent, requestCode);
    }

    /**
     * Same launch shape for PlanCreateEditActivity, but with no type and with the hint also sent
     * as the title. The typed text comes back under "editResult".
     */
    private void startEditActivity(String action, String errorTipsText, String hintTipsText, int requestCode) {
        Intent intent = new Intent(getContext(), PlanCreateEditActivity.class);
        intent.addCategory(action);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction((Intent.ACTION_VIEW));
        intent.putExtra("errorTips", errorTipsText);
        intent.putExtra("hintTips", hintTipsText);
        intent.putExtra("title", hintTipsText);
        ActivityAnimUtils.startActivityForResult(this, intent, requestCode);
    }

    /**
     * Reassigned from the "tags" extra on every result that gets past the checks, so a result
     * without that extra leaves it null.
     */
    public ArrayList<String> selectedTags;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 10 carries only a phone number. It stores the number and notifies observers
        // without touching the labels or the switch below.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK && data != null) {
            phone = data.getStringExtra("phone");
            Bundle arguments = getArguments();
            if (arguments != null) {
                arguments.getString("full_code", "");
            }
            changeNotifier.notifyObservers(requestArgs);
            return;
        }

        // A cancelled result or one without data ends here with no notification.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }

        // Edit screens answer in "editResult" and choose screens in "chooseResult". Both are read
        // up front, and the request code decides which one counts.
        String result = data.getStringExtra("editResult");
        Object chooseResult = data.getSerializableExtra("chooseResult");

        // chooseResult may arrive as either a Serializable or a Parcelable extra, so the
        // Parcelable read serves as the fallback.
        if (chooseResult == null) {
            chooseResult = data.getParcelableExtra("chooseResult");
        }

        String chooseResultName = "";
        int chooseResultType = -1;
        // A visit choice is also forwarded to the host activity as if it had returned request 2
        // with a "visit" extra. Any other host gets only the label.
        if (chooseResult instanceof VisitListResponse.Visit.VisitData) {
            VisitListResponse.Visit.VisitData visit = (VisitListResponse.Visit.VisitData) chooseResult;
            chooseResultName = visit.name;
            FragmentActivity activity = getActivity();
            if (activity instanceof GroupPlanCreateActivity) {
                Intent intent = new Intent();
                intent.putExtra("visit", (Parcelable) chooseResult);
                ((GroupPlanCreateActivity) activity).onActivityResult(2, Activity.RESULT_OK, intent);
            } else if (activity instanceof HomeCreateGroupPlanActivity) {
                Intent intent = new Intent();
                intent.putExtra("visit", (Parcelable) chooseResult);
                ((HomeCreateGroupPlanActivity) activity).onActivityResult(2, Activity.RESULT_OK, intent);
            }
        } else if (chooseResult instanceof Map.Entry) {
            // The entry's key is the numeric value and its value is the label. A non-Integer key
            // or a null value ends the method with no notification.
            Map.Entry entry = (Map.Entry) chooseResult;
            Object type = entry.getKey();
            if (type == null || !(type instanceof Integer)) {
                return;
            }
            chooseResultType = (int) type;
            Object name = entry.getValue();
            if (name == null) {
                return;
            }
            // A value that is not text leaves the name empty, so cases 6 and 7 below return
            // without changes.
            if (name instanceof CharSequence) {
                chooseResultName = name.toString();
            }
        }

        // When a tags list is present, it replaces any name taken from chooseResult with the tag
        // names joined using the "," separator.
        selectedTags = data.getStringArrayListExtra("tags");
        if (selectedTags != null) {
            chooseResultName = StringUtils.join(",", selectedTags);
        }


        // Empty or missing results return before the notify call at the end, so observers hear
        // only about accepted changes.
        switch (requestCode) {
            case 1:
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                requestArgs.startAt = result;
                headerViews.tvDate.setText(result);
                // The am/pm marker is found by checking which entry of the picker array the date
                // text contains, testing the first entry before the second. Text containing
                // neither sets startApm to "unknown".
                String[] ams = getStringArray(R.array.picker_am_or_pm);
                if (result.contains(ams[0])) requestArgs.startApm = "am";
                else if (result.contains(ams[1])) requestArgs.startApm = "pm";
                else requestArgs.startApm = "unknown";
                break;
            case 2:
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                requestArgs.location = result;
                headerViews.tvLocation.setText(result);
                // Location, phone and contact are persisted so the next onCreateView shows them
                // again and seeds requestArgs with them.
                SPUtils.put("CREATE_GROUP_PLAN_INFO_LOCATION", result);
                break;
            case 3:
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                requestArgs.phone = result;
                headerViews.tvConnection.setText(result);
                SPUtils.put("CREATE_GROUP_PLAN_INFO_CONNECTION", result);
                break;
            case 4:
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                requestArgs.contact = result;
                headerViews.tvConnector.setText(result);
                SPUtils.put("CREATE_GROUP_PLAN_INFO_CONNECTOR", result);
                break;
            case 5:
                // The visit row only updates its label, and requestArgs stays unchanged.
                if (TextUtils.isEmpty(chooseResultName)) {
                    return;
                }
                headerViews.tvVisit.setText(chooseResultName);
                break;
            case 6:
                // Both a non-negative type from a Map.Entry result and a label are required. For
                // example, an entry with key 2 and a label sets visitMode to "2" and stores both
                // values for the next time the screen opens.
                if (chooseResultType < 0) {
                    return;
                }
                if (TextUtils.isEmpty(chooseResultName)) {
                    return;
                }
                requestArgs.visitMode = String.valueOf(chooseResultType);
                headerViews.tvFollowUpType.setText(chooseResultName);
                SPUtils.put("CREATE_GROUP_PLAN_INFO_TYPE_TIPS", chooseResultName);
                SPUtils.put("CREATE_GROUP_PLAN_INFO_TYPE", chooseResultType);
                break;
            case 7:
                // Same checks as case 6, but this case writes appointmentMode and the plan type
                // defaults.
                if (chooseResultType < 0) {
                    return;
                }
                if (TextUtils.isEmpty(chooseResultName)) {
                    return;
                }
                requestArgs.appointmentMode = String.valueOf(chooseResultType);
                headerViews.tvPlanType.setText(chooseResultName);
                SPUtils.put("CREATE_GROUP_PLAN_INFO_PLAN_TYPE_TIPS", chooseResultName);
                SPUtils.put("CREATE_GROUP_PLAN_INFO_PLAN_TYPE", chooseResultType);
                break;
            case 8:
                // Without a tags list the existing nodes stay as they were, but the label is still
                // set from chooseResultName.
                if (selectedTags != null) {
                    // The returned list holds every tag chosen, so it replaces the earlier nodes
                    // with one node per tag. Each node's remarkAt is taken at the moment of the
                    // result.
                    requestArgs.getNodes().clear();
                    for (String tagName : selectedTags) {
                        PlanCreateRequest.GroupPlanCreateRequestArgs.PlanCreateNode node = new PlanCreateRequest
                                .GroupPlanCreateRequestArgs.PlanCreateNode();
                        node.title = tagName;
                        node.content = tagName;
                        node.remarkAt = CommonUtils.getToday();
                        requestArgs.addNode(node);
                    }

                }
                headerViews.tvTags.setText(chooseResultName);
                break;
        }
        // Reached by every case that did not return early, including request codes not listed in
        // the switch.
        changeNotifier.notifyObservers(requestArgs);
    }

    @Override
    public void onDestroy() {
        // Removes the observer taken from the arguments, so changeNotifier no longer holds a
        // reference to it after the fragment is destroyed.
        changeNotifier.deleteObservers();
        super.onDestroy();
    }

    /**
     * Nothing else in this fragment changes the visit row's visibility. onCreateView must have
     * bound the views before this is called, or rlVisit is null.
     */
    public void showVisitRow() {
        headerViews.rlVisit.setVisibility(View.VISIBLE);
    }
}
