/*
 * Renders wallet bill entries. Each row shows the description, the creation time formatted from
 * its timestamp, a unit label chosen by consumption type, the signed change in coins, and the
 * balance after that change.
 */
package com.belledex.ui.adapter;

import android.graphics.Color;

import com.basic.baselibs.utils.DateUtils;
import com.basic.baselibs.utils.StringFormat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belledex.R;
import com.belledex.data.entity.BillBean;

public class BillListAdapter extends BaseQuickAdapter<BillBean.ListBean, BaseViewHolder> {
    private int billType;

    public int getBillType() {
        return billType;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public BillListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillBean.ListBean item) {

        helper.setText(R.id.tv_title, item.getDescription());
        helper.setText(R.id.tv_updateTime, DateUtils.getMillon(item.getCreateTime()));
        // Consumption type "1" gets the first unit label, and every other value gets the second.
        // Both branches write the label, so a recycled row never keeps the previous entry's unit.
        if (item.getConsumptionType().equals("1")) {
            helper.setText(R.id.tv_unit_title, "邮票");
        } else {
            helper.setText(R.id.tv_unit_title, "聊币");
        }
        // Only a strictly positive amount gets a leading "+" and the green colour. Zero and
        // negative amounts share the grey style, so an amount of 0 prints with no sign.
        if (item.getCoin() > 0) {
            helper.setText(R.id.tv_income, "+" + StringFormat.doubleFormat(item.getCoin()));
            helper.setTextColor(R.id.tv_income, Color.parseColor("#18BC06"));
        } else {
            helper.setText(R.id.tv_income, StringFormat.doubleFormat(item.getCoin()));
            helper.setTextColor(R.id.tv_income, Color.parseColor("#999999"));
        }
        helper.setText(R.id.tv_balance, "余额:" + StringFormat.doubleFormat(item.getCoinAfter()));
    }
}
