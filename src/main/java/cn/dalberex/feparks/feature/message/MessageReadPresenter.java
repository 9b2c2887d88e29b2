package cn.dalberex.feparks.feature.message;

import android.content.Context;
import android.text.TextUtils;

import cn.dalberex.feparks.base.BasePresenter;
import cn.dalberex.feparks.base.BaseView2;
import cn.dalberex.feparks.base.RxBus;
import cn.dalberex.feparks.event.RefreshMsgNumEvent;
import cn.dalberex.feparks.feature.index.IndexNavigator;
import cn.dalberex.feparks.feature.meeting.mine.MyMeetingActivity;
import cn.dalberex.feparks.model.req.MessageInfoReq;
import cn.dalberex.feparks.model.res.MessageInfoRes;
import cn.dalberex.feparks.model.res.MessageListRes;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.utils.RxSchedulers;

/**
 * 消息标记已读（查看消息详情即为已读），成功后刷新未读数
 */
public class MessageReadPresenter extends BasePresenter<BaseView2> {

    public void readMessage(MessageInfoReq req) {
        ApiClient.getInstance().getApi().getMessageDetail(req)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<MessageInfoRes>() {
                    @Override
                    public void onSuccess(MessageInfoRes res) {
                        RxBus.getInstance().post(new RefreshMsgNumEvent());
                    }

                    @Override
                    public void handleError(String msg, String statusCode) {

                    }
                });
    }

    /**
     * 打开消息：会议消息（808）进入我的会议，其它用网页打开；并标记已读
     */
    public void openMessage(Context context, MessageListRes.DataListBean message, int messageType) {
        message.setIsRead(1);
        if (TextUtils.equals(message.getMsgType(), "808")) {
            MyMeetingActivity.start(context);
        } else {
            IndexNavigator.jump(context, String.valueOf(0), message.getContentUrl());
        }
        readMessage(new MessageInfoReq(message.getId(), String.valueOf(messageType)));
    }
}
