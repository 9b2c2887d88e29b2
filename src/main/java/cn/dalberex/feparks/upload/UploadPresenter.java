/*
 * Uploads a list of multipart file parts through the shared API client and reports the outcome to
 * the attached view. The request runs on the IO scheduler and its callbacks arrive on the Android
 * main thread, so the view methods are called on the UI thread.
 */
package cn.dalberex.feparks.upload;

import cn.dalberex.feparks.base.BasePresenter;
import cn.dalberex.feparks.model.res.FileUploadRes;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.net.ResponseCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MultipartBody;

public class UploadPresenter extends BasePresenter<UploadView> {
    public void uploadFiles(List<MultipartBody.Part> parts) {
        ApiClient.getInstance().getApi().uploadStartPageFile(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<FileUploadRes>() {
                    @Override
                    public void handleError(String msg, String code) {
                        // The view may have detached before the response arrives; in that case the
                        // outcome is dropped.
                        if (getView() != null) {
                            getView().showError(msg);
                        }
                    }

                    @Override
                    public void onSuccess(FileUploadRes res) {
                        if (getView() != null) {
                            getView().showUploadResult(res);
                        }
                    }
                });
    }
}
