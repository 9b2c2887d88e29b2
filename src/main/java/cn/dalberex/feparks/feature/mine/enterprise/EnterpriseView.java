package cn.dalberex.feparks.feature.mine.enterprise;

import cn.dalberex.feparks.base.BaseView2;
import cn.dalberex.feparks.model.res.CertificateRes;
import cn.dalberex.feparks.model.res.EnterpriseListRes;

public interface EnterpriseView extends BaseView2 {

    void showEnterprises(String keyword, EnterpriseListRes res);

    void showCertificate(CertificateRes res);

    void onSaveSuccess();

    void onCancelSuccess();

    void showError(String msg);
}
