/*
 * A FrameLayout row that inflates the reply item layout, binds its children into a Views holder
 * and displays one ReplyNoQueryBean. Every constructor runs initView, so the views are bound
 * before any setter can be called. setAttribute writes the label, before and after texts and fills
 * the reason view with either the bean's status or an empty text with a hint. Clicks on the reason
 * view go to an optional listener set through setModifyReasonClick, which reuses
 * ReplyQueryItemView's listener type.
 */
package com.briravik.android.doctor.ui.view;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.domain.patient.local.query.ReplyNoQueryBean;

public class ReplyNoQueryItemView extends FrameLayout {
    private Views views = new Views();
    private ReplyQueryItemView.ModifyReasonClick modifyReasonClick;
    private Gson gson;


    public ReplyNoQueryItemView(Context context) {
        super(context);
        initView();
    }

    public ReplyNoQueryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ReplyNoQueryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ReplyNoQueryItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Inflating with attachToRoot false and then calling addView makes the layout's root the
        // single child of this frame, while using this frame only to build its layout params.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_reply_custom_item, this, false);
        addView(root);

        // Binding must come after addView, because the required lookups search this frame's
        // children and would all fail on an empty frame.
        ButterKnife.bind(views, this);
        // Only the reason view gets a listener here; the tip views and tipsRoot are bound but not
        // wired in this class.
        views.textViewReason.setOnClickListener(this::onReasonClick);

    }

    /**
     * Clicks that arrive before a listener is set are ignored.
     */
    private void onReasonClick(View view) {
        if (modifyReasonClick != null) {
            modifyReasonClick.onClick(view);
        }
    }

    /**
     * Fills the row from the bean. The reason field shows the bean's status when it is non-empty.
     * Otherwise it is cleared and gets a hint, which depends on whether detail reads
     * as empty.
     */
    public void setAttribute(ReplyNoQueryBean mReplyBean) {
        // The label joins replyText and remark with a single space; a null value appears in the
        // joined text as the word null.
        views.textViewLabel.setText(String.valueOf(mReplyBean.replyText + " " + mReplyBean.remark));
        views.textViewBefore.setText(String.valueOf(mReplyBean.replyValue));
        views.textViewAfter.setText(String.valueOf(mReplyBean.detail));

        String hint = "请填写修改原因";
        if (TextUtils.isEmpty(String.valueOf(mReplyBean.detail))) {
            hint = "请填写未修改原因";
        }

        // TextUtils.isEmpty treats both null and an empty string as empty, so either case takes
        // the hint branch.
        if (TextUtils.isEmpty(mReplyBean.status)){
            // Clearing the text matters when the row is reused for another bean, because the
            // previous status would otherwise stay and hide the hint.
            views.textViewReason.setText("");
            views.textViewReason.setHint(hint);
        } else {
            views.textViewReason.setText(String.valueOf(mReplyBean.status));
        }
        if (gson == null) {
            gson = new Gson();
        }
    }

    /**
     * This replaces any earlier listener, and passing null stops reason clicks from being
     * forwarded.
     */
    public void setModifyReasonClick(ReplyQueryItemView.ModifyReasonClick modifyReasonClick) {
        this.modifyReasonClick = modifyReasonClick;
    }

    /**
     * Holder whose public fields the generated binding fills; each annotated id must exist in the
     * inflated layout.
     */
    public static class Views {
        @BindView(R.id.textViewLabel)
        public TextView textViewLabel;
        @BindView(R.id.textViewBefore)
        public TextView textViewBefore;
        @BindView(R.id.textViewAfter)
        public TextView textViewAfter;
        @BindView(R.id.textViewReason)
        public TextView textViewReason;

        @BindView(R.id.textViewTipsSure)
        public View mTvTipsSure;

        @BindView(R.id.textViewTipsCancel)
        public View mTvTipsCancel;

        @BindView(R.id.tipsRoot)
        public View tipsRoot;
    }

}
