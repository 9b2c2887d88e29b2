/*
 * Sends a message search request on an IO thread and passes either the result list or the error
 * message to the attached SearchMessageView on the Android main thread. Each call subscribes a
 * separate request.
 */
package cn.dalberex.feparks.feature.message.search;

import cn.dalberex.feparks.base.BasePresenter;
import cn.dalberex.feparks.model.req.SearchMessageReq;
import cn.dalberex.feparks.model.res.MessageListRes;
import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.net.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SearchMessagePresenter extends BasePresenter<SearchMessageView> {

    public void searchMessages(SearchMessageReq req) {
        // subscribeOn keeps the network call off the main thread, and observeOn brings the
        // callbacks back to the main thread so they can update views.
        ApiClient.getInstance().getApi().searchMessages(req)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<MessageListRes>() {
                    @Override
                    public void handleError(String message, String code) {
                        // The view may be detached while the request is in flight, so both
                        // callbacks check getView() for null and drop the result in that case.
                        // Only the message text reaches the view, and the code is ignored.
                        if (SearchMessagePresenter.this.getView() != null) {
                            SearchMessagePresenter.this.getView().showError(message);
                        }
                    }

                    @Override
                    public void onSuccess(MessageListRes data) {
                        if (SearchMessagePresenter.this.getView() != null) {
                            SearchMessagePresenter.this.getView().showMessages(data);
                        }
                    }
                });
    }
}
