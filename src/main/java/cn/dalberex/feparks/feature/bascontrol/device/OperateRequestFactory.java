/*
 * Static builders that turn one control action into an OperateDeviceReq ready to send. Each method
 * creates a new request, sets systemId and a fixed type string (air, door, lamp or curtain), and
 * in some methods a deviceKey. It then fills an ordered list of key/value attribute beans and
 * attaches that list with setAttributes. No state is shared between calls, so the builders can be
 * called in any order and each returned request is independent. The keys and value conversions for
 * each device type are fixed inside each method, so changing what a device receives means editing
 * the matching builder.
 */
package cn.dalberex.feparks.feature.bascontrol.device;

import android.text.TextUtils;

import cn.dalberex.feparks.model.req.OperateDeviceReq;
import cn.dalberex.feparks.model.res.BasDeviceListRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备操作请求参数构建工厂
 * 根据设备类型和操作动作构建 OperateDeviceReq
 */
public class OperateRequestFactory {

    // ──────────────── 空调 ────────────────

    /**
     * 空调开关
     * @param open 1=开启 0=关闭
     */
    public static OperateDeviceReq buildAirControlRequest(String systemId, String deviceKey,
                                                          int open,//请求参数的attributes数组
                                                          List<BasDeviceListRes.ListBean.AttributeListBean> attributeList) {
        OperateDeviceReq req = new OperateDeviceReq();
        req.setSystemId(systemId);
        req.setDeviceKey(deviceKey);
        req.setType("air");
        // The C attribute built from open always comes first, and caller attributes follow in list
        // order. A caller entry whose key is C therefore adds a second C attribute after the fixed
        // one.
        List<OperateDeviceReq.AttributesBean> attrs = new ArrayList<>();
        OperateDeviceReq.AttributesBean attributesBean =new OperateDeviceReq.AttributesBean();
        attributesBean.setKey("C");
        attributesBean.setValue(open );
        attrs.add(attributesBean);

        // With a null attributeList the request carries only the C attribute.
        if (attributeList != null) {
            for (BasDeviceListRes.ListBean.AttributeListBean attributeListBean :attributeList){
                // A new bean is created for each entry, so reassigning attributesBean never
                // changes beans already added to attrs.
                attributesBean = new OperateDeviceReq.AttributesBean();
                attributesBean.setKey(attributeListBean.getKey());
                // Only non-empty, digits-only strings are parsed, so a value such as "-2" or
                // "21.5" skips setValue and the bean keeps its key and whatever default value it
                // was created with.
                if(!TextUtils.isEmpty(attributeListBean.getValue()) && TextUtils.isDigitsOnly(attributeListBean.getValue())) {
                    attributesBean.setValue(Integer.parseInt(attributeListBean.getValue()));
                }
                attrs.add(attributesBean);
            }
        }
        req.setAttributes(attrs);
        return req;
    }

    /**
     * 空调开关
     * @param open 1=开启 0=关闭
     */
    public static OperateDeviceReq buildAirPowerRequest(String systemId, int open) {
        // Unlike buildAirControlRequest, this sets no deviceKey and sends only the single C
        // attribute.
        OperateDeviceReq req = new OperateDeviceReq();
        req.setSystemId(systemId);
        req.setType("air");
        List<OperateDeviceReq.AttributesBean> attrs = new ArrayList<>();
        OperateDeviceReq.AttributesBean attr = new OperateDeviceReq.AttributesBean();
        attr.setKey("C");
        attr.setValue(open);
        attrs.add(attr);
        req.setAttributes(attrs);
        return req;
    }

    /**
     * 设置空调温度
     */
    public static OperateDeviceReq buildAirSetTempRequest(String systemId, int temp) {
        // Sends temp unchanged under SET and sets no deviceKey; buildAirFullRequest is the variant
        // that can rescale the temperature.
        OperateDeviceReq req = new OperateDeviceReq();
        req.setSystemId(systemId);
        req.setType("air");
        List<OperateDeviceReq.AttributesBean> attrs = new ArrayList<>();
        OperateDeviceReq.AttributesBean attr = new OperateDeviceReq.AttributesBean();
        attr.setKey("SET");
        attr.setValue(temp);
        attrs.add(attr);
        req.setAttributes(attrs);
        return req;
    }

    /**
     * 空调开机并设置温度、模式、风速
     * @param setTemp 目标温度
     * @param mode    模式
     * @param ws      风速等级
     * @param setOp   为 true 时温度按 2*温度+100 下发
     */
    public static OperateDeviceReq buildAirFullRequest(String systemId, String deviceKey,
                                                        int setTemp, int mode, int ws, boolean setOp) {
        OperateDeviceReq req = new OperateDeviceReq();
        req.setSystemId(systemId);
        req.setDeviceKey(deviceKey);
        req.setType("air");
        List<OperateDeviceReq.AttributesBean> attrs = new ArrayList<>();
        // C is hard-coded to 1, so every request from this builder includes C=1 along with the
        // settings.
        OperateDeviceReq.AttributesBean attrStatus = new OperateDeviceReq.AttributesBean();
        attrStatus.setKey("C");
        attrStatus.setValue( 1 );
        attrs.add(attrStatus);
        OperateDeviceReq.AttributesBean temp = new OperateDeviceReq.AttributesBean();
        temp.setKey("SET");
        // With setOp the value sent is 2*setTemp+100, so setTemp 24 becomes 148; without setOp, 24
        // is sent as is. The parameter is reassigned, so SET receives the scaled value.
        if(setOp){
            setTemp = 2 * setTemp + 100;
        }
        temp.setValue(setTemp);
        attrs.add(temp);

        // Attributes end up in the order C, SET, MS, FS.
        OperateDeviceReq.AttributesBean modeBean = new OperateDeviceReq.AttributesBean();
        modeBean.setKey("MS");
        modeBean.setValue(mode );
        attrs.add(modeBean);

        OperateDeviceReq.AttributesBean ws1 = new OperateDeviceReq.AttributesBean();
        ws1.setKey("FS");
        ws1.setValue(ws);
        attrs.add(ws1);

        req.setAttributes(attrs);
        return req;
    }

    // ──────────────── 门控 ────────────────

    /**
     * 门开关控制
     * @param open 1=开 0=关
     */
    public static OperateDeviceReq buildDoorRequest(String systemId, int open) {
        // Sends OC as given, then an S value derived from it, in that order, with no deviceKey.
        OperateDeviceReq req = new OperateDeviceReq();
        req.setSystemId(systemId);
        req.setType("door");
        List<OperateDeviceReq.AttributesBean> attrs = new ArrayList<>();
        OperateDeviceReq.AttributesBean attrOpen = new OperateDeviceReq.AttributesBean();
        attrOpen.setKey("OC");
        attrOpen.setValue(open);
        OperateDeviceReq.AttributesBean attrValue = new OperateDeviceReq.AttributesBean();
        attrValue.setKey("S");
        // S is 0 only when open is 0; any other value, such as 1 or 2, gives S=100 while OC keeps
        // the raw value.
        attrValue.setValue(open == 0 ? 0 : 100);
        attrs.add(attrOpen);
        attrs.add(attrValue);
        req.setAttributes(attrs);
        return req;
    }

    // ──────────────── 灯控 ────────────────

    /**
     * 灯具全开/全关控制
     * @param open 0=关 其他=开
     */
    public static OperateDeviceReq buildLampSwitchRequest(String systemId, int open) {
        // Builds the same OC/S pair as buildDoorRequest, but with type lamp and no deviceKey.
        OperateDeviceReq req = new OperateDeviceReq();
        req.setSystemId(systemId);
        req.setType("lamp");
        List<OperateDeviceReq.AttributesBean> attrs = new ArrayList<>();
        OperateDeviceReq.AttributesBean attrOpen = new OperateDeviceReq.AttributesBean();
        attrOpen.setKey("OC");
        attrOpen.setValue(open);
        OperateDeviceReq.AttributesBean attrValue = new OperateDeviceReq.AttributesBean();
        attrValue.setKey("S");
        attrValue.setValue(open == 0 ? 0 : 100);
        attrs.add(attrOpen);
        attrs.add(attrValue);
        req.setAttributes(attrs);
        return req;
    }

    // ──────────────── 窗帘控制 ────────────────

    /**
     * 窗帘控制
     * @param position 控制值
     */
    public static OperateDeviceReq buildCurtainPositionRequest(String systemId, int position) {
        // Sends position unchanged as C with no deviceKey and no range check, so callers must pass
        // a value the device accepts.
        OperateDeviceReq req = new OperateDeviceReq();
        req.setSystemId(systemId);
        req.setType("curtain");
        List<OperateDeviceReq.AttributesBean> attrs = new ArrayList<>();
        OperateDeviceReq.AttributesBean attr = new OperateDeviceReq.AttributesBean();
        attr.setKey("C");
        attr.setValue( position );
        attrs.add(attr);
        req.setAttributes(attrs);
        return req;
    }

    /**
     * 窗帘控制
     * @param windPosition 为 2 时下发 W=50，否则作为 C 下发
     */
    public static OperateDeviceReq buildCurtainMoveRequest(String systemId,String deviceKey,int windPosition) {
        OperateDeviceReq req = new OperateDeviceReq();
        req.setSystemId(systemId);
        req.setDeviceKey(deviceKey);
        req.setType("curtain");
        List<OperateDeviceReq.AttributesBean> attrs = new ArrayList<>();
        // Only the value 2 switches to the W key with a fixed 50: 2 gives W=50, while 0 or 1 give
        // C=0 or C=1.
        if(windPosition==2){
            OperateDeviceReq.AttributesBean attr = new OperateDeviceReq.AttributesBean();
            attr.setKey("W");
            attr.setValue( 50 );
            attrs.add(attr);
        }else {
            OperateDeviceReq.AttributesBean attr = new OperateDeviceReq.AttributesBean();
            attr.setKey("C");
            attr.setValue(windPosition);
            attrs.add(attr);
        }
        req.setAttributes(attrs);
        return req;
    }
    /**
     * 窗帘百分比设置
     * @param percent 百分比
     */
    public static OperateDeviceReq buildCurtainLevelRequest(String systemId,String deviceKey, int percent) {
        OperateDeviceReq req = new OperateDeviceReq();
        req.setSystemId(systemId);
        req.setDeviceKey(deviceKey);
        req.setType("curtain");
        List<OperateDeviceReq.AttributesBean> attrs = new ArrayList<>();
        OperateDeviceReq.AttributesBean attr = new OperateDeviceReq.AttributesBean();
        // Percent goes out under W without clamping, so values such as 120 or -5 are sent as
        // given.
        attr.setKey("W");
        attr.setValue( percent );
        attrs.add(attr);
        req.setAttributes(attrs);
        return req;
    }


    // ──────────────── 灯具亮度控制 ────────────────

    /**
     * 灯具亮度设置，亮度大于 0 时同时开灯
     * @param lightness 亮度
     */
    public static OperateDeviceReq buildLampBrightnessRequest(String systemId, String deviceKey,int lightness ) {
        OperateDeviceReq req = new OperateDeviceReq();
        req.setSystemId(systemId);
        req.setDeviceKey(deviceKey);
        req.setType("lamp");
        List<OperateDeviceReq.AttributesBean> attrs = new ArrayList<>();
        // S carries the brightness and OC is derived from it. 60 gives S=60 and OC=1, while 0 or
        // any negative value gives OC=0.
        OperateDeviceReq.AttributesBean attrlight = new OperateDeviceReq.AttributesBean();
        attrlight.setKey("S");
        attrlight.setValue(  lightness);
        attrs.add(attrlight);

        OperateDeviceReq.AttributesBean attr = new OperateDeviceReq.AttributesBean();
        attr.setKey("OC");
        attr.setValue(  (lightness>0)?1:0);
        attrs.add(attr);

        req.setAttributes(attrs);
        return req;
    }

    /**
     * 灯光开关
     * @param open 1=开 0=关
     */
    public static OperateDeviceReq buildLampPowerRequest(String systemId, String deviceKey, int open) {
        // Sends only OC and includes no S attribute, unlike buildLampBrightnessRequest.
        OperateDeviceReq req = new OperateDeviceReq();
        req.setSystemId(systemId);
        req.setDeviceKey(deviceKey);
        req.setType("lamp");
        List<OperateDeviceReq.AttributesBean> attrs = new ArrayList<>();
        OperateDeviceReq.AttributesBean attrOpen = new OperateDeviceReq.AttributesBean();
        attrOpen.setKey("OC");
        attrOpen.setValue( open );
        attrs.add(attrOpen);
        req.setAttributes(attrs);
        return req;
    }
}
