/*
 * OkHttp interceptor that copies each outgoing request, adds an Authorization header built from
 * the current session token, and passes the copy down the chain.
 */
package cn.dalberex.feparks.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求头：Authorization: Bearer token
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The token is read for every request, so a token changed in the session applies from the
        // next call onward.
        Request request = chain.request().newBuilder()
                .addHeader("Authorization", "Bearer " + UserSession.getInstance().getToken())
                .build();
        return chain.proceed(request);
    }
}
