package cn.dalberex.feparks;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import cn.dalberex.feparks.base.RxBus;
import cn.dalberex.feparks.db.UserDbManager;
import cn.dalberex.feparks.db.bean.UserInfo;
import cn.dalberex.feparks.net.ApiConfig;
import cn.dalberex.feparks.utils.AppPrefs;
import cn.dalberex.feparks.utils.TimerUtils;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import parkserver.ParkServer;
import retrofit2.Retrofit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: MyApplication runs as the manifest starts it (Robolectric), pointed at the stand-in park
 * server (stubs/java/parkserver) through the server_url setting, with the server's seed loaded afresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** One server per Robolectric sandbox, as ApiConfig reads its address once. */
    protected static ParkServer server;

    /** Io tasks handed to the io scheduler and not yet done (a reply is read and handed to the main thread inside
     * one), counted from the moment they are handed over: work the main looper has just run may have started a
     * request whose task has not begun yet. The app runs its Rx work on the io scheduler only. */
    private static final AtomicInteger ioPending = new AtomicInteger();

    /**
     * Daemon threads, so io work left over at the end of the suite never keeps the JVM alive.
     */
    private static final Executor ioThreads = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "app-io");
        t.setDaemon(true);
        return t;
    });

    private static final Scheduler io = Schedulers.from(task -> {
        // Counted before handing over, so a task queued but not yet started already keeps settle()
        // waiting.
        ioPending.incrementAndGet();
        ioThreads.execute(() -> {
            try {
                task.run();
            } finally {
                // In finally, so a task that throws still leaves the count.
                ioPending.decrementAndGet();
            }
        });
    });

    @Before
    public void countRxTasks() {
        // Installed before each test so every Rx io subscription goes through the counted
        // scheduler.
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
    }

    protected final CompositeDisposable subscriptions = new CompositeDisposable();

    @After
    public void unsubscribe() {
        subscriptions.dispose();
    }

    /** The events of a type posted on the app's bus from now on. */
    protected <T> List<T> listen(Class<T> type) {
        List<T> events = new ArrayList<>();
        // Kept in subscriptions so unsubscribe() disposes it after the test.
        subscriptions.add(RxBus.getInstance().toObservable(type).subscribe(events::add));
        return events;
    }

    protected static void click(View v) {
        v.performClick();
        idle();
    }

    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps a view and waits for the toast the screen shows (at once, or when the server's answer arrives). */
    protected static void tap(View v, String expectedToast) {
        // Reset first, so an earlier toast with the same text cannot satisfy the wait.
        ShadowToast.reset();
        click(v);
        waitFor(() -> expectedToast.equals(toast()));
    }

    /** The nearest view of that type that holds the given one. */
    protected static <T> T ancestor(View v, Class<T> type) {
        ViewParent parent = v.getParent();
        // The view must have such an ancestor. Otherwise parent becomes null and getParent()
        // throws.
        while (!type.isInstance(parent)) {
            parent = parent.getParent();
        }
        return type.cast(parent);
    }

    /** Pulls a list down, as the user refreshes it, and waits for the reply. */
    protected static void pullDown(RecyclerView list) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the last refresh's header finishes
        // autoRefresh() returns false when a refresh cannot start, which fails the test here.
        assertTrue(ancestor(list, SmartRefreshLayout.class).autoRefresh());
        idle();
        settle();
    }

    /** Row pos of a list as laid out on screen. */
    protected static View row(RecyclerView rv, int pos) {
        rv.requestLayout();
        // 1080 px wide and at most 4000 px high. Rows beyond that height are not laid out, and
        // their holder is null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The next screen of that type the given one started, or null (others it started meanwhile are passed over). */
    protected static Intent startedOrNull(Activity from, Class<? extends Activity> type) {
        // getNextStartedActivity() consumes each intent, so the ones skipped here cannot be
        // fetched again.
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    protected static Intent started(Activity from, Class<? extends Activity> type) {
        Intent intent = startedOrNull(from, type);
        assertNotNull(from.getClass().getSimpleName() + " did not start " + type.getSimpleName(), intent);
        return intent;
    }

    /** A reply still on its way would land in the next test's app (the user it stores, the screen it opens). */
    @After
    public void awaitReplies() {
        settle();
    }

    /** Screens are not destroyed when a test ends: their countdowns and polls would tick on into the next test's main
     * looper, laying out the old screens there. */
    @After
    @SuppressWarnings("unchecked")
    public void stopTimers() throws ReflectiveOperationException {
        Field timers = TimerUtils.class.getDeclaredField("timers");
        timers.setAccessible(true);
        // The keys are copied first because cancel may remove entries from the map being iterated.
        for (String tag : new ArrayList<>(((Map<String, ?>) timers.get(null)).keySet())) {
            TimerUtils.cancel(tag);
        }
    }

    /**
     * ButterKnife's click debounce is a static flag set back by a task on the main looper; a test whose last click is
     * not followed by that task would leave it off for the next test (the looper is emptied between tests).
     */
    @Before
    public void enableClicks() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so it is set with a null target.
        enabled.setBoolean(null, true);
    }

    /** A fresh event bus for each test, as each test has a fresh Application: screens left open by an earlier test
     * stay subscribed to the old one. */
    @Before
    public void freshBus() throws ReflectiveOperationException {
        Field instance = RxBus.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The next getInstance() then builds a new bus.
        instance.set(null, null);
    }

    @Before
    public void pointAtServer() {
        // Started once per sandbox, and reset() restores the seed before each test.
        if (server == null) {
            server = ParkServer.start();
        }
        server.reset();
        // Set before the test starts screens, since ApiConfig reads the address only once.
        AppPrefs.setServerUrl(server.url());
    }

    /** Logs a seeded user in as LoginActivity leaves it: the user with a valid token in UserDbManager. */
    protected static UserInfo loginAs(String account) {
        UserInfo user = new Gson().fromJson(server.store().userInfoOf(account), UserInfo.class);
        // The stored user carries the seeded token, so requests are sent as that account.
        UserDbManager.getInstance().update(user);
        return user;
    }

    /** Runs the main looper until the condition holds (network replies arrive from Rx io threads), 20 s at most. */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time. The 10 ms sleeps give io threads time to deliver
        // replies.
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag and goes on polling until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met in 20 s");
    }

    /** Waits until no request of the app is on its way, then runs the replies' work on the main looper; again while
     * that work starts requests of its own (their replies would land in the next test, or after the test's check). */
    protected static void settle() {
        try {
            Field field = ApiConfig.class.getDeclaredField("retrofit");
            field.setAccessible(true);
            // The app's own OkHttpClient, taken from ApiConfig's Retrofit, so only the app's calls
            // are counted.
            OkHttpClient client = (OkHttpClient) ((Retrofit) field.get(null)).callFactory();
            // Quiet means no call running or queued and no task pending on the io scheduler.
            BooleanSupplier quiet = () -> client.dispatcher().runningCallsCount() == 0
                    && client.dispatcher().queuedCallsCount() == 0 && ioPending.get() == 0;
            // Running the replies' work may start new requests, so quiet is checked again after
            // each idle().
            do {
                waitFor(quiet);
                idle();
            } while (!quiet.getAsBoolean());
        } catch (ReflectiveOperationException e) {
            // A reflection failure is reported as a test error.
            throw new AssertionError(e);
        }
    }

    /** Runs what is due on the main looper, the delayed tasks included (timers, animations). */
    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }
}
