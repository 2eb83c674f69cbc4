/*
 * Sells top-up packages through Alipay. initData loads the package list into a three-column grid,
 * and tapping a package asks the presenter for an order for its goods id. resultPayNo hands the
 * returned trade number to AliPayUtils. On payment success the presenter is asked to check the
 * order status, which ends in checkOrderStatus showing a success toast. Presenter errors reach
 * showError as a toast.
 */
package com.belledex.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belledex.R;
import com.belledex.base.BaseMvpActivity;
import com.belledex.data.entity.AlPayInfoBean;
import com.belledex.data.entity.RechargeModule;
import com.belledex.data.pay.AliPayUtils;
import com.belledex.mvp.contract.RechargeContract;
import com.belledex.mvp.presenter.RechargePresenter;
import com.belledex.ui.adapter.AlipayModuleAdapter;

public class RechargeActivity extends BaseMvpActivity<RechargePresenter> implements RechargeContract.View {

    @BindView(R.id.recycler_pay_module)
    RecyclerView recyclerPayModule;
    private AlipayModuleAdapter alipayModuleAdapter;

    @Override
    protected RechargePresenter createPresenter() {
        return new RechargePresenter();
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alipay;
    }

    @Override
    protected void initView() {
        setToolBarTitle("购买聊币");
        alipayModuleAdapter = new AlipayModuleAdapter(R.layout.item_alipay_module);
        recyclerPayModule.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerPayModule.setAdapter(alipayModuleAdapter);
    }

    @Override
    protected void initListener() {
        alipayModuleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item is cast to WalletCommoditiesBean, so the adapter must hold only
                // that type; showRechargeModule fills it from getWalletCommodities.
                int goodId = ((RechargeModule.WalletCommoditiesBean) adapter.getData().get(position)).getGoodsId();
                mPresenter.getOrderNo(goodId);
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.getRechargeModuleList(1);
    }


    /**
     * A null module or a null commodity list leaves the current grid as it is.
     */
    @Override
    public void showRechargeModule(RechargeModule rechargeModule) {
        if (rechargeModule != null && rechargeModule.getWalletCommodities() != null) {
            alipayModuleAdapter.setNewData(rechargeModule.getWalletCommodities());
        }
    }

    /**
     * A null bean is ignored. An empty trade number shows an order-error toast instead of starting
     * payment.
     */
    @Override
    public void resultPayNo(AlPayInfoBean alPayInfoBean) {
        if (alPayInfoBean != null) {
            String out_trade_no = alPayInfoBean.getOut_trade_no();
            if (!TextUtils.isEmpty(out_trade_no)) {
                AliPayUtils.getInstance().aliPay(this, out_trade_no, new AliPayUtils.AliPayCallBack() {
                    @Override
                    public void success(String tradeNo, String authCode) {
                        // Client-side success only starts the status check; the success toast
                        // waits until the presenter calls checkOrderStatus.
                        mPresenter.checkOrderStatus(tradeNo);
                    }

                    @Override
                    public void fail(String message) {
                        showToast("支付未完成");
                    }
                });
            } else {
                showToast("订单异常");
            }
        }
    }

    @Override
    public void checkOrderStatus(String msg) {
        showToast("支付成功");
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }
}
