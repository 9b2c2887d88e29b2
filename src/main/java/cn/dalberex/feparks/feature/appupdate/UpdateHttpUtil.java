/*
 * Adapts the update library's HttpManager interface to the app's own API and HTTP client. Version
 * checks go through the app's checkAppVersion endpoint, whether the library asks for GET or POST.
 * The library's Callback takes a JSON string, so each reply becomes an UpdateAppBean serialized
 * with Gson. Downloads use a file callback whose start, progress, failure and finished file are
 * relayed to the library's FileCallback.
 */
package cn.dalberex.feparks.feature.appupdate;

import cn.dalberex.feparks.MyApplication;
import cn.dalberex.feparks.model.req.CheckVersionReq;
import cn.dalberex.feparks.model.res.AppUpdateRes;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.utils.RxSchedulers;

import com.das.updatelib.HttpManager;
import com.das.updatelib.UpdateAppBean;
import com.google.gson.Gson;

import java.io.File;
import java.util.Map;

import lib.network.okhttp.utils.HttpUtils;
import lib.network.okhttp.utils.builder.RequestBuilder;
import lib.network.okhttp.utils.builder.UrlRequestBuilder;
import lib.network.okhttp.utils.callback.FileDownloadCallback;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateHttpUtil implements HttpManager {

    @Override
    public void asyncGet(String url, Map<String, String> params, HttpManager.Callback callback) {
        // The url and params passed in are not used; the request always carries "1" and the
        // running app's version name.
        CheckVersionReq req = new CheckVersionReq("1", MyApplication.getVersionName());
        ApiClient.getInstance().getApi().checkAppVersion(req)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<AppUpdateRes>() {
                    @Override
                    public void handleError(String message, String code) {
                        // On an API error the callback still gets a response: the JSON of an
                        // UpdateAppBean with no fields set here.
                        callback.onResponse(new Gson().toJson(new UpdateAppBean()));
                    }

                    @Override
                    public void onSuccess(AppUpdateRes res) {
                        if (res != null) {
                            // A forceUpgrade of 0 is treated as no update and goes to onError
                            // instead of the callback.
                            if (res.getForceUpgrade() == 0) {
                                onError(new Exception("当前已是最新版本"));
                                return;
                            }
                            // Past the check forceUpgrade is nonzero, and the constraint flag is
                            // true only for 1, so a value such as 2 offers an update that is not
                            // forced.
                            UpdateAppBean updateAppBean = new UpdateAppBean();
                            updateAppBean.setUpdate("Yes");
                            updateAppBean.setNewVersion(res.getVersion());
                            updateAppBean.setUpdateDefDialogTitle(res.getTitle());
                            updateAppBean.setUpdateLog(res.getUpdateDesc());
                            updateAppBean.setApkFileUrl(res.getDownloadUrl());
                            //强制更新:true
                            updateAppBean.setConstraint(res.getForceUpgrade() == 1);
                            callback.onResponse(new Gson().toJson(updateAppBean));
                        } else {
                            onError(new Exception("当前已是最新版本"));
                        }
                    }
                });
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, HttpManager.Callback callback) {
        // POST is served exactly like GET, so both ignore the url and hit the same endpoint.
        asyncGet(url, params, callback);
    }

    @Override
    public void download(String url, String path, String fileName, HttpManager.FileCallback listener) {
        RequestBuilder builder = HttpUtils.newBuilder();
        // The cast below assumes HttpUtils.newBuilder returns a UrlRequestBuilder; the file is
        // saved under path as fileName.
        builder.url(url);
        ((UrlRequestBuilder) builder).build().execute(new FileDownloadCallback(path, fileName) {

            @Override
            public void inProgress(float progress, long total, int id) {
                listener.onProgress(progress, total);
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                listener.onBefore();
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                // The listener gets only a message string, built by getErrorMessage from the
                // exception and the response.
                listener.onError(getErrorMessage(e, response));
            }

            @Override
            public void onResponse(File response, int id) {
                listener.onResponse(response);

            }

        });
    }
}
