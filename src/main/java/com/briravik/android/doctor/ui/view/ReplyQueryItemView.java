/*
 * A FrameLayout row that inflates the reply item layout, binds it into a Views holder and displays
 * one ReplyQueryBean, together with a tip area holding sure and cancel views. setAttribute fills
 * the texts, then shows the tip area only when the bean is active and its attachment and extra
 * values compare as unchanged. isContentUnchanged relies on the Gson instance that setAttribute
 * creates before calling it. Reason clicks go to an optional ModifyReasonClick, and the two tip
 * views report to an optional TipsClick as true or false.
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
import com.google.gson.JsonObject;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.patient.local.query.ReplyQueryBean;

import java.util.Iterator;

public class ReplyQueryItemView extends FrameLayout {
    private Views views = new Views();
    private ModifyReasonClick modifyReasonClick;
    private TipsClick tipsClick;
    private Gson gson;


    public ReplyQueryItemView(Context context) {
        super(context);
        initView();
    }

    public ReplyQueryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ReplyQueryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ReplyQueryItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_reply_custom_item, this, false);
        // After this call the inflated layout root is the frame's only child, with layout params
        // built from this frame.
        addView(root);

        // This must run after addView so the required lookups can find the inflated children.
        ButterKnife.bind(views, this);
        // The three listeners are set once and route through private handlers. Those handlers read
        // the listener fields at click time, so the setters may be called later.
        views.textViewReason.setOnClickListener(this::onReasonClick);
        views.mTvTipsSure.setOnClickListener(this::onSureClick);
        views.mTvTipsCancel.setOnClickListener(this::onCancelClick);

    }

    private void onReasonClick(View view) {
        if (modifyReasonClick != null) {
            modifyReasonClick.onClick(view);
        }
    }

    /**
     * Sure and cancel share one callback, told apart by the boolean: true here and false in
     * onCancelClick.
     */
    private void onSureClick(View view) {
        if (tipsClick != null) {
            tipsClick.sure(true);
        }
    }

    private void onCancelClick(View view) {
        if (tipsClick != null) {
            tipsClick.sure(false);
        }
    }

    /**
     * The label joins replyText and remark with a space, before shows replyValue and after shows
     * detail. The reason view shows originalValue when it is non-empty; otherwise it is cleared
     * and given a hint chosen from detail's string form.
     */
    public void setAttribute(ReplyQueryBean mReplyBean) {
        views.textViewLabel.setText(String.valueOf(mReplyBean.replyText + " " + mReplyBean.remark));
        views.textViewBefore.setText(String.valueOf(mReplyBean.replyValue));
        views.textViewAfter.setText(String.valueOf(mReplyBean.detail));

        String hint = "请填写修改原因";
        if (TextUtils.isEmpty(String.valueOf(mReplyBean.detail))) {
            hint = "请填写未修改原因";
        }

        // Both null and empty originalValue take the hint branch. Clearing the text is needed so a
        // reused row does not keep the previous bean's reason.
        if (TextUtils.isEmpty(mReplyBean.originalValue)){
            views.textViewReason.setText("");
            views.textViewReason.setHint(hint);
        } else {
            views.textViewReason.setText(String.valueOf(mReplyBean.originalValue));
        }

        // isContentUnchanged serialises with gson, so the instance has to exist before the call
        // below.
        if (gson == null) {
            gson = new Gson();
        }
        // Because of the && short circuit, an inactive bean hides the tips without running the
        // comparison at all.
        setTipsVisible(mReplyBean.active && isContentUnchanged(mReplyBean));
    }

    /**
     * 判断实际内容是否未改变
     * @return true：未改变
     */
    private boolean isContentUnchanged(ReplyQueryBean bean) {
        String beforeFormat = gson.toJson(bean.attachment);
        String afterFormat = gson.toJson(bean.extra);
        if (TextUtils.isEmpty(beforeFormat)) {
            beforeFormat = "";
        }
        if (TextUtils.isEmpty(afterFormat)) {
            afterFormat = "";
        }
        // Lowercasing ignores letter case in keys and values alike, so true and TRUE match.
        String bj = beforeFormat.toLowerCase();
        String aj = afterFormat.toLowerCase();
        LogUtils.logDebug(this.getClass().getSimpleName(), "bj:"+bj);
        LogUtils.logDebug(this.getClass().getSimpleName(), "aj:"+aj);
        boolean contentUnchanged = TextUtils.equals(bj, aj);
        LogUtils.logDebug("字符串:"+ contentUnchanged);
        // The member pass runs only after the text check failed and only when both values are
        // JsonObjects; arrays and primitives keep the text result.
        if (!contentUnchanged && bean.attachment instanceof JsonObject && bean.extra instanceof JsonObject) {
            // 字符串不一致时再逐项比较对象
            try {
                JsonObject beforeJo = (JsonObject) bean.attachment;
                JsonObject afterJO = (JsonObject) bean.extra;
                // A different member count ends the check at once as changed.
                if (beforeJo.size() != afterJO.size()) {
                    return false;
                }
                LogUtils.logDebug("对象长度一致");

                Iterator<String> beIt = beforeJo.keySet().iterator();
                Iterator<String> afIt = beforeJo.keySet().iterator();
                while (beIt.hasNext()) {
                    String key = beIt.next();
                    // If a key exists before but not after, get returns null and toString throws;
                    // the catch below then leaves the result false.
                    String beValue = beforeJo.get(key).toString();
                    String afValue = afterJO.get(key).toString();
                    LogUtils.logDebug("遍历B: " + key + ">>>bs:" + beValue + ">>>" + afValue);
                    // Unlike the text check, this comparison is case sensitive and works on each
                    // member's JSON form.
                    if (!TextUtils.equals(afValue, beValue)) {
                        return false;
                    }
                }
                while (afIt.hasNext()) {
                    String key = afIt.next();
                    String beValue = beforeJo.get(key).toString();
                    String afValue = afterJO.get(key).toString();
                    LogUtils.logDebug("遍历A: " + key + ">>>bs:" + beValue + ">>>" + afValue);
                    if (!TextUtils.equals(afValue, beValue)) {
                        return false;
                    }
                }
                // This line is reached only when every compared member matched, and it overrides
                // the failed text comparison.
                contentUnchanged = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return contentUnchanged;
    }

    public void setTipsVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden tip area takes no space in the row.
        views.tipsRoot.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setModifyReasonClick(ModifyReasonClick modifyReasonClick) {
        this.modifyReasonClick = modifyReasonClick;
    }


    /**
     * This replaces any earlier callback; null makes both tip views do nothing.
     */
    public void setTipsClick(TipsClick tipsClick) {
        this.tipsClick = tipsClick;
    }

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

    /**
     * It adds no members to OnClickListener, so any lambda taking a View fits and receives the
     * clicked reason view; ReplyNoQueryItemView uses the same type.
     */
    public interface ModifyReasonClick extends OnClickListener {

    }

    /**
     * sure(true) comes from the sure view and sure(false) from the cancel view.
     */
    public interface TipsClick {
        void sure(boolean sure);
    }
}
