package com.belledex.ui.activity;

import android.content.Intent;

import com.belledex.R;
import com.belledex.base.BaseMvpActivity;
import com.belledex.data.entity.PrivateInfoSetting;
import com.belledex.data.entity.PrivateStatus;
import com.belledex.mvp.contract.PrivateSettingsContract;
import com.belledex.mvp.presenter.PrivateSettingsPresenter;
import com.belledex.widget.SwitchButton;

/**
 * Privacy settings: hide received gifts on my home page, hide my consumption records. A switch
 * only changes once the server has answered with the new status (1 = on).
 */
public class PrivateSettingsActivity extends BaseMvpActivity<PrivateSettingsPresenter> implements PrivateSettingsContract.View {

    /** Tag handed back by privateHomeSettings; consumption requests use a type of 1 or more. */
    private static final int TYPE_HOME = 0;

    private SwitchButton sbPrivateHome;
    private SwitchButton sbPrivateConsumption;
    /** Consumption type sent with the consumption switch; the server's value once loaded. */
    private int consumptionType = 1;

    @Override
    protected PrivateSettingsPresenter createPresenter() {
        return new PrivateSettingsPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_private_settings;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initView() {
        setToolBarTitle("隐私设置");
        sbPrivateHome = findViewById(R.id.sb_private_home);
        sbPrivateConsumption = findViewById(R.id.sb_private_consumption);
    }

    @Override
    protected void initListener() {
        // Both server calls flip the stored state, so either direction sends the same request.
        sbPrivateHome.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchButton view) {
                // The tag passed here comes back as status in callBackPrivateStatus, which routes
                // the result to the home switch.
                mPresenter.privateHomeSettings(TYPE_HOME);
            }

            @Override
            public void toggleToOff(SwitchButton view) {
                mPresenter.privateHomeSettings(TYPE_HOME);
            }
        });
        sbPrivateConsumption.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchButton view) {
                // consumptionType is always 1 or more, so callBackPrivateStatus routes its result
                // to the consumption switch.
                mPresenter.privateSettingsInfo(consumptionType);
            }

            @Override
            public void toggleToOff(SwitchButton view) {
                mPresenter.privateSettingsInfo(consumptionType);
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.getPrivateInfo();
    }

    @Override
    public void showPrivateInfo(PrivateInfoSetting privateInfoSetting) {
        // With no settings the switches stay as the layout set them.
        if (privateInfoSetting == null) {
            return;
        }
        sbPrivateHome.toggleSwitch(privateInfoSetting.getPrivateStatus() == 1);
        sbPrivateConsumption.toggleSwitch(privateInfoSetting.getConsumptionPrivateStatus() == 1);
        // Values of 0 or less are ignored and 1 is kept, so a consumption request never carries
        // TYPE_HOME's 0 and is never mistaken for the home switch.
        if (privateInfoSetting.getConsumptionPrivateType() > 0) {
            consumptionType = privateInfoSetting.getConsumptionPrivateType();
        }
    }

    @Override
    public void callBackPrivateStatus(int status, PrivateStatus bean) {
        if (bean == null) {
            return;
        }
        // Only 1 means on; every other value sets the switch off.
        boolean on = bean.getStatus() == 1;
        // status is the tag sent with the request: 0 for home, any other value for consumption.
        if (status == TYPE_HOME) {
            sbPrivateHome.toggleSwitch(on);
        } else {
            sbPrivateConsumption.toggleSwitch(on);
        }
        showToast(on ? "开启成功" : "关闭成功");
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }
}
