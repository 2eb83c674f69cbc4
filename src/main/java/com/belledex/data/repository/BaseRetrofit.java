/*
 * Builds the Retrofit used for API calls: an OkHttp client with a persistent cookie jar, a fixed
 * set of common headers, body-level logging and 10 second timeouts, wired to a Gson converter and
 * an RxJava2 call adapter at AppConfig.BASE_URL. getInstance returns one shared factory, but every
 * create call runs getRetrofit again. Each service object therefore gets a new client and a header
 * map built at that moment, so the token, user id, timestamp and signature reflect the cached user
 * when create was called.
 */
package com.belledex.data.repository;

import android.text.TextUtils;

import com.basic.baselibs.app.BaseApplication;
import com.basic.baselibs.net.converter.GsonConverterBodyFactory;
import com.basic.baselibs.net.cookie.CookieJarImpl;
import com.basic.baselibs.net.cookie.store.PersistentCookieStore;
import com.basic.baselibs.net.interceptor.HeaderInterceptor;
import com.basic.baselibs.utils.AppUtils;
import com.basic.baselibs.utils.MD5Util;
import com.basic.baselibs.utils.NetworkUtils;
import com.basic.baselibs.utils.PhoneUtils;
import com.belledex.app.App;
import com.belledex.app.AppConfig;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.utils.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 工厂 单例 创建 retrofit
 */
public class BaseRetrofit {


    private static BaseRetrofit factory;

    private static volatile Retrofit retrofit;

    /**
     * Returns the shared factory, creating it under a class lock the first time.
     */
    public static BaseRetrofit getInstance() {

        if (factory == null) {
            synchronized (BaseRetrofit.class) {
                if (factory == null) {
                    factory = new BaseRetrofit();
                }
            }
        }
        return factory;
    }

    /**
     * 对外提供 各种服务接口
     */
    public <T> T create(Class<T> service) {
        // Rebuilds the client and Retrofit on each call, so the header map is computed fresh for
        // this service.
        return getRetrofit().create(service);
    }

    /**
     * 获取retrofit
     */
    private Retrofit getRetrofit() {
        //日志拦截器
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BODY level logs full request and response bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        //缓存机制
        File httpCacheDirectory = new File(BaseApplication.getContext().getCacheDir(), "cache");
        Cache cache = new Cache(httpCacheDirectory, 50 * 1024 * 1024);

        // Replaces the static client and retrofit on every call; services created earlier stay
        // bound to the instances they were built with. The header interceptor is added before
        // logging, so logged requests already carry the common headers.
        client = new OkHttpClient.Builder()
                //自动管理Cookies
                .cookieJar(new CookieJarImpl(new PersistentCookieStore(App.getContext())))
                //添加公共请求头
                .addInterceptor(new HeaderInterceptor(getRequestHeader()))
                .addInterceptor(logging)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true) //错误重联
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterBodyFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit;
    }

    /**
     * 服务器请求公共头参数
     */
    private HashMap<String, Object> getRequestHeader() {
        HashMap<String, Object> headParamsMap = new HashMap<>();
        headParamsMap.put("content-type", "application/json");
        headParamsMap.put("customer-token", UserCacheManager.getCurrentUserToken());
        // With no stored user id the value is the Integer 0, otherwise the id string; the
        // Object-typed map accepts either.
        headParamsMap.put("m-customer-id", TextUtils.isEmpty(UserCacheManager.getCurrentUserId()) ? 0 : UserCacheManager.getCurrentUserId());
        headParamsMap.put("x-version-code", AppUtils.getVersionCode(App.getContext()));
        headParamsMap.put("x-network", NetworkUtils.getNetWorkType());
        headParamsMap.put("m-ua-x", "android");
        headParamsMap.put("m-channel", Utils.getChannel());
        headParamsMap.put("m-device-id", PhoneUtils.getDeviceId());

        // 签名与时间戳须使用同一秒
        long timeStamp = System.currentTimeMillis() / (long) 1e3;
        // The sign is an MD5 via MD5Util of the fixed prefix string followed by the seconds value,
        // so sign and time-stamp must both come from this one timeStamp for the pair to match.
        String md5 = MD5Util.parseStrToMd5L32("YOUR_SIGN_SECRET" + timeStamp);
        headParamsMap.put("sign", md5);
        headParamsMap.put("time-stamp", timeStamp);
        return headParamsMap;
    }

    /**
     * 请求参数
     */
    private HashMap<String, Object> getRequestParams() {
        HashMap<String, Object> bodyParamsMap = new HashMap<>();
        return bodyParamsMap;
    }

    /**
     * Holds whichever client getRetrofit built last.
     */
    private static OkHttpClient client;

}
