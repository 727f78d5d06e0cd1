/*
 * Shows a short result dialog: an icon, a loading animation or neither, above a line of text.
 * AlertBuilder writes the options into the arguments Bundle, and onCreateView reads them back with
 * the same keys. When the dialog shows, an AUTO dialog posts a delayed message to DismissHandler
 * on the main looper, which then calls dismiss. The dismiss override copes with a timer that fires
 * after the dialog is already gone or the state has been saved.
 */
package com.briravik.android.doctor.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.ui.view.SunBabyLoadingView;

import java.io.Serializable;
import java.lang.ref.WeakReference;

// 结果提示的弹窗

public class AlertDialogFragment extends DialogFragment {

	@BindView(R.id.sdv_dialog_alert_icon) public SimpleDraweeView sdv;
	@BindView(R.id.tv_dialog_alert_tips) public TextView tv;
	@BindView(R.id.sblv) public SunBabyLoadingView sblv;
    /**
     * Called from handleShow after any auto-dismiss timer is posted; it is null unless assigned
     * elsewhere.
     */
    protected DialogInterface.OnShowListener onShowListener;

	/**
	 * Created with the main looper, so the delayed dismiss always runs on the UI thread, whatever
	 * thread posts it.
	 */
	private DismissHandler dismissHandler = new DismissHandler(Looper.getMainLooper(), this);

    // 定义自动消失或点击消失
    public enum DismissStatus implements Serializable {
        AUTO, MANUAL
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtils.log("==Fragment Init==", "--Fragment :" + this.getClass().getSimpleName() +
                " extends " + this.getClass().getSuperclass().getSimpleName() + " OnCreated--", LogUtils.getLogLevel());
        super.onCreate(savedInstanceState);
    }

    @Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requested before the content view is attached, so the dialog has no title bar. The
        // transparent background leaves the layout's own shape visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        }
		View view = inflater.inflate(R.layout.fragment_dialog_alert, container, false);
		ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        // With no arguments the default layout is returned as is, and no show listener is
        // installed, so the dialog never dismisses itself.
        if (bundle == null) {
            return view;
        }
        boolean isShowIcon = bundle.getBoolean("isShowIcon", true);
        boolean isLoading = bundle.getBoolean("isLoading", false);
        // Loading takes priority over the icon flag: with both isLoading and isShowIcon set, only
        // the loading view is shown.
        if (isLoading) {
            sdv.setVisibility(View.GONE);
            sblv.setVisibility(View.VISIBLE);
        } else if (!isShowIcon) {
            sdv.setVisibility(View.GONE);
            sblv.setVisibility(View.GONE);
        } else {
            sdv.setVisibility(View.VISIBLE);
            sblv.setVisibility(View.GONE);
            String imageUri = bundle.getString("imageUri", null);
            if (!TextUtils.isEmpty(imageUri)) {
                sdv.setImageURI(imageUri);
            }
        }
		String tips = bundle.getString("tips", "");
        tv.setText(tips);
        Serializable dismissStatus = bundle.getSerializable("dismissStatus");
    	DismissStatus status = null;
    	if (dismissStatus instanceof DismissStatus) {
    		status = (DismissStatus) dismissStatus;
		}
    	// Works out the auto-dismiss delay. Only AUTO reads the stored value, and anything under
    	// 100 ms falls back to 1500. For example, setMilliseconds(50) gives 1500, and
    	// setMilliseconds(3000) gives 3000.
    	long milliseconds = 1500L;
    	if (status == DismissStatus.AUTO) {
    		milliseconds = bundle.getLong("milliseconds");
    	}
    	if (milliseconds < 100) {
            milliseconds = 1500L;
        }
        if (getDialog() != null) {
            // Final copies are needed because status and milliseconds are reassigned above, and
            // the lambda can only capture effectively final locals.
            DismissStatus showStatus = status;
            long delay = milliseconds;
            getDialog().setOnShowListener(di -> handleShow(showStatus, delay, di));
        }
		return view;
	}

    /**
     * Schedules the dismiss message only for AUTO; MANUAL dialogs stay open until dismissed some
     * other way.
     */
    private void handleShow(DismissStatus status, long milliseconds, DialogInterface di) {
        if (status == DismissStatus.AUTO) {
            Message message = Message.obtain();
            message.what = 1;
            dismissHandler.sendMessageDelayed(message, milliseconds);
        }
        if (onShowListener != null) {
            onShowListener.onShow(di);
        }
    }

    /**
     * Holds the fragment through a WeakReference, so a pending delayed message does not keep a
     * closed fragment reachable. If it has been collected, the message is ignored.
     */
    private static class DismissHandler extends Handler {
		private final WeakReference<DialogFragment> dialogRef;
        public DismissHandler (Looper looper, DialogFragment dialog) {
			super(looper);
			dialogRef = new WeakReference<>(dialog);
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1 && dialogRef.get() != null) {
				dialogRef.get().dismiss();
			}
			super.handleMessage(msg);
		}
	}

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // A dim amount of 0 leaves the screen behind the dialog undarkened.
            params.dimAmount = 0.0f;
            window.setAttributes(params);
        }
    }

    /**
     * When the fragment is not visible and its dialog is not showing, for example when the timer
     * fires after the user has closed it, only the raw dialog is dismissed and no fragment
     * transaction is attempted. Otherwise dismissAllowingStateLoss removes the fragment even after
     * the host has saved its state.
     */
    @Override
    public void dismiss() {
        if (!isVisible() && (getDialog() == null || !getDialog().isShowing())) {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            return;
		}
        if (getFragmentManager() != null) {
            super.dismissAllowingStateLoss();
        }
    }

    // 定义静态内部类 -- Builder
    public static class AlertBuilder {

		/**
		 * Defaults: no icon, auto-dismiss after 1500 ms, no loading view. The keys written in
		 * build must match the ones onCreateView reads.
		 */
		private boolean showIcon = false;
        private String tips;
        private DismissStatus dismissStatus = DismissStatus.AUTO;
        private String iconUri;
        private long milliseconds = 1500L;
        private boolean loading = false;

        public AlertBuilder setLoading(boolean loading) {
            this.loading = loading;
            return this;
        }
		public AlertBuilder setShowIcon(boolean showIcon) {
			this.showIcon = showIcon;
			return this;
		}
        /**
         * Converts the drawable resource id into a URI string, which onCreateView passes to the
         * image view.
         */
        public AlertBuilder setIconResource(Context context, @DrawableRes int resId) {
            iconUri = CommonUtils.getResourceUri(context, resId);
            return this;
        }
        public AlertBuilder setTips(String tips) {
            this.tips = tips;
            return this;
        }
        public AlertBuilder setDismissStatus(DismissStatus status) {
            dismissStatus = status;
            return this;
        }
        public AlertBuilder setMilliseconds(long milliseconds) {
            this.milliseconds = milliseconds;
            return this;
        }

        /**
         * Writes every option, including showIcon, into a new arguments Bundle on each call, so a
         * builder can produce several independent dialogs.
         */
        public AlertDialogFragment build() {
            AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
            Bundle bundle = new Bundle();
			bundle.putBoolean("isShowIcon", showIcon);
            bundle.putString("tips", tips);
            bundle.putSerializable("dismissStatus", dismissStatus);
            bundle.putString("imageUri", iconUri);
            bundle.putLong("milliseconds", milliseconds);
            bundle.putBoolean("isLoading", loading);
			alertDialogFragment.setArguments(bundle);
            return alertDialogFragment;
        }

    }
    
}
