/*
 * Shows a dialog listing patients to call and starts a call when the user checks a row.
 * onCreateView binds the views and fills phoneList. The list comes from a Parcelable array in the
 * arguments or, when that array is absent or empty, from a server request. It then decides whether
 * the two tip views show and attaches a FixedSimpleRecyclerAdapter built over phoneList.
 * CallPhoneAdapterHelperOption draws each row: tapping the row container clicks its toggle, and a
 * toggle turning on passes that row's item to callPhone and dismisses the dialog.
 */
package com.briravik.android.doctor.dialogs.patient;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.adapter.globals.FixedSimpleRecyclerAdapter;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.other.request.PhoneListRequest;
import com.briravik.android.doctor.domain.other.response.PhoneListResponse;
import com.briravik.android.doctor.engineers.CallPhoneEngineer;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.utils.AlertUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 拨打电话列表Dialog
 */

public class CallPhoneListDialogFragment extends DialogFragment implements View.OnClickListener {
    @BindView(R.id.rv_dialog_call_phone)
    public RecyclerView rv;
    @BindView(R.id.btn_dialog_call_phone_cancel)
    public Button btnCancel;
    @BindView(R.id.tv_call_phone_plan_tips)
    public View mTvCallPhonePlanTips;
    @BindView(R.id.tv_call_phone_bind_tips)
    public View mTvCallPhoneBindTips;

    /**
     * Must be set by the caller before the view is created whenever no phone list is passed in the
     * arguments, because loadPhoneList writes fullCode into it.
     */
    public PhoneListRequest.PhoneListRequestArguments requestArguments;
    /**
     * Null means the caller did not set it; onCreateView then takes the planTips argument,
     * defaulting to false, so a value set before showing wins over the argument.
     */
    public Boolean planTips;

    /**
     * The adapter is built over this same list instance, and both the argument path and the
     * network callback append to it.
     */
    private List<CallPhoneEngineer.CallPhoneArgs> phoneList = new ArrayList<>();
    private SimpleRecycleAdapter<CallPhoneEngineer.CallPhoneArgs> adapter;
    private SimpleRecycleAdapter.SimpleAdapterOption<CallPhoneEngineer.CallPhoneArgs> adapterOption;

    /**
     * Only the cancel button registers this listener, so any click here just closes the dialog.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Does nothing once detached from an activity, since the call helper needs the activity's
     * fragment manager. A null row or one with an empty patientName shows an info alert instead of
     * calling.
     */
    private void callPhone(CallPhoneEngineer.CallPhoneArgs args) {
        if (getActivity() != null) {
            if (args != null && !TextUtils.isEmpty(args.patientName)) {
                CallPhoneEngineer.callPatientVoip(getActivity().getSupportFragmentManager(), args.patientId, args.phone, args.patientName, null);
            } else {
                AlertUtils.showInfo("该受试者未填写电话");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removing the title and clearing the window background leaves the inflated layout as the
        // only visible frame.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        View v = inflater.inflate(R.layout.fragment_dialog_call_phone, container, false);
        // Must run before the visibility and adapter setup below, which use the bound fields.
        ButterKnife.bind(this, v);

        // Runs before the adapter exists, so rows copied from the arguments are already in
        // phoneList when the adapter is built over it.
        loadPhoneList();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Example: a caller that set planTips to true keeps it even if the arguments hold
            // false; with no arguments and nothing set it becomes false and both tips are hidden.
            if (planTips == null) {
                planTips = bundle.getBoolean("planTips", false);
            }
        } else if (planTips == null) {
            planTips = false;
        }

        if (planTips) {
            mTvCallPhonePlanTips.setVisibility(View.VISIBLE);
            mTvCallPhoneBindTips.setVisibility(View.VISIBLE);
        } else {
            mTvCallPhonePlanTips.setVisibility(View.GONE);
            mTvCallPhoneBindTips.setVisibility(View.GONE);
        }

        adapterOption = new CallPhoneAdapterHelperOption();
        // Because the adapter wraps the same phoneList, rows appended later show once the adapter
        // is notified.
        adapter = new FixedSimpleRecyclerAdapter<>(getContext(), adapterOption, phoneList);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setNestedScrollingEnabled(false);
        rv.setHasFixedSize(false);
        rv.setAdapter(adapter);

        btnCancel.setOnClickListener(this);
        return v;
    }

    /**
     * Copies rows only when phoneList in the arguments is a non-empty array whose runtime type is
     * CallPhoneArgs[]; any other array type leaves the list empty. An absent or empty array sends
     * a request with fullCode taken from full_code, or an empty string when that key is missing.
     * With no arguments at all, nothing is loaded.
     */
    private void loadPhoneList() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            Parcelable[] p = bundle.getParcelableArray("phoneList");
            if (p != null && p.length > 0) {
                if (p instanceof CallPhoneEngineer.CallPhoneArgs[]) {
                    Collections.addAll(phoneList, (CallPhoneEngineer.CallPhoneArgs[]) p);
                }
            } else {
                requestArguments.fullCode = bundle.getString("full_code", "");
                // The parsed response goes to onPhoneListLoaded and any failure goes to
                // onRequestError.
                RequestEngineer.executeRequest(RequestEngineer.createService(URLConstants.getApiBaseUrl(), PhoneListRequest.class).getPhoneList(requestArguments), this::onPhoneListLoaded, this::onRequestError);
            }
        }
    }

    private void onRequestError(Throwable error) {
        onLoadFailed();
    }

    /**
     * Each string in response.data.phones becomes a new CallPhoneArgs with patientName set to it,
     * appended after existing rows; two strings add two rows. If the response arrives before
     * onCreateView builds the adapter, the rows still land in phoneList and appear when the
     * adapter is created.
     */
    private void onPhoneListLoaded(PhoneListResponse response) {
        for (String patientName : response.data.phones) {
            CallPhoneEngineer.CallPhoneArgs args = new CallPhoneEngineer.CallPhoneArgs();
            args.patientName = patientName;
            phoneList.add(args);
        }
        if (adapter != null) {
            // setItems gets the same list the adapter was built on, and notifyDataSetChanged then
            // redraws every row.
            adapter.setItems(phoneList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void onLoadFailed() {

    }


    /**
     * Draws each call row and reacts to its toggle. A single Views holder serves every row:
     * bindView rebinds it to the current row's root view, so its fields point at that row only
     * until the next bindView.
     */
    public class CallPhoneAdapterHelperOption extends SimpleRecycleAdapter.SimpleAdapterOption<CallPhoneEngineer.CallPhoneArgs> implements CompoundButton.OnCheckedChangeListener {

        public class Views {
            @BindView(R.id.tv_choose_item)
            public TextView tv;
            @BindView(R.id.tb_choose_item)
            public ToggleButton tb;
            @BindView(R.id.rl_item_choose_container)
            public View container;
            @BindView(R.id.view_line_separator_choose_top)
            public View lineTop;
            @BindView(R.id.view_line_separator_choose_bottom)
            public View lineBottom;
            @BindView(R.id.ib_del)
            public ImageButton mIbDel;
        }

        private Views views;

        public CallPhoneAdapterHelperOption() {
            this.views = new Views();
        }

        @Override
        public int getLayoutId(int type) {
            return R.layout.layout_item_call_phone;
        }

        @Override
        public int getItemViewType(int viewType) {
            return 0;
        }

        @Override
        public void bindView(CallPhoneEngineer.CallPhoneArgs bean, int position, @NonNull HeaderRecycleViewHolder holder) {
            ButterKnife.bind(views, holder.getRootView());

            views.tv.setText(bean.patientName);

            views.tb.setOnCheckedChangeListener(this);
            // The holder is stored as the toggle's tag so that onCheckedChanged can find which
            // item was checked.
            views.tb.setTag(holder);
            // A tap on the row container is forwarded to the toggle through
            // triggerChooseItemClick.
            holder.setOnViewItemClickListener(R.id.rl_item_choose_container, CallPhoneAdapterHelperOption::triggerChooseItemClick);

            // The first row hides its top separator, the last row hides its bottom one, and middle
            // rows show both. With three rows, position 0 hides the top, position 2 hides the
            // bottom, and position 1 shows both; a single row hides both.
            if (position == 0) {
                views.lineTop.setVisibility(View.INVISIBLE);
            }

            LogUtils.log("===HELPER OPTION===", "===CALL COUNT:" + holder.getHeaderAdapter().getItemCount() + "===");

            if (position == holder.getHeaderAdapter().getItemCount() - 1) {
                views.lineBottom.setVisibility(View.INVISIBLE);
            }

            if (position > 0 && position < holder.getHeaderAdapter().getItemCount() - 1) {
                views.lineTop.setVisibility(View.VISIBLE);
                views.lineBottom.setVisibility(View.VISIBLE);
            }

            // Type 0 rows use regular weight, in blue when checkCode equals the bind-source marker
            // and dark gray otherwise; every other type is bold red.
            int normalClolor = CommonUtils.getColor2(CallPhoneListDialogFragment.this.getContext(), R.color.darkestGray);
            if (bean.type == 0) {
                views.tv.getPaint().setFakeBoldText(false);
                normalClolor = TextUtils.equals(bean.checkCode, "来自绑定") ? CommonUtils.getColor2(CallPhoneListDialogFragment.this.getContext(), R.color.doctorBlue) : normalClolor;
                views.tv.setTextColor(normalClolor);
            } else {
                normalClolor = CommonUtils.getColor2(CallPhoneListDialogFragment.this.getContext(), R.color.FF5252_RED);
                views.tv.setTextColor(normalClolor);
                views.tv.getPaint().setFakeBoldText(true);
            }
        }

        /**
         * Clicking the toggle flips its checked state, which fires onCheckedChanged; all the
         * position arguments go unused.
         */
        private static void triggerChooseItemClick(int groupPosition, int itemPosition, int adapterPosition, int absoluteAdapterPosition, boolean isGroup, View v, HeaderRecycleViewHolder holder) {
            holder.getView(R.id.tb_choose_item).performClick();
        }

        /**
         * Acts only when the toggle turns on and its tag is a HeaderRecycleViewHolder. It fetches
         * the item by the holder's section and item index, casts it to CallPhoneArgs, calls it and
         * dismisses the dialog; unchecking does nothing.
         */
        @Override
        public void onCheckedChanged(CompoundButton tb, boolean isChecked) {
            if (!isChecked) {
                return;
            }
            Object tag = tb.getTag();
            if (tag == null) {
                return;
            }
            if (!(tag instanceof HeaderRecycleViewHolder)) {
                return;
            }
            HeaderRecycleViewHolder holder = (HeaderRecycleViewHolder) tag;
            CallPhoneEngineer.CallPhoneArgs args = (CallPhoneEngineer.CallPhoneArgs) holder.getHeaderAdapter().getItem(holder.getSectionIndex(), holder.getItemIndex());

            callPhone(args);
            dismiss();
        }
    }

}
