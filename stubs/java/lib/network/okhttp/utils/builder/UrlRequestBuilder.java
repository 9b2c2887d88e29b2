// Stand-in for lib.network.okhttp.utils (the maker's small okhttp3 helper, not served; this one does real HTTP with okhttp 3.14.9): only the members FE Parks calls.
package lib.network.okhttp.utils.builder;

import lib.network.okhttp.utils.request.RequestCall;
import okhttp3.Request;

/** A GET request to the url. */
public class UrlRequestBuilder extends RequestBuilder {

    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).get().build());
    }
}
