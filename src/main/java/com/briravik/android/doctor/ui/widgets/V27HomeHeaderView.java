/*
 * Builds a home-screen header with one of two layouts, chosen once at construction from the stored
 * PUID and the local user role. It keeps a boolean, special, that every dispatching method reads
 * to pick which holder's views to touch. Each layout is inflated, its views are bound into the
 * matching holder, its tip labels are filled, and every clickable group is wired to this view's
 * onClick. onClick routes clicks by view ID to whichever of five externally set listeners is
 * present. Callers push counts with setCounts and restore the default selection with resetChecks;
 * the holder that was not inflated stays unbound and keeps null fields.
 */
package com.briravik.android.doctor.ui.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.domain.home.local.HeaderViewNumLocal;
import com.briravik.android.doctor.services.UserInfoManager;
import com.briravik.android.doctor.ui.view.AutofitCheckedTextView;
import com.briravik.android.doctor.utils.SPUtils;

public class V27HomeHeaderView extends FrameLayout implements View.OnClickListener {

    private View headerView;
    /**
     * Both holders exist from the start, but only the one matching special is ever bound. Calling
     * the Normal- or Special-specific public methods in the other mode dereferences a null field.
     */
    private HeadViewsNormal normalViews = new HeadViewsNormal();
    private HeadViewsSpecial specialViews = new HeadViewsSpecial();

    /**
     * True only when the special layout was inflated. init forces it false for the listed roles
     * even if the PUID check said otherwise, so it always agrees with the bound holder.
     */
    private boolean special;

    /**
     * Five optional callbacks, one per button. Any of them may be null, in which case that click
     * is ignored. The numbering differs from the group field names: listener 2 serves the
     * center-patient group and listener 3 the follow-up group.
     */
    private View.OnClickListener btn1MinePatientListener;
    private View.OnClickListener btn2CenterPatientListener;
    private View.OnClickListener btn3FollowUpListener;
    private View.OnClickListener btn4NeedFinishListener;
    private View.OnClickListener btn5QueryListener;

    /**
     * Each constructor ends in init, so the header has its content as soon as the view is created.
     */
    public V27HomeHeaderView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public V27HomeHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public V27HomeHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Chooses a layout and builds it. Both the PUID and the role are read from local storage at
     * this moment; later changes to them do not switch the layout.
     */
    public void init(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        String puid = SPUtils.getString("PUID", "");
        String role = UserInfoManager.getLocalRole();
        // Decided from the PUID first; the role check below may overwrite it.
        special = CommonUtils.isSpecialPuid(puid);
        // A missing role becomes the empty string and any other role is lower-cased. So "PI" and
        // "pi" both match, while an empty role matches none of the listed roles and falls through
        // to the PUID result.
        role = TextUtils.isEmpty(role) ? "" : role.toLowerCase();
        // These roles always get the normal header, whatever the PUID says
        if (TextUtils.equals(role, "site_pi")
                || TextUtils.equals(role, "pi")
                || TextUtils.equals(role, "manager")
                || TextUtils.equals(role, "assistant")
                || TextUtils.equals(role, "data_manager")) {
            // Reset so that the dispatching methods use normalViews, which is the holder bound on
            // this branch.
            special = false;
            setupNormalView(layoutInflater);
        } else if (special) {
            setupSpecialView(layoutInflater);
        } else {
            setupNormalView(layoutInflater);
        }
    }

    private void setupNormalView(LayoutInflater layoutInflater) {
        // Passing false makes inflate return the header's own root rather than this frame, so
        // headerView holds the header itself. The header is then bound and filled, and is added to
        // this frame only afterwards.
        headerView = layoutInflater.inflate(R.layout.layout_view_home_header_v27_normal, this, false);
        // Must come before any field use below, since the holder's fields stay null until bound.
        ButterKnife.bind(normalViews, headerView);

        // Tip texts come from CommonUtils.formatPatientLabel applied to a format string. The query
        // tip's text is not set here and keeps whatever the layout gives it.
        normalViews.mTvIconMinePatientTips.setText(CommonUtils.formatPatientLabel("我的%s"));
        normalViews.mTvIconFollowUpTips.setText(CommonUtils.formatPatientLabel("需随访%s"));
        normalViews.mTvIconNeedFinishFormsTips.setText(CommonUtils.formatPatientLabel("需完善%s"));
        normalViews.mTvIconCenterPatientTips.setText(CommonUtils.formatPatientLabel("中心%s"));
        addView(headerView);
        // All five groups share this view as their click listener, and onClick tells them apart by
        // ID.
        normalViews.mVgBtn1MinePatient.setOnClickListener(this);
        normalViews.mVgBtn2FollowUp.setOnClickListener(this);
        normalViews.mVgBtn3CenterPatient.setOnClickListener(this);
        normalViews.mVgBtn4NeedFinishForms.setOnClickListener(this);
        normalViews.mVgBtn5Query.setOnClickListener(this);
    }

    private void setupSpecialView(LayoutInflater layoutInflater) {
        // Same sequence as the normal setup, but the special holder has no center-patient views.
        // Only three tips are filled and four groups are wired.
        headerView = layoutInflater.inflate(R.layout.layout_view_home_header_v27_special, this, false);
        ButterKnife.bind(specialViews, headerView);

        specialViews.mTvIconMinePatientTips.setText(CommonUtils.formatPatientLabel("我的%s"));
        specialViews.mTvIconFollowUpTips.setText(CommonUtils.formatPatientLabel("需随访%s"));
        specialViews.mTvIconNeedFinishFormsTips.setText(CommonUtils.formatPatientLabel("需完善%s"));
        addView(headerView);
        specialViews.mVgBtn1MinePatient.setOnClickListener(this);
        specialViews.mVgBtn2FollowUp.setOnClickListener(this);
        specialViews.mVgBtn4NeedFinishForms.setOnClickListener(this);
        specialViews.mVgBtn5Query.setOnClickListener(this);
    }

    /**
     * Reads the checked state of the mine-patient count icon from whichever holder was bound.
     */
    public boolean isMinePatientChecked() {
        if (special) {
            return isSpecialMinePatientChecked();
        } else {
            return isNormalMinePatientChecked();
        }
    }

    public boolean isNormalMinePatientChecked() {
        return normalViews.mTvIconMinePatient.isChecked();
    }

    public boolean isSpecialMinePatientChecked() {
        return specialViews.mTvIconMinePatient.isChecked();
    }

    @Override
    public void onClick(View v) {
        // Routing is by view ID, which both layouts share, so one switch serves either mode. A
        // click whose listener is unset, or whose ID is not listed, does nothing.
        switch (v.getId()) {
            case R.id.ll_home_mine_patient:
                if (btn1MinePatientListener != null) {
                    btn1MinePatientListener.onClick(v);
                }
                break;
            // Only the normal layout wires this ID, so in special mode this case is not reached
            // from the header's own groups.
            case R.id.ll_home_center_patient:
                if (btn2CenterPatientListener != null) {
                    btn2CenterPatientListener.onClick(v);
                }
                break;
            case R.id.ll_home_follow_up:
                if (btn3FollowUpListener != null) {
                    btn3FollowUpListener.onClick(v);
                }
                break;
            case R.id.ll_home_need_finish_forms:
                if (btn4NeedFinishListener != null) {
                    btn4NeedFinishListener.onClick(v);
                }
                break;
            case R.id.ll_home_query:
                if (btn5QueryListener != null) {
                    btn5QueryListener.onClick(v);
                }
                break;
            default:
                break;
        }
    }

    public boolean isCenterPatientChecked() {
        // Returns false in special mode without touching normalViews, which is unbound there.
        // Calling isNormalCenterPatientChecked directly in that mode would hit a null field.
        return !special && isNormalCenterPatientChecked();
    }

    public boolean isNormalCenterPatientChecked() {
        return normalViews.mTvIconCenterPatient.isChecked();
    }

    /**
     * Writes the counts into whichever holder was bound.
     */
    public void setCounts(@NonNull HeaderViewNumLocal headerViewNumLocal) {
        if (special) {
            setSpecialCounts(headerViewNumLocal);
        } else {
            setNormalCounts(headerViewNumLocal);
        }
    }

    /**
     * Each icon shows its count as text, and any count of zero or less shows "0". For example,
     * mySubjectNum 12 shows "12" and -1 shows "0".
     */
    public void setNormalCounts(@NonNull HeaderViewNumLocal headerViewNumLocal) {
        if (headerViewNumLocal.mySubjectNum > 0) {
            normalViews.mTvIconMinePatient.setText(String.valueOf(headerViewNumLocal.mySubjectNum));
        } else {
            normalViews.mTvIconMinePatient.setText("0");
        }

        // The follow-up icon shows the sum of ongoingSubjectNum and outOfSubjectNum whenever
        // either one is positive. For example, 3 and 2 give "5", and 0 and 0 give "0". Because
        // only one needs to be positive, 4 and -1 give "3".
        if (headerViewNumLocal.ongoingSubjectNum > 0 || headerViewNumLocal.outOfSubjectNum > 0) {
            normalViews.mTvIconFollowUp.setText(String.valueOf(headerViewNumLocal.ongoingSubjectNum + headerViewNumLocal.outOfSubjectNum));
        } else {
            normalViews.mTvIconFollowUp.setText("0");
        }

        // siteSubjectNum is shown only here, since only the normal layout has a center-patient
        // icon.
        if (headerViewNumLocal.siteSubjectNum > 0) {
            normalViews.mTvIconCenterPatient.setText(String.valueOf(headerViewNumLocal.siteSubjectNum));
        } else {
            normalViews.mTvIconCenterPatient.setText("0");
        }

        // The need-finish icon shows followNum and the query icon shows replyNum, with the same
        // rule of zero or less giving "0".
        if (headerViewNumLocal.followNum > 0) {
            normalViews.mTvIconNeedFinishForms.setText(String.valueOf(headerViewNumLocal.followNum));
        } else {
            normalViews.mTvIconNeedFinishForms.setText("0");
        }

        if (headerViewNumLocal.replyNum > 0) {
            normalViews.mTvIconQuery.setText(String.valueOf(headerViewNumLocal.replyNum));
        } else {
            normalViews.mTvIconQuery.setText("0");
        }
    }

    /**
     * Same rules as setNormalCounts but without siteSubjectNum, because the special holder has no
     * center-patient icon.
     */
    public void setSpecialCounts(@NonNull HeaderViewNumLocal headerViewNumLocal) {
        if (headerViewNumLocal.mySubjectNum > 0) {
            specialViews.mTvIconMinePatient.setText(String.valueOf(headerViewNumLocal.mySubjectNum));
        } else {
            specialViews.mTvIconMinePatient.setText("0");
        }

        if (headerViewNumLocal.ongoingSubjectNum > 0 || headerViewNumLocal.outOfSubjectNum > 0) {
            specialViews.mTvIconFollowUp.setText(String.valueOf(headerViewNumLocal.ongoingSubjectNum + headerViewNumLocal.outOfSubjectNum));
        } else {
            specialViews.mTvIconFollowUp.setText("0");
        }

        if (headerViewNumLocal.followNum > 0) {
            specialViews.mTvIconNeedFinishForms.setText(String.valueOf(headerViewNumLocal.followNum));
        } else {
            specialViews.mTvIconNeedFinishForms.setText("0");
        }

        if (headerViewNumLocal.replyNum > 0) {
            specialViews.mTvIconQuery.setText(String.valueOf(headerViewNumLocal.replyNum));
        } else {
            specialViews.mTvIconQuery.setText("0");
        }

    }

    /**
     * Restores the default selection in whichever holder was bound.
     */
    public void resetChecks() {
        if (special) {
            resetSpecialChecks();
        } else {
            resetNormalChecks();
        }
    }

    public void resetNormalChecks() {
        // The mine-patient icon and its tip become checked and the other listed icons and tips
        // unchecked. The query icon and its tip are not touched, so they keep their current
        // checked state.
        normalViews.mTvIconMinePatient.setChecked(true);
        normalViews.mTvIconFollowUp.setChecked(false);
        normalViews.mTvIconCenterPatient.setChecked(false);
        normalViews.mTvIconNeedFinishForms.setChecked(false);

        normalViews.mTvIconMinePatientTips.setChecked(true);
        normalViews.mTvIconCenterPatientTips.setChecked(false);
        normalViews.mTvIconFollowUpTips.setChecked(false);
        normalViews.mTvIconNeedFinishFormsTips.setChecked(false);
    }

    /**
     * Same default as the normal reset, over the three pairs the special holder has.
     */
    public void resetSpecialChecks() {
        specialViews.mTvIconMinePatient.setChecked(true);
        specialViews.mTvIconFollowUp.setChecked(false);
        specialViews.mTvIconNeedFinishForms.setChecked(false);

        specialViews.mTvIconMinePatientTips.setChecked(true);
        specialViews.mTvIconFollowUpTips.setChecked(false);
        specialViews.mTvIconNeedFinishFormsTips.setChecked(false);
    }

    /**
     * Holder for the normal layout's views. The fields are public so its binding class can assign
     * and clear them directly.
     */
    public static class HeadViewsNormal {
        @BindView(R.id.ll_home_mine_patient)
        public ViewGroup mVgBtn1MinePatient;
        @BindView(R.id.ll_home_follow_up)
        public ViewGroup mVgBtn2FollowUp;
        @BindView(R.id.ll_home_center_patient)
        public ViewGroup mVgBtn3CenterPatient;
        @BindView(R.id.ll_home_need_finish_forms)
        public ViewGroup mVgBtn4NeedFinishForms;
        @BindView(R.id.ll_home_query)
        public ViewGroup mVgBtn5Query;

        @BindView(R.id.tv_icon_mine_patient)
        public AutofitCheckedTextView mTvIconMinePatient;
        @BindView(R.id.tv_icon_follow_up)
        public AutofitCheckedTextView mTvIconFollowUp;
        @BindView(R.id.tv_icon_center_patient)
        public AutofitCheckedTextView mTvIconCenterPatient;
        @BindView(R.id.tv_icon_need_finish_forms)
        public AutofitCheckedTextView mTvIconNeedFinishForms;
        @BindView(R.id.tv_icon_query)
        public AutofitCheckedTextView mTvIconQuery;

        @BindView(R.id.tv_icon_mine_patient_tips)
        public CheckedTextView mTvIconMinePatientTips;
        @BindView(R.id.tv_icon_follow_up_tips)
        public CheckedTextView mTvIconFollowUpTips;
        @BindView(R.id.tv_icon_center_patient_tips)
        public CheckedTextView mTvIconCenterPatientTips;
        @BindView(R.id.tv_icon_need_finish_forms_tips)
        public CheckedTextView mTvIconNeedFinishFormsTips;
        @BindView(R.id.tv_icon_query_tips)
        public CheckedTextView mTvIconQueryTips;
    }

    /**
     * Holder for the special layout. It uses the same IDs as the normal holder, minus every
     * center-patient view.
     */
    public static class HeadViewsSpecial {
        // 我的%s
        @BindView(R.id.ll_home_mine_patient)
        public ViewGroup mVgBtn1MinePatient;
        // 需随访%s
        @BindView(R.id.ll_home_follow_up)
        public ViewGroup mVgBtn2FollowUp;
        // 需完善表单
        @BindView(R.id.ll_home_need_finish_forms)
        public ViewGroup mVgBtn4NeedFinishForms;
        // 查询
        @BindView(R.id.ll_home_query)
        public ViewGroup mVgBtn5Query;

        @BindView(R.id.tv_icon_mine_patient)
        public AutofitCheckedTextView mTvIconMinePatient;
        @BindView(R.id.tv_icon_follow_up)
        public AutofitCheckedTextView mTvIconFollowUp;
        @BindView(R.id.tv_icon_need_finish_forms)
        public AutofitCheckedTextView mTvIconNeedFinishForms;
        @BindView(R.id.tv_icon_query)
        public AutofitCheckedTextView mTvIconQuery;

        @BindView(R.id.tv_icon_mine_patient_tips)
        public CheckedTextView mTvIconMinePatientTips;
        @BindView(R.id.tv_icon_follow_up_tips)
        public CheckedTextView mTvIconFollowUpTips;
        @BindView(R.id.tv_icon_need_finish_forms_tips)
        public CheckedTextView mTvIconNeedFinishFormsTips;
        @BindView(R.id.tv_icon_query_tips)
        public CheckedTextView mTvIconQueryTips;
    }

    /**
     * 我的%s
     */
    public View.OnClickListener getBtn1MinePatientOnClickListener() {
        return btn1MinePatientListener;
    }

    /**
     * 我的%s
     */
    public void setBtn1MinePatientOnClickListener(View.OnClickListener listener) {
        // Replaces any earlier listener. Passing null silences this button's callback, but the
        // group stays wired to onClick.
        this.btn1MinePatientListener = listener;
    }

    /**
     * 中心%s
     */
    public View.OnClickListener getBtn2CenterPatientOnClickListener() {
        return btn2CenterPatientListener;
    }

    /**
     * 中心%s
     */
    public void setBtn2CenterPatientOnClickListener(View.OnClickListener listener) {
        // Invoked for clicks on ll_home_center_patient, which only the normal layout wires.
        this.btn2CenterPatientListener = listener;
    }

    /**
     * 需随访%s
     */
    public View.OnClickListener getBtn3FollowUpOnClickListener() {
        return btn3FollowUpListener;
    }

    /**
     * 需随访%s
     */
    public void setBtn3FollowUpOnClickListener(View.OnClickListener listener) {
        // Invoked for clicks on ll_home_follow_up, the group held in mVgBtn2FollowUp.
        this.btn3FollowUpListener = listener;
    }

    /**
     * 需完善%s
     */
    public View.OnClickListener getBtn4NeedFinishPatientOnClickListener() {
        return btn4NeedFinishListener;
    }

    /**
     * 需完善%s
     */
    public void setBtn4NeedFinishPatientOnClickListener(View.OnClickListener listener) {
        // Invoked for clicks on ll_home_need_finish_forms in either layout.
        this.btn4NeedFinishListener = listener;
    }

    /**
     * 查询
     */
    public View.OnClickListener getBtn5QueryPatientOnClickListener() {
        return btn5QueryListener;
    }

    /**
     * 查询
     */
    public void setBtn5QueryPatientOnClickListener(View.OnClickListener listener) {
        // Invoked for clicks on ll_home_query in either layout.
        this.btn5QueryListener = listener;
    }

}
