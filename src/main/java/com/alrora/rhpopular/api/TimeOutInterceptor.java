/*
 * Lets a single request override the client's timeouts. If the request carries a TimeOutConfig
 * tag, its three values are applied in seconds to this call's chain before proceeding; otherwise
 * the request proceeds with the chain's existing timeouts.
 */
package com.alrora.rhpopular.api;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TimeOutInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // OkHttp's tag(Class) returns the object stored under that class key, or null if the
        // request was built without one.
        TimeOutConfig timeOutConfig = request.tag(TimeOutConfig.class);

        if (Objects.nonNull(timeOutConfig)) {
            return chain
                    .withConnectTimeout(timeOutConfig.connectTimeout, TimeUnit.SECONDS)
                    .withReadTimeout(timeOutConfig.readTimeout, TimeUnit.SECONDS)
                    .withWriteTimeout(timeOutConfig.writeTimeout, TimeUnit.SECONDS)
                    .proceed(request);
        }

        return chain.proceed(request);
    }
}
