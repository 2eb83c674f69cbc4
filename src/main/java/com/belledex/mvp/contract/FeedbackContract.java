/*
 * The model posts a content string and emits a BaseHttpResult of Object, and no body reaches the
 * view; submitSuccess carries no data.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.basic.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

public interface FeedbackContract {
    interface  View extends IView{
        void submitSuccess();
    }

    interface Model extends IModel{
        Observable<BaseHttpResult<Object>> submitOpinion(String content);
    }
}
