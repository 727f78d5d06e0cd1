/*
 * A vertical list row like the other plan rows, which inflates its own layout with an icon, a
 * colored dot, a message and a button that shows a date. setIcon picks the icon and dot from a
 * status code, setMessage and setDate fill the texts, and button taps go to the one registered
 * listener.
 */
package com.briravik.android.doctor.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briravik.android.doctor.R;

/**
 * 列表项，带方框按钮的.
 */
public class CustomListItemTypeSureView extends LinearLayout {

    ImageView iconView;
    LinearLayout messageLayout;
    TextView messageView;
    TextView timeButton;
    private OnButtonClickListener buttonListener;
    private ImageView pointView;

    public CustomListItemTypeSureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.fragment_plan_patient_showlist_sure, this);
        iconView = findViewById(R.id.imageView);
        pointView = findViewById(R.id.imageView_point);
        messageLayout = findViewById(R.id.flayout);
        messageView = findViewById(R.id.textView_message);
        // The view under this id is cast to Button, so the layout must declare a Button there and
        // not a plain TextView.
        timeButton = (Button) findViewById(R.id.textView_time_or_button);
        timeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so setListener may be called after
                // construction.
                if (buttonListener != null) {
                    buttonListener.onButtonClick(view);
                }
            }
        });
    }

    public void setIcon(int isAllowToCancel) {
        // Unlike the other rows, this one never changes the button's visibility. Value 1 sets the
        // ok icon with the blue dot.
        if (2 == isAllowToCancel) {
            iconView.setImageResource(R.drawable.icon_plan_info_err);
            pointView.setImageResource(R.drawable.point_yeallow);
        } else if (1 == isAllowToCancel) {
            iconView.setImageResource(R.drawable.icon_plan_info_ok);
            pointView.setImageResource(R.drawable.point_blue);
        } else if (0 == isAllowToCancel) {
            iconView.setImageResource(R.drawable.icon_plan_info_wait);
            pointView.setImageResource(R.drawable.point_gray);
        } else {
            iconView.setImageResource(R.drawable.icon_plan_info_ok);
            pointView.setImageResource(R.drawable.point_blue);
        }
    }

    public void setMessage(String message) {
        // Null or empty messages are ignored and the current text stays.
        if (!TextUtils.isEmpty(message)) messageView.setText(message);
    }

    public void setListener(OnButtonClickListener listener) {
        buttonListener = listener;
    }

    public void setDate(String date) {
        // Unlike the send row, a null date goes straight to setText, which shows empty text, and
        // the view is not hidden.
        timeButton.setText(date);
    }

    public interface OnButtonClickListener {
        /**
         * Fires only for taps on the date button.
         */
        public abstract void onButtonClick(View view);
    }

}
