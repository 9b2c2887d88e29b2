package cn.dalberex.feparks;

import android.os.Looper;

import cn.dalberex.feparks.base.RxBus;
import cn.dalberex.feparks.db.UserDbManager;
import cn.dalberex.feparks.db.bean.UserInfo;
import cn.dalberex.feparks.net.ApiConfig;
import cn.dalberex.feparks.utils.AppPrefs;
import cn.dalberex.feparks.utils.TimerUtils;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;

import parkserver.ParkServer;
import retrofit2.Retrofit;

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

    /** Rx tasks running now: a reply is read and handed to the main thread inside one. */
    private static final AtomicInteger running = new AtomicInteger();

    @Before
    public void countRxTasks() {
        RxJavaPlugins.setScheduleHandler(task -> () -> {
            running.incrementAndGet();
            try {
                task.run();
            } finally {
                running.decrementAndGet();
            }
        });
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
        enabled.setBoolean(null, true);
    }

    /** A fresh event bus for each test, as each test has a fresh Application: screens left open by an earlier test
     * stay subscribed to the old one. */
    @Before
    public void freshBus() throws ReflectiveOperationException {
        Field instance = RxBus.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Before
    public void pointAtServer() {
        if (server == null) {
            server = ParkServer.start();
        }
        server.reset();
        AppPrefs.setServerUrl(server.url());
    }

    /** Logs a seeded user in as LoginActivity leaves it: the user with a valid token in UserDbManager. */
    protected static UserInfo loginAs(String account) {
        UserInfo user = new Gson().fromJson(server.store().userInfoOf(account), UserInfo.class);
        UserDbManager.getInstance().update(user);
        return user;
    }

    /** Runs the main looper until the condition holds (network replies arrive from Rx io threads), 20 s at most. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met in 20 s");
    }

    /** Waits until no request of the app is on its way, then runs the replies' work on the main looper. */
    protected static void settle() {
        try {
            Field field = ApiConfig.class.getDeclaredField("retrofit");
            field.setAccessible(true);
            OkHttpClient client = (OkHttpClient) ((Retrofit) field.get(null)).callFactory();
            waitFor(() -> client.dispatcher().runningCallsCount() == 0 && running.get() == 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /** Runs what is due on the main looper, the delayed tasks included (timers, animations). */
    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }
}
