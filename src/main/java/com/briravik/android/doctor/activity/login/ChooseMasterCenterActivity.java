/*
 * Hosts the master-center selection screen: initExtras reads item data, puid and a joinItem flag
 * from the launching intent, and createFragment passes them to a ChooseMasterCenterFragment.
 * initViews centres the toolbar title on the screen once its first layout pass completes. Back
 * handling depends on state saved through SPUtils. With joinItem set, or with both a stored
 * master-center code and info, the user simply steps back. Otherwise the four stored login keys
 * are cleared, ItemListActivity is started as the root of a fresh task, and this screen finishes.
 * The nested Builder starts the screen with the item and its id as puid.
 */
package com.briravik.android.doctor.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.activity.item.ItemListActivity;
import com.briravik.android.doctor.domain.item.response.ItemListResponse;
import com.briravik.android.doctor.domain.item.response.MasterCenterResponse;
import com.briravik.android.doctor.fragments.login.ChooseMasterCenterFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.SPUtils;

/**
 * 分中心选择界面
 */
public class ChooseMasterCenterActivity extends IocAppCompatActivity {
    /**
     * Read from the "joinItem" extra and false by default; the Builder never writes this extra, so
     * screens it starts always see false here.
     */
    private boolean joinItem;
    /**
     * Filled by the Builder from itemData.id, so it matches the item's id unless another caller
     * sets it differently.
     */
    private String puid;
    private ItemListResponse.Item.ItemData itemData;

    @Override
    protected String getPageName() {
        return super.getPageName();
    }

    @Override
    protected boolean isStatusBarOverlayEnabled() {
        return false;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected boolean isActionBarEnabled() {
        return true;
    }

    @Override
    public String getCustomTitle() {
        return "\u9009\u62e9\u5206\u4e2d\u5fc3";
    }

    @Override
    public void onBackPressed() {
        // When joining an item, the stored master-center state is not consulted at all.
        if (joinItem) {
            super.onBackPressed();
            return;
        }
        final String mpuidkey = SPUtils.getString("MASTER_CENTER_CODE", "");
        final String mpuidInfo = SPUtils.getString("MASTER_CENTER_INFO", "");
        boolean toItem = false;
        // Both stored values must be non-empty; if either is empty, the method takes the reset
        // branch below.
        if (!TextUtils.isEmpty(mpuidkey) && !TextUtils.isEmpty(mpuidInfo)) {
            toItem = true;
            final Gson gson = new GsonBuilder().serializeNulls()
                    .excludeFieldsWithoutExposeAnnotation()
                    .setPrettyPrinting().create();
            // 解析结果不影响返回方式
            gson.fromJson(mpuidInfo, MasterCenterResponse.MasterCenterData.MasterCenterItem.class);
        }

        if (toItem) {
            // popBackStackImmediate returns false when this fragment manager has nothing to pop,
            // and only then does the default back action close the screen.
            if (!getFragmentManager().popBackStackImmediate()) {
                super.onBackPressed();
            }
        } else {
            // No usable stored master center: the local login state is wiped and the user is sent
            // back to the item list.
            final Intent intent = new Intent(this, ItemListActivity.class);
            // 清空本地存储的puid和主中心信息
            SPUtils.getEditor().remove("PUID").commit();
            // Each remove is committed on its own and synchronously, so the keys are gone before
            // ItemListActivity starts.
            SPUtils.getEditor().remove("ITEM_INFO").commit();
            SPUtils.getEditor().remove("MASTER_CENTER_CODE").commit();
            SPUtils.getEditor().remove("MASTER_CENTER_INFO").commit();

            // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK, and
            // together they make ItemListActivity the only activity in its task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityAnimUtils.startActivity(this, intent);

            if (!getFragmentManager().popBackStackImmediate()) {
                super.onBackPressed();
            }
            // Called even when the back step above already closed the screen, so the activity
            // always ends on this path.
            finish();
        }

    }

    @Override
    protected View createBottomNav(LayoutInflater i, ViewGroup parent) {
        return null;
    }

    @Override
    protected void initViews() {
        final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        final Rect r = new Rect();
        final TextView title = getTitleView();
        // r holds the full display size in pixels, which is the reference for centring the title.
        wm.getDefaultDisplay().getRectSize(r);

        // 让标题在屏幕中居中
        if (title == null) {
            return;
        }
        title.setText(getCustomTitle());
        // UNSPECIFIED specs let the measured width be the text's natural width, not the width the
        // toolbar currently gives it.
        title.measure(View.MeasureSpec.makeMeasureSpec(title.getWidth(), View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(title.getHeight(), View.MeasureSpec.UNSPECIFIED));
        title.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(final View v, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
                // The title is positioned inside its parent, so the parent's left edge is
                // subtracted from the screen-centred position.
                final int locationLeft = ((View) title.getParent()).getLeft();
                // Removed before margins change, so the relayout that follows does not run this
                // listener again.
                v.removeOnLayoutChangeListener(this);
                // Example: a 1080 px screen, a 300 px title and a parent starting at 168 px give
                // (1080 - 300) / 2 - 168 = 222.
                int leftMargin = (r.width() - title.getMeasuredWidth()) / 2 - locationLeft;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From API 24 on, the options menu is rebuilt first and the margin is applied
                    // in a later main-thread message, where applyLeftMargin checks whether the
                    // menu has items.
                    supportInvalidateOptionsMenu();
                    DoctorApplication.getMainHandler().post(() -> applyLeftMargin(title, leftMargin));
                } else {
                    ViewGroup.LayoutParams layoutParams = title.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = leftMargin;
                        title.setLayoutParams(layoutParams);
                    }
                }
            }

            // With no menu items the view is only shifted by offsetLeftAndRight, which does not
            // change its layout params. With menu items the left margin is set when the params
            // support margins, and the view is shifted otherwise.
            private void applyLeftMargin(TextView textView, int leftMargin) {
                if (menu == null || menu.size() <= 0) {
                    textView.offsetLeftAndRight(leftMargin);
                } else {
                    ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = leftMargin;
                        textView.setLayoutParams(layoutParams);
                    } else {
                        textView.offsetLeftAndRight(leftMargin);
                    }
                }
            }
        });
        // Forces a layout pass so the listener above fires at least once.
        title.requestLayout();
    }

    @Override
    protected View createContentView(LayoutInflater i, ViewGroup parent) {
        return null;
    }

    @Override
    protected View createChildToolbar(LayoutInflater i, ViewGroup parent) {
        return null;
    }

    @Override
    protected Fragment createFragment() {
        // Passes the fields initExtras stored; if the intent was null they are still null and
        // false.
        final ChooseMasterCenterFragment.Builder builder = new ChooseMasterCenterFragment.Builder();
        builder.setItemData(itemData);
        builder.setPuid(puid);
        builder.setJoinItem(joinItem);
        return builder.build();
    }

    @Override
    protected void initExtras(Bundle savedInstanceState) {
        final Intent intent = getIntent();
        if (intent != null) {
            itemData = intent.getParcelableExtra("data");
            puid = intent.getStringExtra("puid");
            joinItem = intent.getBooleanExtra("joinItem", false);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_master_center_with_toolbar;
    }

    /**
     * Holds only the item data; the puid the activity receives is derived from it in fillIntent.
     */
    public static class Builder {
        private ItemListResponse.Item.ItemData itemData;

        public Builder setItemData(final ItemListResponse.Item.ItemData itemData) {
            this.itemData = itemData;
            return this;
        }

        public void startForResultFromFragment(final Fragment fragment, final int requestCode) {
            final Intent intent = new Intent(fragment.getContext(), ChooseMasterCenterActivity.class);
            fillIntent(intent);
            ActivityAnimUtils.startActivityForResult(fragment, intent, requestCode);
        }

        public void startForResult(final Activity activity, final int requestCode) {
            final Intent intent = new Intent(activity, ChooseMasterCenterActivity.class);
            fillIntent(intent);
            ActivityAnimUtils.startActivityForResult(activity, intent, requestCode);
        }

        public void startFromFragment(final Fragment fragment) {
            final Intent intent = new Intent(fragment.getContext(), ChooseMasterCenterActivity.class);
            fillIntent(intent);
            ActivityAnimUtils.startActivity(fragment, intent);
        }

        /**
         * itemData must be set before any start method, because itemData.id is read here and a
         * null item throws a NullPointerException.
         */
        private void fillIntent(final Intent intent) {
            intent.putExtra("data", itemData);
            intent.putExtra("puid", itemData.id);
        }
    }
}
