package cn.dalberex.feparks.feature.login;

import cn.dalberex.feparks.base.BaseView2;
import cn.dalberex.feparks.db.bean.UserInfo;

public interface LoginView extends BaseView2 {

    void onLoginSuccess(UserInfo userInfo);

    void showError(String msg);
}
