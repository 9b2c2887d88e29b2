package cn.dalberex.feparks;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import cn.dalberex.feparks.base.RxBus;
import cn.dalberex.feparks.db.UserDbManager;
import cn.dalberex.feparks.db.bean.UserInfo;
import cn.dalberex.feparks.event.OnLoginOutEvent;
import cn.dalberex.feparks.event.TokenChangeEvent;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.net.UserSession;
import cn.dalberex.feparks.utils.AppPrefs;
import cn.dalberex.feparks.utils.BitmapUtil;
import cn.dalberex.feparks.utils.RxSchedulers;
import cn.dalberex.feparks.utils.SignUtil;
import cn.dalberex.feparks.utils.SpHelper;
import cn.dalberex.feparks.utils.StringUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The layer every screen stands on: the app's start, the event bus, the auth error rule and the stored user. */
public class FrameworkTest extends AppTest {

    /**
     * Filled by every subscription that listenInOrder adds, in the order the events are posted;
     * the base class disposes the subscriptions after each test.
     */
    private final List<Object> events = new ArrayList<>();

    /** The events of those types posted on the app's bus from now on, in one list in the order they came. */
    private void listenInOrder(Class<?>... types) {
        for (Class<?> type : types) {
            subscriptions.add(RxBus.getInstance().toObservable(type).subscribe(events::add));
        }
    }

    @Test
    public void applicationStartsAsTheManifestSays() {
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstance());
    }

    @Test
    public void busDeliversAnEventToSubscribersOfItsTypeOnly() {
        listenInOrder(TokenChangeEvent.class);
        // Posted with no subscriber of its type, so only the TokenChangeEvent below reaches the
        // list.
        RxBus.getInstance().post(new OnLoginOutEvent());
        RxBus.getInstance().post(new TokenChangeEvent("601", "登录已过期"));
        assertEquals(1, events.size());
        assertEquals("登录已过期", ((TokenChangeEvent) events.get(0)).getMsg());
    }

    @Test
    public void staleTokenReplyLogsOutAndTellsWhy() {
        // The user is stored with a token the server accepts, and then the server expires it, so
        // the real call below gets the stale-token reply.
        loginAs("zhangsan");
        server.store().expireTokens("zhangsan");
        listenInOrder(OnLoginOutEvent.class, TokenChangeEvent.class);
        String[] failure = new String[2];
        // Runs on the io scheduler with callbacks on the main thread, so waitFor must run the main
        // looper before handleError can fill failure.
        ApiClient.getInstance().getApi().getUserByToken().compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo response) {
                    }

                    @Override
                    public void handleError(String msg, String statusCode) {
                        failure[0] = msg;
                        failure[1] = statusCode;
                    }
                });
        waitFor(() -> failure[1] != null);
        assertEquals("600", failure[1]);
        // The caller gets an empty message, and the reason travels in the TokenChangeEvent, which
        // is posted after the logout event.
        assertEquals("", failure[0]);
        assertEquals(2, events.size());
        assertTrue(events.get(0) instanceof OnLoginOutEvent);
        assertEquals("登录已过期，请重新登录", ((TokenChangeEvent) events.get(1)).getMsg());
    }

    @Test
    public void authErrorRules() {
        listenInOrder(OnLoginOutEvent.class, TokenChangeEvent.class);
        UserSession session = UserSession.getInstance();
        // With no user logged in, code 603 still yields an empty message, but no event is posted.
        assertEquals("", session.handleAuthError("603", "请重新登录"));
        assertTrue("logged out: nothing to log out of", events.isEmpty());
        loginAs("lisi");
        // A non-auth code passes the server's message back unchanged and posts nothing.
        assertEquals("密码错误", session.handleAuthError("500", "密码错误"));
        assertTrue(events.isEmpty());
        for (String code : new String[]{"600", "601", "602", "603"}) {
            // The user is logged in again on each round because handling any of these codes clears
            // the stored user.
            loginAs("lisi");
            assertEquals("", session.handleAuthError(code, "请重新登录"));
            assertFalse("the user is cleared before the tip is posted", session.isLoggedIn());
        }
        // Four codes times two events each (logout, then tip) give 8; the earlier calls added
        // none.
        assertEquals(8, events.size());
    }

    @Test
    public void currentUserIsReplacedByAnUpdateAndGoneAfterLogout() {
        UserInfo user = loginAs("zhangsan");
        user.setNickName("新昵称");
        // Updating the same user replaces the stored row, so one row remains and the session reads
        // the new nickname with the unchanged token.
        UserDbManager.getInstance().update(user);
        List<UserInfo> users = UserDbManager.getInstance().searchAll();
        assertEquals(1, users.size());
        assertEquals("新昵称", UserSession.getInstance().getCurrentUser().getNickName());
        assertEquals(user.getToken(), UserSession.getInstance().getToken());
        UserDbManager.getInstance().deleteAll();
        assertTrue(UserDbManager.getInstance().searchAll().isEmpty());
        // After deleteAll, getCurrentUser still returns an object, and only its token is null.
        assertNull(UserSession.getInstance().getCurrentUser().getToken());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sharedUtilityRules() {
        SpHelper.put("ratio", 1.5d);
        assertEquals(1.5d, (Double) SpHelper.get("ratio", 0d), 0);
        assertNotNull("no home ad shown yet", AppPrefs.getIndexAdDialog());
        // Every digit is kept in order and every other character is dropped: "电话 138-1234-5678"
        // becomes 13812345678.
        assertEquals("a phone number's digits", 13812345678L, StringUtils.parseDigits("电话 138-1234-5678"));
        Map<String, String> params = new HashMap<>();
        params.put("a", "1");
        String sign = SignUtil.sign(params, "k");
        params.put("b", null);
        // Adding a null-valued entry must leave the signature of the remaining parameters
        // unchanged.
        assertEquals("an empty value is left out", sign, SignUtil.sign(params, "k"));
        Bitmap src = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        src.setPixel(0, 0, Color.RED);
        src.setPixel(1, 0, Color.BLUE);
        // Rotating the red-blue strip (2×1) by 270 degrees gives a 1×2 column with blue on top and
        // red below.
        Bitmap turned = BitmapUtil.rotateBitmap(src, 270);
        assertEquals(Color.BLUE, turned.getPixel(0, 0));
        assertEquals(Color.RED, turned.getPixel(0, 1));
    }
}
