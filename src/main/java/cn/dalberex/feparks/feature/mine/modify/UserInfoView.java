/*
 * Callbacks that UserInfoPresenter uses to report the outcome of a user update.
 */
package cn.dalberex.feparks.feature.mine.modify;

import cn.dalberex.feparks.base.BaseView2;
import cn.dalberex.feparks.db.bean.UserInfo;

public interface UserInfoView extends BaseView2 {
    void onUpdateFailed(String error);
    void onUpdateSuccess(UserInfo userInfo);
}
