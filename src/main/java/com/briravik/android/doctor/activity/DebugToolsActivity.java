/*
 * Shows the server radio buttons and the API base URL field, both preset from URLConstants. On
 * submit it stores the checked server and, if edited, the URL, then clears the stored preferences
 * and restarts at the login screen in a fresh task, finishing this one.
 */
package com.briravik.android.doctor.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.login.LoginFragmentActivity;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.SPUtils;

/**
 * 调试工具. Chooses the server and its API base URL; saving logs out, so the next login goes to the chosen server.
 */
public class DebugToolsActivity extends IocAppCompatActivity {
    /**
     * Button ids in server index order: position i is what URLConstants stores as server i.
     * getUsedServer must therefore return 0 to 2, or the lookup in initViews fails.
     */
    private static final int[] SERVER_BUTTONS = {R.id.rb_debug_server_dev, R.id.rb_debug_server_qa, R.id.rb_debug_server_production};

    @Override
    public String getCustomTitle() {
        return "调试工具";
    }

    @Override
    protected View createChildToolbar(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.activity_debug_tools, parent, false);
    }

    @Override
    protected View createBottomNav(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.layout_bottom_submit, parent, false);
    }

    @Override
    protected void initViews() {
        RadioGroup servers = findViewById(R.id.rg_debug_server);
        EditText url = findViewById(R.id.et_debug_api_url);
        servers.check(SERVER_BUTTONS[URLConstants.getUsedServer()]);
        String currentUrl = URLConstants.getApiBaseUrl();
        url.setText(currentUrl);
        findViewById(R.id.btn_bottom_submit).setOnClickListener(v -> {
            // Maps the checked button back to its index, so the QA button gives 1. With no button
            // checked no index is saved and the previous server stays.
            for (int i = 0; i < SERVER_BUTTONS.length; i++) {
                if (servers.getCheckedRadioButtonId() == SERVER_BUTTONS[i]) {
                    URLConstants.setUsedServer(i);
                }
            }
            // An unchanged URL is not saved again, so a new server falls back to its own console.
            if (!currentUrl.equals(url.getText().toString().trim())) {
                URLConstants.saveNewServerUrl(url.getText().toString().trim());
            }
            SPUtils.clear();
            Intent intent = new Intent(this, LoginFragmentActivity.class);
            // CLEAR_TASK together with NEW_TASK drops every screen of the current task, so back
            // cannot return to pages of the old session.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityAnimUtils.startActivity(this, intent);
            finish();
        });
    }
}
