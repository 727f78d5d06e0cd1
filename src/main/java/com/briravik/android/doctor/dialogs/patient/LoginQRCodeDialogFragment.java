/*
 * Shows the site's web address in a dialog, both as text and as a QR code. onCreateView has ZXing
 * encode the address into a square bit matrix, toBitmap paints the set cells black and the rest
 * white, and a close button dismisses the dialog.
 */
package com.briravik.android.doctor.dialogs.patient;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.globals.URLConstants;

/**
 * The login screen's QR code: the app's download page, drawn from its address, so another phone
 * can scan it.
 */
public class LoginQRCodeDialogFragment extends DialogFragment {
    /**
     * Requested width and height of the encoded matrix, in pixels.
     */
    private static final int SIZE = 480;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_login_qrcode, container, false);
        String url = URLConstants.getWwwBaseUrl();
        ((TextView) view.findViewById(R.id.tv_login_qrcode_url)).setText(url);
        // If encoding fails, the text and the close button still show and the image stays as the
        // layout defines it.
        try {
            ((ImageView) view.findViewById(R.id.iv_login_qrcode)).setImageBitmap(toBitmap(new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, SIZE, SIZE)));
        } catch (WriterException | IllegalArgumentException e) {
            LogUtils.logStackTrace(e);
        }
        view.findViewById(R.id.btn_login_qrcode_close).setOnClickListener(v -> dismiss());
        return view;
    }

    private static Bitmap toBitmap(BitMatrix matrix) {
        // Row-major layout with index y * width + x, which matches createBitmap with a stride
        // equal to the width.
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // For example, cell (2, 1) of a 480-wide matrix goes to index 1 * 480 + 2 = 482.
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
    }
}
