package cn.dalberex.feparks.feature.message;

import cn.dalberex.feparks.base.BaseView2;
import cn.dalberex.feparks.model.res.MessageListRes;

public interface MessageView extends BaseView2 {

    void showMessages(MessageListRes res);

    void showError(String msg);

    void onAllRead();
}
