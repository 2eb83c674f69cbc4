/*
 * Fetches the server config text at startup with a direct OkHttp GET, outside the app's Retrofit
 * service. Per the class comment, that service's root comes from this config. The result is a cold
 * Observable: nothing is fetched until it is subscribed, and each subscription makes its own
 * request. createModel supplies the SplashModel that the base presenter expects.
 */
package com.belledex.mvp.presenter;

import android.text.TextUtils;

import com.basic.baselibs.mvp.BasePresenter;
import com.belledex.app.AppConfig;
import com.belledex.mvp.contract.SplashContract;
import com.belledex.mvp.model.SplashModel;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Splash presenter: fetches the server config, whose useUrl becomes the API root.
 */
public class SplashPresenter extends BasePresenter<SplashContract.Model, SplashContract.View> {

    /**
     * A client of its own with 15-second connect and read limits; it is shared by every fetch,
     * since it is static.
     */
    private static final OkHttpClient CONFIG_CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    @Override
    protected SplashContract.Model createModel() {
        return new SplashModel();
    }

    /**
     * The body of a plain GET of {@link AppConfig#CONFIG_URL} (not through the API root, which is
     * what the config tells). An empty address, a failed call or a non-2xx answer is an error.
     */
    public Observable<String> getServerPostConfig() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // The address is a build-time constant, checked on each subscription.
                String url = AppConfig.CONFIG_URL;
                if (TextUtils.isEmpty(url)) {
                    emitter.tryOnError(new IllegalStateException("no server config address"));
                    return;
                }
                final Call call = CONFIG_CLIENT.newCall(new Request.Builder().url(url).get().build());
                // Disposing the subscription cancels the HTTP call, which makes execute throw an
                // IOException; tryOnError then drops that error instead of sending it to a
                // disposed observer.
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        call.cancel();
                    }
                });
                Response response = null;
                try {
                    response = call.execute();
                    ResponseBody body = response.body();
                    // A 404, for example, gives the error "server config: HTTP 404", and the body
                    // is not read.
                    if (!response.isSuccessful() || body == null) {
                        emitter.tryOnError(new IOException("server config: HTTP " + response.code()));
                        return;
                    }
                    // string() reads the whole body into memory and decodes it using the
                    // response's charset.
                    emitter.onNext(body.string());
                    emitter.onComplete();
                } catch (IOException e) {
                    emitter.tryOnError(e);
                } finally {
                    // Closes the response on every path, success or error, so the connection is
                    // released; body.string() has already consumed the body by then.
                    if (response != null) {
                        response.close();
                    }
                }
            }
        });
    }
}
