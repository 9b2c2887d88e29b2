/*
 * Sends a client id and message text to the message-detail endpoint and ignores the outcome. Both
 * callbacks are empty, so nothing comes back to the caller on success or on error.
 */
package cn.dalberex.feparks.feature.index;

import cn.dalberex.feparks.model.req.MessageInfoReq;
import cn.dalberex.feparks.model.res.MessageInfoRes;
import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.utils.RxSchedulers;

public class MessageInfoSubmitter {

    public void sendMessageInfo (String clientId, String message) {
        ApiClient.getInstance().getApi().getMessageDetail(new MessageInfoReq(clientId, message))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<MessageInfoRes>() {
                    @Override
                    public void onSuccess(MessageInfoRes res) {

                    }

                    @Override
                    public void handleError(String msg, String statusCode) {

                    }
                });
    }

}
