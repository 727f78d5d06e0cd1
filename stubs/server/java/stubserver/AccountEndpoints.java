package stubserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Server stand-in: the endpoints of the account jobs (log in, SMS codes, sign up, password reset, studies,
 * sites, roles, join and create applications, my info).
 */
final class AccountEndpoints {
    /** Roles that may add patients (the app's FAB rule). */
    private static final List<String> ADD_SUBJECT_ROLES = Arrays.asList("researcher", "crc", "site_pi", "researcher_assistant");
    private static final Random RANDOM = new Random();

    private AccountEndpoints() {
    }

    static void register(StubServer s) {
        Store st = s.store();

        s.onPublic("secure/access-token", r -> {
            String name = r.param("username", "");
            Row account = st.find("accounts", "username", name);
            if (account == null) {
                account = st.find("accounts", "mobile", name);
            }
            if (account == null || !Store.same(account.get("password"), r.param("password"))) {
                throw new ApiError(422, "Incorrect username or password");
            }
            return login(st, account);
        });

        s.onPublic("secure/send-sms-verify-code", r -> {
            String mobile = required(r, "mobile", "Mobile number is required");
            if (!mobile.matches("1\\d{10}")) {
                throw new ApiError(422, "Not a mobile number");
            }
            if (!md5("clinify:" + mobile + ":" + r.param("_ts", "")).equals(r.param("_sig", ""))) {
                throw new ApiError(403, "Invalid signature");
            }
            st.delete("sms_codes", "mobile", mobile);
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            st.insert("sms_codes", new Row().with("mobile", mobile).with("code", code));
            return new Row().with("ok", "1").with("message", "Verification code sent");
        });

        s.onPublic("secure/sms-login", r -> {
            String mobile = required(r, "mobile", "Mobile number is required");
            takeCode(st, mobile, r.param("code"));
            Row account = st.find("accounts", "mobile", mobile);
            if (account == null) {
                throw new ApiError(422, "No account with this mobile number");
            }
            return login(st, account);
        });

        s.onPublic("secure/check-verfy-code", r -> {
            String mobile = r.param("mobile", "");
            Row account = st.find("accounts", "mobile", mobile);
            Row code = st.find("sms_codes", "mobile", mobile);
            if (account == null || code == null || !Store.same(code.get("code"), r.param("short"))) {
                return new Row().with("ok", "0").with("msg", "The verification code is incorrect");
            }
            st.delete("sms_codes", "mobile", mobile);
            String token = UUID.randomUUID().toString();
            st.insert("reset_tokens", new Row().with("token", token).with("account_id", account.get("id")));
            return new Row().with("ok", "1").with("password_reset_token", token);
        });

        s.onPublic("secure/reset-password", r -> {
            Row reset = st.find("reset_tokens", "token", r.param("password_reset_token", ""));
            if (reset == null) {
                throw new ApiError(422, "The reset token is invalid");
            }
            String password = required(r, "password", "Password is required");
            st.find("accounts", "id", reset.get("account_id")).put("password", password);
            st.delete("reset_tokens", "token", reset.get("token"));
            return new Row().with("ok", "1");
        });

        s.onPublic("secure/signup", r -> {
            String mobile = required(r, "mobile", "Mobile number is required");
            String password = required(r, "password", "Password is required");
            if (st.find("accounts", "mobile", mobile) != null || st.find("accounts", "username", mobile) != null) {
                throw new ApiError(422, "This mobile number is already registered");
            }
            takeCode(st, mobile, r.param("short"));
            Row account = st.insert("accounts", new Row().with("uid", "u" + st.newId()).with("username", mobile)
                    .with("realname", r.param("rolename", mobile)).with("mobile", mobile).with("password", password)
                    .with("type", r.param("type", "doctor")));
            Map<String, Object> data = login(st, account);
            data.put("ifStudy", "0");
            data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            return data;
        });

        s.on("my/info", r -> {
            Row a = r.user();
            Row profile = new Row().with("name", a.get("realname")).with("company", a.get("company"))
                    .with("department", a.get("department")).with("title", a.get("title")).with("avatar", a.get("face"))
                    .with("bio", a.get("bio")).with("is_allow_consulting", a.get("is_allow_consulting") == null ? 0 : a.get("is_allow_consulting"));
            if (a.get("consulting_hours") != null) {
                profile.put("consulting_hours", a.get("consulting_hours"));
            }
            if (a.get("consulting_notice") != null) {
                profile.put("consulting_notice", a.get("consulting_notice"));
            }
            return new Row().with("id", a.get("id")).with("username", a.get("username")).with("mobile", a.get("mobile"))
                    .with("realname", a.get("realname")).with("avatar", a.get("face")).with("workerProfile", profile);
        });

        s.on("study/study-roles", r -> {
            Map<String, Object> roles = new LinkedHashMap<>();
            for (Row role : st.table("roles")) {
                roles.put(role.str("key"), new Row().with("title", role.get("title")).with("site_type", role.get("site_type")));
            }
            return roles;
        });

        s.on("my/studies2", r -> {
            List<Row> items = new ArrayList<>();
            for (Row study : st.table("studies")) {
                List<Row> mine = memberships(st, r.user(), study.str("id"));
                if (!mine.isEmpty()) {
                    Row item = studyItem(st, r.user(), study);
                    item.put("role", mine.get(0).get("role"));
                    List<Row> sites = new ArrayList<>();
                    for (Row m : mine) {
                        Row site = st.find("sites", "id", m.get("site_id"));
                        if (site != null) {
                            sites.add(new Row().with("id", site.get("id")).with("code", site.get("code"))
                                    .with("name", site.get("name")).with("role", m.get("role")).with("permission", permission(site, m)));
                        }
                    }
                    item.put("sites", sites);
                    items.add(item);
                }
            }
            return r.page(items);
        });

        s.on("study/list2", r -> {
            String q = r.param("q", "").trim().toLowerCase();
            List<Row> items = new ArrayList<>();
            for (Row study : st.table("studies")) {
                if (q.isEmpty() || study.str("name").toLowerCase().contains(q) || study.str("code").toLowerCase().contains(q)) {
                    items.add(studyItem(st, r.user(), study));
                }
            }
            return r.page(items);
        });

        s.on("study/view2", r -> {
            Row study = r.study();
            List<Row> team = new ArrayList<>();
            for (Row m : st.where("members", "study_id", study.get("id"))) {
                Row a = st.find("accounts", "id", m.get("account_id"));
                team.add(new Row().with("id", m.get("site_id") + "-" + a.get("id")).with("uid", a.get("uid")).with("role", m.get("role"))
                        .with("name", a.get("realname")).with("phone", a.get("mobile")).with("created_at", m.get("created_at")));
            }
            return new Row().with("study", new Row().with("id", study.get("id")).with("name", study.get("name"))
                            .with("code", study.get("code")).with("logo_id", study.get("logo_id")).with("logo", study.get("logo")))
                    .with("pi", study.get("pi")).with("manage", study.get("sponsor")).with("purpose", study.get("purpose"))
                    .with("adapt_card", study.get("adapt_card")).with("est_enrolled", study.get("est_enrolled"))
                    .with("act_enrolled", String.valueOf(st.where("patients", "study_id", study.get("id")).size()))
                    .with("lead_unit", study.get("sponsor")).with("bid", study.get("bid")).with("research_team", team);
        });

        s.on("my/study-config", r -> {
            Row study = r.study();
            Row config = new Row();
            for (String key : Arrays.asList("subject_code_label", "subject_create_age_field", "edc_enable_force_submit",
                    "edc_enable_pullback", "is_subject_acronym", "subject_create_gender_field", "subject_create_mobile_field",
                    "subject_identifier_unique_in_site", "subject_manage", "whether_autogeneration", "whether_use_identifier",
                    "identifier_label", "identifier_placeholder", "filter_status", "filter_form_id", "is_open_randomization",
                    "has_drug_assignment", "randomization_method", "is_open_entry_form", "is_open_entry_subject")) {
                if (study.get(key) != null) {
                    config.put(key, study.get(key));
                }
            }
            return config;
        });

        s.on("study/spell-rbac", r -> {
            Row study = r.study();
            Row member = null;
            for (Row m : memberships(st, r.user(), study.str("id"))) {
                if (member == null || Store.same(m.get("site_id"), r.siteId())) {
                    member = m;
                }
            }
            Row rbac = new Row().with("add_subject", member != null && ADD_SUBJECT_ROLES.contains(member.str("role"))
                    && !"1".equals(permission(st.find("sites", "id", member.get("site_id")), member)) ? "1" : "0");
            if (study.get("jump_url") != null) {
                rbac.put("jump_url", study.get("jump_url"));
            }
            rbac.put("is_show_wechat_app_bind_for_patient_data_collection_qrcode", Boolean.TRUE.equals(study.get("wechat_collection_qrcode")) ? "1" : "0");
            // Taking over (migrating) another doctor's patient is for the doctors patients belong to.
            rbac.put("show_migration", member != null && Arrays.asList("researcher", "site_pi").contains(member.str("role")) ? "1" : "0");
            return rbac;
        });

        s.on("site/list2", r -> {
            Row study = r.study();
            String q = r.param("q", "").trim().toLowerCase();
            List<Row> items = new ArrayList<>();
            for (Row site : st.where("sites", "study_id", study.get("id"))) {
                if (!q.isEmpty() && !site.str("name").toLowerCase().contains(q) && !site.str("code").toLowerCase().contains(q)) {
                    continue;
                }
                Row member = null;
                Row pi = null;
                for (Row m : st.where("members", "site_id", site.get("id"))) {
                    if (Store.same(m.get("account_id"), r.user().get("id"))) {
                        member = m;
                    }
                    if ("site_pi".equals(m.str("role"))) {
                        pi = st.find("accounts", "id", m.get("account_id"));
                    }
                }
                List<Row> patients = st.where("patients", "site_id", site.get("id"));
                long followed = patients.stream().filter(p -> Boolean.TRUE.equals(p.get("followed"))).count();
                long discontinued = patients.stream().filter(p -> "1".equals(p.str("discontinued"))).count();
                // completed: every visit of the patient's study is completed
                long completed = patients.stream().map(p -> HomeEndpoints.tasks(st, p)).filter(t -> !t.isEmpty()
                        && t.stream().allMatch(task -> "completed".equals(task.str("follow_state")))).count();
                Row item = new Row().with("id", site.get("id")).with("code", site.get("code")).with("name", site.get("name"))
                        .with("status", site.get("status") == null ? "1" : site.get("status"))
                        .with("is_joined", member == null ? "0" : "1").with("followUpPrem", member == null ? "0" : permission(site, member))
                        .with("subjectStats", new Row().with("screened", String.valueOf(patients.size()))
                                .with("enrolled", String.valueOf(followed)).with("discontinued", String.valueOf(discontinued))
                                .with("completed", String.valueOf(completed))
                                .with("enrolledRate", patients.isEmpty() ? "0" : String.valueOf(100 * followed / patients.size())));
                if (pi != null) {
                    item.put("pi", new Row().with("id", pi.get("id")).with("username", pi.get("username"))
                            .with("mobile", pi.get("mobile")).with("realname", pi.get("realname")).with("avatar", pi.get("face")));
                }
                items.add(item);
            }
            // per-page -1 asks for the whole list
            if (r.intParam("per-page", 20) < 0) {
                Map<String, Object> all = r.page(new ArrayList<>());
                all.put("items", items);
                return all;
            }
            return r.page(items);
        });

        s.on("enroll/apply-join-study", r -> {
            Row study = st.find("studies", "id", r.param("study_id", r.param("puid", "")));
            String studyName = study != null ? study.str("name") : r.param("study_name", "");
            if (studyName.trim().isEmpty()) {
                throw new ApiError(422, "Please choose the study to join");
            }
            String role = required(r, "role", "Please choose your role");
            List<String> siteNames = new ArrayList<>();
            if ("0".equals(r.param("ignore_site", "1"))) {
                for (String siteId : r.param("site_id", "").split(",")) {
                    Row site = st.find("sites", "id", siteId.trim());
                    if (site == null || study == null || !Store.same(site.get("study_id"), study.get("id"))) {
                        throw new ApiError(422, "Please choose the site to join");
                    }
                    siteNames.add(site.str("name"));
                }
            }
            Row apply = editable(st, "join_applies", r);
            apply.with("account_id", r.user().get("id")).with("study_id", study == null ? null : study.get("id"))
                    .with("study_name", studyName).with("name", r.param("name", r.user().str("realname")))
                    .with("mobile", r.param("mobile", r.user().str("mobile"))).with("role", role).with("remark", r.param("remark"))
                    .with("site_id", siteNames.isEmpty() ? null : r.param("site_id")).with("site_name", String.join(",", siteNames))
                    .with("state", "planning").with("reason", null).with("updated_at", Store.now());
            apply.putIfAbsent("created_at", apply.get("updated_at"));
            return new Row().with("id", apply.get("id")).with("state", apply.get("state")).with("study_name", studyName)
                    .with("site_name", apply.get("site_name")).with("created_at", apply.get("created_at"));
        });

        s.on("enroll/my-apply-list", r -> r.page(applies(st, "join_applies", r)));

        s.on("enroll/apply-info", r -> {
            Row apply = apply(st, "join_applies", r);
            Row info = applyRow(apply);
            Row study = st.find("studies", "id", apply.get("study_id"));
            if (study != null) {
                info.put("study", new Row().with("id", study.get("id")).with("name", study.get("name")).with("code", study.get("code"))
                        .with("logo", study.get("logo")).with("logo_id", study.get("logo_id")));
            }
            return info;
        });

        s.on("study/study-apply", r -> {
            String studyName = required(r, "study_name", "Please enter the study name");
            Row apply = editable(st, "study_applies", r);
            apply.with("account_id", r.user().get("id")).with("study_name", studyName)
                    .with("name", r.param("name", r.user().str("realname"))).with("mobile", r.param("mobile", r.user().str("mobile")))
                    .with("remark", r.param("remark")).with("site_name", r.param("organizantion")).with("type", r.param("type", "0"))
                    .with("role", "study_manager").with("state", "audit").with("reason", null).with("updated_at", Store.now());
            apply.putIfAbsent("created_at", apply.get("updated_at"));
            return applyRow(apply);
        });

        s.on("study/study-apply-list", r -> r.page(applies(st, "study_applies", r)));

        s.on("study/study-apply-info", r -> applyRow(apply(st, "study_applies", r)));
    }

    /** A new session token for the account, answered in the shape of the login response. */
    private static Map<String, Object> login(Store st, Row account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        st.insert("tokens", new Row().with("token", token).with("account_id", account.get("id")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("access_token", token);
        data.put("profile", new Row().with("id", account.get("id")).with("uid", account.get("uid"))
                .with("username", account.get("username")).with("realname", account.get("realname"))
                .with("province", account.get("province")).with("city", account.get("city")).with("area", account.get("area"))
                .with("conpany", account.get("company")).with("department", account.get("department"))
                .with("title", account.get("title")).with("avatar_hash", account.get("face")));
        return data;
    }

    /** Uses up the SMS code sent to the mobile number; a wrong or missing code is an error. */
    private static void takeCode(Store st, String mobile, String code) throws ApiError {
        Row sent = st.find("sms_codes", "mobile", mobile);
        if (code == null || code.isEmpty()) {
            throw new ApiError(422, "Verification code is required");
        }
        if (sent == null || !Store.same(sent.get("code"), code)) {
            throw new ApiError(422, "The verification code is incorrect");
        }
        st.delete("sms_codes", "mobile", mobile);
    }

    private static String required(Req r, String name, String message) throws ApiError {
        String value = r.param(name);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError(422, message);
        }
        return value.trim();
    }

    private static List<Row> memberships(Store st, Row user, String studyId) {
        List<Row> mine = new ArrayList<>();
        for (Row m : st.where("members", "account_id", user.get("id"))) {
            if (Store.same(m.get("study_id"), studyId)) {
                mine.add(m);
            }
        }
        return mine;
    }

    /** A member's follow-up permission at a site: "1" observer (read only), else the site's, "2" by default. */
    private static String permission(Row site, Row member) {
        if ("observer".equals(member.str("role"))) {
            return "1";
        }
        return site == null || site.get("followUpPrem") == null ? "2" : site.str("followUpPrem");
    }

    private static Row studyItem(Store st, Row user, Row study) {
        return new Row().with("id", study.get("id")).with("name", study.get("name")).with("code", study.get("code"))
                .with("pi", study.get("pi")).with("stage", study.get("stage")).with("state", study.get("state"))
                .with("sponsor", study.get("sponsor")).with("bid", study.get("bid")).with("purpose", study.get("purpose"))
                .with("logo", study.get("logo")).with("logo_id", study.get("logo_id")).with("api_server", study.get("api_server"))
                .with("qrcode_url", study.get("qrcode_url"))
                .with("whether_use_identifier", study.get("whether_use_identifier"))
                .with("is_open_entry_subject", study.get("is_open_entry_subject")).with("is_open_entry_form", study.get("is_open_entry_form"))
                .with("is_open_randomization", study.get("is_open_randomization")).with("has_drug_assignment", study.get("has_drug_assignment"))
                .with("randomization_method", study.get("randomization_method")).with("identifier_label", study.get("identifier_label"))
                .with("identifier_placeholder", study.get("identifier_placeholder"))
                .with("is_joined", memberships(st, user, study.str("id")).isEmpty() ? "0" : "1");
    }

    /** The application named by "id" when the user edits one of theirs, else a new one. */
    private static Row editable(Store st, String table, Req r) throws ApiError {
        String id = r.param("id");
        if (id == null || id.isEmpty()) {
            return st.insert(table, new Row());
        }
        return apply(st, table, r);
    }

    private static Row apply(Store st, String table, Req r) throws ApiError {
        Row apply = st.find(table, "id", r.param("id", ""));
        if (apply == null || !Store.same(apply.get("account_id"), r.user().get("id"))) {
            throw new ApiError(404, "Application not found");
        }
        return apply;
    }

    private static List<Row> applies(Store st, String table, Req r) {
        List<Row> items = new ArrayList<>();
        for (Row apply : st.where(table, "account_id", r.user().get("id"))) {
            items.add(0, applyRow(apply));
        }
        return items;
    }

    private static Row applyRow(Row apply) {
        Row row = new Row();
        for (String key : Arrays.asList("id", "study_name", "site_name", "site_id", "name", "mobile", "role", "remark",
                "state", "reason", "created_at", "updated_at", "audited_at")) {
            row.put(key, apply.get(key));
        }
        row.put("project_id", apply.get("study_id"));
        return row;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
