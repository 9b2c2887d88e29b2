/*
 * Typed accessors for named settings stored through SpHelper: guide flags, the welcome and ad
 * configuration as JSON, meeting booking hours, the temperature range, the server URL and similar
 * values. Every getter passes a default whose type picks the SpHelper read method, and the cast on
 * the result depends on that type. SpHelper.init must therefore run before any of these methods is
 * called.
 */
package cn.dalberex.feparks.utils;

import android.text.TextUtils;

import cn.dalberex.feparks.model.res.StartPageRes;

import com.google.gson.Gson;

public class AppPrefs extends SpHelper {

  public static boolean isNeedGuide() {
    // Defaults to true, so the guide counts as needed until setNeedGuide(false) is stored.
    return (boolean) SpHelper.get("is_need_guide", true);
  }

  public static void setNeedGuide(boolean isNeedGuide) {
    SpHelper.put("is_need_guide", isNeedGuide);
  }

  /**
   * 首页 初始化
   */
  public static void setWelcomeConfig(String startPageJson) {
    SpHelper.put("welcome_config", startPageJson);
  }

  /**
   * Returns an empty StartPageRes, never null, when nothing is stored or the stored JSON fails to
   * parse, so callers need no null check.
   */
  public static StartPageRes getWelcomeConfig() {
    try {
      String json = (String) SpHelper.get("welcome_config", "");
      if (!TextUtils.isEmpty(json)) {
        return new Gson().fromJson(json, StartPageRes.class);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return new StartPageRes();
  }

  public static void clearWelcomeConfig() {
    SpHelper.remove("welcome_config");
  }

  /**
   * 是否弹出 主页新手引导
   */
  public static boolean isShowBasGuide() {
    // The key ends in "1", so a value saved under any other key name is not read here.
    return (boolean) SpHelper.get("is_show_bas_guide1", true);
  }

  public static void setShowBasGuide(boolean isShowBasGuide) {
    SpHelper.put("is_show_bas_guide1", isShowBasGuide);
  }

  /**
   * 是否展示 会议首页引导
   */
  public static boolean isGuideMeetingList() {
    return (boolean) SpHelper.get("guide_meeting_list", false);
  }

  public static void setGuideMeetingList(boolean guideMeetingList) {
    SpHelper.put("guide_meeting_list", guideMeetingList);
  }

  /**
   * 会议预定限制 开始时间
   */
  public static String getMeetingLimitStartTime() {
    // The time strings are stored and returned exactly as given, and nothing checks their format;
    // the defaults are "08:00" and "20:00".
    return (String) SpHelper.get("meeting_limit_start_time", "08:00");
  }

  public static void setMeetingLimitStartTime(String meetingLimitStartTime) {
    SpHelper.put("meeting_limit_start_time", meetingLimitStartTime);
  }

  /**
   * 会议预定限制 结束时间
   */
  public static String getMeetingLimitEndTime() {
    return (String) SpHelper.get("meeting_limit_end_time", "20:00");
  }

  public static void setMeetingLimitEndTime(String meetingLimitEndTime) {
    SpHelper.put("meeting_limit_end_time", meetingLimitEndTime);
  }

  /**
   * 最大 或 最小 可选的 温度
   * 默认值 最小 16℃ 最大 30℃
   */
  public static int getLowTemp() {
    // Defaults of 16 and 30 apply until values are saved, and nothing checks that the low value
    // stays below the high one.
    return (int) SpHelper.get("low_temp", 16);
  }

  public static void setLowTemp(int lowTemp) {
    SpHelper.put("low_temp", lowTemp);
  }

  public static int getMaxTemp() {
    return (int) SpHelper.get("max_temp", 30);
  }

  public static void setMaxTemp(int maxTemp) {
    SpHelper.put("max_temp", maxTemp);
  }

  public static int getLastBasType() {
    return (int) SpHelper.get("last_bas_type", 0);
  }

  public static void setLastBasType(int basType) {
    SpHelper.put("last_bas_type", basType);
  }


  public static String getRegisterId() {
    return (String) get("register_id", "");
  }

  public static void setRegisterId(String registerId) {
    SpHelper.put("register_id", registerId);
  }

  public static StartPageRes getIndexAdDialog() {
    String json = (String) SpHelper.get("index_ad_dialog", "");
    try {
      // Gson returns null for the empty default string, hence the null check; a parse exception
      // also falls back to an empty object.
      StartPageRes res = new Gson().fromJson(json, StartPageRes.class);
      return res == null ? new StartPageRes() : res;
    } catch (Exception e) {
      e.printStackTrace();
      return new StartPageRes();
    }
  }

  public static void setIndexAdDialog(String indexAdDialog) {
    SpHelper.put("index_ad_dialog", indexAdDialog);
  }

  public static int getBuildType() {
    return (int) SpHelper.get("build_type", 0);
  }

  public static void setBuildType(int buildType) {
    SpHelper.put("build_type", buildType);
  }

  /**
   * 服务器地址设置
   */
  public static String getServerUrl() {
    // Returns "" when no URL has been saved; callers have to handle that empty case themselves.
    return (String) SpHelper.get("server_url", "");
  }

  public static void setServerUrl(String serverUrl) {
    SpHelper.put("server_url", serverUrl);
  }
}
