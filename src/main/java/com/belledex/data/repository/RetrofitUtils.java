/*
 * Returns an ApiService from a fresh getRetrofit pass on every call.
 */
package com.belledex.data.repository;

import com.belledex.data.api.ApiService;

public class RetrofitUtils extends BaseRetrofit {

    public static ApiService getHttpService() {
        return BaseRetrofit.getInstance().create(ApiService.class);
    }
}
