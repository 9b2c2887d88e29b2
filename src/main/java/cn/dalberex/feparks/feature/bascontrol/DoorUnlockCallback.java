package cn.dalberex.feparks.feature.bascontrol;

import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.utils.ToastUtil;
import cn.dalberex.feparks.view.LoadingDialog;

class DoorUnlockCallback extends ResponseCallback<Void> {

    final BasMapControlFragment2 fragment;

    DoorUnlockCallback(BasMapControlFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(String msg, String code) {
        LoadingDialog.getInstance(fragment.context).hideLoading();
        ToastUtil.show(msg);
    }

    @Override
    public void onSuccess(Void data) {
        LoadingDialog.getInstance(fragment.context).hideLoading();
        ToastUtil.show("门禁打开成功");
    }
}
