/*
 * Shows one of four leaderboards, chosen by the rankType argument, as a three-place podium above a
 * scrolling list, with a segmented tab choosing the period. initData reads the type and sets the
 * tab labels; after that, every load goes through refreshData, which turns on the spinner and asks
 * the presenter for the matching ranking at a tab position. The presenter answers through
 * showRankData or showNoNetwork, and both turn the spinner off. Tab changes, pull-to-refresh and
 * taps on the placeholder views reload using the shared currentTab field, while taps on podium
 * slots or list rows open HomePageActivity for that customer.
 */
package com.belledex.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.basic.baselibs.utils.StringFormat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.base.BaseFragment;
import com.belledex.data.entity.RankBean;
import com.belledex.data.entity.RankInviteBean;
import com.belledex.data.local.RemarkDaoManager;
import com.belledex.mvp.contract.RankPageContract;
import com.belledex.mvp.presenter.RankPagePresenter;
import com.belledex.ui.activity.HomePageActivity;
import com.belledex.ui.adapter.RankPageAdapter;
import com.belledex.utils.OnViewClickListener;
import com.belledex.widget.WrapContentLinearLayoutManager;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class RankPageFragment extends BaseFragment<RankPagePresenter> implements RankPageContract.View {

    /**
     * Stored under the "rankType" argument and compared in initData, refreshData and showRankData;
     * only these four values lead to a presenter request.
     */
    public static final int RANK_TYPE_SHOUHU = 1;
    public static final int RANK_TYPE_GIFT = 2;
    public static final int RANK_TYPE_XIAOFEI = 3;
    public static final int RANK_TYPE_CAIFU = 4;

    /**
     * Filled by ButterKnife from ids in fragment_rank_page; the fields numbered 1 to 3 make up the
     * podium for the first three entries of a result.
     */
    @BindView(R.id.iv_top2)
    ImageView ivTop2;
    @BindView(R.id.iv_top2_bg)
    ImageView ivTop2Bg;
    @BindView(R.id.fl_top2)
    FrameLayout flTop2;
    @BindView(R.id.tv_top2_name)
    TextView tvTop2Name;
    @BindView(R.id.layout_top2)
    LinearLayout layoutTop2;
    @BindView(R.id.iv_top1)
    ImageView ivTop1;
    /**
     * Declared as GifImageView because initView casts its drawable to GifDrawable; any other
     * drawable at this id throws ClassCastException there.
     */
    @BindView(R.id.iv_top1_bg)
    GifImageView ivTop1Bg;
    @BindView(R.id.fl_top1)
    FrameLayout flTop1;
    @BindView(R.id.tv_top1_name)
    TextView tvTop1Name;
    @BindView(R.id.layout_top1)
    LinearLayout layoutTop1;
    @BindView(R.id.iv_top3)
    ImageView ivTop3;
    @BindView(R.id.iv_top3_bg)
    ImageView ivTop3Bg;
    @BindView(R.id.fl_top3)
    FrameLayout flTop3;
    @BindView(R.id.tv_top3_name)
    TextView tvTop3Name;
    @BindView(R.id.layout_top3)
    LinearLayout layoutTop3;
    @BindView(R.id.rank_top_layout)
    LinearLayout rankTopLayout;
    @BindView(R.id.tv_rank_type)
    TextView tvRankType;
    @BindView(R.id.tv_my_coin)
    TextView tvMyCoin;
    @BindView(R.id.tab_layout)
    SegmentTabLayout tabLayout;
    @BindView(R.id.rank_my_rank)
    TextView rankMyRank;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Made visible only by clearDataWithEmpty, when a result has no entries; every filled podium
     * case hides it again.
     */
    @BindView(R.id.tv_no_body_rank)
    TextView tvNoBodyRank;

    /**
     * Taken from ivTop1Bg in initView, then started and stopped with the fragment's resume and
     * pause.
     */
    private GifDrawable gifDrawable;
    /**
     * Placeholders for the adapter's empty area, inflated once in initView and swapped in with
     * setEmptyView; a tap on any of them retries the current tab.
     */
    private View notDataView;
    private View errorView;
    private View noNetWorkView;

    /**
     * Tab labels: daily, weekly and monthly for most types, and this month and last month for
     * RANK_TYPE_CAIFU. A label's index is the position sent to the presenter, so reordering the
     * labels changes which period each tab requests.
     */
    private String[] mRankTypeTitle = {"日榜", "周榜", "月榜"};
    private String[] mRankTypeTitle2 = {"本月榜", "上月榜"};

    private int rankType = RANK_TYPE_SHOUHU; // 守护榜:1，礼物榜:2，消费榜:3，财富榜:4
    /**
     * Starts at 0 to match the first load in initData; the retry and pull-to-refresh handlers read
     * it.
     */
    private int currentTab = 0;
    private RankPageAdapter rankPageAdapter;

    /**
     * Keeps the type in the fragment arguments so that it survives the framework recreating the
     * fragment; initData reads it back and falls back to RANK_TYPE_SHOUHU.
     */
    public static RankPageFragment getInstance(int rankType){
        RankPageFragment rankPageFragment = new RankPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("rankType",rankType);
        rankPageFragment.setArguments(bundle);
        return rankPageFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_page;
    }

    @Override
    protected RankPagePresenter createPresenter() {
        return new RankPagePresenter();
    }

    @Override
    protected void initView() {
        // onResume and onPause use this field, so they rely on initView having run first.
        gifDrawable = (GifDrawable) ivTop1Bg.getDrawable();
        gifDrawable.setLoopCount(65535);
        // 初始化
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Inflated against the list's parent only to get matching layout params; attachToRoot is
        // false because the adapter decides where these views go.
        notDataView = getLayoutInflater().inflate(R.layout.common_empty_view, (ViewGroup) rcvList.getParent(), false);
        notDataView.setOnClickListener(v -> refreshData(currentTab));
        errorView = getLayoutInflater().inflate(R.layout.common_error_view, (ViewGroup) rcvList.getParent(), false);
        errorView.setOnClickListener(v -> refreshData(currentTab));

        noNetWorkView = getLayoutInflater().inflate(R.layout.common_no_network_view, (ViewGroup) rcvList.getParent(), false);
        noNetWorkView.setOnClickListener(v -> {
            refreshData(currentTab);
        });

        // verticalOffset is 0 when the app bar is fully expanded and negative while it collapses,
        // for example -120 after the header scrolls up. Pull-to-refresh is allowed only at 0, so
        // the refresh gesture does not compete with dragging the header back down.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset >= 0) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }
        });

        rankPageAdapter = new RankPageAdapter(R.layout.item_rank_page);
        rcvList.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        rcvList.setAdapter(rankPageAdapter);
        rankPageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter data, which RankPageAdapter.setNewData keeps
                // without the first three entries, the podium's.
                String targetCustomerId = ((RankBean.ListBean) adapter.getData().get(position)).getCustomerId();
                // Uses the same "home_customerId" extra key as the podium click handlers.
                Intent intent = new Intent(getBaseActivity(), HomePageActivity.class);
                intent.putExtra("home_customerId",targetCustomerId);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initListener() {
        // currentTab is set before the load, so later retries and pulls reuse the chosen period;
        // reselecting the current tab does nothing.
        mSwipeRefreshLayout.setOnRefreshListener(() -> refreshData(currentTab));
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentTab = position;
                refreshData(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void initData() {
        if(getArguments()!=null){
            rankType = getArguments().getInt("rankType",RANK_TYPE_SHOUHU);
        }

        // RANK_TYPE_CAIFU gets two tabs and every other type gets three; either way the first load
        // is for position 0.
        if(rankType==RANK_TYPE_CAIFU){
            tabLayout.setTabData(mRankTypeTitle2);
        }else{
            tabLayout.setTabData(mRankTypeTitle);
        }
        refreshData(0);

    }

    /**
     * The parameter shadows the field, so each caller passes the tab explicitly. The spinner
     * turned on here is turned off only by showRankData or showNoNetwork.
     */
    private void refreshData(int currentTab){
        mSwipeRefreshLayout.setRefreshing(true);
        rankPageAdapter.setRankType(rankType);
        if(rankType == RANK_TYPE_SHOUHU){
            mPresenter.getGuardRank(currentTab);
        }else if(rankType == RANK_TYPE_GIFT){
            mPresenter.getGiftRank(currentTab);
        }else if(rankType == RANK_TYPE_XIAOFEI){
            mPresenter.getLocalTycoon(currentTab);
        }else if(rankType == RANK_TYPE_CAIFU){
            mPresenter.getDiamondRank(currentTab);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showRankData(RankBean rankBean) {
        // The old rows are removed first, so any case that ends with the empty view shows an empty
        // list instead of the previous period's entries.
        rankPageAdapter.getData().clear();
        if(rankBean!=null){

            RankBean.CustomerBean customer = rankBean.getCustomer();
            if(customer!=null){
                // Ranks 1 to 100 are shown as a position, for example 57 gives "第57名"; 0 and
                // anything above 100, such as 250, both show "100名以后".
                if(customer.getRanking()<=100&&customer.getRanking()!=0){
                    rankMyRank.setText("第"+customer.getRanking()+"名");
                }else{
                    rankMyRank.setText("100名以后");
                }
                // Each type sets its own label and coin format, and only RANK_TYPE_SHOUHU appends
                // "个" after subZeroAndDot. Any other type value leaves both views unchanged.
                switch (rankType){
                    case RANK_TYPE_SHOUHU:
                        tvRankType.setText("守护符数量:");
                        tvMyCoin.setText(StringFormat.subZeroAndDot(customer.getCoin()).concat("个"));
                        break;
                    case RANK_TYPE_GIFT:
                        tvRankType.setText("礼物总值:");
                        tvMyCoin.setText(StringFormat.doubleFormatForW(customer.getCoin()));
                        break;
                    case RANK_TYPE_XIAOFEI:
                        tvRankType.setText("消费聊币:");
                        tvMyCoin.setText(StringFormat.doubleFormatForW(customer.getCoin()));
                        break;
                    case RANK_TYPE_CAIFU:
                        tvRankType.setText("聊币总额:");
                        tvMyCoin.setText(StringFormat.doubleFormatForW(customer.getCoin()));
                        break;
                }
            }

            // Branches on the entry count. Three or more fill the whole podium, and one or two
            // fill only the leading slots and hide the rest with INVISIBLE, which keeps their
            // space so the podium does not shift. No entries falls through to clearDataWithEmpty.
            if(rankBean.getList()!=null && rankBean.getList().size()>0){
                if(rankBean.getList().size()>=3){
                    RankBean.ListBean rank1 = rankBean.getList().get(0);
                    RankBean.ListBean rank2 = rankBean.getList().get(1);
                    RankBean.ListBean rank3 = rankBean.getList().get(2);
                    GlideUtils.loadCircleImage(App.getContext(),ivTop1,rank1.getPhoto(),R.drawable.sp_circle_iv_bg);
                    GlideUtils.loadCircleImage(App.getContext(),ivTop2,rank2.getPhoto(),R.drawable.sp_circle_iv_bg);
                    GlideUtils.loadCircleImage(App.getContext(),ivTop3,rank3.getPhoto(),R.drawable.sp_circle_iv_bg);
                    // A locally stored remark for the customer takes precedence, and an empty or
                    // missing remark falls back to the nickname; every podium slot follows this
                    // rule.
                    String remarkTop1 = RemarkDaoManager.getInstance().queryRemarkById(rank1.getCustomerId());
                    if(TextUtils.isEmpty(remarkTop1)){
                        tvTop1Name.setText(rank1.getNickName());
                    }else{
                        tvTop1Name.setText(remarkTop1);
                    }
                    String remarkTop2 = RemarkDaoManager.getInstance().queryRemarkById(rank2.getCustomerId());
                    if(TextUtils.isEmpty(remarkTop2)){
                        tvTop2Name.setText(rank2.getNickName());
                    }else{
                        tvTop2Name.setText(remarkTop2);
                    }
                    String remarkTop3 = RemarkDaoManager.getInstance().queryRemarkById(rank3.getCustomerId());
                    if(TextUtils.isEmpty(remarkTop3)){
                        tvTop3Name.setText(rank3.getNickName());
                    }else{
                        tvTop3Name.setText(remarkTop3);
                    }
                    // With exactly three entries everyone is on the podium, so the list only gets
                    // the empty view; with four or more, the whole list goes to the adapter.
                    if(rankBean.getList().size()==3){
                        rankPageAdapter.setEmptyView(notDataView);
                    }else{
                        rankPageAdapter.setNewData(rankBean.getList());
                    }

                    // Each listener captures its rank entry from this load, and the listeners are
                    // replaced on every load.
                    ivTop1.setOnClickListener(new OnViewClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            String targetCustomerId = rank1.getCustomerId();

                            Intent intent = new Intent(getBaseActivity(), HomePageActivity.class);
                            intent.putExtra("home_customerId",targetCustomerId);
                            startActivity(intent);
                        }
                    });
                    ivTop2.setOnClickListener(new OnViewClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            String targetCustomerId = rank2.getCustomerId();

                            Intent intent = new Intent(getBaseActivity(), HomePageActivity.class);
                            intent.putExtra("home_customerId",targetCustomerId);
                            startActivity(intent);
                        }
                    });
                    ivTop3.setOnClickListener(new OnViewClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            String targetCustomerId = rank3.getCustomerId();


                            Intent intent = new Intent(getBaseActivity(), HomePageActivity.class);
                            intent.putExtra("home_customerId",targetCustomerId);
                            startActivity(intent);
                        }
                    });

                    // Undoes an earlier clearDataWithEmpty by showing all three slots and hiding
                    // the nobody-ranked text.
                    layoutTop1.setVisibility(View.VISIBLE);
                    layoutTop2.setVisibility(View.VISIBLE);
                    layoutTop3.setVisibility(View.VISIBLE);
                    tvNoBodyRank.setVisibility(View.GONE);

                }else if(rankBean.getList().size()==1){
                    RankBean.ListBean rank1 = rankBean.getList().get(0);
                    GlideUtils.loadCircleImage(App.getContext(),ivTop1,rank1.getPhoto(),R.drawable.sp_circle_iv_bg);

                    String remarkTop1 = RemarkDaoManager.getInstance().queryRemarkById(rank1.getCustomerId());
                    if(TextUtils.isEmpty(remarkTop1)){
                        tvTop1Name.setText(rank1.getNickName());
                    }else{
                        tvTop1Name.setText(remarkTop1);
                    }

                    rankPageAdapter.setEmptyView(notDataView);

                    ivTop1.setOnClickListener(new OnViewClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            String targetCustomerId = rank1.getCustomerId();

                            Intent intent = new Intent(getBaseActivity(), HomePageActivity.class);
                            intent.putExtra("home_customerId",targetCustomerId);
                            startActivity(intent);
                        }
                    });

                    layoutTop1.setVisibility(View.VISIBLE);
                    // Slots 2 and 3 keep the names, images and listeners from an earlier load, but
                    // as INVISIBLE views they are neither shown nor tappable.
                    layoutTop2.setVisibility(View.INVISIBLE);
                    layoutTop3.setVisibility(View.INVISIBLE);
                    tvNoBodyRank.setVisibility(View.GONE);

                }else if(rankBean.getList().size()==2){
                    RankBean.ListBean rank1 = rankBean.getList().get(0);
                    RankBean.ListBean rank2 = rankBean.getList().get(1);

                    GlideUtils.loadCircleImage(App.getContext(),ivTop1,rank1.getPhoto(),R.drawable.sp_circle_iv_bg);
                    GlideUtils.loadCircleImage(App.getContext(),ivTop2,rank2.getPhoto(),R.drawable.sp_circle_iv_bg);
                    String remarkTop1 = RemarkDaoManager.getInstance().queryRemarkById(rank1.getCustomerId());
                    if(TextUtils.isEmpty(remarkTop1)){
                        tvTop1Name.setText(rank1.getNickName());
                    }else{
                        tvTop1Name.setText(remarkTop1);
                    }
                    String remarkTop2 = RemarkDaoManager.getInstance().queryRemarkById(rank2.getCustomerId());
                    if(TextUtils.isEmpty(remarkTop2)){
                        tvTop2Name.setText(rank2.getNickName());
                    }else{
                        tvTop2Name.setText(remarkTop2);
                    }
                    ivTop1.setOnClickListener(new OnViewClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            String targetCustomerId = rank1.getCustomerId();

                            Intent intent = new Intent(getBaseActivity(), HomePageActivity.class);
                            intent.putExtra("home_customerId",targetCustomerId);
                            startActivity(intent);
                        }
                    });
                    ivTop2.setOnClickListener(new OnViewClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            String targetCustomerId = rank2.getCustomerId();

                            Intent intent = new Intent(getBaseActivity(), HomePageActivity.class);
                            intent.putExtra("home_customerId",targetCustomerId);
                            startActivity(intent);
                        }
                    });
                    layoutTop1.setVisibility(View.VISIBLE);
                    layoutTop2.setVisibility(View.VISIBLE);
                    layoutTop3.setVisibility(View.INVISIBLE);
                    tvNoBodyRank.setVisibility(View.GONE);
                    rankPageAdapter.setEmptyView(notDataView);

                }else{
                    clearDataWithEmpty();
                }
            }else{
                clearDataWithEmpty();
            }
        }else{
            clearDataWithEmpty();
        }
        // Reached on every path, including the empty cases, so the spinner started in refreshData
        // stops once any result arrives.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showRankInviteData(RankInviteBean rankBean) {

    }

    /**
     * 清空置空数据
     */
    private void clearDataWithEmpty(){
        // Resets the podium to its empty state: it hides the three slots, shows the nobody-ranked
        // text, loads each avatar with an empty address and the placeholder drawable, blanks the
        // names and drops the click listeners.
        layoutTop1.setVisibility(View.INVISIBLE);
        layoutTop2.setVisibility(View.INVISIBLE);
        layoutTop3.setVisibility(View.INVISIBLE);
        tvNoBodyRank.setVisibility(View.VISIBLE);
        //图片
        GlideUtils.loadCircleImage(App.getContext(),ivTop1,"",R.drawable.sp_circle_iv_bg);
        GlideUtils.loadCircleImage(App.getContext(),ivTop2,"",R.drawable.sp_circle_iv_bg);
        GlideUtils.loadCircleImage(App.getContext(),ivTop3,"",R.drawable.sp_circle_iv_bg);
        //名称
        tvTop1Name.setText("");
        tvTop2Name.setText("");
        tvTop3Name.setText("");

        ivTop1.setOnClickListener(null);
        ivTop2.setOnClickListener(null);
        ivTop3.setOnClickListener(null);
        rankPageAdapter.setEmptyView(notDataView);
    }

    /**
     * Rows already in the adapter stay. The chosen no-network or error view appears only while the
     * list holds no rows, such as on a first load.
     */
    @Override
    public void showNoNetwork(String message,boolean isNoNetWork) {
        showToast(message);
        if(isNoNetWork){
            rankPageAdapter.setEmptyView(noNetWorkView);
        }else{
            rankPageAdapter.setEmptyView(errorView);
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showError(String errorMsg) {

    }

    /**
     * Restarts the top-1 animation each time the page is shown; onPause stops it only if it is
     * running.
     */
    @Override
    public void onResume() {
        super.onResume();
        gifDrawable.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(gifDrawable.isRunning()){
            gifDrawable.stop();
        }
    }
}
