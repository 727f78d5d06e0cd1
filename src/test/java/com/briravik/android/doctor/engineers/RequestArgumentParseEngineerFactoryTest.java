/*
 * Declares an arguments class in which each field covers one shape the converter handles, then
 * converts an instance with the factory's request body converter. It parses every part's
 * Content-Disposition header into a map from name to values and checks which fields became parts
 * and how each was written.
 */
package com.briravik.android.doctor.engineers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.annotation.Annotation;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;

/** How a request's arguments object becomes the multipart form the server reads. */
@RunWith(RobolectricTestRunner.class)
public class RequestArgumentParseEngineerFactoryTest {

    /**
     * A list element, written as an object with the key t.
     */
    public static class Tag {
        @Expose
        @SerializedName("t")
        public String text;

        public Tag() {
        }

        Tag(String text) {
            this.text = text;
        }
    }

    /**
     * One field per case: plain exposed text, an unexposed field, an exposed field newer than
     * version 1.0, an object list, an array, a map, a file, and a custom-data string.
     */
    public static class Args extends BaseRequestCompleteArguments {
        @Expose
        @SerializedName("name")
        public String name = "Li Lei";
        @SerializedName("hidden")
        public String hidden = "not exposed";
        @Expose
        @Since(2.0)
        @SerializedName("future")
        public String future = "too new";
        @Expose
        @SerializedName("tags")
        public List<Tag> tags = new ArrayList<>(Arrays.asList(new Tag("a"), new Tag("b")));
        @Expose
        @SerializedName("ids")
        public Integer[] ids = {3, 4};
        @Expose
        @SerializedName("answers")
        public Map<String, String> answers = new HashMap<String, String>() {{
            put("q1", "yes");
        }};
        @Expose
        @SerializedName("note")
        public File note;
        @Expose
        @SerializedName("extra")
        @RequestEngineer.CustomData
        public String extra = "lang{{{$$等於$$}}}zh{{{$$分隔$$}}}mode{{{$$等於$$}}}2";
    }

    @Test
    public void exposedFieldsListsArraysMapsFilesAndCustomDataBecomeParts() throws Exception {
        Args args = new Args();
        // The temp file's name is random, so the part's filename is compared with
        // args.note.getName().
        args.note = File.createTempFile("note", ".txt");
        try (FileOutputStream out = new FileOutputStream(args.note)) {
            out.write("hello".getBytes(StandardCharsets.UTF_8));
        }
        RequestArgumentParseEngineerFactory factory = new RequestArgumentParseEngineerFactory.Builder()
                .setExposeOnly(true).setVersion(1.0).build();
        @SuppressWarnings("unchecked")
        retrofit2.Converter<Object, RequestBody> converter = (retrofit2.Converter<Object, RequestBody>)
                factory.requestBodyConverter(Args.class, new Annotation[0], new Annotation[0], null);
        MultipartBody body = (MultipartBody) converter.convert(args);

        Map<String, List<String>> parts = new LinkedHashMap<>();
        String noteFileName = null;
        // Captures the name and the optional filename: for form-data; name="note";
        // filename="note1.txt" the groups are note and note1.txt.
        Pattern disposition = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");
        for (MultipartBody.Part part : body.parts()) {
            Matcher m = disposition.matcher(part.headers().get("Content-Disposition"));
            assertTrue(m.find());
            Buffer buffer = new Buffer();
            part.body().writeTo(buffer);
            // Parts with the same name collect in order, so the array's two parts read as [3, 4].
            parts.computeIfAbsent(m.group(1), k -> new ArrayList<>()).add(buffer.readUtf8());
            if ("note".equals(m.group(1))) {
                noteFileName = m.group(2);
            }
        }

        assertEquals(MultipartBody.FORM, body.type());
        assertEquals(Arrays.asList("Li Lei"), parts.get("name"));
        // _format=json is a part the converter adds even though Args has no such field.
        assertEquals(Arrays.asList("json"), parts.get("_format"));
        assertFalse(parts.containsKey("hidden"));
        assertFalse(parts.containsKey("future"));
        // The list goes as one JSON part, while the array goes as one part per element and the map
        // as one part per key named answers[key].
        assertEquals(Arrays.asList("[{\"t\":\"a\"},{\"t\":\"b\"}]"), parts.get("tags"));
        assertEquals(Arrays.asList("3", "4"), parts.get("ids"));
        assertEquals(Arrays.asList("yes"), parts.get("answers[q1]"));
        assertEquals(Arrays.asList("hello"), parts.get("note"));
        assertEquals(args.note.getName(), noteFileName);
        assertEquals(Arrays.asList("zh"), parts.get("lang"));
        assertEquals(Arrays.asList("2"), parts.get("mode"));
        assertFalse(parts.containsKey("extra"));
    }
}
