/*
 * Startup screen that gets consent, permissions and a server address before routing the user. On
 * first launch an agreement dialog comes first; then five permissions are requested, and once they
 * are granted or permanently denied, fetchConfig either checks the saved server with checkUpgrade
 * or downloads a server config. Success and error paths alike start alphaAnimation on the advert
 * layout, and its end calls enterActivity, which picks login, profile setup or the main screen
 * from the user cache and finishes the splash. alphaAnimation is shared by these callbacks and
 * cleared in onDestroy.
 */
package com.belledex.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.exception.ServerException;
import com.google.gson.Gson;
import com.belledex.R;
import com.belledex.app.AppConfig;
import com.belledex.app.AppConstant;
import com.belledex.base.BaseMvpActivity;
import com.belledex.data.entity.AppVersion;
import com.belledex.data.entity.ServerPostConfig;
import com.belledex.data.entity.UserCacheInfo;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.SplashContract;
import com.belledex.mvp.presenter.SplashPresenter;
import com.belledex.widget.dialog.InitmateDialog;
import com.xinstall.XInstall;
import com.xinstall.listener.XWakeUpAdapter;
import com.xinstall.model.XAppData;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends BaseMvpActivity<SplashPresenter>
		implements SplashContract.View {

    //广告列表
    @BindView(R.id.rl_advert)
    RelativeLayout rlAdvert;


    /**
     * Requested together under request code 0; onPermissionsGranted only continues when all five
     * are in the granted list.
     */
    String[] perms = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION};



    private AlphaAnimation alphaAnimation;

	@Override
	protected SplashPresenter createPresenter() {
		return new SplashPresenter();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_splash;
	}

	@Override
	protected void getIntent(Intent intent) {

	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hands the activity's intent to XInstall, which reports through wakeUpAdapter; the values
        // read in onWakeUp are kept only in locals.
        XInstall.getWakeUpParam(getIntent(), wakeUpAdapter);
    }

    XWakeUpAdapter wakeUpAdapter = new XWakeUpAdapter(){
        @Override
        public void onWakeUp(XAppData appData) {
            String channelCode = appData.getChannelCode();//获取渠道编号
            Map<String,String> map = appData.getExtraData();//获取自定义数据

            String uo = map.get("uo");
            String co = map.get("co");

            long timeSpan = appData.getTimeSpan();// 获取唤醒时间间隙
        }

    };


	@Override
	protected void initView() {
        // From 1.0 to 1.0 the alpha never changes, so this animation shows nothing and only acts
        // as a 1000 ms delay before routing.
        alphaAnimation = new AlphaAnimation(1.0f, 1.0f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                AppConstant.isFirstEnter = true;

                enterActivity();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
	}

	@Override
	protected void initData() {
        //判断是否第一次进入主页面
        if (AppConfig.isFirstEnterApp()) {
            showAgreementDialog();
        } else {
            checkPermissions();
        }
	}

    private void checkPermissions() {
        EasyPermissions.requestPermissions(this, "应用需要以下权限，请允许", 0, perms);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

	@Override
	protected void initListener() {

	}

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        //所有权限都准许
        if (requestCode == 0 && perms.size() > 0) {
            if (perms.contains(Manifest.permission.READ_PHONE_STATE)
                && perms.contains(Manifest.permission.CAMERA)
                && perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && perms.contains(Manifest.permission.ACCESS_FINE_LOCATION)
                && perms.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {

                //调用接口
                fetchConfig();
            }
        }
    }

    private void fetchConfig() {
        // No saved address means the config must be downloaded; with one, checkUpgrade serves as a
        // reachability test of the current server.
        if (TextUtils.isEmpty(AppConfig.getServerConfigUrl())) {
            getServerPostConfig();
        } else {
            checkPingServer();
        }
    }

    private void checkPingServer() {
        RetrofitUtils.getHttpService().checkUpgrade()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<BaseHttpResult<AppVersion>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseHttpResult<AppVersion> result) {
                    // A null or unsuccessful result counts like a failure and falls back to
                    // downloading the config.
                    if (result != null && result.isSuccessFul()) {
                        if (alphaAnimation != null) {
                            rlAdvert.startAnimation(alphaAnimation);
                        }
                    } else {
                        getServerPostConfig();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // On a network error the message is shown and the config download is tried
                    // instead.
                    showToast(ServerException.handleException(e).getMessage());
                    getServerPostConfig();
                }

                @Override
                public void onComplete() {

                }
            });
    }

    private void getServerPostConfig() {
        mPresenter
            .getServerPostConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(String result) {
                    // The response is JSON parsed into ServerPostConfig; only a non-empty useUrl
                    // is accepted, and it is both set as BASE_URL for this run and saved, so the
                    // next launch takes the checkUpgrade path.
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        ServerPostConfig config = gson
                            .fromJson(result, ServerPostConfig.class);
                        if (config != null && !TextUtils.isEmpty(config.getUseUrl())) {
                            //保存配置
                            AppConfig.BASE_URL = config.getUseUrl();
                            AppConfig.saveServerConfigUrl(config.getUseUrl());

                            if (alphaAnimation != null) {
                                rlAdvert.startAnimation(alphaAnimation);
                            }
                        } else {
                            // On this path and the two error paths below the delay still starts,
                            // so routing goes ahead without a config.
                            showToast("config is null\n无法正常启动");
                            showError("config is null");
                        }
                    } else {
                        showToast("资源获取失败");
                        showError("资源获取失败");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    showToast("请求出错");
                    showError("请求出错");
                }

                @Override
                public void onComplete() {

                }
            });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showAgreementDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        InitmateDialog initmateDialog = new InitmateDialog();
        initmateDialog.setOnInitmateListener(new InitmateDialog.OnInitmateListener() {
            @Override
            public void onDisagree() {
                finish();
            }

            @Override
            public void onAgree() {
                AppConfig.saveFirstEnterApp();
                checkPermissions();
            }
        });
        // The dialog is the only way forward on first launch: onAgree records the first entry and
        // requests permissions, onDisagree finishes the splash.
        initmateDialog.show(fragmentManager, "init_mate_dialog");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> deniedPerms) {
        super.onPermissionsDenied(requestCode, deniedPerms);
        // A denial asks again right away; once a permission can no longer be requested, startup
        // goes on without it.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, deniedPerms)) {
            fetchConfig();
        } else {
            EasyPermissions.requestPermissions(this, "应用需要以下权限，请允许", 0, perms);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling and nulling the animation makes the null checks in the network callbacks skip
        // starting it once the screen is destroyed.
        if (alphaAnimation != null) {
            alphaAnimation.cancel();
            alphaAnimation = null;
        }

        wakeUpAdapter = null;

        super.onDestroy();
    }

    /**
	 * 实现接口-获取MVP接口的方法
	 */
	@Override
	public void showError(String error) {
		// As the contract's error callback this shows nothing itself; it only starts the delay, so
		// the caller's toast is the only visible message.
		if (alphaAnimation != null) {
			rlAdvert.startAnimation(alphaAnimation);
		}
	}

	//登录检测
	private void enterActivity() {
		// Routing by cached login state: logged out goes to login; logged in with profile setup
		// not done goes to InitInfoActivity, otherwise to MainActivity.
		boolean isLogin = UserCacheManager.isLogin();

		//进入主页面
		if (isLogin) {
			//用户是否完善个人信息
			UserCacheInfo userCache = UserCacheManager.getUserCache();
			// When logged in but no user cache exists, no screen is started, yet the splash still
			// finishes below.
			if (userCache != null) {
                if (!userCache.isInitCustomerInfo()) {
                    startActivity(InitInfoActivity.class);
                } else {
                    startActivity(MainActivity.class);
                }
            }
        } else {
            startActivity(LoginActivity.class);
        }

        finish();
    }
}
