package com.briravik.speech.kdxf.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

/**
 * Reads the text out of the recogniser's JSON result. A result holds the recognised words under
 * "ws", each word with its candidates under "cw" ("w" is a candidate's text), e.g.
 * {"sn":1,"ls":true,"ws":[{"cw":[{"w":"血压","sc":0}]},{"cw":[{"w":"120","sc":0}]}]} gives "血压120".
 */
public class JsonParser {
    private JsonParser() {
    }

    /**
     * Joins the first candidate of every word, in order. A result that is empty, not JSON or
     * without words gives "".
     */
    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            // A null result is read as empty text. That is not an object, so it gives "".
            JsonElement root = com.google.gson.JsonParser.parseString(json == null ? "" : json);
            if (!root.isJsonObject()) {
                return "";
            }
            JsonElement ws = root.getAsJsonObject().get("ws");
            if (ws == null || !ws.isJsonArray()) {
                return "";
            }
            for (JsonElement word : (JsonArray) ws) {
                if (!word.isJsonObject()) {
                    continue;
                }
                JsonElement cw = ((JsonObject) word).get("cw");
                // A word without candidates is skipped rather than ending the parse, so the other
                // words still join.
                if (cw == null || !cw.isJsonArray() || ((JsonArray) cw).size() == 0) {
                    continue;
                }
                // Only the first candidate is used. Later candidates of the same word are ignored.
                JsonElement first = ((JsonArray) cw).get(0);
                if (first.isJsonObject()) {
                    JsonElement w = ((JsonObject) first).get("w");
                    if (w != null && w.isJsonPrimitive()) {
                        // getAsString also turns a number into its text, e.g. 120 gives "120".
                        text.append(w.getAsString());
                    }
                }
            }
        } catch (JsonParseException | IllegalStateException e) {
            return "";
        }
        return text.toString();
    }
}
