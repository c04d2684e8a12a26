// Stand-in for iFlytek SparkChain (not served here): a chat with the model. A language model is not
// rebuilt: the answer is a plain reply made from the user's message ("收到：<message>"), streamed in
// a few pieces through onLLMResult on a thread of its own, as the SDK answers. Token counts are
// counted in characters.
package com.iflytek.sparkchain.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LLM {
    static final int ERR_NOT_INITIALIZED = 18002;
    static final int ERR_NO_CALLBACKS = 18003;
    static final int ERR_EMPTY_INPUT = 18004;

    /** How many pieces an answer is streamed in (fewer when it is shorter). */
    private static final int PIECES = 3;

    private final LLMConfig config;
    private volatile LLMCallbacks callbacks;

    public LLM(LLMConfig config) {
        this.config = config;
    }

    public void registerLLMCallbacks(LLMCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Starts answering input: the user's text, or a JSON array of {role, content} turns whose last
     * "user" turn is answered. 0 when started (the answer then comes through the callbacks),
     * otherwise an error code.
     */
    public int arun(String input, Object usrContext) {
        if (!SparkChain.getInst().isInitialized()) return ERR_NOT_INITIALIZED;
        LLMCallbacks cb = callbacks;
        if (cb == null) return ERR_NO_CALLBACKS;
        new Thread(() -> answer(input, usrContext, cb), "SparkChain-" + config.domain).start();
        return 0;
    }

    private static void answer(String input, Object usrContext, LLMCallbacks cb) {
        String message = message(input);
        if (message.isEmpty()) {
            cb.onLLMError(new LLMError(ERR_EMPTY_INPUT, "no user message in the input"), usrContext);
            return;
        }
        String reply = "收到：" + message;
        int length = reply.codePointCount(0, reply.length());
        int pieces = Math.min(PIECES, length);
        int start = 0;
        for (int i = 0; i < pieces; i++) {
            int end = i == pieces - 1 ? reply.length() : reply.offsetByCodePoints(0, length * (i + 1) / pieces);
            String piece = reply.substring(start, end);
            start = end;
            if (i == pieces - 1) {
                cb.onLLMResult(new LLMResult(piece, 2, input.length(), length), usrContext);
            } else {
                cb.onLLMResult(new LLMResult(piece, i == 0 ? 0 : 1, 0, 0), usrContext);
            }
        }
    }

    private static String message(String input) {
        if (input == null) return "";
        try {
            JSONArray turns = new JSONArray(input);
            for (int i = turns.length() - 1; i >= 0; i--) {
                JSONObject turn = turns.optJSONObject(i);
                if (turn != null && "user".equals(turn.optString("role"))) return turn.optString("content").trim();
            }
            return "";
        } catch (JSONException e) {
            return input.trim();
        }
    }
}
