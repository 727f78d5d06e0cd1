/*
 * Role picker dialog. The base class finds no local items here, so it always fetches the study
 * roles over the network. This class turns the response map into a flat list and shows each role
 * by its title. When a role is picked, it is sent to the target fragment. Before parsing, the raw
 * response is also stored as JSON in shared preferences.
 */
package com.briravik.android.doctor.dialogs.item;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.GsonBuilder;
import com.briravik.android.doctor.dialogs.other.BaseChooseOneListDialogFragment;
import com.briravik.android.doctor.domain.home.request.RoleRequest;
import com.briravik.android.doctor.domain.home.response.RoleResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.utils.SPUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class ItemJoinRoleChooseOneDialogFragment extends BaseChooseOneListDialogFragment<RoleResponse.RoleItem, RoleResponse> {

    private Map<String, RoleResponse.RoleItem> roleItems;

    @Override
    protected void onItemChosen(RoleResponse.RoleItem data) {
        returnResult(data);
    }

    @NonNull
    @Override
    protected String getItemText(RoleResponse.RoleItem data) {
        return getRoleName(data);
    }

    @Nullable
    @Override
    protected Observable<RoleResponse> createRequest() {
        // The request arguments are built empty on every call; the base class subscribes to the
        // returned observable through RequestEngineer.
        return RequestEngineer.createService(RoleRequest.class)
                .getStudyRoles(new RoleRequest.RoleReqArgs());
    }

    @Nullable
    @Override
    protected List<RoleResponse.RoleItem> parseResponse(RoleResponse response) {
        // Gson writes only fields marked @Expose, and with version 1.0 it skips fields whose
        // @Since or @Until markers exclude that version. The JSON goes under "ROLE_LIST" before
        // the map is read below.
        SPUtils.put("ROLE_LIST", (Object) new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setVersion(1.0).create().toJson(response));
        // The list follows the map's own iteration order, so the order of roles depends on the map
        // type Gson built. A null data map makes entrySet throw NullPointerException.
        roleItems = response.data;
        Iterator<Map.Entry<String, RoleResponse.RoleItem>> entryIterator = roleItems.entrySet().iterator();
        ArrayList<RoleResponse.RoleItem> result = new ArrayList<>();
        while (entryIterator.hasNext()) {
            Map.Entry<String, RoleResponse.RoleItem> entry = entryIterator.next();
            result.add(entry.getValue());
        }
        return result;
    }

    @Nullable
    @Override
    protected List<RoleResponse.RoleItem> getLocalItems() {
        // Returning null makes the base class always call createRequest.
        return null;
    }

    @NonNull
    protected String getRoleName(RoleResponse.RoleItem data) {
        return data.title;
    }

    protected void returnResult(RoleResponse.RoleItem data){
        final Fragment targetFragment = getTargetFragment();
        if (targetFragment == null) {
            return;
        }
        final Intent intent = new Intent();
        intent.putExtra("result", data);
        // The target sees request code 1 with RESULT_OK and the role under the "result" extra.
        // Without a target fragment the choice is dropped without notice.
        targetFragment.onActivityResult(1, Activity.RESULT_OK, intent);
    }

}
