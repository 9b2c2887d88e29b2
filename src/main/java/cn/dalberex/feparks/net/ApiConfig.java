/*
 * Builds one shared Retrofit instance when the class is first loaded. The static block picks a
 * base URL from the stored build type, and a saved server URL overrides that choice. init() then
 * attaches an OkHttp client with 30-second timeouts and two interceptors, plus Gson and RxJava2
 * adapters. create() serves endpoint implementations from that instance, so a later change to
 * baseUrl does not affect them.
 */
package cn.dalberex.feparks.net;

import android.text.TextUtils;

import cn.dalberex.feparks.utils.AppPrefs;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiConfig {
    public static String baseUrl = null;
    public static String protocolUrl = "https://www.parkcloud.example/protocol.html";
    /**
     * Copies protocolUrl's value at class initialization, so reassigning protocolUrl later does
     * not change this constant.
     */
    public static final String AGREEMENT_URL = protocolUrl;
    public static final String REGISTER_AGREEMENT_URL = protocolUrl;

    static {
        // 按环境类型选择服务器地址
        int envType = AppPrefs.getBuildType();
        if (envType == 0) {
            baseUrl = "https://www.parkcloud.example";
        } else if (envType == 1) {
            baseUrl = "https://203.0.113.6:8098";
        } else if (envType == 2) {
            baseUrl = "https://dev.parkcloud.example:8090";
        } else if (envType == 3) {
            baseUrl = "https://203.0.113.55:8090";
        }
        // If the build type is outside 0 to 3 and no server URL is saved, baseUrl stays null,
        // which Retrofit's baseUrl() rejects in init().
        if (!TextUtils.isEmpty(AppPrefs.getServerUrl())) baseUrl = AppPrefs.getServerUrl();
        init();
    }

    /**
     * OkHttp runs application interceptors in the order they were added, so HeaderInterceptor sees
     * each request before ResponseInterceptor.
     */
    private static void init() {
        //创建okhttpClient obj
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new ResponseInterceptor());
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build())
                .build();
    }

    public static <T> T create(final Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * Has no initializer, so the value that init() assigns from the earlier static block is not
     * overwritten afterwards.
     */
    private static Retrofit retrofit;
}
