/*
 * Holds one shared ApiService, created once by ApiConfig.create when the singleton is first built.
 */
package cn.dalberex.feparks.net;

public class ApiClient {

    private ApiService api;

    private static class SingletonHolder {
        /**
         * Built when getInstance first loads this holder class.
         */
        public static ApiClient instance = new ApiClient();
    }

    public static ApiClient getInstance() {
        return SingletonHolder.instance;
    }

    private ApiClient() {
        api = ApiConfig.create(ApiService.class);
    }


    public ApiService getApi() {
        return api;
    }
}
