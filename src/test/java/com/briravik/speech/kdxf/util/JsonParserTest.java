package com.briravik.speech.kdxf.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The recogniser's JSON result becomes the text: the first candidate of each word, in order. */
public class JsonParserTest {

    @Test
    public void joinsTheFirstCandidateOfEveryWord() {
        String result = "{\"sn\":1,\"ls\":true,\"ws\":[{\"bg\":0,\"cw\":[{\"sc\":0,\"w\":\"体重\"},{\"sc\":0,\"w\":\"题中\"}]},"
                + "{\"bg\":2,\"cw\":[{\"sc\":0,\"w\":\"63\"}]},{\"bg\":4,\"cw\":[]},{\"bg\":5},{\"cw\":[{\"w\":\"公斤\"}]}]}";

        assertEquals("体重63公斤", JsonParser.parseIatResult(result));
    }

    @Test
    public void aResultWithoutWordsGivesNoText() {
        assertEquals("", JsonParser.parseIatResult("{\"sn\":2,\"ls\":true}"));
        assertEquals("", JsonParser.parseIatResult("not json"));
        assertEquals("", JsonParser.parseIatResult(""));
        assertEquals("", JsonParser.parseIatResult(null));
    }
}
