// Stand-in for lib.network.okhttp.utils (the maker's small okhttp3 helper, not served; this one does real HTTP with okhttp 3.14.9): only the members FE Parks calls.
package lib.network.okhttp.utils.request;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import lib.network.okhttp.utils.HttpUtils;
import lib.network.okhttp.utils.callback.Callback;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs the request on okhttp's threads; the callback hears onBefore at once (on the caller's thread),
 * then onResponse or onError on the main thread.
 */
public class RequestCall {

    private final Request request;
    private final int id;

    public RequestCall(Request request) {
        this.request = request;
        this.id = 0;
    }

    public <T> void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onBefore(request, id);
        HttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(call, null, e, id));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        IOException e = new IOException("request failed, response code is: " + response.code());
                        main.post(() -> callback.onError(call, response, e, id));
                        return;
                    }
                    T result = callback.parseNetworkResponse(response, id);
                    main.post(() -> callback.onResponse(result, id));
                } catch (Exception e) {
                    main.post(() -> callback.onError(call, response, e, id));
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }
}
