package cn.dalberex.feparks.feature.mine.area;

import cn.dalberex.feparks.base.BasePresenter;
import cn.dalberex.feparks.model.res.AreaRes;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.utils.RxSchedulers;

/**
 * 查询企业的楼层及其区域
 */
public class AreaPresenter extends BasePresenter<BasAreaView> {

    public void loadAreaList(String enterpId) {
        ApiClient.getInstance().getApi().listAllFloors(enterpId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<AreaRes>() {
                    @Override
                    public void handleError(String msg, String code) {
                        if (getView() != null) {
                            getView().onAreaListFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(AreaRes areaRes) {
                        if (getView() != null) {
                            getView().onAreaListSuccess(areaRes);
                        }
                    }
                });
    }
}
