package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Server stand-in: the endpoints of the speech jobs (quick forms filled by voice). A study's quick-form modules
 * (fast_forms) hold questions (fast_fields); each question has small fields ("small_field"), and each small field
 * names the form variables it fills ("variables": data_forms field ids). A doctor chooses the questions once per
 * study (fast_templates). Spoken text is recognised per variable into draft answers of the patient and plan
 * (fast_answers, with the spoken text in fast_texts); submitting writes them into the patient's form responses.
 * The modules come from stubserver/speech-seed.json.
 */
final class SpeechEndpoints {
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");
    private static final Pattern DATE = Pattern.compile("(\\d{4})\\s*[-/.年]\\s*(\\d{1,2})\\s*[-/.月]\\s*(\\d{1,2})\\s*日?");

    private SpeechEndpoints() {
    }

    @SuppressWarnings("unchecked")
    static void register(StubServer s) {
        Store st = s.store();
        seed(st);

        StubServer.Handler modules = r -> {
            List<Row> items = new ArrayList<>();
            for (Row form : st.where("fast_forms", "study_id", study(st, r).get("id"))) {
                List<Row> questions = new ArrayList<>();
                for (Row field : st.where("fast_fields", "fast_data_form_id", form.get("id"))) {
                    questions.add(new Row().with("id", field.get("id")).with("fast_field_id", field.get("id"))
                            .with("fast_data_form_id", form.get("id")).with("study_id", form.get("study_id"))
                            .with("sort_idx", field.get("sort_idx")).with("name", field.get("name"))
                            .with("type", field.get("type")).with("description", field.get("description"))
                            .with("required", field.get("required")).with("is_write", isWrite(st, r, field)));
                }
                items.add(module(form).with("fastField", questions));
            }
            return new Row().with("items", items);
        };
        s.on("fast/data-form-list", modules);
        s.on("fast/form-list", modules);

        StubServer.Handler choose = r -> {
            Row study = study(st, r);
            List<String> ids = new ArrayList<>();
            for (JsonElement e : JsonParser.parseString(r.param("fast_small_data", "[]")).getAsJsonArray()) {
                JsonElement id = e.isJsonObject() ? ((JsonObject) e).get("id") : null;
                Row field = id == null ? null : st.find("fast_fields", "id", id.getAsString());
                if (field == null || !Store.same(field.get("study_id"), study.get("id"))) {
                    throw new ApiError(422, "问题不存在：" + id);
                }
                ids.add(field.str("id"));
            }
            if (ids.isEmpty()) {
                throw new ApiError(422, "请选择需要录入的问题");
            }
            Row template = template(st, r);
            if (template == null) {
                template = st.insert("fast_templates", new Row().with("account_id", r.user().get("id"))
                        .with("study_id", study.get("id")));
            }
            template.put("fast_field_ids", ids);
            return ok("保存成功");
        };
        s.on("fast/create-template", choose);
        s.on("fast/create-response", choose);

        s.on("fast/field-list", r -> {
            Row template = template(st, r);
            List<Row> items = new ArrayList<>();
            for (Row form : st.where("fast_forms", "study_id", study(st, r).get("id"))) {
                List<Row> questions = new ArrayList<>();
                for (Row field : st.where("fast_fields", "fast_data_form_id", form.get("id"))) {
                    if (template != null && ((List<?>) template.get("fast_field_ids")).contains(field.str("id"))) {
                        questions.add(question(st, r, field));
                    }
                }
                if (!questions.isEmpty()) {
                    items.add(module(form).with("fastField", questions));
                }
            }
            return new Row().with("items", items);
        });

        s.on("fast/field-update", r -> recognise(st, r, smallField(st, r.param("id"))));

        s.on("fast/field-create", r -> {
            Row field = st.find("fast_fields", "id", r.param("fast_field_id"));
            if (field == null) {
                throw new ApiError(404, "问题不存在");
            }
            Row answer = null;
            List<Object> metas = new ArrayList<>();
            for (Row small : smallFields(field)) {
                answer = recognise(st, r, small);
                metas.addAll((List<?>) answer.get("metas"));
            }
            return answer == null ? new Row() : answer.with("id", field.get("id")).with("metas", metas);
        });

        s.on("fast/reset-variable", r -> {
            subject(st, r);
            for (Row draft : new ArrayList<>(st.where("fast_answers", "subject_id", r.param("subject_id")))) {
                if (Store.same(draft.get("plan_id"), planUid(st, r))) {
                    st.table("fast_answers").remove(draft);
                }
            }
            for (Row text : new ArrayList<>(st.where("fast_texts", "subject_id", r.param("subject_id")))) {
                if (Store.same(text.get("plan_id"), planUid(st, r))) {
                    st.table("fast_texts").remove(text);
                }
            }
            return ok("重置成功");
        });

        s.on("fast/subject-form", r -> {
            Row patient = subject(st, r);
            List<Row> items = new ArrayList<>();
            for (Row[] v : chosenVariables(st, r)) {
                Row form = v[0];
                Row field = v[1];
                Object value = answerValue(st, r, form, field);
                String type = field.str("field_type");
                Row item = new Row().with("id", variableId(form, field)).with("cid", field.get("cid"))
                        .with("label", field.get("label")).with("required", Boolean.TRUE.equals(field.get("required")) ? "1" : "0")
                        .with("fast_data_form_id", v[2].get("fast_data_form_id"))
                        .with("recognition", isEmpty(value) ? "0" : "1").with("show_value", text(value));
                Row resp = response(st, patient, planUid(st, r), form, false);
                item.with("response_id", resp == null ? null : resp.get("id"));
                if ("radio".equals(type) || "checkboxes".equals(type)) {
                    List<String> chosen = asList(value);
                    List<Row> options = new ArrayList<>();
                    Map<String, Object> checked = new LinkedHashMap<>();
                    for (String label : options(field)) {
                        options.add(new Row().with("label", label).with("checked", chosen.contains(label)));
                        checked.put(label, chosen.contains(label));
                    }
                    item.with("field_type", "radio".equals(type) ? "0" : "1").with("value", checked)
                            .with("field_options", new Row().with("size", "").with("inline", false).with("options", options));
                } else {
                    item.with("field_type", "date".equals(type) ? "3" : "2").with("value", text(value));
                }
                items.add(item);
            }
            return items;
        });

        s.on("fast/variable-list", r -> {
            Row patient = subject(st, r);
            List<Row> items = new ArrayList<>();
            for (Row[] v : chosenVariables(st, r)) {
                Object value = answerValue(st, r, v[0], v[1]);
                Row draft = draft(st, r, variableId(v[0], v[1]));
                items.add(new Row().with("id", variableId(v[0], v[1])).with("subject_id", patient.get("id"))
                        .with("data_form_id", v[0].get("id")).with("data_form_variable_id", variableId(v[0], v[1]))
                        .with("field_id", v[1].get("id")).with("vname", v[1].get("cid"))
                        .with("text", draft == null ? null : draft.get("text")).with("field_label", v[1].get("label"))
                        .with("field_type", v[1].get("field_type")).with("field_options", options(v[1]))
                        .with("required", Boolean.TRUE.equals(v[1].get("required")) ? "1" : "0")
                        .with("show_value", text(value)).with("value", text(value))
                        .with("recognition", isEmpty(value) ? "0" : "1"));
            }
            return new Row().with("items", items);
        });

        s.on("fast/submit-fields", r -> {
            Row patient = subject(st, r);
            String plan = planUid(st, r);
            Map<String, String> answers = new LinkedHashMap<>();
            for (JsonElement e : JsonParser.parseString(r.param("subject_field_data", "[]")).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                answers.put(o.get("id").getAsString(), o.get("value").isJsonNull() ? "" : o.get("value").getAsString());
            }
            for (Map.Entry<String, String> a : answers.entrySet()) {
                Row[] v = variable(st, a.getKey());
                Row resp = response(st, patient, plan, v[0], false);
                if (resp != null && !"editing".equals(resp.str("state"))) {
                    throw new ApiError(422, "表单" + v[0].get("name") + "当前状态为" + resp.str("state") + "，不能提交");
                }
            }
            for (Map.Entry<String, String> a : answers.entrySet()) {
                Row[] v = variable(st, a.getKey());
                Object value = submitted(v[1], a.getValue());
                Row draft = draft(st, r, a.getKey());
                if (draft == null) {
                    draft = st.insert("fast_answers", new Row().with("subject_id", patient.get("id")).with("plan_id", plan)
                            .with("variable_id", a.getKey()));
                }
                draft.put("value", value);
                Row resp = response(st, patient, plan, v[0], true);
                ((Map<String, Object>) resp.get("responses")).put(v[1].str("id"), value);
                if ("submit".equals(r.param("state", "submit"))) {
                    resp.put("state", "submitted");
                    resp.put("revisioned_responses", new Row((Map<String, Object>) resp.get("responses")));
                }
                resp.put("revision", Long.parseLong(resp.str("revision")) + 1);
                resp.put("updated_at", Store.now());
            }
            return ok("提交成功");
        });

        // The doctor's chosen variables for every patient of the study, as a CSV sheet (opened in a browser).
        s.on("fast/export-variable", r -> {
            StringBuilder csv = new StringBuilder("subject");
            List<Row[]> chosen = chosenVariables(st, r);
            for (Row[] v : chosen) {
                csv.append(',').append(cell(v[1].str("label")));
            }
            for (Row patient : st.where("patients", "study_id", study(st, r).get("id"))) {
                csv.append('\n').append(cell(patient.str("code")));
                for (Row[] v : chosen) {
                    List<String> values = new ArrayList<>();
                    for (Row resp : st.where("responses", "subject_id", patient.get("id"))) {
                        Object value = Store.same(resp.get("form_id"), v[0].get("uid"))
                                ? ((Map<?, ?>) resp.get("responses")).get(v[1].str("id")) : null;
                        if (!isEmpty(value)) {
                            values.add(text(value));
                        }
                    }
                    csv.append(',').append(cell(String.join(";", values)));
                }
            }
            return new StubServer.Raw(csv.append('\n').toString().getBytes(StandardCharsets.UTF_8), "text/csv; charset=UTF-8");
        });

        s.on("fast/upload", r -> {
            Row picture = st.find("fast_pictures", "name", r.param("picName"));
            if (picture == null) {
                throw new ApiError(404, "未找到图片：" + r.param("picName"));
            }
            return new Row().with("recognition", "1").with("text", picture.get("text"));
        });
    }

    /** Loads the quick-form modules once, unless the store has them already. */
    private static void seed(Store st) {
        if (!st.table("fast_forms").isEmpty()) {
            return;
        }
        try (InputStream in = SpeechEndpoints.class.getResourceAsStream("speech-seed.json")) {
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    st.table(table.getKey()).add((Row) Store.convert(row));
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Recognises the spoken text ("value") for each variable of a small field: a number, a date, an option or the
     * text itself, by the variable's field type. Each recognised one becomes the draft answer and a meta; the text is
     * kept for the question.
     */
    private static Row recognise(Store st, Req r, Row small) throws ApiError {
        Row patient = subject(st, r);
        String plan = planUid(st, r);
        String text = r.param("value", "").trim();
        if (text.isEmpty()) {
            throw new ApiError(422, "识别内容为空");
        }
        Row field = st.find("fast_fields", "id", small.get("fast_field_id"));
        Row said = null;
        for (Row t : st.where("fast_texts", "fast_field_id", field.get("id"))) {
            if (Store.same(t.get("subject_id"), patient.get("id")) && Store.same(t.get("plan_id"), plan)) {
                said = t;
            }
        }
        if (said == null) {
            said = st.insert("fast_texts", new Row().with("subject_id", patient.get("id")).with("plan_id", plan)
                    .with("fast_field_id", field.get("id")));
        }
        said.put("value", text);
        List<Row> metas = new ArrayList<>();
        int numbers = 0;
        for (Row[] v : variables(st, small)) {
            String type = v[1].str("field_type");
            String found = null;
            Object value = null;
            if ("number".equals(type) || "float".equals(type)) {
                Matcher m = NUMBER.matcher(text);
                for (int i = 0; i <= numbers && m.find(); i++) {
                    found = i == numbers ? m.group() : null;
                }
                numbers++;
                value = found;
            } else if ("date".equals(type)) {
                Matcher m = DATE.matcher(text);
                if (m.find()) {
                    found = m.group().trim();
                    value = String.format(Locale.ROOT, "%s-%02d-%02d", m.group(1), Integer.parseInt(m.group(2)),
                            Integer.parseInt(m.group(3)));
                }
            } else if ("radio".equals(type) || "checkboxes".equals(type)) {
                List<String> chosen = new ArrayList<>();
                String lower = text.toLowerCase(Locale.ROOT);
                for (String label : options(v[1])) {
                    int at = lower.indexOf(label.toLowerCase(Locale.ROOT));
                    if (at < 0) {
                        continue;
                    }
                    // A single choice takes the longest option named ("Not sure" rather than "No").
                    if ("checkboxes".equals(type) || found == null || label.length() > found.length()) {
                        if ("radio".equals(type)) {
                            chosen.clear();
                        }
                        chosen.add(label);
                        found = found == null || "radio".equals(type) ? text.substring(at, at + label.length()) : found;
                    }
                }
                if (!chosen.isEmpty()) {
                    value = "radio".equals(type) ? chosen.get(0) : chosen;
                }
            } else {
                found = text;
                value = text;
            }
            if (value == null) {
                continue;
            }
            String id = variableId(v[0], v[1]);
            Row draft = draft(st, r, id);
            if (draft == null) {
                draft = st.insert("fast_answers", new Row().with("subject_id", patient.get("id")).with("plan_id", plan)
                        .with("variable_id", id));
            }
            draft.with("value", value).with("text", found);
            metas.add(meta(v, value).with("text", found).with("recognition", "1"));
        }
        return new Row().with("id", small.get("id")).with("fast_response_id", said.get("id"))
                .with("fast_data_form_id", field.get("fast_data_form_id")).with("value", text)
                .with("study_id", field.get("study_id")).with("subject_id", patient.get("id")).with("plan_id", plan)
                .with("metas", metas);
    }

    /** A question of field-list, with its small fields and their current values. */
    private static Row question(Store st, Req r, Row field) {
        List<Row> smalls = new ArrayList<>();
        String plan = planUid(st, r);
        for (Row small : smallFields(field)) {
            List<Row> metas = new ArrayList<>();
            List<String> values = new ArrayList<>();
            for (Row[] v : variables(st, small)) {
                Row draft = draft(st, r, variableId(v[0], v[1]));
                Object value = draft == null ? null : draft.get("value");
                metas.add(meta(v, value).with("text", draft == null ? null : draft.get("text"))
                        .with("recognition", draft == null ? "0" : "1"));
                if (!isEmpty(value)) {
                    values.add(text(value));
                }
            }
            smalls.add(new Row().with("id", small.get("id")).with("name", small.get("name")).with("type", small.get("type"))
                    .with("unit", small.get("unit")).with("description", small.get("description"))
                    .with("pic_url", small.get("pic_url")).with("required", small.get("required"))
                    .with("min_value", small.get("min_value")).with("max_value", small.get("max_value"))
                    .with("study_id", field.get("study_id")).with("field_options", small.get("field_options"))
                    .with("value", String.join("，", values)).with("metas", metas));
        }
        Row said = null;
        for (Row t : st.where("fast_texts", "fast_field_id", field.get("id"))) {
            if (Store.same(t.get("subject_id"), r.param("subject_id")) && Store.same(t.get("plan_id"), plan)) {
                said = t;
            }
        }
        return new Row().with("id", field.get("id")).with("name", field.get("name")).with("type", field.get("type"))
                .with("description", field.get("description")).with("required", field.get("required"))
                .with("is_voice", field.get("is_voice")).with("is_write", isWrite(st, r, field))
                .with("value", said == null ? null : said.get("value")).with("small_field", smalls);
    }

    /** "1" when the patient has a draft answer for a variable of the question. */
    private static String isWrite(Store st, Req r, Row field) {
        for (Row small : smallFields(field)) {
            for (Row[] v : variables(st, small)) {
                if (draft(st, r, variableId(v[0], v[1])) != null) {
                    return "1";
                }
            }
        }
        return "0";
    }

    private static Row module(Row form) {
        return new Row().with("id", form.get("id")).with("study_id", form.get("study_id")).with("sort_idx", form.get("sort_idx"))
                .with("name", form.get("name")).with("description", form.get("description"));
    }

    private static Row meta(Row[] v, Object value) {
        return new Row().with("id", variableId(v[0], v[1])).with("data_form_variable_id", variableId(v[0], v[1]))
                .with("data_form_id", v[0].get("id")).with("fast_data_form_id", v[2].get("fast_data_form_id"))
                .with("field_id", v[1].get("id")).with("field_label", v[1].get("label"))
                .with("field_type", v[1].get("field_type")).with("vname", v[1].get("cid"))
                .with("value", text(value)).with("show_value", text(value));
    }

    @SuppressWarnings("unchecked")
    private static List<Row> smallFields(Row field) {
        List<Row> smalls = new ArrayList<>();
        for (Object o : (List<Object>) field.get("small_field")) {
            smalls.add(((Row) o).with("fast_field_id", field.get("id")));
        }
        return smalls;
    }

    private static Row smallField(Store st, String id) throws ApiError {
        for (Row field : st.table("fast_fields")) {
            for (Row small : smallFields(field)) {
                if (Store.same(small.get("id"), id)) {
                    return small;
                }
            }
        }
        throw new ApiError(404, "问题不存在");
    }

    /** The form variables a small field fills: {data form, its field, the question}. */
    private static List<Row[]> variables(Store st, Row small) {
        List<Row[]> found = new ArrayList<>();
        Row question = st.find("fast_fields", "id", small.get("fast_field_id"));
        for (Object o : (List<?>) small.get("variables")) {
            Row ref = (Row) o;
            Row[] v = variable(st, ref.str("data_form_id"), ref.str("field_id"));
            if (v != null) {
                found.add(new Row[]{v[0], v[1], question});
            }
        }
        return found;
    }

    /** The variables of the questions the doctor chose, in order. */
    private static List<Row[]> chosenVariables(Store st, Req r) throws ApiError {
        Row template = template(st, r);
        List<Row[]> found = new ArrayList<>();
        if (template == null) {
            return found;
        }
        for (Row form : st.where("fast_forms", "study_id", study(st, r).get("id"))) {
            for (Row field : st.where("fast_fields", "fast_data_form_id", form.get("id"))) {
                if (((List<?>) template.get("fast_field_ids")).contains(field.str("id"))) {
                    for (Row small : smallFields(field)) {
                        found.addAll(variables(st, small));
                    }
                }
            }
        }
        return found;
    }

    private static Row[] variable(Store st, String formId, String fieldId) {
        Row form = st.find("data_forms", "id", formId);
        if (form != null) {
            for (Object o : (List<?>) form.get("fields")) {
                if (Store.same(((Row) o).get("id"), fieldId)) {
                    return new Row[]{form, (Row) o};
                }
            }
        }
        return null;
    }

    /** A variable by its id "formId-fieldId". */
    private static Row[] variable(Store st, String id) throws ApiError {
        String[] parts = id.split("-", 2);
        Row[] v = parts.length == 2 ? variable(st, parts[0], parts[1]) : null;
        if (v == null) {
            throw new ApiError(404, "变量不存在：" + id);
        }
        return v;
    }

    private static String variableId(Row form, Row field) {
        return form.str("id") + "-" + field.str("id");
    }

    private static List<String> options(Row field) {
        List<String> labels = new ArrayList<>();
        Object options = field.get("field_options") instanceof Map ? ((Map<?, ?>) field.get("field_options")).get("options") : null;
        if (options instanceof List) {
            for (Object o : (List<?>) options) {
                labels.add(String.valueOf(((Map<?, ?>) o).get("label")));
            }
        }
        return labels;
    }

    /** The patient's draft answer of a variable for the request's plan, or null. */
    private static Row draft(Store st, Req r, String variableId) {
        for (Row d : st.where("fast_answers", "variable_id", variableId)) {
            if (Store.same(d.get("subject_id"), r.param("subject_id")) && Store.same(d.get("plan_id"), planUid(st, r))) {
                return d;
            }
        }
        return null;
    }

    /** The draft answer, else the value in the patient's form response. */
    private static Object answerValue(Store st, Req r, Row form, Row field) throws ApiError {
        Row draft = draft(st, r, variableId(form, field));
        if (draft != null) {
            return draft.get("value");
        }
        Row resp = response(st, subject(st, r), planUid(st, r), form, false);
        return resp == null ? null : ((Map<?, ?>) resp.get("responses")).get(field.str("id"));
    }

    /** A submitted answer as stored: the chosen label(s) for a choice sent as {"label":true,...}, else the text. */
    private static Object submitted(Row field, String value) {
        String type = field.str("field_type");
        if (!"radio".equals(type) && !"checkboxes".equals(type)) {
            return value;
        }
        List<String> chosen = new ArrayList<>();
        if (value.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(value).getAsJsonObject().entrySet()) {
                if (e.getValue().getAsBoolean()) {
                    chosen.add(e.getKey());
                }
            }
        } else if (!value.isEmpty()) {
            chosen.add(value);
        }
        if ("radio".equals(type)) {
            return chosen.isEmpty() ? "" : chosen.get(0);
        }
        return chosen;
    }

    /** The patient's response of a form for a plan; created (editing) when asked to and there is none. */
    private static Row response(Store st, Row patient, String planUid, Row form, boolean create) {
        for (Row resp : st.where("responses", "subject_id", patient.get("id"))) {
            if (Store.same(resp.get("plan_id"), planUid) && Store.same(resp.get("form_id"), form.get("uid"))) {
                return resp;
            }
        }
        if (!create) {
            return null;
        }
        return st.insert("responses", new Row().with("id", st.newId()).with("subject_id", patient.get("id"))
                .with("plan_id", planUid).with("form_id", form.get("uid")).with("state", "editing").with("revision", 0L)
                .with("responses", new Row()).with("notes", new Row()).with("change_logs", new Row())
                .with("created_at", Store.now()));
    }

    /** The doctor's chosen questions in the request's study, or null. */
    private static Row template(Store st, Req r) throws ApiError {
        Row study = study(st, r);
        for (Row t : st.where("fast_templates", "account_id", r.user().get("id"))) {
            if (Store.same(t.get("study_id"), study.get("id"))) {
                return t;
            }
        }
        return null;
    }

    private static Row study(Store st, Req r) throws ApiError {
        Row study = st.find("studies", "id", r.puid());
        if (study == null) {
            study = st.find("studies", "code", r.puid());
        }
        if (study == null) {
            throw new ApiError(404, "项目不存在");
        }
        return study;
    }

    private static Row subject(Store st, Req r) throws ApiError {
        Row patient = st.find("patients", "id", r.param("subject_id"));
        if (patient == null || !Store.same(patient.get("study_id"), study(st, r).get("id"))) {
            throw new ApiError(404, "受试者不存在");
        }
        return patient;
    }

    /** The plan's uid (as responses name it) for the request's plan_id, which may be the plan's id or uid. */
    private static String planUid(Store st, Req r) {
        Row plan = st.find("visit_plans", "uid", r.param("plan_id"));
        if (plan == null) {
            plan = st.find("visit_plans", "id", r.param("plan_id"));
        }
        return plan == null ? r.param("plan_id") : plan.str("uid");
    }

    private static boolean isEmpty(Object value) {
        return value == null || text(value).isEmpty();
    }

    private static List<String> asList(Object value) {
        List<String> list = new ArrayList<>();
        if (value instanceof List) {
            for (Object o : (List<?>) value) {
                list.add(String.valueOf(o));
            }
        } else if (!isEmpty(value)) {
            list.add(String.valueOf(value));
        }
        return list;
    }

    private static String text(Object value) {
        return value == null ? "" : value instanceof List ? String.join(",", asList(value)) : String.valueOf(value);
    }

    /** A CSV cell, quoted when it holds a comma, quote or line break. */
    private static String cell(String text) {
        String t = text == null ? "" : text;
        return t.matches("(?s).*[,\"\n].*") ? '"' + t.replace("\"", "\"\"") + '"' : t;
    }

    private static Row ok(String message) {
        return new Row().with("ok", "1").with("message", message);
    }
}
