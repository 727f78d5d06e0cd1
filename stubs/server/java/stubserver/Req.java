package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Server stand-in: one parsed request (query, form, multipart or JSON body). */
public final class Req {
    public final String path;
    public final String method;
    /** Every text parameter, in order; a repeated name keeps all its values. */
    public final Map<String, List<String>> params = new LinkedHashMap<>();
    /** File parts by part name (the last one of a repeated name). */
    public final Map<String, Upload> files = new LinkedHashMap<>();
    private final Map<String, List<Upload>> allFiles = new LinkedHashMap<>();
    private final Store store;
    private Row user;

    private Req(String path, String method, Store store) {
        this.path = path;
        this.method = method;
        this.store = store;
    }

    static Req parse(HttpExchange ex, Store store) throws IOException {
        Req req = new Req(ex.getRequestURI().getPath(), ex.getRequestMethod(), store);
        req.form(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            req.multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (type.contains("json")) {
            JsonObject json = StubServer.GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
            if (json != null) {
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    req.add(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        } else {
            req.form(new String(body, StandardCharsets.UTF_8));
        }
        String token = req.param("access-token");
        if (token == null) {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            token = auth == null ? null : auth.replaceFirst("(?i)^bearer\\s+", "");
        }
        Row session = token == null || token.isEmpty() ? null : store.find("tokens", "token", token);
        req.user = session == null ? null : store.find("accounts", "id", session.get("account_id"));
        return req;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private void add(String name, String value) {
        params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    private void form(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            add(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void multipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
            String name = headerParam(headers, "name");
            String filename = headerParam(headers, "filename");
            if (name != null) {
                if (filename != null) {
                    Upload upload = new Upload(filename, content);
                    files.put(name, upload);
                    allFiles.computeIfAbsent(name, k -> new ArrayList<>()).add(upload);
                } else {
                    add(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A text parameter's last value, or null. */
    public String param(String name) {
        List<String> values = params.get(name);
        return values == null || values.isEmpty() ? null : values.get(values.size() - 1);
    }

    public String param(String name, String def) {
        String v = param(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** All file parts sent under the name (e.g. "file[]"), in order. */
    public List<Upload> files(String name) {
        List<Upload> found = allFiles.get(name);
        return found == null ? new ArrayList<>() : found;
    }

    /** All values of a repeated parameter (e.g. "ids[]"). */
    public List<String> params(String name) {
        List<String> values = params.get(name);
        return values == null ? new ArrayList<>() : values;
    }

    /** Parameters named prefix + key + "]", by key: "name[key]" parts. */
    public Map<String, String> paramsWithPrefix(String prefix) {
        Map<String, String> found = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            String n = e.getKey();
            if (n.startsWith(prefix) && n.endsWith("]") && !e.getValue().isEmpty()) {
                found.put(n.substring(prefix.length(), n.length() - 1), e.getValue().get(e.getValue().size() - 1));
            }
        }
        return found;
    }

    /** The account of the request's access-token, or null. */
    public Row user() {
        return user;
    }

    public String siteId() {
        return param("site_id");
    }

    public String puid() {
        return param("puid");
    }

    /** The request's study (its puid), or a 404 answer. */
    public Row study() throws ApiError {
        Row study = store.find("studies", "id", puid());
        if (study == null) {
            throw new ApiError(404, "Study not found");
        }
        return study;
    }

    /** A patient of the request's study, by id, or a 404 answer. */
    public Row patient(String id) throws ApiError {
        Row p = id == null || id.isEmpty() ? null : store.find("patients", "id", id);
        if (p == null || !Store.same(p.get("study_id"), puid())) {
            throw new ApiError(404, "Patient not found");
        }
        return p;
    }

    public Store store() {
        return store;
    }

    /** One page of a list by the request's page / per-page, as {"items", "pagination", "_links"}. */
    public Map<String, Object> page(List<?> all) {
        return page(all, "items");
    }

    public Map<String, Object> page(List<?> all, String itemsKey) {
        int perPage = Math.max(1, intParam("per-page", 20));
        int pageCount = Math.max(1, (all.size() + perPage - 1) / perPage);
        int page = Math.max(1, intParam("page", 1));
        int from = Math.min(all.size(), (page - 1) * perPage);
        Map<String, Object> pagination = new LinkedHashMap<>();
        pagination.put("totalCount", all.size());
        pagination.put("pageCount", pageCount);
        pagination.put("page", page);
        pagination.put("pageSize", perPage);
        Map<String, Object> links = new LinkedHashMap<>();
        links.put("self", Map.of("href", path + "?page=" + page));
        if (page < pageCount) {
            links.put("next", Map.of("href", path + "?page=" + (page + 1)));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put(itemsKey, new ArrayList<>(all.subList(from, Math.min(all.size(), from + perPage))));
        result.put("pagination", pagination);
        result.put("_links", links);
        return result;
    }
}
