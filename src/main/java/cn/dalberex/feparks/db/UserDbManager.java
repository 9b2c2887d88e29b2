/*
 * Stores at most one UserInfo, written as Gson JSON under a single key in private
 * SharedPreferences. The preferences are fetched again from MyApplication on every call. The
 * manager is a lazily created singleton, and its read and write methods are synchronized on that
 * instance. update overwrites the stored user, deleteAll removes it, and searchAll returns an
 * empty or one-element list.
 */
package cn.dalberex.feparks.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.dalberex.feparks.MyApplication;
import cn.dalberex.feparks.db.bean.UserInfo;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前用户的本地存储（只保存一条，应用重启后仍在）。首次使用时由 MyApplication 取得存储，无需另行初始化
 */
public class UserDbManager {

    private static final String PREFS_NAME = "user_db";
    private static final String KEY_USER = "current_user";

    /**
     * volatile is required for the double-checked locking below, so other threads see a fully
     * constructed instance.
     */
    private static volatile UserDbManager instance;

    private final Gson gson = new Gson();

    private UserDbManager() {
    }

    /**
     * 存储取自当前的 Application（Robolectric 每个测试一个新的 Application）
     */
    private SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static UserDbManager getInstance() {
        if (instance == null) {
            synchronized (UserDbManager.class) {
                if (instance == null) {
                    instance = new UserDbManager();
                }
            }
        }
        return instance;
    }

    /**
     * 全部用户（0 或 1 条）
     */
    public synchronized List<UserInfo> searchAll() {
        List<UserInfo> users = new ArrayList<>();
        String json = prefs().getString(KEY_USER, null);
        // A missing or empty value gives an empty list. A stored literal null makes fromJson
        // return null, which is skipped, while a malformed string makes Gson throw.
        if (!TextUtils.isEmpty(json)) {
            UserInfo user = gson.fromJson(json, UserInfo.class);
            if (user != null) {
                users.add(user);
            }
        }
        return users;
    }

    /**
     * 保存当前用户：没有则插入，有则替换
     */
    public synchronized void update(UserInfo user) {
        // A null user is ignored, and the stored user stays unchanged rather than being deleted.
        if (user == null) {
            return;
        }
        // commit writes synchronously, and its boolean result is not checked.
        prefs().edit().putString(KEY_USER, gson.toJson(user)).commit();
    }

    public synchronized void deleteAll() {
        prefs().edit().remove(KEY_USER).commit();
    }
}
