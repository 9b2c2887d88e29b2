/*
 * Turns each ApiResult from an RxJava stream into one subclass callback: data with a "200" status
 * goes to onSuccess, and any other status goes to handleError with the message from UserSession's
 * handleAuthError. Null results, exceptions thrown while dispatching, and stream errors reach
 * handleError with status "500".
 */
package cn.dalberex.feparks.net;

import android.text.TextUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;

/**
 * 统一服务端响应和异常处理
 *
 * @param <T>
 */
public abstract class ResponseCallback<T> implements Observer<ApiResult<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ApiResult<T> result) {
        try {
            if (result != null) {
                // A null status fails this test and is sent to the error branch.
                if (TextUtils.equals(result.getStatus(), "200")) {
                    onSuccess(result.getData());
                } else {
                    handleError(UserSession.getInstance().handleAuthError(result.getStatus(), result.getMessage()), result.getStatus());
                }
            } else {
                this.onError(new Throwable("服务器异常"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.onError(e);
        }
    }

    /**
     * 请求成功
     *
     * @param response 服务器返回的数据
     */
    public abstract void onSuccess(T response);

    /**
     * 错误处理
     *
     * @param msg        错误信息
     * @param statusCode 状态码
     */
    public abstract void handleError(String msg, String statusCode);

    @Override
    public void onError(Throwable e) {
        // Unresolved hosts read as a network error; every other throwable, including ones caught
        // in onNext, reads as a timeout.
        if (e instanceof UnknownHostException) {
            handleError("网络异常", "500");
        } else {
            // 其它异常
            handleError("请求超时", "500");
        }
    }

    @Override
    public void onComplete() {

    }
}
