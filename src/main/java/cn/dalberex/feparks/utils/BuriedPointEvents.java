/*
 * Builds analytics events and uploads them. Each factory method fills an insertion-ordered map of
 * string parameters and wraps it, with a fixed event type, through create. Callers pass the result
 * to reportEvent, which sends it through the shared API client on the schedulers from
 * RxSchedulers. Index events share four base keys from indexParams and then add their own; upload
 * errors are printed and otherwise dropped.
 */
package cn.dalberex.feparks.utils;

import cn.dalberex.feparks.model.BuriedPointReq;
import cn.dalberex.feparks.model.ShareBean;
import cn.dalberex.feparks.model.res.IndexRes;
import cn.dalberex.feparks.net.ApiClient;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 埋点：创建事件并上报（上报失败不提示用户）
 */
public class BuriedPointEvents {

    /**
     * Subscribing is what starts the request. The success handler ignores the result, and the
     * error handler prints the stack trace, which also keeps RxJava from routing the error to its
     * global error handler.
     */
    public static void reportEvent(BuriedPointReq event) {
        ApiClient.getInstance().getApi().uploadBuriedPoint(event)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(result -> {
                }, Throwable::printStackTrace);
    }

    /**
     * The single point where event type and params are joined; the map is stored, not copied.
     */
    private static BuriedPointReq create(String eventType, Map<String, String> params) {
        return new BuriedPointReq(eventType, params);
    }

    /**
     * LinkedHashMap iterates in insertion order: regionId, deviceType, deviceName, deviceKey,
     * systemId, command. Null arguments are stored as null values.
     */
    private static Map<String, String> deviceParams(String regionId, String deviceType, String deviceName,
                                                    String deviceKey, String systemId, String command) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("regionId", regionId);
        params.put("deviceType", deviceType);
        params.put("deviceName", deviceName);
        params.put("deviceKey", deviceKey);
        params.put("systemId", systemId);
        params.put("command", command);
        return params;
    }

    /**
     * 在地图上操作设备
     */
    public static BuriedPointReq createOperaDeviceEvent(String regionId, String deviceType, String deviceName,
                                                        String deviceKey, String systemId, String command) {
        // Uses the same six parameters as the list variant; only the event type differs, which
        // separates map operations from list operations.
        return create("operaDevice", deviceParams(regionId, deviceType, deviceName, deviceKey, systemId, command));
    }

    /**
     * 在设备列表中操作设备
     */
    public static BuriedPointReq createOperaDeviceFromListEvent(String regionId, String deviceType, String deviceName,
                                                                String deviceKey, String systemId, String command) {
        return create("operaDeviceFromList", deviceParams(regionId, deviceType, deviceName, deviceKey, systemId, command));
    }

    /**
     * 语音控制
     */
    public static BuriedPointReq createVoiceRecognitionEvent(String busCode, String text, String deviceType, String command) {
        // Four string params in argument order; any of them may be null, since LinkedHashMap
        // accepts null values.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("busCode", busCode);
        params.put("text", text);
        params.put("deviceType", deviceType);
        params.put("command", command);
        return create("voiceRecognition", params);
    }

    /**
     * 楼控区域切换
     */
    public static BuriedPointReq createBuildingControlEvent(String action, String floorId, String floorName,
                                                            String regionId, String regionName) {
        // Action comes first, then the floor and the region, each as id followed by name.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("action", action);
        params.put("floorId", floorId);
        params.put("floorName", floorName);
        params.put("regionId", regionId);
        params.put("regionName", regionName);
        return create("buildingControl", params);
    }

    /**
     * 执行模式
     */
    public static BuriedPointReq createModeControlEvent(String modeName, String modeId) {
        // Key order follows argument order: name, then id.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("modeName", modeName);
        params.put("modeId", modeId);
        return create("modeControl", params);
    }

    /**
     * 编辑我的应用
     */
    public static BuriedPointReq createEditMenuEvent(String functions) {
        // The functions arrive as one string; the caller combines multiple codes into it.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("functions", functions);
        return create("editMenu", params);
    }

    /**
     * 分享
     */
    public static BuriedPointReq createMeetingShareEvent(ShareBean shareBean) {
        // Reads only url and title, leaving icon and description out; a null shareBean throws
        // NullPointerException here.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("url", shareBean.getUrl());
        params.put("title", shareBean.getTitle());
        return create("meetingShare", params);
    }

    /**
     * Common base for every index event: id, itemCode, title and url, in that order, and each
     * caller appends its own keys after these four. A null bean throws NullPointerException.
     */
    private static Map<String, String> indexParams(IndexRes.ResultBean.ListBean bean) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("id", bean.getId());
        params.put("itemCode", bean.getItemCode());
        params.put("title", bean.getTitle());
        params.put("url", bean.getUrl());
        return params;
    }

    /**
     * 首页开门
     */
    public static BuriedPointReq doorEvent(IndexRes.ResultBean.ListBean bean) {
        // The map starts with id, itemCode, title and url and ends with doorKey and doorName, six
        // keys in all.
        Map<String, String> params = indexParams(bean);
        params.put("doorKey", bean.getDoorKey());
        params.put("doorName", bean.getDoorName());
        return create("indexDoor", params);
    }

    /**
     * 首页模式
     */
    public static BuriedPointReq basicModeEvent(IndexRes.ResultBean.ListBean bean) {
        // Adds the mode name and mode type after the four base keys, six in all.
        Map<String, String> params = indexParams(bean);
        params.put("modeName", bean.getModeName());
        params.put("modeType", bean.getModeType());
        return create("indexBasicMode", params);
    }

    /**
     * 首页公告
     */
    public static BuriedPointReq noticeEvent(IndexRes.ResultBean.ListBean bean) {
        Map<String, String> params = indexParams(bean);
        // Adds only the type code, five keys in all.
        params.put("typeCode", bean.getTypeCode());
        return create("indexNotice", params);
    }

    /**
     * 首页功能
     */
    public static BuriedPointReq functionEvent(IndexRes.ResultBean.ListBean bean) {
        Map<String, String> params = indexParams(bean);
        // Adds only the item name, five keys in all.
        params.put("itemName", bean.getItemName());
        return create("indexFunction", params);
    }

    /**
     * 首页轮播图
     */
    public static BuriedPointReq bannerEvent(IndexRes.ResultBean.ListBean bean) {
        Map<String, String> params = indexParams(bean);
        // Reads the bean's underscore-named image getter and stores the value under the key
        // imgUrl.
        params.put("imgUrl", bean.getImg_url());
        return create("indexBanner", params);
    }
}
