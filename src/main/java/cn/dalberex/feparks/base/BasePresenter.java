/*
 * Holds the view through a WeakReference, so the presenter does not keep it alive. getView returns
 * null before attachView, after detachView, or once the view has been collected.
 */
package cn.dalberex.feparks.base;

import java.lang.ref.WeakReference;

/**
 * Presenter 基类：attachView 绑定视图，detachView 解绑，解绑后 getView() 返回 null
 */
public class BasePresenter<V> {

    private WeakReference<V> viewRef;

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }
}
