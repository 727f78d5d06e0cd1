// Stand-in for budiyev's code-scanner view (not served; the camera is a device): a plain frame for the preview; decode(text) stands for the camera reading a code.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CodeScannerView extends FrameLayout {
    CodeScanner scanner;

    public CodeScannerView(Context context) {
        this(context, null);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Plain black; no camera preview is shown.
        setBackgroundColor(Color.BLACK);
    }

    /** The camera read a code with this text: the scanner decodes it while its preview runs. */
    public void decode(String text) {
        if (scanner != null) {
            scanner.decode(text);
        }
    }
}
