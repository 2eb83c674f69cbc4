/*
 * Backs a post detail screen by sending requests to the HTTP service and passing each result to
 * the contract View. It loads one post, records page views for a list of post ids, follows or
 * unfollows an author and saves a comment. Each method runs on its own, with no shared state.
 * Replies that the server rejects are toasted, except in getDynamicDetail, which sends them to
 * showError; transport failures go to showError.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.basic.baselibs.utils.ToastUtils;
import com.belledex.data.entity.DynamicDetail;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.DynamicDetailContract;
import com.belledex.mvp.model.DynamicDetailModel;
import com.belledex.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DynamicDetailPresenter extends BasePresenter<DynamicDetailContract.Model, DynamicDetailContract.View> {

    @Override
    protected DynamicDetailContract.Model createModel() {
        // Gives BasePresenter its model; the requests below all call the RetrofitUtils HTTP
        // service directly.
        return new DynamicDetailModel();
    }

    /**
     * 获取动态详情
     */
    public void getDynamicDetail(int id) {
        // Loads one post by id; a reply with null data shows the server message, and a null reply
        // is ignored.
        RetrofitUtils.getHttpService().getDynamicDetail(id)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<DynamicDetail>(mView) {

                    @Override
                    public void onSuccess(BaseHttpResult<DynamicDetail> response) {
                        if (response != null) {
                            if (response.getData() != null) {
                                mView.showDynamicDetail(response.getData());
                            } else {
                                mView.showError(response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, boolean isNetWorkError) {
                        mView.showError(errorMessage);
                    }
                });
    }

    /**
     * 取消关注
     */
    public void cancelFollow(String userId, String followId) {
        // Unfollows by the reply's success flag: a rejected request toasts the server message
        // instead of calling cancelFollowSuccess.
        RetrofitUtils.getHttpService().cancelFollow(userId, followId)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView()) {

                    @Override
                    public void onSuccess(BaseHttpResult<Object> response) {
                        if (response.isSuccessFul()) {
                            getView().cancelFollowSuccess();
                        } else {
                            ToastUtils.showShortSafe(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, boolean isNetWorkError) {
                        mView.showError(errorMessage);
                    }
                });
    }

    /**
     * 新增阅读量
     */
    public void addPage(List<Integer> ids) {
        // The id list is converted to an Object array because that is what addPageView takes; an
        // empty list still sends a request.
        Object[] n = ids.toArray();
        RetrofitUtils.getHttpService().addPageView(n)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView()) {

                    @Override
                    public void onSuccess(BaseHttpResult<Object> response) {
                        if (response.isSuccessFul()) {
                            // Success only tells the View to bump its count; the new count is not
                            // read from the reply.
                            getView().addViewCount();
                        } else {
                            ToastUtils.showShortSafe(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, boolean isNetWorkError) {
                        mView.showError(errorMessage);
                    }
                });
    }

    /**
     * 新增关注
     */
    public void addFollow(String customerId, String followId) {
        // Follows followId on behalf of customerId; a rejection is toasted, and a transport
        // failure goes to showError.
        RetrofitUtils.getHttpService().addFollow(customerId, followId)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView()) {

                    @Override
                    public void onSuccess(BaseHttpResult<Object> response) {
                        if (response.isSuccessFul()) {
                            getView().addFollowSuccess();
                        } else {
                            ToastUtils.showShortSafe(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, boolean isNetWorkError) {
                        mView.showError(errorMessage);
                    }
                });
    }

    /**
     * 评论
     */
    public void reviewSave(int dynamicId, int parentId, int reviewId, String reviewText) {
        // Comment body fields; reviewType is always 1 here, while parentId and reviewId are passed
        // in by the caller.
        Map<String, Object> map = new HashMap<>();
        map.put("dynamicId", dynamicId);
        map.put("parentId", parentId);
        map.put("reviewId", reviewId);
        map.put("reviewText", reviewText);
        map.put("reviewType", 1);

        // The map is serialised to JSON and sent as a UTF-8 JSON request body.
        final String requestBody = Utils.mapToJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody);
        RetrofitUtils.getHttpService().reviewSave(body)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView()) {

                    @Override
                    public void onSuccess(BaseHttpResult<Object> response) {
                        if (response.isSuccessFul()) {
                            // The server's message text is handed to the View on success.
                            getView().reviewSuccess(response.getMessage());
                        } else {
                            ToastUtils.showShortSafe(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, boolean isNetWorkError) {
                        mView.showError(errorMessage);
                    }
                });
    }
}
