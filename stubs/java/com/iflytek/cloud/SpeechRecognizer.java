// Stand-in for the iFlytek MSC speech recogniser (not served; a cloud service on a device microphone): it "hears" the text last given to setNextResult and hands it back as the result, in the recogniser's JSON form.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class SpeechRecognizer {
    private static String nextResult;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;

    private SpeechRecognizer() {
    }

    /** Sets the text the next recognition hands back (null: nothing is recognised). */
    public static void setNextResult(String result) {
        nextResult = result;
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.handler.post(() -> listener.onInit(ErrorCode.SUCCESS));
        }
        return recognizer;
    }

    /** Engine, language and audio settings: nothing here depends on them. */
    public boolean setParameter(String key, String value) {
        return true;
    }

    /**
     * Starts a recognition: on the main thread the listener gets onBeginOfSpeech, then onResult
     * with the text given to setNextResult (or onError when there is none), then onEndOfSpeech.
     */
    public int startListening(RecognizerListener listener) {
        cancel();
        handler.post(listener::onBeginOfSpeech);
        pending = () -> {
            pending = null;
            String text = nextResult;
            nextResult = null;
            if (text != null) {
                listener.onResult(new RecognizerResult(toResultJson(text)), true);
            } else {
                listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "no speech"));
            }
            listener.onEndOfSpeech();
        };
        handler.post(pending);
        return ErrorCode.SUCCESS;
    }

    public boolean isListening() {
        return pending != null;
    }

    /** Ends the input: the result is delivered at once. */
    public void stopListening() {
        Runnable run = pending;
        if (run != null) {
            handler.removeCallbacks(run);
            handler.post(run);
        }
    }

    /** Drops the recognition in progress without a result. */
    public void cancel() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }

    public boolean destroy() {
        cancel();
        return true;
    }

    /** The text as one recognised word: {"sn":1,"ls":true,"bg":0,"ed":0,"ws":[{"bg":0,"cw":[{"sc":0,"w":text}]}]}. */
    private static String toResultJson(String text) {
        JsonObject word = new JsonObject();
        word.addProperty("sc", 0);
        word.addProperty("w", text);
        JsonArray candidates = new JsonArray();
        candidates.add(word);
        JsonObject segment = new JsonObject();
        segment.addProperty("bg", 0);
        segment.add("cw", candidates);
        JsonArray segments = new JsonArray();
        segments.add(segment);
        JsonObject result = new JsonObject();
        result.addProperty("sn", 1);
        result.addProperty("ls", true);
        result.addProperty("bg", 0);
        result.addProperty("ed", 0);
        result.add("ws", segments);
        return result.toString();
    }
}
