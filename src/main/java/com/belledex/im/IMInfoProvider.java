/*
 * Supplies RongIM with user names and avatars from the app's own server. init registers a provider
 * whose getUserInfo returns null at once and starts a network lookup for that id. On a successful
 * lookup with data, the shown name is the locally stored remark if one exists, else the server
 * nickname, and the result goes into RongIM's user cache through refreshUserInfoCache. A failed
 * lookup or an unsuccessful result is shown as a short toast, and a successful result without data
 * changes nothing.
 */
package com.belledex.im;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.exception.ServerException;
import com.basic.baselibs.utils.LogUtils;
import com.basic.baselibs.utils.ToastUtils;
import com.belledex.data.entity.CustomerUserInfo;
import com.belledex.data.local.RemarkDaoManager;
import com.belledex.data.repository.RetrofitUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * 自定义提供自己服务器的数据 如用户昵称头像等
 */
public class IMInfoProvider {
    private Context context;
    /**
     * 初始化
     *
     * @param context 上下文
     */

    public void init(Context context) {
        initInfoProvider(context.getApplicationContext());
    }


    private void initInfoProvider(Context context) {
        // The true flag asks RongIM to cache provided info; because getUserInfo returns null,
        // entries reach the cache only through refreshUserInfoCache.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                // 异步从服务器查询用户信息，查询完成后刷新融云的用户缓存
                updateUserInfo(userId);
                // Returning null leaves RongIM without info for now; the lookup started above
                // fills the cache later.
                return null;
            }
        }, true);
    }

    private void updateUserInfo(String userId) {
        // The request runs on the IO scheduler and results arrive on the main thread, where the
        // toasts and the cache refresh happen.
        RetrofitUtils.getHttpService().getImUserInfo(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseHttpResult<CustomerUserInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseHttpResult<CustomerUserInfo> customerUserInfoBaseHttpResult) {
                        if (customerUserInfoBaseHttpResult.isSuccessFul()) {
                            if (customerUserInfoBaseHttpResult.getData() != null) {
                                CustomerUserInfo customerUserInfo = customerUserInfoBaseHttpResult.getData();
                                // A non-empty local remark wins over the server nickname: remark
                                // "Coach" with nickname "runner" shows "Coach", while an empty or
                                // missing remark shows "runner".
                                String remark = RemarkDaoManager.getInstance().queryRemarkById(userId);
                                String text = TextUtils.isEmpty(remark) ? customerUserInfo.getNickName() : remark;
                                // Failures inside, such as a null head URL passed to Uri.parse,
                                // are caught, so a bad record only prints a stack trace and the
                                // cache is left as it was.
                                try {
                                    LogUtils.d("用户信息:" + userId + customerUserInfo);
                                    UserInfo userInfo = new UserInfo(userId, text, Uri.parse(customerUserInfo.getHeadUrl()));
                                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        } else {
                            // An unsuccessful result shows the server's message as a toast and
                            // leaves the cache unchanged.
                            ToastUtils.showShortSafe(customerUserInfoBaseHttpResult.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing errors go through ServerException.handleException,
                        // and the message it returns is shown as a toast.
                        ToastUtils.showShortSafe(ServerException.handleException(e).getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
