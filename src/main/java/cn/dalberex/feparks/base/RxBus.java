/*
 * A single lazily created bus for the whole process: it wraps a PublishSubject, post pushes any
 * object to the subscribers present at that moment, and toObservable filters the stream down to
 * one event class and its subclasses.
 */
package cn.dalberex.feparks.base;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线（非粘性）：post 发送，toObservable 按类型订阅
 */
public class RxBus {

    private static volatile RxBus instance;

    private final Subject<Object> bus;

    private RxBus() {
        // toSerialized lets post be called from several threads without interleaving onNext calls.
        bus = PublishSubject.create().toSerialized();
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
