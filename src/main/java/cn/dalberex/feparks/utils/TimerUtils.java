/*
 * Keeps at most one running RxJava interval per tag in a static map. start cancels any timer under
 * the same tag, then subscribes a new one whose ticks are delivered on the Android main thread.
 * cancel disposes the timer and removes it.
 */
package cn.dalberex.feparks.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 以 tag 区分的周期定时器，回调在主线程
 */
public class TimerUtils {

    private static final Map<String, Disposable> timers = new HashMap<>();

    /**
     * @param delay  首次执行前的延时（毫秒）
     * @param period 周期（毫秒）
     * @param tag    定时器标识，同一 tag 只保留最新的一个
     * @param onTick 回调，参数为执行次数（从 0 开始）
     */
    public static void start(long delay, long period, String tag, Consumer<Long> onTick) {
        cancel(tag);
        // interval emits 0, 1, 2, …; with delay 500 and period 1000 the ticks arrive at 0.5 s, 1.5
        // s and 2.5 s. An exception thrown by onTick ends the timer and is printed, but the entry
        // stays in the map until it is cancelled.
        Disposable disposable = Observable.interval(delay, period, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onTick, Throwable::printStackTrace);
        timers.put(tag, disposable);
    }

    public static void cancel(String tag) {
        // Removing first means an unknown tag is simply a no-op.
        Disposable disposable = timers.remove(tag);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
