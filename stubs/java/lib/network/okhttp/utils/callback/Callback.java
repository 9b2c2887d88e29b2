// Stand-in for lib.network.okhttp.utils (the maker's small okhttp3 helper, not served; this one does real HTTP with okhttp 3.14.9): only the members FE Parks calls.
package lib.network.okhttp.utils.callback;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Before the request goes out (on the caller's thread). */
    public void onBefore(Request request, int id) {
    }

    /** Progress of the body, 0..1 of total (on the main thread). */
    public void inProgress(float progress, long total, int id) {
    }

    /** Reads the successful response (on okhttp's thread). */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /** @param response null when no response came */
    public abstract void onError(Call call, Response response, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** A message for the user about a failed request. */
    public String getErrorMessage(Exception e, Response response) {
        if (response != null && !response.isSuccessful()) {
            return "请求失败(" + response.code() + ")";
        }
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时";
        }
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return "网络连接失败";
        }
        return e != null && e.getMessage() != null ? e.getMessage() : "请求失败";
    }
}
