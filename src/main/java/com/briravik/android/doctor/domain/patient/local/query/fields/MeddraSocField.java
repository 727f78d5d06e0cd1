/*
 * Holds a pair of soc and hlgt codes in a JSON object and turns them into names for display.
 * hasValue, getMetas and getVariables treat the two codes as separate variables with fixed label
 * suffixes. getShowText reloads the code list from a file in app storage through parseHlgtAndSoc,
 * then looks up both codes in it. Lookup results and the loaded list are kept in mMeddraSocList
 * between calls.
 */
package com.briravik.android.doctor.domain.patient.local.query.fields;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.utils.FileUtils;
import com.briravik.android.doctor.utils.SPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONObject;

public class MeddraSocField extends TextField {
    /**
     * Filled by parseHlgtAndSoc and searched by getShowText; it starts empty and is cleared after
     * each successful name lookup.
     */
    private List<MeddraSoc> mMeddraSocList = new ArrayList<>();

    @Override
    public boolean hasValue() {
        String soc = getJsonObjectValue().optString("soc");
        String hlgt = getJsonObjectValue().optString("hlgt");

        // Either code empty means no value, so getVariables returns an empty list.
        return !(TextUtils.isEmpty(soc) || TextUtils.isEmpty(hlgt));
    }

    @Override
    public Dictionary<String, Variable> getMetas() {
        Dictionary<String, Variable> metas = new Hashtable<>();
        metas.put("soc", new Variable(id, "soc", 1, label + ":SOC", this));
        metas.put("hlgt", new Variable(id, "hlgt", 1, label + ":HLGT", this));

        return metas;
    }

    @Override
    public List<Variable> getVariables() {
        if (!hasValue()) return new ArrayList<>();

        JSONObject value = getJsonObjectValue();
        Dictionary<String, Variable> metas = getMetas();
        metas.get("soc").setValue(value.opt("soc").toString());
        metas.get("hlgt").setValue(value.opt("hlgt").toString());
        return Collections.list(metas.elements());
    }

    @Override
    public String getShowText() {
        JsonObject value = getJSONObjectValue();
        if (value == null) {
            return "";
        }
        if ((value.has("hlgt") && value.has("soc"))) {
            final String soc = value.get("soc").getAsString();
            final String hlgt = value.get("hlgt").getAsString();
            // The list is reloaded before each lookup, because a successful lookup below clears
            // it.
            parseHlgtAndSoc();
            String socName = "";
            String hlgtName = "";
            // Stop at the first SOC/HLGT pair whose codes match
            socLoop:
            for (MeddraSoc m : mMeddraSocList) {
                // Codes must match exactly; the first match in list order wins.
                if (m.code.equals(soc)) {
                    for (MeddraSoc.MeddraHlgt h : m.children) {
                        if (h.code.equals(hlgt)) {
                            socName = m.name;
                            hlgtName = h.name;
                            break socLoop;
                        }
                    }
                }
            }

            // When both names are found, the list is cleared and the result reads soc name, comma,
            // hlgt name.
            if (!TextUtils.isEmpty(socName) && !TextUtils.isEmpty(hlgtName)) {
                mMeddraSocList.clear();
                return socName + ", " + hlgtName;
            } else if (!TextUtils.isEmpty(soc) && !TextUtils.isEmpty(hlgt)) {
                return soc + ", " + hlgt;
            } else if (TextUtils.isEmpty(soc) && TextUtils.isEmpty(hlgt)) {
                return "";
            } else {
                return valueStr;
            }
        }
        return "";
    }


    /**
     * Loads the code list from files/application/<id>.js, where the id is read from preferences
     * under LAST_SPECIAL_FILE_ID; if no id is stored, nothing is loaded and the list keeps its
     * contents.
     */
    private void parseHlgtAndSoc() {
        DoctorApplication instance = DoctorApplication.getInstance();
        File fileDir = instance.getFilesDir();
        File application = new File(fileDir, "application");
        final String LAST_SPECIAL_FILE_ID = "LAST_SPECIAL_FILE_ID";
        final String versionId = SPUtils.getString(LAST_SPECIAL_FILE_ID, "");
        if (!TextUtils.isEmpty(versionId)) {
            final File zipDestinationFile = new File(application, versionId + ".js");
            try {
                // Strips the script assignment text so that only the JSON array is left for Gson.
                // replaceAll treats its argument as a regular expression, so the dots match any
                // character.
                final String jsonStr = FileUtils.readFileToString(zipDestinationFile).replaceAll("window.meddraSocOptions=", "");
                final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                mMeddraSocList = gson.fromJson(jsonStr, new TypeToken<List<MeddraSoc>>() {
                }.getType());
            } catch (Exception e) {
                // A read or parse failure is only logged, and mMeddraSocList keeps what it held
                // before.
                LogUtils.logException(e);
            }
        }
    }
}
