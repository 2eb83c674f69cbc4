/*
 * Shows a two-column grid of profiles loaded page by page through RecommendPresenter.getBoyList,
 * with pull-to-refresh and load-more on a SmartRefreshLayout. The fields isRefresh and page are
 * shared between the request side (refreshData, refresh, onLoadMore) and the result callbacks
 * (showBoyList, showError). The callbacks read isRefresh to choose between replacing and appending
 * the list, and to decide whether to step the page back. The first request is sent from
 * onLazyLoad. A floating menu offers scrolling to the top and a self-pin action, allowed once a
 * minute through a timestamp kept in SPUtils, and a successful pin reloads from page 1.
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
import com.belledex.ui.adapter.BoyListAdapter;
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

public class NanshenListFragment extends BaseLazyFragment<RecommendPresenter> implements RecommendContract.View {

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
     * True when the latest request reloads page 1 and false for load-more; it must be set before
     * each request, because the result callbacks read it afterwards.
     */
    private boolean isRefresh = false;
    /**
     * The page most recently requested; a refresh resets it to 1 and each load-more adds one.
     */
    private int page = 1; //Page索引从1开始
    private int pageSize = 20; //每页条数

    /**
     * Adapter holding the shown items; the click listener casts them to
     * NanshenBean.SearchFriendsDtosBean, the type showBoyList puts in.
     */
    private BoyListAdapter ListAdapter;



    /**
     * Builds the fragment with an empty arguments Bundle.
     */
    public static NanshenListFragment getInstance(String title) {
        NanshenListFragment sf = new NanshenListFragment();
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
        // initListener registers its item click listener on this adapter, so the adapter has to
        // exist before that runs.
        ListAdapter = new BoyListAdapter(R.layout.item_video_list);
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
                // The page is advanced before the request; showError steps it back if this
                // request fails, so the same page is asked for again on the next load-more.
                page++;
                mPresenter.getBoyList(page, pageSize);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull gesture restarts from page 1 through refreshData, which sets isRefresh as
                // well.
                isRefresh = true;
                refreshData();
            }
        });
        ListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, and the customer id goes to
                // HomePageActivity under the "home_customerId" extra.
                String customerId = ((NanshenBean.SearchFriendsDtosBean) adapter.getData().get(position)).getCustomerId();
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
                // other value, each time the menu opens.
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
                // Enforces a one-minute cooldown. A stored value of 0 means no pin has been saved
                // yet, so the pin always goes through. With a pin at T, a tap at T+45000 ms gives
                // 45000 ≤ 60000 and only shows a toast, while a tap at T+61000 calls selfTop.
                long UP_TIMESTAMP = (long) SPUtils.get(App.getContext(), AppKey.TOP_TIMESTAMP, 0L);
                long time = System.currentTimeMillis();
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
                // Scrolls the list back to its first item and collapses the menu first.
                mRecyclerView.smoothScrollToPosition(0);
            }
        });
    }

    /**
     * Restarts paging at 1 without touching the loading overlay; pull-to-refresh, onLazyLoad and
     * selfTopSuccess use it.
     */
    private void refreshData() {
        isRefresh = true;
        page = 1;
        mPresenter.getBoyList(page, pageSize);
    }

    /**
     * Public reload that also shows the loading overlay; showBoyList and showError hide it again
     * when the result comes back.
     */
    public void refresh() {
        showLoading();
        isRefresh = true;
        page = 1;
        mPresenter.getBoyList(page, pageSize);
    }

    @Override
    public void showError(String msg) {
        // Either kind of request can end here, so both the refresh and the load-more indicators
        // are stopped below.
        if (!isRefresh) {
            page--;
        }
        hideLoading();
        statusView.showError();
        showToast(msg);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    /**
     * Left empty, because this fragment only requests getBoyList.
     */
    @Override
    public void showHotList(HomeData data) {

    }

    @Override
    public void showBoyList(NanshenBean data) {
        hideLoading();
        if(data != null){
            List<NanshenBean.SearchFriendsDtosBean> searchFriendsDtos = data.getSearchFriendsDtos();
            // A null or empty list counts as no data; only a non-empty list switches to the
            // content view.
            if(searchFriendsDtos != null && searchFriendsDtos.size() > 0){
                statusView.showContent();
                if (isRefresh) {
                    ListAdapter.setNewData(searchFriendsDtos);
                    mRefreshLayout.finishRefresh();
                } else {
                    // Removes entries equal, by the bean's equals, to ones already shown, so
                    // overlapping pages do not add duplicates; this changes the list taken from
                    // the response.
                    searchFriendsDtos.removeAll(ListAdapter.getData());
                    ListAdapter.addData(searchFriendsDtos);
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
            // A null response shows the error view and stops both indicators, whichever request
            // was running.
            statusView.showError();
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }
    @Override
    public void selfTopSuccess() {
        showToast("置顶成功");
        long time = System.currentTimeMillis();
        SPUtils.put(App.getContext(), AppKey.TOP_TIMESTAMP,time);
        refreshData();
    }

    @Override
    public void selfTopError(String error) {
        showToast(error);
    }

    @Override
    public void onLazyLoad() {
        // The first load shows the status view's loading state rather than the showLoading
        // overlay.
        statusView.showLoading();
        refreshData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The check guards against the binding fields having been cleared to null.
        if (fabsMenu != null) {
            fabsMenu.collapse();
        }
    }
}
