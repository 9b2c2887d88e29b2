/*
 * Derives login state from the first stored user record, reading the database on every call; the
 * token, region and enterprise checks all go through getCurrentUser. handleAuthError turns four
 * server codes into a logout by wiping stored users and posting events.
 */
package cn.dalberex.feparks.net;

import android.text.TextUtils;

import cn.dalberex.feparks.base.RxBus;
import cn.dalberex.feparks.db.UserDbManager;
import cn.dalberex.feparks.db.bean.UserInfo;
import cn.dalberex.feparks.event.OnLoginOutEvent;
import cn.dalberex.feparks.event.TokenChangeEvent;

import java.util.List;

public class UserSession {
  private static UserSession instance = null;

  private UserSession() {}

  /**
   * The second null check inside the lock stops two threads that both passed the first check from
   * building two instances.
   */
  public static UserSession getInstance() {
    if (instance == null) {
      synchronized (UserSession.class) {
        if (instance == null) {
          instance = new UserSession();
        }
      }
    }
    return instance;
  }

  /**
   * Codes 600 to 603 yield an empty message, and users are cleared and events posted only while a
   * token exists; any other code returns msg unchanged.
   */
  public String handleAuthError(String code, String msg) {
    if (TextUtils.equals(code, "600")
        || TextUtils.equals(code, "601")
        || TextUtils.equals(code, "602")
        || TextUtils.equals(code, "603")) {
      if (UserSession.getInstance().isLoggedIn()) {
        UserDbManager.getInstance().deleteAll();
        RxBus.getInstance().post(new OnLoginOutEvent());
        RxBus.getInstance().post(new TokenChangeEvent(code, msg));
      }
      return "";
    }
    return msg;
  }

  /**
   * With no stored user this returns a new empty UserInfo instead of null.
   */
  public UserInfo getCurrentUser() {
    UserInfo userInfo = new UserInfo();
    List<UserInfo> userList = UserDbManager.getInstance().searchAll();
    if (userList != null && userList.size() > 0) {
      userInfo = userList.get(0);
    }
    return userInfo;
  }

  public String getToken() {
    UserInfo userInfo = getCurrentUser();
    String token;
    if (TextUtils.isEmpty(getCurrentUser().getToken())) {
      token = "";
    } else {
      token = userInfo.getToken();
    }
    return token;
  }

  public boolean hasRegion() {
    return !TextUtils.isEmpty(getCurrentUser().getRegionId());
  }

  public boolean isEnterpriseUser() {
    UserInfo userInfo = getCurrentUser();
    return TextUtils.equals(userInfo.getBelongToEnterp(), "7bf2c29a-cd1c-47b6-82b6-c10bdd00f56c") || (!TextUtils.isEmpty(getCurrentUser().getEnterpriseName())
        && userInfo.getEnterpriseName().contains("示例"));
  }

  public boolean isLoggedIn() {
    return !TextUtils.isEmpty(getToken());
  }
}
