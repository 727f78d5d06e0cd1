/*
 * A vertical list row that inflates its own layout and shows a status icon, a colored dot, a
 * message, a tappable sub-message and a time-or-button view. setIcon maps a status code to the
 * icon, the dot color and the visibility of the time view. setMessage, setSubMessage and setDate
 * fill the texts. Taps on the time view and on the sub-message go to separately registered
 * listeners, and a tap before its listener is set is ignored.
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

public class CustomListItemTypeSendView extends LinearLayout {

    private ImageView iconView;
    private LinearLayout messageLayout;
    private TextView messageView;
    private TextView timeOrButton;
    private OnButtonClickListener buttonListener;
    private ImageView pointView;
    private TextView subMessageView;
    private SubClickListener subClickListener;

    public CustomListItemTypeSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor is declared, so code that creates the row directly must pass an
        // AttributeSet, which may be null.
        initView(context);
    }

    public TextView getTextViewSubMessage() {
        return subMessageView;
    }

    public void setSubClickListener(SubClickListener listener) {
        subClickListener = listener;
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this row as the root attaches the layout's views directly under it, which
        // the findViewById calls below depend on.
        inflater.inflate(R.layout.fragment_plan_patient_showlist_send, this);
        iconView = findViewById(R.id.imageView);
        pointView = findViewById(R.id.imageView_point);
        messageLayout = findViewById(R.id.flayout);
        messageView = findViewById(R.id.textView_message);
        subMessageView = findViewById(R.id.textView_message_sub_message);
        timeOrButton = findViewById(R.id.textView_time_or_button);
        timeOrButton.setOnClickListener(v -> onButtonClick(v));
        subMessageView.setOnClickListener(v -> onSubClick(v));
    }

    private void onButtonClick(View view) {
        if (buttonListener != null) {
            buttonListener.onButtonClick(view);
        }
    }

    private void onSubClick(View view) {
        if (subClickListener != null) {
            subClickListener.onSubClick(view);
        }
    }

    public void setListener(OnButtonClickListener listener) {
        buttonListener = listener;
    }

    public void setIcon(int isAllowToCancel) {
        // 2 shows the error icon with a yellow dot. 1 and any unknown value show the ok icon with
        // a blue dot. Only 0 shows the wait icon with a gray dot and hides the time view while it
        // keeps its space.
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
            timeOrButton.setVisibility(INVISIBLE);
            pointView.setImageResource(R.drawable.point_gray);
        } else {
            iconView.setImageResource(R.drawable.icon_plan_info_ok);
            timeOrButton.setVisibility(VISIBLE);
            pointView.setImageResource(R.drawable.point_blue);
        }
    }

    public void setMessage(String message) {
        // Null or empty text leaves the previous message in place instead of clearing it.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }

    public void setSubMessage(String subMessage) {
        if (!TextUtils.isEmpty(subMessage)) {
            subMessageView.setText(subMessage);
        }
    }

    public void setDate(String date) {
        // A null date removes the time view with GONE. Later non-null dates set its text but do
        // not make it visible again; setIcon can.
        if (date == null) {
            timeOrButton.setVisibility(GONE);
        } else {
            timeOrButton.setText(date);
        }
    }

    public interface OnButtonClickListener {
        void onButtonClick(View view);
    }

    public interface SubClickListener {
        void onSubClick(View view);
    }

}
