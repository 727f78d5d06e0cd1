/*
 * Displays an HTML snippet and a title in a dialog with a close button. Values given through
 * setHtml and setTitle win, and the "html" and "title" arguments only fill those still empty when
 * the view is created. Markup lacking body or html tags is wrapped in them and loaded into the
 * WebView directly as data rather than from a URL.
 */
package com.briravik.android.doctor.dialogs.patient;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;

public class TipsWebViewDialogFragment extends DialogFragment {

    private WebView webView;

    private Button closeButton;

    private TextView titleView;

    private String html;

    private String title;

    private View rootView;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dialog_tips_web_view, container, false);
        webView = rootView.findViewById(R.id.web_View_tips_dialog);
        titleView = rootView.findViewById(R.id.tv_title);
        closeButton = rootView.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(view -> onCloseClicked(view));
        // Values are read here in onCreateView, so setters called after the view exists do not
        // change what is shown.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (TextUtils.isEmpty(html)) {
                html = bundle.getString("html", "");
            }
            if (TextUtils.isEmpty(title)) {
                title = bundle.getString("title", "");
            }
        }
        Dialog dialog = getDialog();
        // Both the dialog title and titleView are set only when a dialog exists; used as a plain
        // embedded fragment, the title view keeps its layout text.
        if (dialog != null) {
            dialog.setTitle(title);
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(html)) {
            // Detection is a case-sensitive substring check and either tag alone counts as
            // present, so "<BODY>" or an opening "<body class=x>" without "</body>" still gets
            // wrapped.
            if (!(html.contains("<body>") || html.contains("</body>"))) {
                html = CommonUtils.format2("<body>%s</body>", html);
            }
            if (!(html.contains("<html>") || html.contains("</html>"))) {
                html = CommonUtils.format2("<html>%s</html>", html);
            }
            // With a null base URL, relative links and resources in the markup have no base to
            // resolve against.
            webView.loadDataWithBaseURL(null, html, "text/html","utf-8",null);
        }
        return rootView;
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
