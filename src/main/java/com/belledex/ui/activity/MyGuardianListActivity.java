/*
 * Shows the guardian list of one customer, either the one passed in the intent or the current
 * user, with a header of two photos and a total above a paged list. Pages count from 0 with 20
 * rows each: refreshData resets page to 0, load-more raises it before asking, and showError lowers
 * it again when a page fails. The isRefresh flag set before each request tells showGuardianList
 * whether to fill the header and replace the rows or just append them. The swipe spinner is
 * stopped after every response or error.
 */
package com.belledex.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.basic.baselibs.glide.GlideUtils;
import com.basic.baselibs.widget.MultipleStatusView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.base.BaseMvpActivity;
import com.belledex.data.entity.BeWatchListBean;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.mvp.contract.MyGuardianContract;
import com.belledex.mvp.presenter.MyGuardianListPresenter;
import com.belledex.ui.adapter.MyGuardianAdapter;
import com.belledex.widget.loadmore.CustomLoadMoreView;

import java.util.List;

/**
 *   守护
 */
public class MyGuardianListActivity extends BaseMvpActivity<MyGuardianListPresenter> implements MyGuardianContract.View {

    @BindView(R.id.guard_today)
    TextView guardToday;
    @BindView(R.id.guard_iv_him)
    ImageView guardIvHim;
    @BindView(R.id.guard_iv_me)
    ImageView guardIvMe;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.layout_iv)
    RelativeLayout layoutIv;
    @BindView(R.id.tv_guardian_num)
    TextView tvGuardianNum;
    @BindView(R.id.guard_recycler)
    RecyclerView guardRecycler;
    @BindView(R.id.layout_guardian)
    LinearLayout layoutGuardian;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(com.yiyan.R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    private MyGuardianAdapter myGuardianAdapter;
    /**
     * Zero-based index of the latest page requested, stepped back when that page fails.
     */
    private int page = 0;  //分页从0开始
    private int size = 20;
    private boolean isRefresh = true;
    /**
     * Set in getIntent; initView calls equals on it, so getIntent has to run first.
     */
    private String customerId;  //传入的id

    @Override
    protected MyGuardianListPresenter createPresenter() {
        return new MyGuardianListPresenter();
    }

    @Override
    public void showError(String error) {
        showToast(error);
        if (isRefresh) {
            multipleStatusView.showError();
        } else {
            // A failed page undoes the rise from load-more: if page 2 fails, page returns to 1 and
            // the next load-more asks for 2 again.
            page--;
            myGuardianAdapter.loadMoreFail();
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void getIntent(Intent intent) {
        customerId = intent.getStringExtra("guardianUserId");
        // isEmpty treats both a missing extra and an empty string as absent, so either falls back
        // to the current user.
        if (TextUtils.isEmpty(customerId)) {  //如果没有传，就是看自己的
            customerId = UserCacheManager.getCurrentUserId();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guardian;
    }

    @Override
    protected void initView() {
        // The title tells the current user's own list apart from another customer's.
        if (customerId.equals(UserCacheManager.getCurrentUserId())) { //我自己
            setToolBarTitle("我的守护");
        } else {
            setToolBarTitle("TA的守护");
        }

        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // The spinner shows for the first load and is turned off in showGuardianList or showError.
        swipeRefreshLayout.setRefreshing(true);
        multipleStatusView.showLoading();

        myGuardianAdapter = new MyGuardianAdapter(R.layout.item_rank_page);
        myGuardianAdapter.setLoadMoreView(new CustomLoadMoreView());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        guardRecycler.setLayoutManager(linearLayoutManager);
        guardRecycler.setAdapter(myGuardianAdapter);
    }

    @Override
    protected void initListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        myGuardianAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                // Page rises before the request; showError steps it back if this request fails.
                page++;
                mPresenter.getGuardianList(customerId, page, size, 1);
            }
        }, guardRecycler);

        myGuardianAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BeWatchListBean.BeWatchDtoListBean bean = (BeWatchListBean.BeWatchDtoListBean) adapter.getData().get(position);
                if (bean != null) {
                    // The profile opened is the row's nested customer id, passed as
                    // home_customerId.
                    String customerId = bean.getCustomerCommonViewDto().getCustomerId();
                    Intent intent = new Intent(MyGuardianListActivity.this, HomePageActivity.class);
                    intent.putExtra("home_customerId", customerId);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initData() {
        refreshData();
    }

    private void refreshData() {
        isRefresh = true;
        // Resets paging so a pull-to-refresh starts again from the first page.
        page = 0;
        mPresenter.getGuardianList(customerId, page, size, 1);
    }

    @Override
    public void showGuardianList(BeWatchListBean guardianList) {
        if (guardianList != null) {
            // Content shows for any non-null response, and an empty list replaces it with the
            // empty state just below.
            multipleStatusView.showContent();

            List<BeWatchListBean.BeWatchDtoListBean> guards = guardianList.getBeWatchDtoList();
            if (guards != null && guards.size() > 0) {

                if (isRefresh) {//是刷新，取图片 （再次就不用取了）
                    BeWatchListBean.CustomerCommonViewDtoBean customer = guardianList.getCustomerCommonViewDto();
                    if (customer != null) {
                        // guardIvMe shows the response's own customer, and guardIvHim the first
                        // row's customer.
                        GlideUtils.loadCircleImage(App.getContext(), guardIvMe, customer.getPhoto(), R.drawable.sp_circle_iv_bg);
                    }
                    GlideUtils.loadCircleImage(App.getContext(), guardIvHim, guards.get(0).getCustomerCommonViewDto().getPhoto(), R.drawable.sp_circle_iv_bg);
                    // The total is formatted with %s, so a total of 35 reads 我的守护: 35人.
                    tvGuardianNum.setText(String.format("我的守护: %s人", guardianList.getTotal()));

                    myGuardianAdapter.setNewData(guards);
                } else {
                    // Appending ends with loadMoreComplete so the adapter can ask for the next
                    // page.
                    myGuardianAdapter.addData(guards);
                    myGuardianAdapter.loadMoreComplete();  //完成
                }
            } else {
                if (isRefresh) {//没有数据
                    multipleStatusView.showEmpty();
                } else {
                    myGuardianAdapter.loadMoreEnd();//没有更多数据
                }
            }
        } else {
            // A null response shows the empty state, not the error state.
            multipleStatusView.showEmpty();
        }

        // Runs after every branch, so the spinner stops whatever the response held.
        swipeRefreshLayout.setRefreshing(false);//停止刷新

    }

}
