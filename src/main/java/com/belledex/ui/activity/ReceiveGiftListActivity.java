/*
 * Shows a three-column grid of the gifts a user has received. getIntent chooses whose gifts to
 * show, initView builds the grid and puts the status view into its loading state, and initData
 * asks the presenter for that user's list. The result comes back through showGiftData or
 * showError, which switch the status view to content, empty or error.
 */
package com.belledex.ui.activity;

import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.basic.baselibs.widget.MultipleStatusView;
import com.belledex.app.App;
import com.belledex.base.BaseMvpActivity;
import com.belledex.data.entity.SendGiftListBean;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.mvp.contract.GiftListContract;
import com.belledex.mvp.presenter.GiftListPresenter;
import com.belledex.ui.adapter.SendGiftVerticalAdapter;
import com.belledex.widget.diveritem.GridDividerItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yiyan.R;

import java.util.List;

public class ReceiveGiftListActivity extends BaseMvpActivity<GiftListPresenter> implements GiftListContract.View {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;
    private SendGiftVerticalAdapter sendGiftVerticalAdapter;
    /**
     * Id of the user whose gifts are listed. It is set in getIntent before initData passes it to
     * the presenter.
     */
    private String customerId;

    @Override
    protected int getLayoutId() {
        return com.belledex.R.layout.activity_grid_gift_list;
    }

    @Override
    protected void getIntent(Intent intent) {
        customerId = intent.getStringExtra("custom_id");
        // A missing or empty "custom_id" extra falls back to the current user's own id.
        if (TextUtils.isEmpty(customerId)) {
            customerId = UserCacheManager.getCurrentUserId();
        }
    }

    @Override
    protected void initView() {
        setToolBarTitle("收到的礼物");
        statusView.showLoading();
        sendGiftVerticalAdapter = new SendGiftVerticalAdapter(com.belledex.R.layout.item_gift_list);
        // Three columns per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(App.getContext(), 3));
        mRecyclerView.setNestedScrollingEnabled(false);
        // Adds 20 units of spacing between grid cells through the divider decoration.
        mRecyclerView.addItemDecoration(new GridDividerItemDecoration(20, -1));
        mRecyclerView.setAdapter(sendGiftVerticalAdapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        mPresenter.getReceiveGiftList(customerId);
    }


    @Override
    protected GiftListPresenter createPresenter() {
        return new GiftListPresenter();
    }

    @Override
    public void showError(String msg) {
        statusView.showError();
        showToast(msg);
    }

    /**
     * A null bean is shown as an error, and a bean whose gift list is null or empty shows the
     * empty state. Example: a list of 5 gifts switches to content and replaces the adapter's data
     * with those 5 items.
     */
    @Override
    public void showGiftData(SendGiftListBean list) {
        if (list != null) {
            List<SendGiftListBean.GiftListBean> giftList = list.getGiftList();
            if (giftList != null && giftList.size() > 0){
                statusView.showContent();
                sendGiftVerticalAdapter.setNewData(giftList);
            }else {
                statusView.showEmpty();
            }
        }else {
            statusView.showError();
        }
    }


}
