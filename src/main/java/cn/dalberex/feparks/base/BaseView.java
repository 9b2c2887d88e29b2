/*
 * Callback pair for one load: showData receives the result, and showError receives the message.
 */
package cn.dalberex.feparks.base;

/**
 * 加载一类数据的视图：成功 showData，失败 showError
 */
public interface BaseView<T> {

    void showData(T data);

    void showError(String msg);
}
