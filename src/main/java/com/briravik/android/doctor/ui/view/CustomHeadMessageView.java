/*
 * A scrolling header card that inflates one layout, binds its text views and action button, and
 * fills them from a Bean, from plan group data or from a status. Inflation and binding are skipped
 * in the layout editor, so the setters only work on a runtime instance. Taps on the button go to
 * the AddListener, and taps on the more view go to the ClickListener with status -1. Remark rows
 * are inflated into a separate remarks layout, and that layout is cleared together with the list
 * layout.
 */
package com.briravik.android.doctor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.domain.plan.response.PlanGroupInfoResponse;

public class CustomHeadMessageView extends ScrollView implements View.OnClickListener {
    private Context context;
    private Button button;
    private TextView countView;
    private TextView titleView;
    private TextView nameView;
    private TextView phoneView;
    private TextView moreView;
    private TextView visitTypeView;
    private TextView statusView;
    private TextView labelView;
    private View lineView;
    private AddListener addListener;
    private ClickListener clickListener;

    public CustomHeadMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CustomHeadMessageView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        if (!isInEditMode()) {
            // The inflated layout is added without a parent as the only child, which a ScrollView
            // requires.
            View v = LayoutInflater.from(this.context).inflate(R.layout.layout_custom_head_message, null, false);
            addView(v);
            bindViews();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    private void bindViews() {
        // Every lookup starts from the root container of the inflated layout; the field names do
        // not follow the ids, so check the layout before rebinding a view.
        button = findViewById(R.id.root).findViewById(R.id.button);
        countView = findViewById(R.id.root).findViewById(R.id.textView13);
        labelView = findViewById(R.id.root).findViewById(R.id.textView14);
        nameView = findViewById(R.id.root).findViewById(R.id.textView3);
        phoneView = findViewById(R.id.root).findViewById(R.id.textView9);
        titleView = findViewById(R.id.root).findViewById(R.id.textView11);
        moreView = findViewById(R.id.root).findViewById(R.id.textView15);
        visitTypeView = findViewById(R.id.root).findViewById(R.id.textView7);
        statusView = findViewById(R.id.root).findViewById(R.id.textView5);
        lineView = findViewById(R.id.root).findViewById(R.id.line1);
        button.setOnClickListener(this);
    }

    public void setText(Bean bean) {
        countView.setText(bean.count);
        titleView.setText(bean.title);
        nameView.setText(bean.name);
        phoneView.setText(bean.phone);
        titleView.setText(bean.title);
        moreView.setText(bean.more);
    }

    public void bindData(PlanGroupInfoResponse.DataBean dataBean, final ClickListener listener) {
        // Shows the appointment count, 0 when the list is null, with a fixed unit suffix. It maps
        // contact, end time, phone and location onto the title, name, more and phone views, and
        // hides the list layout.
        labelView.setText(R.string.patient_count);
        int size = dataBean.appointments == null ?
                0 : dataBean.appointments.size();
        countView.setText(String.valueOf(size) + "人");
        titleView.setText(dataBean.contact);
        nameView.setText(String.valueOf(dataBean.endAt));
        moreView.setText(String.valueOf(dataBean.phone));
        clickListener = listener;
        // Stores the listener and wires the more view to it; clearClickListener detaches the view,
        // and enableMoreClick reattaches it to the stored listener.
        moreView.setOnClickListener(v -> dispatchClick(listener, v));
        phoneView.setText(String.valueOf(dataBean.location));
        ((LinearLayout) findViewById(R.id.list_layout)).setVisibility(View.GONE);
    }

    private void dispatchClick(ClickListener listener, View v) {
        if (clickListener != null) {
            listener.onClick(v, -1);
        }
    }

    public void clearClickListener() {
        if (moreView != null) {
            moreView.setOnClickListener(null);
        }
    }

    public void enableMoreClick() {
        if (moreView != null) {
            moreView.setOnClickListener(v -> notifyClick(v));
        }
    }

    private void notifyClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view, -1);
        }
    }

    public void setVisitMode(int mode) {
        // 0 selects the remote visit label; any other value selects the referral label.
        if (mode == 0) {
            visitTypeView.setText(R.string.visit_type_remotely);
        } else {
            visitTypeView.setText(R.string.visit_type_referral);
        }
    }

    public void setListener(AddListener listener) {
        this.addListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (this.addListener != null) {
            this.addListener.onAdd(v);
        }
    }

    public void setStatus(Status status) {
        statusView.setText(status.getLabel());
        // All three states show the button and the divider line; the label for every value is
        // already set above.
        switch (status) {
            case CANCEL:
                showButton();
                break;
            case WORKING:
                showButton();
                break;
            case FINISH:
                showButton();
                statusView.setText(status.getLabel());
                break;
            default:
                break;
        }
    }

    public void setStatus(int status) {
        // This int overload shows one fixed label for 0 and another for any other value, and
        // always hides the button.
        statusView.setText(status == 0 ? "待处理" : "已发送");
        hideButton();
    }

    public void hideButton() {
        LinearLayout parent = findViewById(R.id.root);
        View view = parent.findViewById(R.id.button);
        // Looks up the button by id first and falls back to the tag that showButton sets; in
        // either case the divider line is hidden along with the button.
        if (view != null) {
            view.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        } else {
            view = parent.findViewWithTag("button");
            if (view != null) {
                view.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            }
        }
    }

    public void showButton() {
        LinearLayout parent = findViewById(R.id.root);
        Button button = parent.findViewById(R.id.button);
        // The tag lets hideButton find the button by tag if the id lookup fails.
        button.setTag("button");
        button.setVisibility(View.VISIBLE);
        lineView.setVisibility(View.VISIBLE);
    }

    public void clearRemarks() {
        // Empties both the remarks layout and the list layout, so rows added by addRemark do not
        // pile up across rebinds.
        clearRemarksLayout();
        clearList();
    }

    private void clearList() {
        LinearLayout listLayout = findViewById(R.id.list_layout);
        listLayout.removeAllViews();
    }

    private void clearRemarksLayout() {
        LinearLayout remarksLayout = findViewById(R.id.remarks_layout);
        remarksLayout.removeAllViews();
    }

    public void addRemark(String remarks, String time, String content) {
        LinearLayout remarksLayout = findViewById(R.id.remarks_layout);
        // Each remark is a newly inflated row appended at full width, so call clearRemarks before
        // filling the list again.
        View v = LayoutInflater.from(this.context).inflate(R.layout.layout_custom_head_message_remarks, null, false);
        TextView remarksView = v.findViewById(R.id.textView_remarks);
        TextView timeView = v.findViewById(R.id.textView_time);
        TextView contentView = v.findViewById(R.id.textView_remarks_content);
        remarksView.setText(remarks);
        timeView.setText(time);
        contentView.setText(content);
        remarksLayout.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public enum Status {
        /**
         * Each status carries the label text shown in the status view.
         */
        CANCEL("已取消"),
        WORKING("进行中"),
        FINISH("已完成");
        private String label;

        Status(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    public interface AddListener {
        void onAdd(View v);
    }

    public interface ClickListener {
        /**
         * status is -1 for taps that come from the more view.
         */
        void onClick(View v, int status);
    }

    /**
     * The fields are package-private, so only code in this package can fill a Bean for setText.
     */
    public static class Bean {
        String count;
        String name;
        String phone;
        String title;
        String more;
    }

}
