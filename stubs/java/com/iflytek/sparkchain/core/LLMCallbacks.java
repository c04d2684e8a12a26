// Stand-in for iFlytek SparkChain (not served here): told, on the SDK's own thread, of each piece of
// an answer, of events, and of errors. usrContext is the object given to LLM.arun.
package com.iflytek.sparkchain.core;

public interface LLMCallbacks {
    void onLLMResult(LLMResult llmResult, Object usrContext);

    void onLLMEvent(LLMEvent llmEvent, Object usrContext);

    void onLLMError(LLMError llmError, Object usrContext);
}
