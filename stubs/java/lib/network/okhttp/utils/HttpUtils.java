// Stand-in for lib.network.okhttp.utils (the maker's small okhttp3 helper, not served; this one does real HTTP with okhttp 3.14.9): only the members FE Parks calls.
package lib.network.okhttp.utils;

import java.util.concurrent.TimeUnit;

import lib.network.okhttp.utils.builder.RequestBuilder;
import lib.network.okhttp.utils.builder.UrlRequestBuilder;
import okhttp3.OkHttpClient;

public class HttpUtils {

    private static OkHttpClient okHttpClient;

    private HttpUtils() {
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    /** A builder for a GET request. */
    public static RequestBuilder newBuilder() {
        return new UrlRequestBuilder();
    }
}
