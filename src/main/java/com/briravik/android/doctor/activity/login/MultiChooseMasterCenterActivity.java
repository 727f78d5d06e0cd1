/*
 * Builds a multiple-choice list in code, loads the sites with one request on start and lists their
 * names in response order. On submit it rebuilds the manager's selection from the checked rows and
 * returns RESULT_OK, or shows an alert when nothing is checked. The sites list and the adapter
 * share positions, and that is how a checked row maps back to its site.
 */
package com.briravik.android.doctor.activity.login;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.item.request.MasterCenterRequest;
import com.briravik.android.doctor.domain.item.response.MasterCenterResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.managers.MultiChooseMasterCenterManager;
import com.briravik.android.doctor.utils.AlertUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择多个分中心: lists the sites of the study named by the "puid" extra; the checked ones are put
 * in MultiChooseMasterCenterManager and the screen returns RESULT_OK.
 */
public class MultiChooseMasterCenterActivity extends IocAppCompatActivity {
    /**
     * Filled only from a successful response and in the same order as the adapter's names, so row
     * i is sites.get(i).
     */
    private final List<MasterCenterResponse.MasterCenterData.MasterCenterItem> sites = new ArrayList<>();
    private ListView listView;

    @Override
    public String getCustomTitle() {
        return "选择分中心";
    }

    @Override
    protected View createChildToolbar(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        listView = new ListView(this);
        // Without multiple choice mode, isItemChecked in done would not report each row's check
        // mark.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        return listView;
    }

    @Override
    protected View createBottomNav(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.layout_bottom_submit, parent, false);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.btn_bottom_submit).setOnClickListener(v -> done());
        MasterCenterRequest.MasterCenterArgs args = new MasterCenterRequest.MasterCenterArgs();
        String puid = getIntent().getStringExtra("puid");
        // A missing puid extra leaves the argument at its default, and the request is still sent.
        if (puid != null) {
            args.puid = puid;
        }
        RequestEngineer.executeRequest(RequestEngineer.createService(MasterCenterRequest.class).getMasterCenter(args),
                this::showSites, e -> AlertUtils.showFailure(e.getMessage()));
    }

    private void showSites(MasterCenterResponse response) {
        sites.clear();
        List<String> names = new ArrayList<>();
        // Any other status, or an unsuccessful response, leaves sites empty. The list then shows
        // no rows, and submit can only end at the alert.
        if (response.getStatus() == BaseResponse.STATUS.OK && response.isSuccessful()) {
            sites.addAll(response.data.items);
        }
        for (MasterCenterResponse.MasterCenterData.MasterCenterItem site : sites) {
            names.add(site.name);
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
    }

    private void done() {
        MultiChooseMasterCenterManager manager = MultiChooseMasterCenterManager.getInstance();
        // The old selection is cleared first, so sites picked on an earlier visit do not stay. A
        // submit before the sites load finds no rows and ends at the alert.
        manager.clearItems();
        for (int i = 0; i < sites.size(); i++) {
            if (listView.isItemChecked(i)) {
                manager.addItem(sites.get(i));
            }
        }
        if (manager.getItemCount() < 1) {
            AlertUtils.showFailure("请选择您要加入的分中心，\n您至少需要选择一个分中心");
            return;
        }
        setResult(RESULT_OK);
        finish();
    }
}
