/*
 * Shows a paged two-column grid of recommended entries and opens a profile screen when one is
 * tapped. Each list request goes through mPresenter.getRecommend with the shared page, pageSize
 * and four filter fields. The isRefresh flag, set before every call, tells showHotList and
 * showError whether the reply replaces the list or is appended to it. A floating menu offers a
 * jump back to the start and a self-pin action, allowed once a minute by a timestamp kept in
 * SPUtils. A successful pin reloads the first page.
 */
package com.belledex.ui.fragment.video;

import android.content.Intent;
import android.graphics.Color;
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

public class RecommendListFragment extends BaseLazyFragment<RecommendPresenter> implements RecommendContract.View {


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
     * Set before every request and read when its reply arrives: true means the reply replaces the
     * list from page 1, false means it is appended as the next page.
     */
    private boolean isRefresh = false;
    /**
     * One-based page of the latest request; it is reset to 1 on refresh or filter change and
     * raised by one for each load-more.
     */
    private int page = 1;
    private int pageSize = 20;
    private RecommendListAdapter ListAdapter;

    public static RecommendListFragment getInstance(String title) {
        RecommendListFragment sf = new RecommendListFragment();
        sf.setArguments(new Bundle());
        return sf;
    }

    /**
     * Filter bounds sent with every request; they start at 18 to 60 and 50 to 500, and
     * refreshFilter replaces them, so later load-more calls keep using the new bounds.
     */
    int startAge = 18;
    int endAge = 60;
    int startVideoCollectFees = 50;
    int endVideoCollectFees = 500;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_recommend;
    }

    @Override
    protected RecommendPresenter createPresenter() {
        return new RecommendPresenter();
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void initView() {
        ListAdapter = new RecommendListAdapter(R.layout.item_video_list);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getBaseActivity(), 2));
        mRecyclerView.addItemDecoration(new GridDividerItemDecoration(15, Color.WHITE));
        mRecyclerView.setAdapter(ListAdapter);
    }


    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                // The page is incremented before the request; showError steps it back if this
                // request fails, so a retry asks for the same page again.
                page++;
                mPresenter.getRecommend(page, pageSize, startAge, endAge, startVideoCollectFees, endVideoCollectFees);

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
                // The adapter's data holds the HomeDataDtosBean items that showHotList puts into
                // it, so this cast matches; the customer id reaches HomePageActivity under the key
                // home_customerId.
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
                // The pin button is hidden each time the menu opens when AppConstant.sex is "1",
                // and shown otherwise.
                if (AppConstant.sex.equals("1")) {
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
            public void onViewClick(View view) {
                fabsMenu.collapse();
                // 0L is returned when no pin time has been stored yet, and the check below treats
                // that as never pinned.
                Long lastClickTime = (Long) SPUtils.get(App.getContext(), AppKey.TOP_TIMESTAMP, 0L);
                Long SECOND_DIFFERENCE = 1000 * 60l;
                long currentSecondTime = System.currentTimeMillis();
                long pastSecond = (currentSecondTime - lastClickTime);
                LogUtils.d("置顶时间差" + "" + pastSecond);
                // A second pin within 60000 ms is refused: a pin stored 30000 ms ago gives 30000
                // <= 60000 and only shows a toast, while one stored 90000 ms ago reaches selfTop.
                if (pastSecond <= SECOND_DIFFERENCE && lastClickTime != 0l) {
                    showToast("您刚刚已置顶过，给别人留点机会吧！");
                    return;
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
     * Restarts from page 1 with the current filter bounds; pull-to-refresh, the first lazy load
     * and a successful pin all use it.
     */
    private void refreshData() {
        isRefresh = true;
        page = 1;
        mPresenter.getRecommend(page, pageSize, startAge, endAge, startVideoCollectFees, endVideoCollectFees);
    }

    /**
     * Stores the new bounds so later load-more requests use them, shows the loading view, then
     * reloads page 1; because isRefresh is set, the reply replaces the list.
     */
    public void refreshFilter(int startAge, int endAge, int startVideoCollectFees, int endVideoCollectFees) {
        this.startAge = startAge;
        this.endAge = endAge;
        this.startVideoCollectFees = startVideoCollectFees;
        this.endVideoCollectFees = endVideoCollectFees;
        showLoading();
        isRefresh = true;
        page = 1;
        mPresenter.getRecommend(page, pageSize, startAge, endAge, startVideoCollectFees, endVideoCollectFees);


    }


    @Override
    public void showBoyList(NanshenBean data) {
    }

    @Override
    public void showError(String error) {
        // Worked case: a load-more that sent page 3 and failed leaves page at 2, while a failed
        // refresh leaves it at 1.
        if (!isRefresh && page > 1) {
            page--;
        }
        hideLoading();
        statusView.showError();
        showToast(error);
        // Both finish calls run because the failed request may have come from either a refresh or
        // a load-more.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void showHotList(HomeData data) {
        hideLoading();

        if (data != null) {
            List<HomeData.HomeDataDtosBean> dataList = data.getHomeDataDtos();
            if (dataList != null && dataList.size() > 0) {
                statusView.showContent();
                if (isRefresh) {
                    ListAdapter.setNewData(dataList);
                    mRefreshLayout.finishRefresh();
                } else {
                    // Removes entries the adapter already holds, compared with equals, so a page
                    // that overlaps the shown list adds only entries not yet present.
                    dataList.removeAll(ListAdapter.getData() );
                    ListAdapter.addData(dataList);
                    mRefreshLayout.finishLoadMore();
                }
            } else {
                // An empty first page shows the empty state; an empty later page marks the refresh
                // layout as having no more data, which stops further load-more attempts.
                if (isRefresh) {
                    mRefreshLayout.finishRefresh();
                    statusView.showEmpty();
                } else {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        } else {
            // A null reply shows the error state and ends both refresh and load-more, but shows no
            // toast and leaves page unchanged.
            statusView.showError();
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }

    }

    @Override
    public void selfTopSuccess() {
        showToast("置顶成功");
        long currentSecondTime = System.currentTimeMillis();
        // Stores the pin time that the one-minute check in the toTop click handler reads back.
        SPUtils.put(App.getContext(), AppKey.TOP_TIMESTAMP, currentSecondTime);
        refreshData();
    }

    @Override
    public void selfTopError(String message) {
        showToast(message);
    }

    @Override
    public void onLazyLoad() {
        // The first lazy load shows the full-screen loading state before the page-1 request, since
        // no pull gesture is showing progress.
        statusView.showLoading();
        refreshData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // fabsMenu is null whenever the view binding has not been made or has been cleared.
        if (fabsMenu != null) {
            fabsMenu.collapse();
        }
    }
}
