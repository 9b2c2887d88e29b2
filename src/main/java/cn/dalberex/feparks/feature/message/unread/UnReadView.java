package cn.dalberex.feparks.feature.message.unread;

import cn.dalberex.feparks.base.BaseView2;
import cn.dalberex.feparks.model.res.UnReadMessageRes;

/**
 * 未读消息数
 */
public interface UnReadView extends BaseView2 {

    void showUnReadCount(UnReadMessageRes res);

    void showUnReadError(String errorMsg);
}
