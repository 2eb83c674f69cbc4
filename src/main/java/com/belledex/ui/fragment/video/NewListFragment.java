/*
 * Shows a two-column grid of profiles from RecommendPresenter.getNewList, paged with
 * pull-to-refresh and load-more. Each request carries the current age range and video fee range,
 * and refreshFilter can change these. The fields isRefresh and page connect the request side to
 * the callbacks: showHotList replaces the list or appends to it, and showError steps a failed
 * load-more back without going below page 1. The first request comes from onLazyLoad. A floating
 * menu offers scrolling to the top and a self-pin action, allowed once a minute through a
 * timestamp in SPUtils, and a successful pin reloads from page 1.
 */
package com.belledex.ui.fragment.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.basic.baselibs.utils.LogUtils;
import com.basic.baselibs.widget.MultipleStatusView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.app.AppConstant;
import com.belledex.app.AppKey;
import com.belledex.base.BaseLazyFragment;
import com.belledex.data.entity.HomeData;
import com.belledex.data.entity.NanshenBean;
import com.belledex.mvp.contract.RecommendContract;
import com.belledex.mvp.presenter.RecommendPresenter;
import com.belledex.ui.activity.HomePageActivity;
import com.belledex.ui.adapter.RecommendListAdapter;
import com.belledex.utils.OnViewClickListener;
import com.belledex.utils.SPUtils;
import com.belledex.widget.diveritem.GridDividerItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import jahirfiquitiva.libs.fabsmenu.FABsMenu;
import jahirfiquitiva.libs.fabsmenu.FABsMenuListener;
import jahirfiquitiva.libs.fabsmenu.TitleFAB;

import java.util.List;

public class NewListFragment extends BaseLazyFragment<RecommendPresenter> implements RecommendContract.View {

    @BindView(com.yiyan.R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(com.yiyan.R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(com.yiyan.R.id.statusView)
    MultipleStatusView statusView;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.fabs_menu)
    FABsMenu fabsMenu;
    @BindView(R.id.to_top)
    TitleFAB toTop;
    @BindView(R.id.to_scroll_top)
    TitleFAB toScrollTop;

    /**
     * Set before every request so the callbacks know whether the result replaces page 1 or extends
     * the list.
     */
    private boolean isRefresh = false;
    private int page = 1; //Page索引从1开始
    private int pageSize = 20; //每页条数

    /**
     * Its items are HomeData.HomeDataDtosBean, the type showHotList supplies and the click
     * listener casts to.
     */
    private RecommendListAdapter ListAdapter;

//-----------------------------------------过滤条件定义

    int startAge = 18; // 年龄从
    /**
     * Together with startAge, these hold the filter bounds sent with every getNewList call. They
     * default to ages 18 to 60 and fees 50 to 500 until refreshFilter replaces them.
     */
    int endAge = 60; // 年龄至
    int startVideoCollectFees = 50; //视频收费
    int endVideoCollectFees = 500;



    /**
     * Builds the fragment with an empty arguments Bundle.
     */
    public static NewListFragment getInstance(String title) {
        NewListFragment sf = new NewListFragment();
        sf.setArguments(new Bundle());
        return sf;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_recommend;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected RecommendPresenter createPresenter() {
        return new RecommendPresenter();
    }

    @Override
    protected void initView() {
        // The adapter must exist before initListener, which attaches the item click listener to
        // it.
        ListAdapter = new RecommendListAdapter(R.layout.item_video_list);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getBaseActivity(),2));
        mRecyclerView.addItemDecoration(new GridDividerItemDecoration(15,-1));

        mRecyclerView.setAdapter(ListAdapter);
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                // The page is advanced before the request and stepped back in showError if it
                // fails. The current filter values are sent with it.
                page++;
                mPresenter.getNewList(page, pageSize, startAge, endAge, startVideoCollectFees, endVideoCollectFees);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                refreshData();
            }
        });
        ListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, and the customer id goes to
                // HomePageActivity as "home_customerId".
                String customerId = ((HomeData.HomeDataDtosBean) adapter.getData().get(position)).getCustomerId();
                Intent intent = new Intent(getBaseActivity(), HomePageActivity.class);
                intent.putExtra("home_customerId", customerId);
                startActivity(intent);

            }
        });
        fabsMenu.attachToRecyclerView(mRecyclerView);
        fabsMenu.setMenuListener(new FABsMenuListener() {
            @Override
            public void onMenuClicked(FABsMenu menu) {
                super.onMenuClicked(menu);
            }

            @Override
            public void onMenuExpanded(FABsMenu menu) {
                // The pin button is hidden only when AppConstant.sex is "1" and shown for any
                // other value.
                String sex = AppConstant.sex;
                if (sex.equals("1")) {
                    toTop.hide();
                } else {
                    toTop.show();
                }

            }

            @Override
            public void onMenuCollapsed(FABsMenu menu) {
                super.onMenuCollapsed(menu);
            }
        });
        toTop.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                fabsMenu.collapse();
                // One-minute cooldown. A stored value of 0 means no pin has been saved, so the pin
                // is allowed. With a pin at T, a tap at T+30000 ms gives 30000 ≤ 60000 and shows a
                // toast, while a tap at T+60001 calls selfTop.
                long UP_TIMESTAMP = (long) SPUtils.get(App.getContext(), AppKey.TOP_TIMESTAMP, 0L);
                long time  = System.currentTimeMillis();
                long subTime = time - UP_TIMESTAMP;
                LogUtils.d("置顶时间差" + subTime);
                if (subTime <= 60*1000 && UP_TIMESTAMP != 0) {
                    showToast("您刚刚已置顶过，给别人留点机会吧！");
                } else {
                    mPresenter.selfTop();
                }
            }
        });
        toScrollTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabsMenu.collapse();
                mRecyclerView.smoothScrollToPosition(0);
            }
        });
    }

    /**
     * Reloads page 1 with the stored filter values, without showing the loading overlay.
     */
    private void refreshData() {
        isRefresh = true;
        page = 1;
        mPresenter.getNewList(page, pageSize, startAge, endAge, startVideoCollectFees, endVideoCollectFees);
    }

    /**
     * Saves the new ranges so that later refreshes and load-mores reuse them, then reloads page 1
     * behind the loading overlay. For example, after refreshFilter(20, 30, 50, 200), the next
     * load-more asks for page 2 with 20, 30, 50 and 200.
     */
    public void refreshFilter(int startAge, int endAge, int startVideoCollectFees, int endVideoCollectFees) {
        this.startAge = startAge;
        this.endAge = endAge;
        this.startVideoCollectFees = startVideoCollectFees;
        this.endVideoCollectFees = endVideoCollectFees;
        showLoading();
        isRefresh = true;
        page = 1;
        mPresenter.getNewList(page, pageSize, startAge, endAge, startVideoCollectFees, endVideoCollectFees);
    }

    @Override
    public void showError(String msg) {
        // The page > 1 guard keeps page at 1 or above. A failed load-more of page 2 returns to 1,
        // and a failed refresh leaves page at 1.
        if (!isRefresh && page > 1) {
            page--;
        }
        hideLoading();
        statusView.showError();
        showToast(msg);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    /**
     * Takes the HomeData results and uses the same rules: a non-empty list replaces on refresh and
     * appends on load-more; an empty list shows the empty view or ends load-more; null shows the
     * error view.
     */
    @Override
    public void showHotList(HomeData data) {
        hideLoading();
        if(data != null){
            List<HomeData.HomeDataDtosBean> homeDataDtos = data.getHomeDataDtos();
            if(homeDataDtos != null && homeDataDtos.size() > 0){
                statusView.showContent();
                if (isRefresh) {
                    ListAdapter.setNewData(homeDataDtos);
                    mRefreshLayout.finishRefresh();
                } else {
                    // Drops entries equal, by the bean's equals, to ones already shown, so
                    // overlapping pages do not duplicate items; this changes the response's list.
                    homeDataDtos.removeAll(ListAdapter.getData());
                    ListAdapter.addData(homeDataDtos);
                    mRefreshLayout.finishLoadMore();
                }
            }else{
                if (isRefresh) {
                    mRefreshLayout.finishRefresh();
                    //成功仅仅只是请求数据成功 而数据不一定有
                    statusView.showEmpty();
                } else {
                    //数据全部加载完毕
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }

            }

        }else{
            statusView.showError();
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Left empty, because this fragment requests getNewList rather than getBoyList.
     */
    @Override
    public void showBoyList(NanshenBean data) {

    }



    @Override
    public void selfTopSuccess() {
        showToast("置顶成功");
        //更新时间
        long time = System.currentTimeMillis();
        SPUtils.put(App.getContext(), AppKey.TOP_TIMESTAMP,time);
        refreshData();
    }

    @Override
    public void selfTopError(String error) {
        // Only shows the message; since the timestamp is not updated, the user can retry right
        // away.
        showToast(error);
    }

    @Override
    public void onLazyLoad() {
        // The first load uses the status view's loading state, not the showLoading overlay.
        statusView.showLoading();
        refreshData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // fabsMenu is null after the binding is cleared, hence the check.
        if (fabsMenu != null) {
            fabsMenu.collapse();
        }
    }
}
