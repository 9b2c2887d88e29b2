/*
 * Routes a tap on an index entry to a screen chosen by its numeric service code. Every public
 * method funnels into jumpByCode. It first sends logged-out users to login and rejects empty or
 * non-numeric codes with a toast. It then opens a fixed activity for known codes or launches a
 * WeChat mini program for code 1000, and otherwise opens the given URL in a web view if one is
 * supplied.
 */
package cn.dalberex.feparks.feature.index;

import android.content.Context;
import android.text.TextUtils;

import cn.dalberex.feparks.feature.bascontrol.ToiletActivity;
import cn.dalberex.feparks.feature.card.MetroCardActivity;
import cn.dalberex.feparks.feature.index.more.MoreFunctionActivity;
import cn.dalberex.feparks.feature.login.LoginActivity;
import cn.dalberex.feparks.feature.meeting.MeetingActivity;
import cn.dalberex.feparks.feature.video.VideoSurveillanceActivity;
import cn.dalberex.feparks.feature.webview.DasWebViewActivity;
import cn.dalberex.feparks.net.UserSession;
import cn.dalberex.feparks.utils.ToastUtil;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class IndexNavigator {

    /**
     * 首页跳转
     * @param type 首页数据中的 serverCode
     * @param url 类型未单独处理时用网页打开的地址
     */
    public static void jump (Context context, String type, String url) {
        // The mini-program id and path are passed empty; they are read only when the code is 1000.
        jumpByCode(context, type, url, "", "", false);
    }

    /**
    * 首页跳转
    * @param type 首页数据中的 serverCode
    * @param url 类型未单独处理时用网页打开的地址
    * @param miniProgramWxId 跳转到微信小程序时需要的小程序原始id
    * @param miniProgramPathUrl 跳转到微信小程序时需要的pathUrl来指定要跳转的页面
    */
    public static void jumpWithMiniProgram (Context context, String type, String url,
                                            String miniProgramWxId, String miniProgramPathUrl) {
        jumpByCode(context, type, url, miniProgramWxId, miniProgramPathUrl, false);
    }

    /**
    * 首页跳转，未登录时跳转到登录页
    * @param type 首页数据中的 serverCode
    * @param url 类型未单独处理时用网页打开的地址
    * @param miniProgramWxId 跳转到微信小程序时需要的小程序原始id
    * @param miniProgramPathUrl 跳转到微信小程序时需要的pathUrl来指定要跳转的页面
    */
    public static void jumpByCode(Context context, String type, String url,
                                  String miniProgramWxId, String miniProgramPathUrl,
                                  boolean requestLoginFirstIfNeeded) {
        // The login check runs before any parsing, so a logged-out user reaches the login page
        // even for unsupported codes or a plain URL.
        if (!UserSession.getInstance().isLoggedIn()) {
            LoginActivity.start(context);
            return;
        }
        // isDigitsOnly rejects signs and spaces, so "-5" or " 506" get the toast instead of
        // reaching parseInt; a digit string beyond int range, such as "99999999999", still makes
        // parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(type) || !TextUtils.isDigitsOnly(type)) {
            ToastUtil.showToast("暂不支持的类型");
            return;
        }
        // Each matched case returns, so only unlisted codes fall through to the URL fallback:
        // "506" opens meetings, while "700" with a url opens that page.
        switch (Integer.parseInt(type)) {
            // 会议系统
            case 506:
                MeetingActivity.start(context);
                return;
            case 510:
                MetroCardActivity.launch(context);
                return;
            // 视频监控
            case 532:
                VideoSurveillanceActivity.start(context);
                return;
            case 536:
                ToiletActivity.start(context);
                return;
            case 999:
                MoreFunctionActivity.start(context);
                return;
            case 1000:
                IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = miniProgramWxId; // 填小程序原始id
                if (!TextUtils.isEmpty(miniProgramPathUrl)) {
                    req.path = miniProgramPathUrl;  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                }
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                // This branch returns even when url is set, so code 1000 never opens the web view.
                api.sendReq(req);
                return;
        }
        // An unhandled code with an empty url ends silently, with no toast and no navigation.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DasWebViewActivity.start(context, url, "");
    }

    /**
    * 首页跳转
    * @param type 首页数据中的 serverCode
    * @param url 类型未单独处理时用网页打开的地址
    */
    public static void jumpByCodeWithFlag(Context context, String type, String url, boolean requestLoginFirstIfNeeded) {
        // Forwards the flag with empty mini-program id and path.
        jumpByCode(context, type, url, "", "", requestLoginFirstIfNeeded);
    }

}
