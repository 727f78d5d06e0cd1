/*
 * Connects the views of the item-join layout to an ItemJoinFragment's fields and releases them
 * again. The constructor looks up each view by id inside the given root view and stores it on the
 * target. unbind clears those same fields and drops the target, so each binding can be unbound
 * only once.
 */
package com.briravik.android.doctor.fragments.items;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class ItemJoinFragment_ViewBinding implements Unbinder {
    private ItemJoinFragment target;

    @UiThread
    public ItemJoinFragment_ViewBinding(ItemJoinFragment target, View source) {
        // The target is the only state kept; unbind reads it back, and null marks a binding that
        // has already been cleared.
        this.target = target;

        // Every lookup is required: a missing id or a view of another type fails here with an
        // error that names the quoted field, so a layout change surfaces when the binding is made
        // rather than on later use.
        target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_item_join_item_name, "field 'rlName'", ViewGroup.class);
        target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_join_item_name_title, "field 'tvNameTitle'", TextView.class);
        target.etItemName = Utils.findRequiredViewAsType(source, R.id.et_item_join_item_name, "field 'etItemName'", EditText.class);
        // The row containers other than rlName are taken as plain View, so any view type under
        // these ids is accepted.
        target.rlHospital = Utils.findRequiredView(source, R.id.rl_item_join_item_hospital, "field 'rlHospital'");
        target.etHospital = Utils.findRequiredViewAsType(source, R.id.et_item_join_item_hospital, "field 'etHospital'", TextView.class);
        target.etRole = Utils.findRequiredViewAsType(source, R.id.et_item_join_role, "field 'etRole'", TextView.class);
        target.rlRole = Utils.findRequiredView(source, R.id.rl_item_join_role, "field 'rlRole'");
        target.rlTrueName = Utils.findRequiredView(source, R.id.rl_item_join_true_name, "field 'rlTrueName'");
        target.etTrueName = Utils.findRequiredViewAsType(source, R.id.et_item_join_true_name, "field 'etTrueName'", TextView.class);
        target.rlPhone = Utils.findRequiredView(source, R.id.rl_item_join_phone, "field 'rlPhone'");
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_item_join_phone, "field 'etPhone'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemJoinFragment target = this.target;
        // A second call throws instead of silently nulling again, and the target reference is
        // dropped before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlName = null;
        target.tvNameTitle = null;
        target.etItemName = null;
        target.rlHospital = null;
        target.etHospital = null;
        target.etRole = null;
        target.rlRole = null;
        target.rlTrueName = null;
        target.etTrueName = null;
        target.rlPhone = null;
        target.etPhone = null;
    }
}
