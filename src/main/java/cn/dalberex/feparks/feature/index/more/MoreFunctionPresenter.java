/*
 * Fetches and saves the user's function list through the remote API and hands each outcome to the
 * attached view. Each call builds a request, applies the shared schedulers and subscribes a
 * ResponseCallback whose success or error branch forwards to the view. No state is kept between
 * calls, so loads and saves may overlap in any order.
 */
package cn.dalberex.feparks.feature.index.more;

import cn.dalberex.feparks.base.BasePresenter;
import cn.dalberex.feparks.model.req.FunctionModifyReq;
import cn.dalberex.feparks.model.res.MoreFunctionRes;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.utils.RxSchedulers;

public class MoreFunctionPresenter extends BasePresenter<MoreFunctionView> {


    /**
     * The array is wrapped in FunctionModifyReq, and the response type is Void, so success only
     * signals onSaveSuccess.
     */
    public void saveFunctions(String[] functions) {
        ApiClient.getInstance().getApi().editMyApplication(new FunctionModifyReq(functions))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<Void>() {
                    @Override
                    public void handleError(String msg, String code) {
                        // The view is read when the response arrives, and a null view means the
                        // result is dropped.
                        MoreFunctionView view = getView();
                        if (view != null) {
                            view.showError(msg);
                        }
                    }

                    @Override
                    public void onSuccess(Void res) {
                        MoreFunctionView view = getView();
                        if (view != null) {
                            view.onSaveSuccess();
                        }
                    }
                });
    }

    /**
     * Load failures go to showLoadError rather than showError, so the view can tell them apart
     * from save failures.
     */
    public void loadFunctions() {
        ApiClient.getInstance().getApi().getMoreFunctions()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<MoreFunctionRes>() {
                    @Override
                    public void handleError(String msg, String code) {
                        MoreFunctionView view = getView();
                        if (view != null) {
                            view.showLoadError(msg);
                        }
                    }

                    @Override
                    public void onSuccess(MoreFunctionRes res) {
                        MoreFunctionView view = getView();
                        if (view != null) {
                            view.showFunctions(res);
                        }
                    }
                });
    }
}
