/*
 * Handles the reply to a door-unlock request made from BasMapControlFragment2. On error or success
 * it dismisses the loading dialog obtained for the fragment's mContext, then shows a toast with
 * either the server message or a fixed success text.
 */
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
    public void handleError(String msg, String code) {
        LoadingDialog.create(fragment.mContext).dismissDialog();
        ToastUtil.showToast(msg);
    }

    @Override
    public void onSuccess(Void data) {
        LoadingDialog.create(fragment.mContext).dismissDialog();
        ToastUtil.showToast("门禁打开成功");
    }
}
