/*
 * Generic response envelope whose payload type is fixed per call by T. The status is a string, so
 * success checks compare text. data is null when the payload is absent, and the setters allow
 * results to be built in code.
 */
package cn.dalberex.feparks.net;

/**
 * 服务端统一响应 {status, message, data}
 *
 * @param <T>
 */
public class ApiResult<T> {

    private String status;

    private String message;

    private T data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(T data) {
        this.data = data;
    }
}
