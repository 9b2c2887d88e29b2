/*
 * Callbacks the search presenter uses to hand the screen a result list or an error message.
 */
package cn.dalberex.feparks.feature.message.search;

import cn.dalberex.feparks.model.res.MessageListRes;

import cn.dalberex.feparks.base.BaseView2;

public interface SearchMessageView extends BaseView2 {
    void showMessages(MessageListRes res);

    void showError(String msg);
}
