/*
 * Binds the view fields of MineHomeFragment to views looked up by id inside a given root view, and
 * later clears those fields again. The constructor resolves every id through Butter Knife's Utils
 * and casts the result wherever the field needs a specific widget type. It keeps the target so
 * that unbind can null exactly the same fields. A binding can be undone only once, because a
 * second unbind throws. Construction must therefore follow inflation of a layout that contains
 * every listed id.
 */
package com.briravik.android.doctor.fragments.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.android.doctor.R;

/**
 * Unbinder for a single fragment instance; a non-null target means the fragment's view fields are
 * currently bound.
 */
public class MineHomeFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which also lets unbind tell a live binding from
     * a cleared one.
     */
    private MineHomeFragment target;

    /**
     * Precondition: source must contain every id below, because a missing id makes
     * findRequiredView throw an IllegalStateException whose message includes the quoted field
     * description.
     */
    @UiThread
    public MineHomeFragment_ViewBinding(MineHomeFragment target, View source) {
        this.target = target;

        // Rows that are only clicked or shown and hidden are kept as plain View, so no cast is
        // performed for them.
        target.rlTime = Utils.findRequiredView(source, R.id.rl_mine_home_time, "field 'rlTime'");
        target.rlTeam = Utils.findRequiredView(source, R.id.rl_mine_home_team, "field 'rlTeam'");
        target.rlChooseItem = Utils.findRequiredView(source, R.id.rl_mine_home_choose_item, "field 'rlChooseItem'");
        target.rlChooseMasterCenter = Utils.findRequiredView(source, R.id.rl_mine_home_choose_master_center, "field 'rlChooseMasterCenter'");
        target.rlItemInfo = Utils.findRequiredView(source, R.id.rl_mine_item_info, "field 'rlItemInfo'");
        target.rlMasterCenterPeople = Utils.findRequiredView(source, R.id.rl_mine_home_master_center_all_people, "field 'rlMasterCenterPeople'");
        target.rlQuickFormSelectedModule = Utils.findRequiredView(source, R.id.rl_mine_home_quick_form_selected_module, "field 'rlQuickFormSelectedModule'");
        target.rlQuickFormDownloadExcel = Utils.findRequiredView(source, R.id.rl_mine_home_quick_form_download_excel, "field 'rlQuickFormDownloadExcel'");
        target.rlCalledRecordList = Utils.findRequiredView(source, R.id.rl_mine_home_called_record_list, "field 'rlCalledRecordList'");
        // The AsType lookups also cast the found view, so a layout that puts a different widget
        // class under the same id fails here instead of later.
        target.switchQuestion = Utils.findRequiredViewAsType(source, R.id.switch_mine_home, "field 'switchQuestion'", SwitchCompat.class);
        target.sdvFace = Utils.findRequiredViewAsType(source, R.id.sdv_mine_home_face, "field 'sdvFace'", SimpleDraweeView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_mine_home_nickname, "field 'tvNickname'", TextView.class);
        target.mMineHomeProject = Utils.findRequiredViewAsType(source, R.id.fragment_mine_home_project, "field 'mMineHomeProject'", TextView.class);
        target.mMineHomeSite = Utils.findRequiredViewAsType(source, R.id.fragment_mine_home_site, "field 'mMineHomeSite'", TextView.class);
        target.tvRole = Utils.findRequiredViewAsType(source, R.id.tv_mine_home_role, "field 'tvRole'", TextView.class);
        target.btnLogout = Utils.findRequiredViewAsType(source, R.id.btn_mine_home_logout, "field 'btnLogout'", Button.class);
        target.tvNb = Utils.findRequiredViewAsType(source,R.id.tv_notify_number,"field 'tvNb'", TextView.class);
        target.rlNotifyItem = Utils.findRequiredView(source, R.id.rl_mine_home_notify_item, "field 'rlNotifyItem'");
        target.tvObserverTips = Utils.findRequiredViewAsType(source, R.id.tv_mine_home_tips_observer,"field 'tvObserverTips'",TextView.class);
        target.scObserver = Utils.findRequiredViewAsType(source,R.id.switch_mine_home_observer,"field 'scObserver'",SwitchCompat.class);
        // The observer, test and history rows are typed only as ViewGroup, so any container class
        // in the layout satisfies the cast.
        target.rlObserver = Utils.findRequiredViewAsType(source,R.id.rl_mine_home_observer, "field 'rlObserver'", ViewGroup.class);
        target.tvIsTestTips = Utils.findRequiredViewAsType(source, R.id.tv_mine_home_tips_is_test,"field 'tvIsTestTips'",TextView.class);
        target.scIsTest = Utils.findRequiredViewAsType(source,R.id.switch_mine_home_is_test,"field 'scIsTest'",SwitchCompat.class);
        target.rlIsTest = Utils.findRequiredViewAsType(source,R.id.rl_mine_home_is_test, "field 'rlIsTest'", ViewGroup.class);
        target.rlActionHistory = Utils.findRequiredViewAsType(source, R.id.rl_mine_action_history, "field 'rlActionHistory'", ViewGroup.class);
        target.rlShareApp = Utils.findRequiredViewAsType(source,R.id.rl_mine_home_share_app, "field 'rlShareApp'", ViewGroup.class);
    }

    /**
     * Subclasses that override unbind must call this implementation so the fields below are still
     * cleared.
     */
    @CallSuper
    @Override
    public void unbind() {
        MineHomeFragment target = this.target;
        // A second unbind on the same binding throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding is marked cleared before the fields are nulled, so any later unbind call
        // hits the check above.
        this.target = null;

        // Nulling every field drops the fragment's references to the old view hierarchy, so none
        // of these widgets can be used again until a new binding is created.
        target.rlTime = null;
        target.rlTeam = null;
        target.rlChooseItem = null;
        target.rlChooseMasterCenter = null;
        target.rlItemInfo = null;
        target.rlMasterCenterPeople = null;
        target.rlQuickFormSelectedModule = null;
        target.rlQuickFormDownloadExcel = null;
        target.rlCalledRecordList = null;
        target.switchQuestion = null;
        target.sdvFace = null;
        target.tvNickname = null;
        target.mMineHomeProject = null;
        target.mMineHomeSite = null;
        target.tvRole = null;
        target.btnLogout = null;
        target.tvNb = null;
        target.rlNotifyItem = null;
        target.tvObserverTips = null;
        target.scObserver = null;
        target.rlObserver = null;
        target.tvIsTestTips = null;
        target.scIsTest = null;
        target.rlIsTest = null;
        target.rlActionHistory = null;
        target.rlShareApp = null;
    }
}
