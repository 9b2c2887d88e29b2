package cn.dalberex.feparks.feature.mine.enterprise;

import cn.dalberex.feparks.base.BasePresenter;
import cn.dalberex.feparks.model.req.CancelCheckReq;
import cn.dalberex.feparks.model.req.EnterpriseListReq;
import cn.dalberex.feparks.model.req.SaveCertificateReq;
import cn.dalberex.feparks.model.res.CertificateRes;
import cn.dalberex.feparks.model.res.EnterpriseListRes;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.utils.RxSchedulers;

/**
 * 企业认证：企业名称联想、提交认证、认证状态、撤销申请
 */
public class EnterprisePresenter extends BasePresenter<EnterpriseView> {

    public void loadEnterprises(String keyword) {
        ApiClient.getInstance().getApi().listEnterprises(new EnterpriseListReq(keyword))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<EnterpriseListRes>() {
                    @Override
                    public void handleError(String msg, String code) {
                    }

                    @Override
                    public void onSuccess(EnterpriseListRes res) {
                        if (getView() != null) {
                            getView().showEnterprises(keyword, res);
                        }
                    }
                });
    }

    public void loadCertificate() {
        ApiClient.getInstance().getApi().getCertificate()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<CertificateRes>() {
                    @Override
                    public void handleError(String msg, String code) {
                        if (getView() != null) {
                            getView().showError(msg);
                        }
                    }

                    @Override
                    public void onSuccess(CertificateRes res) {
                        if (getView() != null) {
                            getView().showCertificate(res);
                        }
                    }
                });
    }

    public void saveCertificate(SaveCertificateReq req) {
        ApiClient.getInstance().getApi().saveCertificate(req)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<Void>() {
                    @Override
                    public void handleError(String msg, String code) {
                        if (getView() != null) {
                            getView().showError(msg);
                        }
                    }

                    @Override
                    public void onSuccess(Void response) {
                        if (getView() != null) {
                            getView().onSaveSuccess();
                        }
                    }
                });
    }

    public void cancelCheck(String id) {
        ApiClient.getInstance().getApi().cancelCheck(new CancelCheckReq(id))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<Void>() {
                    @Override
                    public void handleError(String msg, String code) {
                        if (getView() != null) {
                            getView().showError(msg);
                        }
                    }

                    @Override
                    public void onSuccess(Void response) {
                        if (getView() != null) {
                            getView().onCancelSuccess();
                        }
                    }
                });
    }
}
