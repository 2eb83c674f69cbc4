package com.belledex.ui.activity;

import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basic.baselibs.widget.MultipleStatusView;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.base.BaseMvpActivity;
import com.belledex.data.entity.SendGiftListBean;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.mvp.contract.GiftListContract;
import com.belledex.mvp.presenter.GiftListPresenter;
import com.belledex.ui.adapter.SendGiftVerticalAdapter;
import com.belledex.widget.diveritem.GridDividerItemDecoration;

import java.util.List;

/**
 * Gifts a user has sent (opened from the home page with "custom_id"); twin of
 * ReceiveGiftListActivity on the same layout.
 */
public class SendGiftListActivity extends BaseMvpActivity<GiftListPresenter> implements GiftListContract.View {

    private RecyclerView mRecyclerView;
    private MultipleStatusView statusView;
    private SendGiftVerticalAdapter sendGiftVerticalAdapter;
    private String customerId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_grid_gift_list;
    }

    @Override
    protected void getIntent(Intent intent) {
        customerId = intent.getStringExtra("custom_id");
        // No id means the current user's own list.
        if (TextUtils.isEmpty(customerId)) {
            customerId = UserCacheManager.getCurrentUserId();
        }
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.mRecyclerView);
        statusView = findViewById(R.id.statusView);
        setToolBarTitle("送出的礼物");
        statusView.showLoading();
        sendGiftVerticalAdapter = new SendGiftVerticalAdapter(R.layout.item_gift_list);
        mRecyclerView.setLayoutManager(new GridLayoutManager(App.getContext(), 3));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addItemDecoration(new GridDividerItemDecoration(20, -1));
        mRecyclerView.setAdapter(sendGiftVerticalAdapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        mPresenter.getSendGiftList(customerId);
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

    @Override
    public void showGiftData(SendGiftListBean list) {
        if (list != null) {
            List<SendGiftListBean.GiftListBean> giftList = list.getGiftList();
            if (giftList != null && giftList.size() > 0) {
                statusView.showContent();
                sendGiftVerticalAdapter.setNewData(giftList);
            } else {
                statusView.showEmpty();
            }
        } else {
            statusView.showError();
        }
    }
}
