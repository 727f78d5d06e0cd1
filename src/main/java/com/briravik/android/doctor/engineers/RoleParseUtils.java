/*
 * Translates role keys such as "crc" or "site_pi" into Chinese display labels from a fixed table
 * filled once in the static block. Lookup lowercases the input, so "CRA" and "cra" give the same
 * label. An unknown key returns null, and a null key throws NullPointerException.
 */
package com.briravik.android.doctor.engineers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RoleParseUtils {
    private static final Map<String, String> roleNames = new ConcurrentHashMap<>();

    static {
        roleNames.put("admin", "系统管理员");
        roleNames.put("manager", "项目经理");
        roleNames.put("assistant", "项目助理");
        roleNames.put("crc_manager", "CRC经理");
        roleNames.put("cra_manager", "CRA经理");
        roleNames.put("data_manager", "数据管理员");
        roleNames.put("site_pi", "分中心PI");
        roleNames.put("staff", "职员");
        roleNames.put("crc", "CRC");
        roleNames.put("researcher", "研究者");
        roleNames.put("visit_officer", "随访专员");
        roleNames.put("cra", "CRA");
        roleNames.put("pi", "PI");
        roleNames.put("copi", "COPI");
        roleNames.put("breakcode", "破盲员");
        roleNames.put("drug_supplier", "药品供应商");
        roleNames.put("pharmacist", "药剂师");
        roleNames.put("researcher_assistant", "研究者助理");
    }
    public static String getRoleName(String roleName) {
        roleName = roleName.toLowerCase();
        return roleNames.get(roleName.toLowerCase());
    }
}
