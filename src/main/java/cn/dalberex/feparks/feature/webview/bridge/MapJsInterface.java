/*
 * Exposes methods that a WebView map page calls from JavaScript, so the page can read data from
 * the screen hosting it and send events back. The constructor keeps the host, either an activity
 * or the map control fragment, and resolves an activity for UI work. Bridge calls that touch the
 * UI, the event bus or the session are moved onto the main thread with runOnUiThread, while the
 * getters answer directly on the calling thread. Most getters branch on the host's runtime type,
 * so the same bridge answers differently under the map fragment and under the device-add screen.
 * Incoming JSON is parsed with Gson, and any exception is printed and swallowed, leaving an empty
 * string, null or no action.
 */
package cn.dalberex.feparks.feature.webview.bridge;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import cn.dalberex.feparks.base.BaseActivity;
import cn.dalberex.feparks.base.RxBus;
import cn.dalberex.feparks.db.bean.UserInfo;
import cn.dalberex.feparks.event.DeviceControlBeanEvent;
import cn.dalberex.feparks.event.OnAreaSelectEvent;
import cn.dalberex.feparks.feature.bascontrol.BasMapControlFragment2;
import cn.dalberex.feparks.feature.bascontrol.ModeDeviceAddActivity;
import cn.dalberex.feparks.model.BasAreaMode;
import cn.dalberex.feparks.model.BasMapTypeBean;
import cn.dalberex.feparks.net.UserSession;
import cn.dalberex.feparks.utils.Base64Util;
import cn.dalberex.feparks.utils.BuriedPointEvents;
import cn.dalberex.feparks.utils.FileUtils;
import cn.dalberex.feparks.utils.ToastUtil;

import com.google.gson.Gson;

import java.io.File;
import java.util.List;

public class MapJsInterface {

    private BaseActivity baseActivity;

    private Object host;

    /**
     * The fragment's own activity is used for UI work; a host of any other type leaves
     * baseActivity unset, so the methods that post to the UI thread rely on one of these two
     * hosts.
     */
    public MapJsInterface(Object act) {
        host = act;
        if (act instanceof BaseActivity){
            baseActivity = (BaseActivity) act;
        }else if(act instanceof BasMapControlFragment2){
            baseActivity = (BaseActivity) ((BasMapControlFragment2)act).getActivity();
        }
    }

    @JavascriptInterface
    public void changeMapType(String json){
        // Parsing and setAreaType run together on the UI thread because the call changes fragment
        // state.
        baseActivity.runOnUiThread(() -> {
            try {
                if (host instanceof BasMapControlFragment2){
                    if (!TextUtils.isEmpty(json)){
                        Log.d("zrjt", json);
                        BasMapTypeBean event = new Gson().fromJson(json, BasMapTypeBean.class);
                        ((BasMapControlFragment2)host).setAreaType(event.getMapType());
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        });
    }

    /**
     * Scans the files in the "map" folder under the app's root dir and returns the Base64 of the
     * first file whose name occurs anywhere in json; for example, "tiles/floor1.png" matches a
     * file named "floor1.png". It returns null when the host is not the map fragment, nothing
     * matches or an error occurs.
     */
    @JavascriptInterface
    public String getCacheMap(String json){
        try {
            if (host instanceof BasMapControlFragment2){
                File rootFile = FileUtils.getRootDir(((BasMapControlFragment2)host).getContext());
                File mapFile = new File(rootFile, "map");
                List<File> fileList = FileUtils.listFiles(mapFile);
                for (File file : fileList) {
                    if (json.contains(file.getName())){
                        return Base64Util.encodeFileToBase64(file);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @JavascriptInterface
    public void getDeviceInfo(String json){
        baseActivity.runOnUiThread(() -> {
            try {
                if (!TextUtils.isEmpty(json)){
                    Log.d("zrjt", json);
                    DeviceControlBeanEvent event = new Gson().fromJson(json, DeviceControlBeanEvent.class);
                    // Hands the decoded device to every subscriber of DeviceControlBeanEvent; the
                    // bridge itself does nothing more with it.
                    RxBus.getInstance().post(event);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        });
    }

    /**
     * Any exception while reading the current user or serializing yields the empty string instead
     * of JSON.
     */
    @JavascriptInterface
    public String getBindAreaInfo() {
        String data = "";
        try {
            UserInfo info = UserSession.getInstance().getCurrentUser();
            BasAreaMode mode = new BasAreaMode(
                    info.getFloorIdIBMS(),
                    info.getRegionId(),
                    info.getFloorNameIBMS(),
                    info.getRegionName()
            );
            data = new Gson().toJson(mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    @JavascriptInterface
    public String getCheckedImg() {
        String data = "";
        try {
            // Only the device-add screen supplies selected ids; other hosts get the empty string,
            // not an empty JSON array.
            if (host instanceof ModeDeviceAddActivity){
                List<String> checkedImgList = ((ModeDeviceAddActivity) host).getSelectedSystemIds();
                data = new Gson().toJson(checkedImgList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    @JavascriptInterface
    public String getBasMapType(){
        // "1" marks the device-add screen; the map fragment and any other host get "0".
        if (host instanceof ModeDeviceAddActivity){
            return "1";
        }
        return "0";
    }

    @JavascriptInterface
    public String getDeviceType(){
        if (host instanceof BasMapControlFragment2){
            return ((BasMapControlFragment2)host).getDeviceTypeKey();
        }
        if (host instanceof ModeDeviceAddActivity){
            return ((ModeDeviceAddActivity) host).getDeviceType();
        }
        // The empty string is returned when the host is neither known screen.
        return "";
    }

    @JavascriptInterface
    public String getCurrentBasModeArea() {
        String data = "";
        try {
            if (host instanceof ModeDeviceAddActivity){
                data = ((ModeDeviceAddActivity)host).getAreaJson();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    @JavascriptInterface
    public String getUserToken(){
        return UserSession.getInstance().getToken();
    }

    @JavascriptInterface
    public void onUserTokenInvalid(String errorCode, String errorMsg) {
        // The auth error is handled on the UI thread because the session may react with UI
        // changes.
        baseActivity.runOnUiThread(() -> {
            UserSession.getInstance().handleAuthError(errorCode, errorMsg);
        });
    }

    @JavascriptInterface
    public void showSelectMapAreaInfo(String json){
        baseActivity.runOnUiThread(() -> {
            try {
                if (!TextUtils.isEmpty(json)){
                    Log.d("zrjt", json);
                    BasAreaMode event = new Gson().fromJson(json, BasAreaMode.class);
                    // The page's area selection is re-posted as OnAreaSelectEvent with floor id
                    // and name, then area id and name, before the analytics event is reported.
                    RxBus.getInstance().post(new OnAreaSelectEvent(
                            event.getFloorSystemId(),
                            event.getFloorName(),
                            event.getAreaSystemId(),
                            event.getAreaName()
                    ));
                    // The analytics event carries the same four values in floor name, floor id,
                    // area name, area id order under the action name "selectAreaFromMap".
                    BuriedPointEvents.reportEvent(
                            BuriedPointEvents.createBuildingControlEvent("selectAreaFromMap", event.getFloorName(), event.getFloorSystemId(), event.getAreaName(), event.getAreaSystemId())
                    );
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        });
    }

    @JavascriptInterface
    public void showLoading(){
        try {
            // The try only covers scheduling; an exception thrown inside the posted runnable
            // happens later on the UI thread and is not caught here, which holds for hideLoading
            // and showToast too.
            baseActivity.runOnUiThread(() -> baseActivity.showLoadingDialog());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void hideLoading(){
        try {
            baseActivity.runOnUiThread(() -> {
                baseActivity.dismissLoadingDialog();
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void showToast(String msg){
        try {
            baseActivity.runOnUiThread(() -> ToastUtil.showToast(msg));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
