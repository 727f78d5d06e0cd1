/*
 * A pause menu with no title and three buttons. Continue dismisses the dialog. Redo and Save and
 * Quit only forward the click, with this dialog, to optional listeners set beforehand, leaving
 * dismissal to them.
 */
package com.briravik.speech.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.speech.R;

public class PauseDialogFragment extends DialogFragment {

    @BindView(R.id.btn_continue)
    public Button mBtnContinue;
    @BindView(R.id.btn_redo)
    public Button mBtnRedo;
    @BindView(R.id.btn_save_and_quit)
    public Button mBtnSaveAndQuit;
    private OnRedoClickListener mOnRedoClickListener;
    private OnSaveAndQuitClickListener mOnSaveAndQuitClickListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_pause, container, false);
        ButterKnife.bind(this, view);
        // Continue is the only button that closes the dialog by itself.
        mBtnContinue.setOnClickListener((View v) -> dismiss());
        // If no redo listener is set, tapping Redo does nothing.
        mBtnRedo.setOnClickListener((View v) -> {
            if (mOnRedoClickListener != null) {
                mOnRedoClickListener.onClick(PauseDialogFragment.this, v);
            }
        });
        // Without a listener this button has no effect, and the dialog stays open.
        mBtnSaveAndQuit.setOnClickListener((View v) -> {
            if (mOnSaveAndQuitClickListener != null) {
                mOnSaveAndQuitClickListener.onClick(PauseDialogFragment.this, v);
            }
        });
        return view;
    }

    public void setOnRedoClickListener(OnRedoClickListener onRedoClickListener) {
        this.mOnRedoClickListener = onRedoClickListener;
    }

    public void setOnSaveAndQuitClickListener(OnSaveAndQuitClickListener onSaveAndQuitClickListener) {
        this.mOnSaveAndQuitClickListener = onSaveAndQuitClickListener;
    }

    /**
     * Receives this dialog and the tapped view so the receiver can dismiss it.
     */
    public interface OnRedoClickListener {

        void onClick(DialogFragment dialog, View v);
    }

    public interface OnSaveAndQuitClickListener {

        void onClick(DialogFragment dialog, View v);
    }
}
