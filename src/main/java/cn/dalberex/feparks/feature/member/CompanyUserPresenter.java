/*
 * Requests the company user list on an IO thread and hands the outcome to the attached view on the
 * main thread, either as the response or as an error message. Each callback first checks
 * getView(), so a reply that arrives while no view is attached is dropped.
 */
package cn.dalberex.feparks.feature.member;

import cn.dalberex.feparks.base.BasePresenter;
import cn.dalberex.feparks.model.req.CompanyUserReq;
import cn.dalberex.feparks.model.res.CompanyUserRes;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.net.ResponseCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class CompanyUserPresenter extends BasePresenter<CompanyUserView> {

    public void loadCompanyUsers(CompanyUserReq req) {
        ApiClient.getInstance().getApi().listCompanyUsers(req)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<CompanyUserRes>() {
                    @Override
                    public void handleError(String msg, String statusCode) {
                        if (CompanyUserPresenter.this.getView() != null) {
                            CompanyUserPresenter.this.getView().showError(msg);
                        }
                    }

                    @Override
                    public void onSuccess(CompanyUserRes companyUserRes) {
                        if (CompanyUserPresenter.this.getView() != null) {
                            CompanyUserPresenter.this.getView().showData(companyUserRes);
                        }
                    }
                });
    }
}
