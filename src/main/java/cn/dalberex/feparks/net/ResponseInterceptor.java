/*
 * Pass-through interceptor that forwards the request unchanged and returns the response as
 * received, so adding it to a client alters neither requests nor responses.
 */
package cn.dalberex.feparks.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 响应拦截：原样返回（状态码由 ResponseCallback / UserSession.handleAuthError 处理）
 */
public class ResponseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
