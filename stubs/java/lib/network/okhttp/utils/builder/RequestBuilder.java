// Stand-in for lib.network.okhttp.utils (the maker's small okhttp3 helper, not served; this one does real HTTP with okhttp 3.14.9): only the members FE Parks calls.
package lib.network.okhttp.utils.builder;

public abstract class RequestBuilder {

    protected String url;

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }
}
