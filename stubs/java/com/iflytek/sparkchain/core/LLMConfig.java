// Stand-in for iFlytek SparkChain (not served here): which model (domain) at which address a chat
// goes to. The stand-in reaches no model: the values are only kept.
package com.iflytek.sparkchain.core;

public class LLMConfig {
    String domain;
    String url;

    public static LLMConfig builder() {
        return new LLMConfig();
    }

    public LLMConfig domain(String domain) {
        this.domain = domain;
        return this;
    }

    public LLMConfig url(String url) {
        this.url = url;
        return this;
    }
}
