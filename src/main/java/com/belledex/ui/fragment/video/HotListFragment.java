/*
 * Shows a paged two-column grid of entries from the presenter's getHotList call. It supports
 * pull-to-refresh, load-more, and a floating menu to pin oneself or scroll to the top. initView
 * sets up the adapter and grid, initListener installs the handlers, and onLazyLoad requests page
 * one on first display. Requests and responses share page, isRefresh and the filter bounds.
 * showHotList uses isRefresh to replace or append rows and drops incoming rows already shown on
 * load-more. It also rolls the page back when a load-more returns null, as showError does on
 * failure.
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

public class HotListFragment extends BaseLazyFragment<RecommendPresenter> implements RecommendContract.View {


    /**
     * Returns a new fragment with an empty arguments Bundle.
     */
    public static HotListFragment getInstance(String title) {
        HotListFragment hotListFragment = new HotListFragment();
        Bundle bundle = new Bundle();

        hotListFragment.setArguments(bundle);
        return hotListFragment;

    }

    @Override
    protected RecommendPresenter createPresenter() {
        return new RecommendPresenter();
    }

    /**
     * Filled in by HotListFragment_ViewBinding and reset to null by its unbind.
     */
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.fabs_menu)
    FABsMenu fabsMenu;
    @BindView(R.id.to_top)
    TitleFAB toTop;
    @BindView(R.id.to_scroll_top)
    TitleFAB toScrollTop;
    @BindView(com.yiyan.R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(com.yiyan.R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(com.yiyan.R.id.statusView)
    MultipleStatusView statusView;
    /**
     * Built in initView and used by initListener, so initView must run first.
     */
    private RecommendListAdapter ListAdapter;
    /**
     * True for page-one reloads and false for load-more. It picks replace versus append in
     * showHotList and decides whether showError or a null response rolls page back.
     */
    private boolean isRefresh = false;
    private int page = 1;
    /**
     * Each request asks for 20 rows.
     */
    private int pageSize = 20;
    /**
     * Filter bounds passed on every request, defaulting to ages 18 to 60 and fees 50 to 500 until
     * refreshFilter overwrites them.
     */
    int startAge = 18;
    int endAge = 60;
    int startVideoCollectFees = 50;
    int endVideoCollectFees = 500;




    @Override
    protected void initView() {
        ListAdapter = new RecommendListAdapter(R.layout.item_video_list);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getBaseActivity(),2));
        mRecyclerView.addItemDecoration(new GridDividerItemDecoration(15, -1));
        mRecyclerView.setAdapter(ListAdapter);
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With isRefresh false, the response goes through the duplicate-removal and append
                // branch of showHotList.
                isRefresh = false;
                // The page is bumped before the request and rolled back if the load-more fails,
                // so the next try asks for the same page again.
                page++;

                mPresenter.getHotList(page, pageSize,startAge,endAge,startVideoCollectFees,endVideoCollectFees);


            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                refreshData();
            }
        });

        /**
         * 相应recyclerview item 点击的事件
         */
        ListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The position indexes the adapter's current data; the entry's customer id goes to
                // HomePageActivity in the "home_customerId" extra.
                String   uid = ((HomeData.HomeDataDtosBean)adapter.getData().get(position)).getCustomerId();


                Intent intent = new Intent(getBaseActivity(), HomePageActivity.class);
                intent.putExtra("home_customerId", uid);
                startActivity(intent);
            }
        });

        fabsMenu.attachToRecyclerView(mRecyclerView);
        fabsMenu.setMenuListener(new FABsMenuListener() {
            @Override
            public void onMenuClicked(FABsMenu fabsMenu) {
                super.onMenuClicked(fabsMenu);
            }

            @Override
            public void onMenuExpanded(FABsMenu fabsMenu) {
                // When AppConstant.sex equals "1" the pin button is hidden each time the menu
                // expands; any other value shows it.
                if(AppConstant.sex.equals("1")){
                    toTop.hide();
                }else {
                    toTop.show();
                }
            }

            @Override
            public void onMenuCollapsed(FABsMenu fabsMenu) {
                super.onMenuCollapsed(fabsMenu);
            }
        });
        // 置顶事件
        toTop.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The menu is closed whether or not a pin request is sent.
                fabsMenu.collapse();

                    // Defaults to 0 when no pin time was saved. A pin is sent only if more than
                    // 60000 ms (1*60*1000) have passed or no time is saved. For example, a pin
                    // saved at 200000 and a click at 290000 gives 90000, which allows a new pin.
                    long  topTimestamp = (Long) SPUtils.get(App.getContext(), AppKey.TOP_TIMESTAMP, 0L);
                    long  chaTimestamp = System.currentTimeMillis() - topTimestamp;
                    LogUtils.d("置顶时间差"+chaTimestamp);
                    if(chaTimestamp > 1*60*1000L || topTimestamp==0L){
                        mPresenter.selfTop();
                    }else {
                        showToast("您刚刚已置顶过，给别人留点机会吧！");
                    }

            }
        });

        // 滚动到顶部
        toScrollTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is closed before the smooth scroll back to the first row.
                fabsMenu.collapse();
                mRecyclerView.smoothScrollToPosition(0);
            }
        });

    }

    @Override
    protected void initData() {

    }


    /**
     * 下拉刷新的数据
     */
    private void refreshData() {
        // Called by pull-to-refresh, onLazyLoad and selfTopSuccess; it always restarts at page one
        // with the current filter bounds.
        isRefresh = true;
        page = 1;

        mPresenter.getHotList(page, pageSize,startAge,endAge,startVideoCollectFees,endVideoCollectFees);
    }

    /**
     * Storing the bounds keeps later load-more pages filtered the same way; the loading indicator
     * is shown and page one is requested.
     */
    public void refreshFilter(int startAge,
                              int endAge,
                              int startVideoCollectFees,
                              int endVideoCollectFees) {
        this.startAge = startAge;
        this.endAge = endAge;
        this.startVideoCollectFees = startVideoCollectFees;
        this.endVideoCollectFees = endVideoCollectFees;
        showLoading();
        isRefresh = true;
        page = 1;

        mPresenter.getHotList(page, pageSize,startAge,endAge,startVideoCollectFees,endVideoCollectFees);
    }

    @Override
    public void showError(String msg) {
        // For example, a failed request for page 4 sets page back to 3; a failed reload leaves
        // page at 1.
        if (!isRefresh && page > 1) {
            page--;
        }
        hideLoading();
        statusView.showError();
        showToast(msg);
        // Both gestures are finished because this method cannot tell which one started the
        // request.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    /**
     * Responses of this type are ignored here.
     */
    @Override
    public void showBoyList(NanshenBean bean) {

    }


    @Override
    public void showHotList(HomeData bean) {
        hideLoading();
        if (bean != null) {
            List<HomeData.HomeDataDtosBean> listData = bean.getHomeDataDtos();

            // Null and empty lists both take the no-data branch.
            if (listData != null && listData.size() > 0) {

                statusView.showContent();
                if (isRefresh) {
                    ListAdapter.setNewData(listData);
                    mRefreshLayout.finishRefresh();
                } else {
                    // Removes from the response every row equal to one already in the adapter, so
                    // rows repeated between pages are not shown twice. The response list itself is
                    // modified, and if every row matches, an empty list is appended and loading
                    // still finishes.
                    listData.removeAll(ListAdapter.getData());
                    ListAdapter.addData(listData);
                    mRefreshLayout.finishLoadMore();
                }

            } else {
                //没有更多的数据
                if (isRefresh) {
                    mRefreshLayout.finishRefresh();
                    statusView.showEmpty();
                } else {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        } else {
            // A null response on load-more undoes the increment from onLoadMore, as showError
            // does; on a reload page stays at 1.
            if (!isRefresh && page > 1) {
                page--;
            }
            statusView.showError();
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        // fabsMenu is null after the binding's unbind, hence the check before collapsing.
        if(fabsMenu!=null){
            fabsMenu.collapse();
        }
    }

    @Override
    public void selfTopSuccess() {
        // Saving the current time starts the one-minute cooldown checked by the pin button; the
        // list then reloads from page one.
        showToast("置顶成功");
        /**
         * 记录置顶时刻的时间戳
         */
        long  topTimestamp = System.currentTimeMillis();
        SPUtils.put(App.getContext(), AppKey.TOP_TIMESTAMP,topTimestamp);
        refreshData();
    }

    @Override
    public void selfTopError(String msg) {
        // No time is saved on failure, so the next pin attempt is allowed immediately.
        showToast(msg);
    }

    @Override
    public void onLazyLoad() {
        // The full-page loading view is shown before the first request is sent.
        statusView.showLoading();
        refreshData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_recommend;
    }
}
