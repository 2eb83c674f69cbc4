/*
 * Shows a paged list of posts for one customer: the id passed in the launch intent, or the current
 * user when that is empty. refreshData asks for the first page with begin id 0. Load-more passes
 * the id of the last item the adapter holds. showDynamicList reads the isRefresh flag to choose
 * between replacing and appending data. Like, unlike and delete clicks store the tapped position
 * in a field before calling the presenter, and the matching success callback reads that field back
 * to update or remove the row.
 */
package com.belledex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.basic.baselibs.widget.MultipleStatusView;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.belledex.base.BaseMvpActivity;
import com.belledex.data.entity.DynamicInfo;
import com.belledex.data.entity.LikeResultBean;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.mvp.contract.OwnDynamicContract;
import com.belledex.mvp.presenter.OwnDynamicPresenter;
import com.belledex.ui.adapter.HomeDynamicAdapter;
import com.belledex.utils.OnViewClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yiyan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的动态列表
 */
public class OwnDynamicListActivity extends BaseMvpActivity<OwnDynamicPresenter> implements OwnDynamicContract.View {
    @BindView(com.belledex.R.id.rlv_dynamic)
    ShimmerRecyclerView rlvDynamic;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;
    /**
     * Begin id for the first page; refreshData resets it to 0, while later pages use the last
     * loaded item's id instead of this field.
     */
    private int beginId = 0;
    /**
     * True for a refresh, false after a load-more request; showDynamicList reads it to decide
     * whether a response replaces the list or is appended to it.
     */
    private boolean isRefresh = true;
    private HomeDynamicAdapter dynamicAdapter;
    /**
     * Whose posts are listed; getIntent sets it from the launch extra, and initView fills in the
     * current user id if it is still empty.
     */
    private String customerId;
    /**
     * Positions saved by the click handlers so the presenter callbacks know which row to change;
     * each action has its own field, so a pending like and a pending unlike do not overwrite each
     * other's position.
     */
    private int likePos, unlikePos, deletePos;

    @Override
    protected OwnDynamicPresenter createPresenter() {
        return new OwnDynamicPresenter();
    }

    /**
     * Whichever request failed, this shows the error state, disables load-more and finishes both
     * indicators so neither spinner keeps running.
     */
    @Override
    public void showError(String msg) {
        showToast(msg);
        statusView.showError();
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    protected void getIntent(Intent intent) {
        // Null or empty when the extra is absent; initView then falls back to the current user.
        customerId = intent.getStringExtra("custom_id");
    }

    @Override
    protected void initView() {
        if (TextUtils.isEmpty(customerId)) {
            customerId = UserCacheManager.getCurrentUserId();
        }
        //禁止截屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // The ids are compared after the fallback, so a missing extra also gives the own-posts
        // title.
        if (TextUtils.equals(customerId, UserCacheManager.getCurrentUserId())) {
            setToolBarTitle("我的动态");
        } else {
            setToolBarTitle("TA的动态");
        }
        dynamicAdapter = new HomeDynamicAdapter(com.belledex.R.layout.item_home_dynamic);
        rlvDynamic.setLayoutManager(new LinearLayoutManager(this));
        rlvDynamic.setHasFixedSize(true);
        rlvDynamic.setAdapter(dynamicAdapter);
        // The shimmer placeholder stays until a non-empty refresh result calls hideShimmerAdapter.
        rlvDynamic.showShimmerAdapter();

    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                List<DynamicInfo.DynamicItemDtoBean> dynamicInfoList = dynamicAdapter.getData();
                // With an empty list no request is made, so the load-more indicator is finished
                // at once.
                if (dynamicInfoList.size() > 0) {
                    // Cleared before the request so that showDynamicList appends the response
                    // instead of replacing the list.
                    isRefresh = false;
                    // Paging is keyed by the last row's dynamic id: if the last loaded item has id
                    // 57, the request passes 57 as its begin id.
                    int lastId = dynamicInfoList.get(dynamicInfoList.size() - 1).getDynamicId();
                    mPresenter.getDynamicList(lastId, customerId);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        statusView.setOnRetryClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                refreshData();
            }
        });
        dynamicAdapter.setOnItemFunClickListener(new HomeDynamicAdapter.onItemFunClickListener() {
            @Override
            public void onItemClick(int pos) {
                // The null check skips navigation when getItem yields no item for the position.
                DynamicInfo.DynamicItemDtoBean itemBean = dynamicAdapter.getItem(pos);
                if (itemBean != null) {
                    int dynamicId = itemBean.getDynamicId();
                    Bundle bundle = new Bundle();
                    bundle.putInt("dynamicId", dynamicId);
                    startActivity(DynamicDetailActivity.class, bundle);
                }
            }

            @Override
            public void onAvatar(int pos) {
                // Opens the author's home page, keyed by the customer id held in the item's
                // customer info.
                String id = dynamicAdapter.getData().get(pos).getCustomerInfoDto().getCustomerId();
                Intent intent = new Intent(OwnDynamicListActivity.this, HomePageActivity.class);
                intent.putExtra("home_customerId", id);
                startActivity(intent);
            }

            @Override
            public void onMultiImageViewClick(int pos, int imgPos) {
                //预览照片
                List<String> imgUrls = dynamicAdapter.getData().get(pos).getImgUrl().getImgUrls();
                Intent intent = new Intent(OwnDynamicListActivity.this, PhotoViewActivity.class);
                // Passes the tapped image index and the full URL list; the cast needs getImgUrls
                // to return an ArrayList, otherwise a ClassCastException is thrown.
                intent.putExtra("0x001", imgPos);
                intent.putStringArrayListExtra("0x002", (ArrayList<String>) imgUrls);
                startActivity(intent);
            }

            @Override
            public void onLikeClick(int pos) {
                // Stored before the request so that likeSuccess can find the row when the response
                // arrives.
                likePos = pos;
                DynamicInfo.DynamicItemDtoBean itemBean = dynamicAdapter.getItem(pos);
                if (itemBean != null) {
                    int dynamicId = itemBean.getDynamicId();
                    // The flag true asks for a like; onUnLikeClick makes the same call with false.
                    mPresenter.like(dynamicId, true);
                }
            }

            @Override
            public void onUnLikeClick(int pos) {
                unlikePos = pos;
                DynamicInfo.DynamicItemDtoBean itemBean = dynamicAdapter.getItem(pos);
                if (itemBean != null) {
                    int dynamicId = itemBean.getDynamicId();
                    mPresenter.like(dynamicId, false);
                }
            }

            @Override
            public void addFollow(int pos) {

            }

            @Override
            public void cancelFollow(int pos) {

            }

            @Override
            public void onDiscussClick(int pos) {
                DynamicInfo.DynamicItemDtoBean itemBean = dynamicAdapter.getItem(pos);
                if (itemBean != null) {
                    int dynamicId = itemBean.getDynamicId();
                    Bundle bundle = new Bundle();
                    bundle.putInt("dynamicId", dynamicId);
                    startActivity(DynamicDetailActivity.class, bundle);
                }
            }

            @Override
            public void onGiftClick(int pos) {
            }

            @Override
            public void delete(int pos) {
                // Stored so that deleteSuccess removes the right row once the server confirms.
                deletePos = pos;
                DynamicInfo.DynamicItemDtoBean itemBean = dynamicAdapter.getItem(pos);
                if (itemBean != null) {
                    int dynamicId = itemBean.getDynamicId();
                    mPresenter.delete(dynamicId);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The first load goes through the same path as pull-to-refresh.
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return com.belledex.R.layout.activity_my_dynamic_list;
    }

    /**
     * Shared by the first load, pull-to-refresh and the retry button: it resets to the first page
     * and marks the next response as a replacement.
     */
    private void refreshData() {
        isRefresh = true;
        beginId = 0;
        mPresenter.getDynamicList(beginId, customerId);
    }

    @Override
    public void showDynamicList(DynamicInfo dynamicInfo) {
        // A null response is handled like an error: error state, load-more disabled, both
        // indicators finished.
        if (dynamicInfo != null) {
            List<DynamicInfo.DynamicItemDtoBean> dynamicItemDto = dynamicInfo.getDynamics();
            //如果返回的数据大于0
            if (dynamicItemDto != null && dynamicItemDto.size() > 0) {
                statusView.showContent();
                // A first page with items replaces the data and turns load-more back on, since an
                // earlier empty or failed result may have turned it off.
                if (isRefresh) {
                    dynamicAdapter.setNewData(dynamicItemDto);
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.setEnableLoadMore(true);
                    rlvDynamic.hideShimmerAdapter();
                } else {
                    dynamicAdapter.addData(dynamicItemDto);
                    mRefreshLayout.finishLoadMore();
                }
            } else {
                // An empty first page shows the empty state and disables load-more; an empty later
                // page only marks that no more data exists.
                if (isRefresh) {
                    mRefreshLayout.finishRefresh();
                    statusView.showEmpty();
                    mRefreshLayout.setEnableLoadMore(false);
                } else {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        } else {
            statusView.showError();
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }

    }


    @Override
    public void likeSuccess(LikeResultBean likeResultBean, boolean isLike) {
        if (isLike) {
            // The count is changed locally instead of reloaded: a row with 4 likes shows 5 after a
            // like. The "like" payload lets the adapter rebind only part of the item.
            int likeCount = dynamicAdapter.getData().get(likePos).getLikeCount();
            dynamicAdapter.getData().get(likePos).setLikeMySelf(true);
            dynamicAdapter.getData().get(likePos).setLikeCount(likeCount + 1);
            dynamicAdapter.notifyItemChanged(likePos, "like");
        } else {
            int likeCount = dynamicAdapter.getData().get(unlikePos).getLikeCount();
            dynamicAdapter.getData().get(unlikePos).setLikeMySelf(false);
            dynamicAdapter.getData().get(unlikePos).setLikeCount(likeCount - 1);
            dynamicAdapter.notifyItemChanged(unlikePos, "like");
        }
    }

    @Override
    public void deleteSuccess() {
        showToast("操作成功");
        // Removes the row at the stored position; the positions of later rows drop by one.
        dynamicAdapter.remove(deletePos);
    }

}
