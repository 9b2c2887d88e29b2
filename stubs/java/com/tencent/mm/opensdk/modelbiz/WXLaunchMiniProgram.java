// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram) (a service that is not served: WeChat itself): only the members FE Parks calls.
package com.tencent.mm.opensdk.modelbiz;

import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXLaunchMiniProgram {

    public static final class Req extends BaseReq {

        public static final int MINIPROGRAM_TYPE_RELEASE = 0;
        public static final int MINIPROGRAM_TYPE_TEST = 1;
        public static final int MINIPROGRAM_TYPE_PREVIEW = 2;

        /** ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM */
        private static final int COMMAND_LAUNCH_WX_MINIPROGRAM = 19;

        /** The mini program's original id (gh_...). */
        public String userName;
        public String path = "";
        public int miniprogramType = MINIPROGRAM_TYPE_RELEASE;

        @Override
        public int getType() {
            return COMMAND_LAUNCH_WX_MINIPROGRAM;
        }

        @Override
        public boolean checkArgs() {
            return !TextUtils.isEmpty(userName)
                    && miniprogramType >= MINIPROGRAM_TYPE_RELEASE && miniprogramType <= MINIPROGRAM_TYPE_PREVIEW;
        }
    }
}
