/*
 * Loads the home screen data and forwards it to the attached IndexView: showIndex on success, and
 * showLoadError with the server message on failure. Both callbacks check getView() first, so a
 * response that arrives after the view is detached is dropped.
 */
package cn.dalberex.feparks.feature.index;

import cn.dalberex.feparks.base.BasePresenter;
import cn.dalberex.feparks.model.res.IndexRes;
import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.utils.RxSchedulers;

public class IndexPresenter extends BasePresenter<IndexView> {

    public void loadIndex() {
        ApiClient.getInstance().getApi().getIndex()
                 .compose(RxSchedulers.applySchedulers())
                 .subscribe(new ResponseCallback<IndexRes>() {
                     @Override
                     public void onSuccess(IndexRes res) {
                         if (getView() != null) {
                             getView().showIndex(res);
                         }
                     }

                     @Override
                     public void handleError(String msg, String statusCode) {
                         if (getView() != null) {
                             getView().showLoadError(msg);
                         }
                     }
                 });
    }


}
