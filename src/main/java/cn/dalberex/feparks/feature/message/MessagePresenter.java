package cn.dalberex.feparks.feature.message;

import cn.dalberex.feparks.base.BasePresenter;
import cn.dalberex.feparks.model.req.AllMessageReadReq;
import cn.dalberex.feparks.model.req.MessageListReq;
import cn.dalberex.feparks.model.res.MessageListRes;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.utils.RxSchedulers;
import cn.dalberex.feparks.utils.ToastUtil;

/**
 * 消息列表（按类型分页，每页10条）与全部已读
 */
public class MessagePresenter extends BasePresenter<MessageView> {

    public void loadMessages(int messageType, int pageNo) {
        MessageListReq req = new MessageListReq();
        req.setInfoType(String.valueOf(messageType));
        req.setPageNo(pageNo);
        req.setPageSize(10);
        ApiClient.getInstance().getApi().listMessages(req)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<MessageListRes>() {
                    @Override
                    public void onSuccess(MessageListRes res) {
                        if (getView() != null) {
                            getView().showMessages(res == null ? new MessageListRes() : res);
                        }
                    }

                    @Override
                    public void handleError(String msg, String statusCode) {
                        if (getView() != null) {
                            getView().showError(msg);
                        }
                    }
                });
    }

    public void markAllRead() {
        ApiClient.getInstance().getApi().markAllMessagesRead(new AllMessageReadReq())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<Void>() {
                    @Override
                    public void onSuccess(Void res) {
                        if (getView() != null) {
                            getView().onAllRead();
                        }
                    }

                    @Override
                    public void handleError(String msg, String statusCode) {
                        ToastUtil.showToast(msg);
                    }
                });
    }
}
