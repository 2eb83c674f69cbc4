/*
 * Shows the invite ranking, with a segment tab for each period, a top-three podium and a list
 * below it. Picking a tab, pulling to refresh or tapping an empty or error view calls refreshData,
 * which asks the presenter for the "shareActivity" ranking and turns the spinner on. The presenter
 * answers through showRankInviteData or showNoNetwork, and both turn the spinner off.
 * showRankInviteData wipes the podium and list, then refills them from the ranking and the
 * caller's own position. The static currentTab is the state these paths share, and the adapter and
 * empty views built in initView are used by every later callback.
 */
package com.belledex.ui.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.basic.baselibs.glide.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.base.BaseFragment;
import com.belledex.data.entity.RankBean;
import com.belledex.data.entity.RankInviteBean;
import com.belledex.mvp.contract.RankPageContract;
import com.belledex.mvp.presenter.RankPagePresenter;
import com.belledex.ui.adapter.RankInvitePageAdapter;
import com.belledex.widget.WrapContentLinearLayoutManager;

import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class RankInvitePageFragment extends BaseFragment<RankPagePresenter> implements RankPageContract.View {
    /**
     * Static, so the selected tab is shared by every instance; initData resets it to tab 0. The
     * reward and amount checks below read it, not the tab the request was sent for.
     */
    public static int currentTab;

    /**
     * Builds a fresh instance with no arguments; the page state is reset in initData, not passed
     * in.
     */
    public static RankInvitePageFragment getInstance() {
        return new RankInvitePageFragment();
    }

    @BindView(R.id.iv_top1_bg)
    GifImageView ivTop1Bg;

    @BindView(R.id.iv_top2_bg)
    ImageView ivTop2Bg;
    @BindView(R.id.iv_top3_bg)
    ImageView ivTop3Bg;

    @BindView(R.id.iv_top1)
    ImageView ivTop1;
    @BindView(R.id.iv_top2)
    ImageView ivTop2;
    @BindView(R.id.iv_top3)
    ImageView ivTop3;

    @BindView(R.id.tv_top1_name)
    TextView tvTop1Name;
    @BindView(R.id.tv_top2_name)
    TextView tvTop2Name;
    @BindView(R.id.tv_top3_name)
    TextView tvTop3Name;

    @BindView(R.id.layout_top1)
    LinearLayout layoutTop1;
    @BindView(R.id.layout_top2)
    LinearLayout layoutTop2;
    @BindView(R.id.layout_top3)
    LinearLayout layoutTop3;


    @BindView(R.id.rank_top_layout)
    LinearLayout rankTopLayout;


    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;


    @BindView(R.id.rank_my_rank)
    TextView rankMyRank;


    @BindView(R.id.tv_last_amount)
    TextView tvLastAmount;


    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;

    private RankInvitePageAdapter rankInvitePageAdapter;

    @BindView(R.id.rcv_list)
    RecyclerView rcvList;


    @BindView(R.id.tab_layout)
    SegmentTabLayout tabLayout;

    /**
     * There are three titles, so tab positions 0 to 2 are the only values currentTab receives from
     * the tab layout.
     */
    private String[] mRankTypeTitle = {"周榜","月榜","总榜"};

    @BindView(R.id.fl_top1)
    FrameLayout flTop1;
    @BindView(R.id.fl_top2)
    FrameLayout flTop2;
    @BindView(R.id.fl_top3)
    FrameLayout flTop3;

    //动态图资源
    private GifDrawable gifDrawable;
    /**
     * These are three alternative empty views for the list. Which one the adapter holds depends on
     * the outcome of the last load, and tapping any of them reloads the current tab.
     */
    private View notDataView;
    private View errorView;
    private View noNetWorkView;

    @Override
    protected RankPagePresenter createPresenter() {
        return new RankPagePresenter();
    }



    @Override
    protected void initView() {
        // The top-1 background must have a GIF source in the layout, or this cast throws
        // ClassCastException; onResume and onPause rely on this field being set.
        gifDrawable = (GifDrawable) ivTop1Bg.getDrawable();
        gifDrawable.setLoopCount(0xFFFF);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        // Inflating against the list's parent with attachToRoot false gives these views layout
        // params for that container without adding them to it; the adapter places them later.
        notDataView = getLayoutInflater().inflate(R.layout.common_empty_view, (ViewGroup) rcvList.getParent(), false);
        notDataView.setOnClickListener((View v) -> {
            refreshData(currentTab);
        });

        errorView = getLayoutInflater().inflate(R.layout.common_error_view, (ViewGroup) rcvList.getParent(), false);
        errorView.setOnClickListener((View v) -> {
            refreshData(currentTab);
        });

        noNetWorkView = getLayoutInflater().inflate(R.layout.common_no_network_view, (ViewGroup) rcvList.getParent(), false);
        noNetWorkView.setOnClickListener((View v) -> {
            refreshData(currentTab);
        });

        // Refresh is turned off as soon as the app bar is scrolled up at all, and turned back on
        // only when the bar is fully shown, so the pull gesture cannot start a reload partway
        // through a collapse.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                if (offset >= 0) { //0 展开状态
                    mSwipeRefreshLayout.setEnabled(true);
                } else {  //折叠状态
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }

        });


        rankInvitePageAdapter = new RankInvitePageAdapter(R.layout.item_rank_invite_page);
        rcvList.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        rcvList.setAdapter(rankInvitePageAdapter);

        rankInvitePageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }


    @Override
    protected void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(
                () -> refreshData(currentTab));

        // Reselecting the same tab does nothing; only a change of tab stores the new position and
        // reloads.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentTab = position;
                refreshData(currentTab);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_invite_page;
    }

    @Override
    protected void initData() {
        tabLayout.setTabData(mRankTypeTitle);
        // Starts on tab 0 and resets currentTab to match; afterwards it only changes on a tab tap.
        currentTab = 0;
        refreshData(currentTab);
    }

    // 周榜、月榜、总榜分别对应排行类型 2、1、0
    private void refreshData(int tabtype) {
        // Any value outside 0 to 2 sends no request, yet the spinner below is still turned on and
        // stays on until some callback turns it off.
        if (tabtype == 0 ) {
            mPresenter.getInviteRank("shareActivity", 2);
        } else if (tabtype == 1) {
            mPresenter.getInviteRank("shareActivity", 1);
        }else if (tabtype == 2) {
            mPresenter.getInviteRank("shareActivity", 0);
        }
        mSwipeRefreshLayout.setRefreshing(true);
    }

    private void clearDataWithEmpty() {
        // INVISIBLE rather than GONE keeps the three podium slots' space in the layout while
        // results are empty.
        layoutTop1.setVisibility(View.INVISIBLE);
        layoutTop2.setVisibility(View.INVISIBLE);
        layoutTop3.setVisibility(View.INVISIBLE);
        GlideUtils.loadCircleImage(App.getContext(), ivTop1, "", R.drawable.sp_circle_iv_bg);
        GlideUtils.loadCircleImage(App.getContext(), ivTop2, "", R.drawable.sp_circle_iv_bg);
        GlideUtils.loadCircleImage(App.getContext(), ivTop3, "", R.drawable.sp_circle_iv_bg);
        tvTop1Name.setText("");
        tvTop2Name.setText("");
        tvTop3Name.setText("");
        // The listeners are removed so that a tap on a cleared avatar does nothing.
        ivTop1.setOnClickListener(null);
        ivTop2.setOnClickListener(null);
        ivTop3.setOnClickListener(null);
        // Clears the adapter's backing list in place and notifies the list view.
        rankInvitePageAdapter.getData().clear();
        rankInvitePageAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNoNetwork(String msg, boolean isNetworkErrror) {
        // Only the empty view is swapped here. Entries already in the list stay until the next
        // successful load clears them.
        showToast(msg);
        if (isNetworkErrror)
            rankInvitePageAdapter.setEmptyView(noNetWorkView);
        else
            rankInvitePageAdapter.setEmptyView(errorView);
        mSwipeRefreshLayout.setRefreshing(false);


    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showRankData(RankBean rankBean) {
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showRankInviteData(RankInviteBean rankInviteBean) {
        // Clearing first means a shorter or empty result never leaves entries from an earlier tab
        // in the podium or the list.
        mSwipeRefreshLayout.setRefreshing(false);
        clearDataWithEmpty();

        if (rankInviteBean != null) {
            List<RankInviteBean.RankingListBean> data = rankInviteBean.getRankingList();


            // A null or empty ranking list leaves everything cleared and the adapter's empty view
            // unchanged, but the own-rank texts below are still filled.
            if (data != null && data.size() > 0) {
                if (data.size() == 1) {
                    // 只有1个
                    RankInviteBean.RankingListBean rankBean = data.get(0);

                    // Each filled podium slot is loaded with no image path, only the placeholder
                    // resource.
                    GlideUtils.loadCircleImage(App.getContext(), ivTop1, null, R.drawable.ic_avatar_placeholder);
                    rankInvitePageAdapter.setEmptyView(notDataView);
                    if(currentTab == 1 || currentTab == 2){
                        // 月榜 总榜 不显示奖品
                        tvTop1Name.setVisibility(View.GONE);
                    }
                    else {
                        tvTop1Name.setText(data.get(0).getReward());
                        tvTop1Name.setVisibility(View.VISIBLE); //显示
                    }

                    // With one entry only the first slot is shown, and the list stays empty and
                    // shows notDataView.
                    layoutTop1.setVisibility(View.VISIBLE);
                    layoutTop2.setVisibility(View.INVISIBLE);
                    layoutTop3.setVisibility(View.INVISIBLE);

                } else if (data.size() == 2) {
                    // 只有2个
                    RankInviteBean.RankingListBean rankBean = data.get(0);
                    RankInviteBean.RankingListBean rankBean2 = data.get(1);

                    GlideUtils.loadCircleImage(App.getContext(), ivTop1, null, R.drawable.ic_avatar_placeholder);
                    GlideUtils.loadCircleImage(App.getContext(), ivTop2, null, R.drawable.ic_avatar_placeholder);
                    if(currentTab == 1 || currentTab == 2){
                        // 月榜 总榜 不显示奖品
                        tvTop1Name.setVisibility(View.GONE);
                        tvTop2Name.setVisibility(View.GONE);
                    }else{
                        tvTop1Name.setText(data.get(0).getReward());
                        tvTop2Name.setText(data.get(1).getReward());
                        tvTop1Name.setVisibility(View.VISIBLE); //显示
                        tvTop2Name.setVisibility(View.VISIBLE); //显示
                    }

                    layoutTop1.setVisibility(View.VISIBLE);
                    layoutTop2.setVisibility(View.VISIBLE);
                    layoutTop3.setVisibility(View.INVISIBLE);
                    rankInvitePageAdapter.setEmptyView(notDataView);
                } else {
                    // 3个及以上
                    RankInviteBean.RankingListBean rankBean = data.get(0);
                    RankInviteBean.RankingListBean rankBean2 = data.get(1);
                    RankInviteBean.RankingListBean rankBean3 = data.get(2);

                    GlideUtils.loadCircleImage(App.getContext(), ivTop1, null, R.drawable.ic_avatar_placeholder);
                    GlideUtils.loadCircleImage(App.getContext(), ivTop2, null, R.drawable.ic_avatar_placeholder);
                    GlideUtils.loadCircleImage(App.getContext(), ivTop3, null, R.drawable.ic_avatar_placeholder);
                    if(currentTab == 1 || currentTab == 2){
                        // 月榜 总榜 不显示奖品
                        tvTop1Name.setVisibility(View.GONE);
                        tvTop2Name.setVisibility(View.GONE);
                        tvTop3Name.setVisibility(View.GONE);
                    }else{
                        tvTop1Name.setText(data.get(0).getReward());
                        tvTop2Name.setText(data.get(1).getReward());
                        tvTop3Name.setText(data.get(2).getReward());
                        tvTop1Name.setVisibility(View.VISIBLE); //显示
                        tvTop2Name.setVisibility(View.VISIBLE); //显示
                        tvTop3Name.setVisibility(View.VISIBLE); //显示
                    }
                    // With exactly 3 entries the list stays empty and shows notDataView. With 5
                    // entries the adapter receives the whole list of five, including the three
                    // already on the podium.
                    if (data.size() == 3) {
                        rankInvitePageAdapter.setEmptyView(notDataView);
                    } else {
                        rankInvitePageAdapter.setNewData(data);
                    }

                    layoutTop1.setVisibility(View.VISIBLE);
                    layoutTop2.setVisibility(View.VISIBLE);
                    layoutTop3.setVisibility(View.VISIBLE);
                }
            }
            // getNumber is compared with a fixed marker value, and a match shows the beyond-100
            // text. Any other value is wrapped as a rank, so "5" becomes "第5名".
            if(rankInviteBean.getNumber().equals("无")){
                rankMyRank.setText("100名以后");
            }else{
                rankMyRank.setText("第"+rankInviteBean.getNumber() + "名");
            }

            // The invite reward total is shown only on tab 0 and blanked on the other tabs, again
            // based on the static currentTab.
            if(currentTab == 0 ){
                tvLastAmount.setText("邀请:"+rankInviteBean.getMyShareReward());
            }else{
                tvLastAmount.setText("");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the GIF each time the page returns to the foreground; initView must already
        // have set gifDrawable.
        gifDrawable.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the animation only while it is running, so pausing again, or before it has
        // started, has no effect.
        if (gifDrawable.isRunning())
            gifDrawable.stop();
    }

    @Override
    public void showError(String s) {

    }


}
