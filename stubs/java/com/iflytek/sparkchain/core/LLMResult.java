// Stand-in for iFlytek SparkChain (not served here): one piece of a streamed answer. Status 0 is
// the first piece, 1 a piece in the middle, 2 the last one (which also carries the token counts).
package com.iflytek.sparkchain.core;

public class LLMResult {
    private final String content;
    private final int status;
    private final int promptTokens;
    private final int completionTokens;

    LLMResult(String content, int status, int promptTokens, int completionTokens) {
        this.content = content;
        this.status = status;
        this.promptTokens = promptTokens;
        this.completionTokens = completionTokens;
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public int getPromptTokens() {
        return promptTokens;
    }

    public int getCompletionTokens() {
        return completionTokens;
    }

    public int getTotalTokens() {
        return promptTokens + completionTokens;
    }
}
