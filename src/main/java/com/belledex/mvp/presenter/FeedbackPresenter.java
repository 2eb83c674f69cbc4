/*
 * Submits a feedback text through FeedbackModel and tells the view once the server accepts it.
 * Otherwise it shows the error message.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.belledex.mvp.contract.FeedbackContract;
import com.belledex.mvp.model.FeedbackModel;

public class FeedbackPresenter extends BasePresenter<FeedbackContract.Model, FeedbackContract.View> {
    @Override
    protected FeedbackContract.Model createModel() {
        return new FeedbackModel();
    }

    /**
     * The opinion string goes to the model unchanged, with no emptiness check here. The observer
     * uses the one-argument BaseObserver constructor.
     */
    public void submitOpinion(String opinion) {
        getModel().submitOpinion(opinion)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult baseHttpResult) {
                        if (baseHttpResult!=null) {
                            mView.submitSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String message, boolean errorHappen) {
                        mView.showError(message);
                    }
                });
    }
}
