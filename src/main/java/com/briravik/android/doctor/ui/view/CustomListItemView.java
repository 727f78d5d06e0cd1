/*
 * A vertical list row that inflates its layout and shows a status icon, a colored dot, a message
 * and a time view that also acts as a button. The row itself is registered as the time view's
 * click listener and forwards each tap to the ButtonClickListener, if one is set.
 */
package com.briravik.android.doctor.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briravik.android.doctor.R;

/**
 * 列表项，带方框按钮的.
 */
public class CustomListItemView extends LinearLayout implements View.OnClickListener {

    ImageView iconView;
    LinearLayout messageLayout;
	TextView messageView;
    TextView timeOrButton;
    private ButtonClickListener buttonListener;
    private ImageView pointView;

	public CustomListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

    public void setListener(ButtonClickListener listener) {
        buttonListener = listener;
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.fragment_plan_patient_showlist, this);
		iconView = findViewById(R.id.imageView);
        pointView = findViewById(R.id.imageView_point);
		messageLayout = findViewById(R.id.flayout);
		messageView = findViewById(R.id.textView_message);
		timeOrButton = findViewById(R.id.textView_time_or_button);
        // Because only the time view is wired to this row, onClick below receives only taps on the
        // time view.
        timeOrButton.setOnClickListener(this);
    }

	public void setIcon(int isAllowToCancel) {
        // Status 2 gives the error icon and a yellow dot. 0 gives the wait icon and a gray dot,
        // with the time view hidden but still taking space. 1 or any other value gives the ok icon
        // and a blue dot.
        if (2 == isAllowToCancel) {
            iconView.setImageResource(R.drawable.icon_plan_info_err);
            pointView.setImageResource(R.drawable.point_yeallow);
            timeOrButton.setVisibility(VISIBLE);
        } else if (1 == isAllowToCancel) {
            iconView.setImageResource(R.drawable.icon_plan_info_ok);
            timeOrButton.setVisibility(VISIBLE);
            pointView.setImageResource(R.drawable.point_blue);
        } else if (0 == isAllowToCancel) {
            iconView.setImageResource(R.drawable.icon_plan_info_wait);
            pointView.setImageResource(R.drawable.point_gray);
            timeOrButton.setVisibility(INVISIBLE);
		} else {
            iconView.setImageResource(R.drawable.icon_plan_info_ok);
            pointView.setImageResource(R.drawable.point_blue);
            timeOrButton.setVisibility(VISIBLE);
        }
	}

	public void setMessage(String message) {
        // Empty or null text keeps the previous message.
        if (!TextUtils.isEmpty(message)) messageView.setText(message);
	}

	public void setDate(String date) {
		// There is no null check here: a null date clears the text but leaves the time view
		// visible.
		timeOrButton.setText(date);
	}

    @Override
    public void onClick(View v) {
        if (buttonListener != null) {
            buttonListener.onButtonClick(v);
        }
    }

    public interface ButtonClickListener {
		public abstract void onButtonClick(View view);
    }

}
