/*
 * Models, for Gson, a two-level code list in which each top entry has a code, a name and child
 * entries with their own code and name. Only fields marked with Expose are read when Gson is built
 * to exclude the rest, as MeddraSocField does.
 */
package com.briravik.android.doctor.domain.patient.local.query.fields;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

class MeddraSoc {

    @Expose
    @SerializedName("code")
    public String code;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("children")
    public List<MeddraHlgt> children;

    /**
     * Child entries carry a code and name only, with no further level.
     */
    public static class MeddraHlgt {
        @Expose
        @SerializedName("code")
        public String code;

        @Expose
        @SerializedName("name")
        public String name;
    }
}
