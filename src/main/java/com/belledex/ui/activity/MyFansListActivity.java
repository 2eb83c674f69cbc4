/*
 * Lists the current user's fans page by page, using a SmartRefreshLayout for pull-to-refresh and
 * load-more and a MultipleStatusView for the loading, content, empty and error states. A refresh
 * asks the presenter for cursor 0 and a load-more asks for the last row's sortId. isRefresh tells
 * showFansData whether to replace or append rows. Follow and unfollow buttons send the current
 * user's id and the fan's id to the presenter. The success callbacks then set relationType on each
 * row with that id and redraw only that part of the row.
 */
package com.belledex.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.basic.baselibs.widget.MultipleStatusView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belledex.base.BaseMvpActivity;
import com.belledex.data.entity.MyFans;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.mvp.contract.MyFansContract;
import com.belledex.mvp.presenter.MyFansPresenter;
import com.belledex.ui.adapter.MyFansListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yiyan.R;

import java.util.List;

//我的粉丝列表
public class MyFansListActivity extends BaseMvpActivity<MyFansPresenter> implements MyFansContract.View {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;
    private MyFansListAdapter myFansListAdapter;
    /**
     * Cursor for the first load in initData; onRefresh passes its own local 0 and leaves this
     * field unchanged.
     */
    private int beginId = 0;
    private boolean isRefresh = false;

    @Override
    protected MyFansPresenter createPresenter() {
        return new MyFansPresenter();
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    public void showError(String msg) {
        // Switches the whole screen to the error state and also shows the message as a toast.
        statusView.showError();
        showToast(msg);
    }

    @Override
    protected int getLayoutId() {
        return com.belledex.R.layout.activity_my_fans_list;
    }

    @Override
    protected void initView() {
        setToolBarTitle("我的粉丝列表");
        // Stays in the loading state until showFansData or showError changes it.
        statusView.showLoading();

        myFansListAdapter = new MyFansListAdapter(com.belledex.R.layout.item_fans_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off so the refresh layout handles the scroll gestures.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(myFansListAdapter);


    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                List<MyFans.FansListBean> data = myFansListAdapter.getData();
                // Uses the last row's sortId as the cursor for the next page, for example 42 leads
                // to getMyFansList(42).
                int lastIndex = data.size() - 1;
                MyFans.FansListBean fansListBean = data.get(lastIndex);
                int sortId = fansListBean.getSortId();
                loadDataWithMore(sortId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                int beginId = 0;
                loadDataWithMore(beginId);
            }
        });

        myFansListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Cast needed because the listener receives an untyped BaseQuickAdapter.
                String customerId = ((MyFans.FansListBean)adapter.getData().get(position)).getCustomerId();
                Intent intent = new Intent(MyFansListActivity.this, HomePageActivity.class);
                intent.putExtra("home_customerId", customerId);
                startActivity(intent);
            }
        });

        myFansListAdapter.setOnItemListener(new MyFansListAdapter.OnItemListener() {
            @Override
            public void addFollow(int pos) {
                MyFans.FansListBean fansListBean = myFansListAdapter.getData().get(pos);
                if (fansListBean != null) {
                    String customerId = fansListBean.getCustomerId();
                    mPresenter.addFollow(UserCacheManager.getCurrentUserId(), customerId);
                }
            }

            @Override
            public void cancelFollow(int pos) {
                MyFans.FansListBean fansListBean = myFansListAdapter.getData().get(pos);
                if (fansListBean != null) {
                    String customerId = fansListBean.getCustomerId();
                    mPresenter.cancelFollow(UserCacheManager.getCurrentUserId(), customerId);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The first load counts as a refresh, so its rows replace the adapter's data.
        isRefresh = true;
        mPresenter.getMyFansList(beginId);

    }

    private void loadDataWithMore(int beginId) {
        mPresenter.getMyFansList(beginId);
    }

    @Override
    public void showFansData(MyFans myFans) {
        //加载数据完成
        if (myFans != null) {
            List<MyFans.FansListBean> list = myFans.getFansList();
            // A non-empty page shows the content and either replaces the rows and ends the
            // refresh, or appends them and ends the load-more.
            if (list != null && list.size() > 0) {
                statusView.showContent();
                if (isRefresh) {
                    myFansListAdapter.setNewData(list);
                    mRefreshLayout.finishRefresh();
                } else {
                    myFansListAdapter.addData(list);
                    mRefreshLayout.finishLoadMore();
                }
            } else {
                // An empty refresh ends the refresh and shows the empty state. An empty load-more
                // tells the layout that no more pages exist.
                if (isRefresh) {
                    mRefreshLayout.finishRefresh();
                    statusView.showEmpty();
                } else {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        } else {
            // A null response shows the error state and stops both indicators, since it may answer
            // either kind of request.
            statusView.showError();
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }

    }

    @Override
    public void cancelFollowSuccess(String followId) {
        showToast("取消成功");
        // "0" marks the fan as unfollowed.
        setRelationType(followId, "0", "cancel");
    }

    @Override
    public void addFollowSuccess(String customerId) {
        showToast("关注成功");
        // "1" marks the fan as followed.
        setRelationType(customerId, "1", "follow");
    }

    /**
     * Sets the relation on the row of that fan; the payload lets the adapter redraw only part of
     * the row.
     */
    private void setRelationType(String customerId, String relationType, String payload) {
        List<MyFans.FansListBean> rows = myFansListAdapter.getData();
        // Every row with that id is updated, so duplicates all change; if no row matches, nothing
        // is redrawn.
        for (int i = 0; i < rows.size(); i++) {
            if (customerId.equals(rows.get(i).getCustomerId())) {
                rows.get(i).setRelationType(relationType);
                myFansListAdapter.notifyItemChanged(i, payload);
            }
        }
    }
}
