/*
 * Shows a paged list of followed accounts with pull-to-refresh and load-more, opens a profile on
 * tap, and lets the user unfollow a row. A refresh asks the presenter for the list from key 0,
 * while load-more passes the sortId of the adapter's last row, so paging follows a row key rather
 * than a page number. The isRefresh flag, set just before each request, tells showFollowData
 * whether to replace or append rows and which indicator to finish. An unfollow goes through the
 * presenter, and the row leaves the list only when cancelFollowSuccess reports the customer id
 * back.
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
import com.belledex.data.entity.MyFollows;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.mvp.contract.MyFollowContract;
import com.belledex.mvp.presenter.MyFollowPresenter;
import com.belledex.ui.adapter.MyFollowListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yiyan.R;

import java.util.List;

/**
 * @Description 我的关注
 */
public class MyFollowListActivity extends BaseMvpActivity<MyFollowPresenter> implements MyFollowContract.View {
    /**
     * These three views are assigned by MyFollowListActivity_ViewBinding and are null before
     * binding and after unbind.
     */
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;
    private MyFollowListAdapter myFollowListAdapter;
    /**
     * Key for the first request; it stays 0, the same key onRefresh sends, so the first load and a
     * refresh fetch the same page.
     */
    private int beginId = 0;
    /**
     * Set before every request and read when the response arrives to choose between replacing and
     * appending rows.
     */
    private boolean isRefresh = false;

    @Override
    protected MyFollowPresenter createPresenter() {
        return new MyFollowPresenter();
    }

    @Override
    public void showError(String error) {
        // The error state is shown for a failed load-more too, and both indicators are finished
        // because the callback carries no sign of which request failed.
        statusView.showError();
        showToast(error);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return com.belledex.R.layout.activity_my_follow_list;
    }

    @Override
    protected void initView() {
        setToolBarTitle("我的关注列表");
        statusView.showLoading();
        myFollowListAdapter = new MyFollowListAdapter(com.belledex.R.layout.item_follow_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);//关闭嵌套滑动
        mRecyclerView.setAdapter(myFollowListAdapter);
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Cleared so the next response is appended to the rows already shown.
                isRefresh = false;
                //获取当前最后一条ID
                int sortId;
                List<MyFollows.FollowListBean> data1 = myFollowListAdapter.getData();
                // With an empty adapter there is no last row to page from.
                if (data1.isEmpty()) {
                    mRefreshLayout.finishLoadMore();
                    return;
                }
                // The last row's sortId is the cursor: if the list ends with a row whose sortId is
                // 57, the next request passes 57.
                MyFollows.FollowListBean bean = data1.get(data1.size() - 1);
                sortId = bean.getSortId();
                //加载下一页数据
                loadDataWithMore(sortId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                //刷新数据，从第一页开始
                loadDataWithMore(0);
            }
        });

        myFollowListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes getData directly, and the tapped row's customer id goes to
                // HomePageActivity under the key home_customerId.
                String customerId = ((MyFollows.FollowListBean) adapter.getData().get(position)).getCustomerId();
                Intent intent = new Intent(MyFollowListActivity.this, HomePageActivity.class);
                intent.putExtra("home_customerId", customerId);
                startActivity(intent);
            }
        });

        myFollowListAdapter.setOnItemListener(new MyFollowListAdapter.OnItemListener() {
            @Override
            public void cancelFollow(int position) {
                //取关接口
                MyFollows.FollowListBean bean = myFollowListAdapter.getData().get(position);
                if (bean != null) {
                    String customerId = bean.getCustomerId();
                    // The row stays in the list for now; cancelFollowSuccess removes it once the
                    // presenter reports success.
                    mPresenter.cancelFollow(UserCacheManager.getCurrentUserId(), customerId);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Marked as a refresh so an empty first page shows the empty state instead of ending
        // load-more.
        isRefresh = true;
        mPresenter.getMyFollowList(beginId);
    }

    private void loadDataWithMore(int sortId) {
        mPresenter.getMyFollowList(sortId);
    }

    @Override
    public void showFollowData(MyFollows data) {
        if (data != null) {
            List<MyFollows.FollowListBean> myFollowList = data.getFollowList();
            if (myFollowList != null && myFollowList.size() > 0) {
                statusView.showContent();
                if (isRefresh) {
                    myFollowListAdapter.setNewData(myFollowList);
                    mRefreshLayout.finishRefresh();//结束刷新
                } else {
                    myFollowListAdapter.addData(myFollowList);
                    mRefreshLayout.finishLoadMore();//结束加载更多
                }
            } else {
                // On a refresh with no rows the empty state shows; on a load-more with no rows the
                // layout is told that no more data exists.
                if (isRefresh) {//刷新后没有数据
                    mRefreshLayout.finishRefresh();
                    statusView.showEmpty();
                } else { //加载更多后数据为空
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        } else {
            statusView.showError();
        }
    }

    @Override
    public void cancelFollowSuccess(String followId) {
        // Removes the row of the user unfollowed, wherever it is now.
        List<MyFollows.FollowListBean> rows = myFollowListAdapter.getData();
        // Compares followId with each row's customerId, removes the first match and stops; if no
        // row matches, nothing changes.
        for (int i = 0; i < rows.size(); i++) {
            if (followId.equals(rows.get(i).getCustomerId())) {
                myFollowListAdapter.remove(i);
                return;
            }
        }
    }
}
