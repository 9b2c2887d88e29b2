package cn.dalberex.feparks.feature.login.pwd.forget;

import cn.dalberex.feparks.base.BaseView2;
import cn.dalberex.feparks.model.res.SystemConfigRes;

public interface ForgetPwdView extends BaseView2 {

    void onResetSuccess();

    void onResetFailed(String désc);

    void onConfigFailed(String désc);

    void onSystemConfigLoaded(SystemConfigRes res);

}
