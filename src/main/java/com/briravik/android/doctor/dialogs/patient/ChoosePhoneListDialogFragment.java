/*
 * Shows a dialog listing a patient's phone entries and reports the one the user picks.
 * onCreateView binds the views, copies the BasePatientPhone list from the phoneList argument,
 * applies the three visibility flags and the tip text, and attaches a FixedSimpleRecyclerAdapter
 * over the phones list. Tapping a row clicks its toggle; when the toggle turns on, the string form
 * of that row's item goes to the caller's OnChoosePhoneListener and the dialog is dismissed. The
 * tip setters may run before or after the view exists, because onCreateView reapplies the stored
 * flags.
 */
package com.briravik.android.doctor.dialogs.patient;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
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
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.BasePatientPhone;
import com.briravik.android.doctor.domain.other.request.PhoneListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择Dialog
 */

public class ChoosePhoneListDialogFragment extends DialogFragment implements View.OnClickListener {
    @BindView(R.id.rv_dialog_call_phone)
    public RecyclerView rv;
    @BindView(R.id.btn_dialog_call_phone_cancel)
    public Button btnCancel;
    @BindView(R.id.tv_call_phone_plan_tips)
    public TextView mTvCallPhonePlanTips;
    @BindView(R.id.tv_call_phone_bind_tips)
    public TextView mTvCallPhoneBindTips;
    @BindView(R.id.tv_tips)
    public TextView mTvTips;

    public PhoneListRequest.PhoneListRequestArguments requestArguments;

    /**
     * Filled from the arguments and shared with the adapter, which is built over this same list.
     */
    private final List<BasePatientPhone> phones = new ArrayList<>();
    private SimpleRecycleAdapter<BasePatientPhone> adapter;
    private SimpleRecycleAdapter.SimpleAdapterOption<BasePatientPhone> adapterOption;
    /**
     * When null, picks are dropped; dispatchChoose checks it before each call.
     */
    private OnChoosePhoneListener listener;
    /**
     * All three flags start true, so every tip view shows unless a setter hides it.
     */
    private boolean tipsVisible = true;
    private boolean planTipsVisible = true;
    private boolean bindTipsVisible = true;
    /**
     * Null or empty text leaves the layout's own tip text in place.
     */
    private String tipsText;

    public ChoosePhoneListDialogFragment() {
        requestArguments = new PhoneListRequest.PhoneListRequestArguments();
    }

    public void setOnChoosePhoneListener(OnChoosePhoneListener l) {
        this.listener = l;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    private void dispatchChoose(String phone) {
        if (listener != null) {
            listener.onChoosePhone(phone);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        View v = inflater.inflate(R.layout.fragment_dialog_call_phone, container, false);
        ButterKnife.bind(this, v);

        // The visibility code below reads flags and text that the setters may have stored before
        // the view existed.
        loadPhones();
        if (!tipsVisible) {
            mTvTips.setVisibility(View.GONE);
        } else {
            mTvTips.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(tipsText)) {
                mTvTips.setText(tipsText);
            }
        }

        if (!planTipsVisible) {
            mTvCallPhonePlanTips.setVisibility(View.GONE);
        } else {
            mTvCallPhonePlanTips.setVisibility(View.VISIBLE);
        }

        if (!bindTipsVisible) {
            mTvCallPhoneBindTips.setVisibility(View.GONE);
        } else {
            mTvCallPhoneBindTips.setVisibility(View.VISIBLE);
        }

        adapterOption = new CallPhoneAdapterHelperOption();
        adapter = new FixedSimpleRecyclerAdapter<>(getContext(), adapterOption, phones);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setNestedScrollingEnabled(false);
        rv.setHasFixedSize(false);
        rv.setAdapter(adapter);

        btnCancel.setOnClickListener(this);
        return v;
    }

    /**
     * Only a non-empty phoneList argument adds rows; missing arguments, a missing key or an empty
     * list leave the dialog with no rows.
     */
    private void loadPhones() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            ArrayList<BasePatientPhone> p = bundle.getParcelableArrayList("phoneList");
            if (p != null && p.size() > 0) {
                phones.addAll(p);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stores the flag for onCreateView and applies it at once if the view is already bound;
     * showing also reapplies tipsText when it is non-empty.
     */
    public void setTipsVisible(boolean visible) {
        this.tipsVisible = visible;
        if (!visible) {
            if (mTvTips != null) {
                mTvTips.setVisibility(View.GONE);
            }
        } else {
            if (mTvTips != null) {
                mTvTips.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(tipsText)) {
                    mTvTips.setText(tipsText);
                }
            }
        }
    }

    /**
     * Stores the text and forces the tips visible. Example: setTipsVisible(false) followed by
     * setTipsText("x") leaves tipsVisible true, and once bound mTvTips is visible showing "x".
     */
    public void setTipsText(String tips) {
        this.tipsText = tips;
        setTipsVisible(true);
        if (!tipsVisible) {
            if (mTvTips != null) {
                mTvTips.setVisibility(View.GONE);
            }
        } else {
            if (mTvTips != null) {
                mTvTips.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(tips)) {
                    mTvTips.setText(tips);
                }
            }
        }
    }

    /**
     * Draws the phone rows. As in the call list, one Views instance is rebound to each row's root
     * view in bindView, so its fields refer to the row bound most recently.
     */
    public class CallPhoneAdapterHelperOption extends SimpleRecycleAdapter.SimpleAdapterOption<BasePatientPhone> implements CompoundButton.OnCheckedChangeListener {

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
        }

        private Views views;

        public CallPhoneAdapterHelperOption() {
            this.views = new Views();
        }

        @Override
        public int getLayoutId(int type) {
            return R.layout.layout_item_choose;
        }

        @Override
        public int getItemViewType(int viewType) {
            return 0;
        }

        @Override
        public void bindView(BasePatientPhone bean, int position, @NonNull HeaderRecycleViewHolder holder) {
            ButterKnife.bind(views, holder.getRootView());

            views.tv.setText(bean.phone);

            views.tb.setOnCheckedChangeListener(this);
            views.tb.setTag(holder);
            // Here a tap anywhere on the row's root view clicks the toggle, not only a tap on the
            // container.
            holder.setOnRootItemClickListener(CallPhoneAdapterHelperOption::triggerChooseItemClick);

            // The first row hides its top separator and the last row its bottom one; rows strictly
            // between show both, so a one-row list hides both.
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
        }

        private static void triggerChooseItemClick(int groupPosition, int itemPosition, int adapterPosition, int absoluteAdapterPosition, boolean isGroup, View v, HeaderRecycleViewHolder holder) {
            holder.getView(R.id.tb_choose_item).performClick();
        }

        /**
         * Ignores unchecking and any tag that is not a holder. The item at the holder's section
         * and item index is turned into a string with toString, passed to the listener, and the
         * dialog is closed.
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
            String phone = holder.getHeaderAdapter().getItem(holder.getSectionIndex(), holder.getItemIndex()).toString();
            dispatchChoose(phone);
            dismiss();
        }
    }

    /**
     * Implemented by the caller to receive the string of the row whose toggle was turned on.
     */
    public interface OnChoosePhoneListener {
        void onChoosePhone(String phone);
    }

}
