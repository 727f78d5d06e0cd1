/*
 * Parses JSON envelopes into EmptyResponse and checks, case by case in order of precedence, how
 * getStatus, isOk and getMessage derive from the ok, success, status, fallbackCode, code and msg
 * keys.
 */
package com.briravik.android.doctor.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The envelope's status rules, read from JSON the way the app's Retrofit reads it. */
@RunWith(RobolectricTestRunner.class)
public class BaseResponseStatusTest {
    private static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setVersion(1.0).create();

    private static EmptyResponse parse(String json) {
        return GSON.fromJson(json, EmptyResponse.class);
    }

    @Test
    public void okFlagWinsOverSuccessAndCodes() {
        EmptyResponse one = parse("{\"ok\":\"1\",\"success\":\"false\",\"status\":500}");
        assertEquals(BaseResponse.STATUS.OK, one.getStatus());
        assertTrue(one.isOk());
        // With ok as "true", getStatus still gives OK while isOk is false, so isOk does not follow
        // getStatus here, although "1" made both true.
        EmptyResponse text = parse("{\"ok\":\"true\",\"status\":500}");
        assertEquals(BaseResponse.STATUS.OK, text.getStatus());
        assertFalse(text.isOk());
    }

    @Test
    public void withoutOkSuccessMustBeTrue() {
        // Without ok, a false or missing success gives OTHER even when status and code are 200.
        assertEquals(BaseResponse.STATUS.OTHER, parse("{\"success\":\"false\",\"status\":200,\"code\":200}").getStatus());
        assertEquals(BaseResponse.STATUS.OTHER, parse("{\"status\":200}").getStatus());
    }

    @Test
    public void statusThenFallbackCodeThenCodeDecide() {
        // status 401 outranks code 200; with no status, fallbackCode 200 outranks code 500; code
        // 500 alone gives ERROR; and status 302 maps to no named state.
        assertEquals(BaseResponse.STATUS.NO_PERMISSION, parse("{\"success\":\"true\",\"status\":401,\"code\":200}").getStatus());
        assertEquals(BaseResponse.STATUS.OK, parse("{\"success\":\"true\",\"fallbackCode\":200,\"code\":500}").getStatus());
        assertEquals(BaseResponse.STATUS.ERROR, parse("{\"success\":\"true\",\"code\":500}").getStatus());
        assertEquals(BaseResponse.STATUS.OTHER, parse("{\"success\":\"true\",\"status\":302}").getStatus());
    }

    @Test
    public void messageIsReadFromMsgToo() {
        assertEquals("Incorrect code", parse("{\"success\":\"false\",\"msg\":\"Incorrect code\"}").getMessage());
    }
}
