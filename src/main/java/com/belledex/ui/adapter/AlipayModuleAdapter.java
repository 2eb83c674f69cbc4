/*
 * Binds each recharge package to a list row, showing its coin amount, its price after a currency
 * sign, and a gift line that appears only when the package gives a nonzero count.
 */
package com.belledex.ui.adapter;

import com.basic.baselibs.utils.StringFormat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belledex.R;
import com.belledex.data.entity.RechargeModule;

public class AlipayModuleAdapter extends BaseQuickAdapter<RechargeModule.WalletCommoditiesBean, BaseViewHolder> {

    public AlipayModuleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeModule.WalletCommoditiesBean item) {
        helper.setText(R.id.tv_pay_chat_money, StringFormat.subZeroAndDot(item.getFictitiousCoin()) + "聊币");
        helper.setText(R.id.tv_pay_amount, "\u00A5" + StringFormat.subZeroAndDot(item.getGoodsPrice()));
        // A zero gift count makes the description invisible while keeping its space. Otherwise it
        // is made visible again, which a recycled row needs after it was hidden for another
        // package.
        if (item.getGiveChatNumber() == 0) {
            helper.setVisible(R.id.tv_pay_desc, false);
        } else {
            helper.setGone(R.id.tv_pay_desc, true);
            helper.setText(R.id.tv_pay_desc, "送" + item.getGiveChatNumber() + "封情书");
        }
    }
}
