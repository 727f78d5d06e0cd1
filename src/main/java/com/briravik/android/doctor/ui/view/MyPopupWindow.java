/*
 * A popup that lists six plan-status filters, each a row with a radio button and a label, and
 * reports which row was tapped. The constructor inflates the layout and binds the fields through
 * ButterKnife. A tap on any row reaches onViewClicked, which maps the row to a type from 1 to 6
 * plus its label text and passes both to the item listener. selectFilter takes the same type
 * numbers to check a row's radio button and enable its label.
 */
package com.briravik.android.doctor.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briravik.android.doctor.R;

public class MyPopupWindow extends PopupWindow {

    /**
     * Used only to get the LayoutInflater in the constructor.
     */
    private Context context;

    /**
     * Null until setItemClickListener is called; taps are dropped until then.
     */
    private OnPopupWindowItemClickListener itemClickListener;

    /**
     * Root of the inflated layout; every bound field is a view inside it.
     */
    private View contentView;

    /**
     * The bound fields are package-private so the binding class can assign them directly.
     */
    @BindView(R.id.pop_select_all_rb)
    RadioButton rbPopSelectAll;

    @BindView(R.id.pop_select_plan_not_start_rb)
    RadioButton rbPopSelectPlanNotStart;

    @BindView(R.id.pop_select_plan_subject_will_start_rb)
    RadioButton rbPopSelectPlanWillStart;

    @BindView(R.id.pop_select_ongoing_plan_rb)
    RadioButton rbPopSelectOnGoingPlan;

    @BindView(R.id.pop_select_plan_out_of_window_rb)
    RadioButton rbPopSelectOutOfWindow;

    @BindView(R.id.pop_select_plan_completed_rb)
    RadioButton rbPopSelectCompleted;


    @BindView(R.id.pop_select_all_tv)
    TextView tvPopSelectAll;

    @BindView(R.id.pop_select_plan_not_start_tv)
    TextView tvPopSelectPlanNotStart;

    @BindView(R.id.pop_select_plan_will_start_tv)
    TextView tvPopSelectPlanWillStart;

    @BindView(R.id.pop_select_ongoing_plan_tv)
    TextView tvPopSelectOnGoingPlan;

    @BindView(R.id.pop_select_plan_out_of_window_tv)
    TextView tvPopSelectOutOfWindow;

    @BindView(R.id.pop_select_plan_completed_tv)
    TextView tvPopSelectCompleted;


    @BindView(R.id.pop_select_all_layout)
    RelativeLayout viewPopSelectAllLayout;

    @BindView(R.id.pop_select_plan_not_start_layout)
    RelativeLayout viewPopSelectPlanNotStart;

    @BindView(R.id.pop_select_plan_will_start_layout)
    RelativeLayout viewPopSelectPlanWillStart;

    @BindView(R.id.pop_select_ongoing_plan_layout)
    RelativeLayout viewPopSelectIngPlanLayout;

    @BindView(R.id.pop_select_plan_out_of_window_layout)
    RelativeLayout viewPopSelectOutOfWindow;

    @BindView(R.id.pop_select_plan_completed_layout)
    RelativeLayout viewPopSelectCompleted;

    /**
     * A view id outside the switch leaves type 0 and an empty string, and those are still passed
     * to the listener.
     */
    @OnClick({R.id.pop_select_all_layout, R.id.pop_select_plan_not_start_layout, R.id.pop_select_ongoing_plan_layout, R.id.pop_select_plan_will_start_layout, R.id.pop_select_plan_completed_layout, R.id.pop_select_plan_out_of_window_layout})
    public void onViewClicked(View view) {
        String filterString = "";
        int filterType = 0;
        switch (view.getId()) {
            case R.id.pop_select_all_layout:
                filterString = tvPopSelectAll.getText().toString();
                filterType = 1;
                break;
            case R.id.pop_select_plan_not_start_layout:
                filterString = tvPopSelectPlanNotStart.getText().toString();
                filterType = 2;
                break;
            case R.id.pop_select_plan_will_start_layout:
                filterString = tvPopSelectPlanWillStart.getText().toString();
                filterType = 3;
                break;
            case R.id.pop_select_ongoing_plan_layout:
                filterString = tvPopSelectOnGoingPlan.getText().toString();
                filterType = 4;
                break;
            // Completed is type 5 and out-of-window is type 6 here; selectFilter uses the
            // same numbers.
            case R.id.pop_select_plan_completed_layout:
                filterString = tvPopSelectCompleted.getText().toString();
                filterType = 5;
                break;
            case R.id.pop_select_plan_out_of_window_layout:
                filterString = tvPopSelectOutOfWindow.getText().toString();
                filterType = 6;
                break;
        }
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, filterType, filterString);
        }
    }

    /**
     * 设置选中的筛选条目
     * @param position 条目位置
     */
    public void selectFilter(int position) {
        // Sets only the chosen row and leaves the other rows' state untouched; a value outside 1
        // to 6 does nothing. Call it only after binding, because it reads the bound fields.
        switch (position) {
            case 1:
                rbPopSelectAll.setChecked(true);
                tvPopSelectAll.setEnabled(true);
                break;
            case 2:
                rbPopSelectPlanNotStart.setChecked(true);
                tvPopSelectPlanNotStart.setEnabled(true);
                break;
            case 3:
                tvPopSelectPlanWillStart.setEnabled(true);
                rbPopSelectPlanWillStart.setChecked(true);
                break;
            case 4:
                rbPopSelectOnGoingPlan.setChecked(true);
                tvPopSelectOnGoingPlan.setEnabled(true);
                break;
            case 5:
                rbPopSelectCompleted.setChecked(true);
                tvPopSelectCompleted.setEnabled(true);
                break;
            case 6:
                rbPopSelectOutOfWindow.setChecked(true);
                tvPopSelectOutOfWindow.setEnabled(true);
                break;
            default:
                break;
        }
    }

    /**
     * Inflating with a null parent drops the root's layout params, so setWidth and setHeight below
     * decide the size: full width and content height.
     */
    public MyPopupWindow(Context context) {
        super(context);
        this.context = context;
        this.itemClickListener = itemClickListener;
        contentView = LayoutInflater.from(this.context)
                .inflate(R.layout.popwindow_homefollowupwithrequestfragment, null);
        // Must run before any bound field is read; it fills the @BindView fields and attaches the
        // row click handlers from contentView.
        ButterKnife.bind(MyPopupWindow.this,contentView);
        setOutsideTouchable(true);
        setContentView(contentView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // An alpha of 0xB0 (176 of 255) gives black at about 69% opacity behind the popup content.
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
        setAnimationStyle(R.style.pop_anim);
    }

    /**
     * 设置item点击回调
     * @param itemClickListener item点击回调
     */
    public void setItemClickListener(OnPopupWindowItemClickListener itemClickListener) {
        // Replaces any earlier listener; passing null drops later taps.
        this.itemClickListener = itemClickListener;
    }

    public interface OnPopupWindowItemClickListener{
        /**
         * selectPosition carries the type 1 to 6 from onViewClicked, or 0; str is the text of that
         * row's label.
         */
        void onItemClick(View view, int selectPosition, String str);
    }
}
