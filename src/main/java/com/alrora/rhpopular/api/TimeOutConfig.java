/*
 * Holds a request's write, read and connect timeouts, which TimeOutInterceptor applies in seconds.
 * The constructor sets all three to one value, and each with-method overrides one field and
 * returns this for chaining.
 */
package com.alrora.rhpopular.api;

public class TimeOutConfig {
    public Integer writeTimeout;
    public Integer readTimeout;
    public Integer connectTimeout;

    /**
     * The timeout must not be null, because the interceptor unboxes each field to an int.
     */
    public TimeOutConfig(Integer timeout) {
        this.writeTimeout = timeout;
        this.readTimeout = timeout;
        this.connectTimeout = timeout;
    }

    public TimeOutConfig withConnectTimeout(Integer connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public TimeOutConfig withReadTimeout(Integer readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public TimeOutConfig withWriteTimeout(Integer writeTimeout) {
        this.writeTimeout = writeTimeout;
        return this;
    }


}
