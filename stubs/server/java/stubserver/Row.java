package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/** Server stand-in: one record of the store; serialised as a JSON object. */
public final class Row extends LinkedHashMap<String, Object> {
    public Row() {
    }

    public Row(Map<String, Object> values) {
        super(values);
    }

    public String str(String key) {
        Object v = get(key);
        return v == null ? null : v instanceof Double && (Double) v == Math.rint((Double) v)
                ? String.valueOf(((Double) v).longValue()) : String.valueOf(v);
    }

    public Row with(String key, Object value) {
        put(key, value);
        return this;
    }
}
