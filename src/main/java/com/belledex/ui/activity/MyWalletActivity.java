/*
 * Shows the account balance, six bill-list pages under tabs, and buttons to withdraw, recharge and
 * open a help page. getAccountInfo runs on every resume, so a balance changed on another screen is
 * shown on return. It also supplies the help link. Recharge first asks the presenter for the
 * diamond config. It then opens that config's czUrl in a web page, or shows a toast when the link
 * is empty. Tab taps and pager swipes stay in step through mTabLayout being bound to mViewPager.
 */
package com.belledex.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.basic.baselibs.utils.StringFormat;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.belledex.base.BaseFragmentAdapter;
import com.belledex.base.BaseMvpActivity;
import com.belledex.data.entity.AccountInfo;
import com.belledex.data.entity.AliWithdrawInfo;
import com.belledex.data.entity.DiamondConfigBean;
import com.belledex.mvp.contract.AliWithdrawContract;
import com.belledex.mvp.presenter.AliWithdrawPresenter;
import com.belledex.ui.fragment.BillPageListFragment;
import com.belledex.utils.OnViewClickListener;
import com.yiyan.R;

import java.util.ArrayList;
import java.util.List;

public class MyWalletActivity extends BaseMvpActivity<AliWithdrawPresenter> implements AliWithdrawContract.View {
    @BindView(R.id.mTabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(com.belledex.R.id.view_pager)
    ViewPager mViewPager;
    @BindView(com.belledex.R.id.tv_balance)
    TextView tvBalance;
    @BindView(com.belledex.R.id.tv_cash)
    TextView tvCash;
    @BindView(com.belledex.R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(com.belledex.R.id.tv_how_makemoney)
    TextView tvHowMakemoney;

    /**
     * Help link from the latest account info. It stays null until that arrives, and the help
     * button does nothing while it is empty.
     */
    private String easyUrl;

    /**
     * Tab titles, matched by position to the fragments in mFragments, so both lists must keep the
     * same length and order.
     */
    private String[] CHANNELS = new String[]{"全部", "视频", "礼物", "充值", "提现", "邀请"};
    private List<Fragment> mFragments;

    @Override
    protected int getLayoutId() {
        return com.belledex.R.layout.activity_my_wallet;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initView() {
        setToolBarTitle("我的钱包");

        mFragments = new ArrayList<>();
        // Each argument pairs by position with a title in CHANNELS. The first page passes null,
        // and the others pass a type string each.
        mFragments.add(BillPageListFragment.Companion.getInstance(null));
        mFragments.add(BillPageListFragment.Companion.getInstance("1"));
        mFragments.add(BillPageListFragment.Companion.getInstance("2"));
        mFragments.add(BillPageListFragment.Companion.getInstance("3"));
        mFragments.add(BillPageListFragment.Companion.getInstance("4"));
        mFragments.add(BillPageListFragment.Companion.getInstance("6"));

        mViewPager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), mFragments, CHANNELS));
        mTabLayout.setViewPager(mViewPager);
        // The limit equals the page count, so all six bill pages are kept alive while switching
        // tabs.
        mViewPager.setOffscreenPageLimit(CHANNELS.length);
        mViewPager.setCurrentItem(0);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Tapping a tab moves the pager to that page. Reselecting the current tab does nothing.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    protected void initListener() {
        tvCash.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                startActivity(CashAlipayActivity.class);
            }
        });

        tvHowMakemoney.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                if (!TextUtils.isEmpty(easyUrl)) {
                    X5WebActivity.startActivity(MyWalletActivity.this, easyUrl, true);
                }
            }
        });

        tvRecharge.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                mPresenter.getDiamondConfig();
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.getAccountInfo();
    }

    @Override
    protected AliWithdrawPresenter createPresenter() {
        return new AliWithdrawPresenter();
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void withdrawResult(AliWithdrawInfo aliWithdrawInfo) {
    }

    @Override
    public void showAccountInfo(AccountInfo accountInfo) {
        if (accountInfo != null) {
            // Stores easyUrl together with the balance, so the help button always uses the link
            // from the latest response.
            tvBalance.setText(StringFormat.twoDecimalFormat(Double.valueOf(accountInfo.getTotalSum())));
            easyUrl = accountInfo.getEasyUrl();
        }
    }

    @Override
    public void showDiamondConfig(DiamondConfigBean diamondConfigBean) {
        if (diamondConfigBean != null) {
            // An empty recharge link shows a toast instead of a page. A null config does nothing
            // at all.
            if (!TextUtils.isEmpty(diamondConfigBean.getCzUrl())) {
                X5WebActivity.startActivity(MyWalletActivity.this, diamondConfigBean.getCzUrl(), "购买聊币", true);
            } else {
                showToast("无法充值,请联系客服");
            }
        }
    }
}
