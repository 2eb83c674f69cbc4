/*
 * Shows paged friend-search results for the keyword passed in the keyWords extra, fetched through
 * SearchPresenter and delivered back to showSearchResult or showError. isRefresh marks whether the
 * pending request is the first page or a load-more, and it decides whether results replace or
 * extend the list, whether an empty reply shows the empty state, and how an error is handled. page
 * advances before each load-more request and steps back when that request fails.
 */
package com.belledex.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.basic.baselibs.widget.MultipleStatusView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belledex.base.BaseMvpActivity;
import com.belledex.data.entity.SearchResult;
import com.belledex.mvp.contract.SearchContract;
import com.belledex.mvp.presenter.SearchPresenter;
import com.belledex.ui.adapter.SearchResultAdapter;
import com.belledex.widget.loadmore.CustomLoadMoreView;
import com.yiyan.R;

public class SearchResultActivity extends BaseMvpActivity<SearchPresenter> implements SearchContract.View {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;
    private SearchResultAdapter searchResultAdapter;
    /**
     * One-based number of the last requested page; pageSize 20 is also the threshold for deciding
     * whether more pages exist.
     */
    private int page = 1;
    private int pageSize = 20;
    private String keyWords;
    private boolean isRefresh = true;

    @Override
    protected int getLayoutId() {
        return com.belledex.R.layout.activity_search_result;
    }

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected void getIntent(Intent intent) {
        keyWords = intent.getStringExtra("keyWords");
    }

    @Override
    protected void initView() {
        statusView.showLoading();
        setToolBarTitle("搜索结果");
        searchResultAdapter = new SearchResultAdapter(com.belledex.R.layout.item_search_result);
        searchResultAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(searchResultAdapter);
    }

    @Override
    protected void initListener() {
        searchResultAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                // The page is advanced before the request; showError undoes this if the request
                // fails.
                page = page + 1;
                mPresenter.searchFriend(page, pageSize, keyWords);
            }
        }, mRecyclerView);
        searchResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String customerId = ((SearchResult.SearchFriendsDtosBean) adapter.getData().get(position)).getCustomerId();
                Intent intent = new Intent(SearchResultActivity.this, HomePageActivity.class);
                intent.putExtra("home_customerId", customerId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // A missing or empty keyword skips the request and shows the error state instead of
        // loading.
        if (TextUtils.isEmpty(keyWords)) {
            showToast("搜索的关键字为空");
            statusView.showError();
            return;
        }
        isRefresh = true;
        mPresenter.searchFriend(page, pageSize, keyWords);
    }

    @Override
    public void showSearchResult(SearchResult result) {
        if (result != null) {
            int size = result.getSearchFriendsDtos() == null ? 0 : result.getSearchFriendsDtos().size();
            if (size > 0) {
                statusView.showContent();
                if (isRefresh) {
                    searchResultAdapter.setNewData(result.getSearchFriendsDtos());
                } else {
                    searchResultAdapter.addData(result.getSearchFriendsDtos());
                }
            } else if (isRefresh) {
                statusView.showEmpty();
            }

            // A page shorter than pageSize is taken as the last one: with 20 per page, a reply of
            // 7 items ends loading, while 20 items allows another request. On the first page
            // loadMoreEnd gets true, which in BaseQuickAdapter hides the end footer.
            if (size < pageSize) {
                searchResultAdapter.loadMoreEnd(isRefresh);
            } else {
                searchResultAdapter.loadMoreComplete();
            }
        } else {
            statusView.showEmpty();
        }
    }

    @Override
    public void showError(String message) {
        showToast(message);
        if (isRefresh) {
            statusView.showError();
        } else {
            // Rolling the page back means the retry asks for the same page again, e.g. a failed
            // page 3 drops to 2 and the next load-more requests 3.
            page = page - 1;
            searchResultAdapter.loadMoreFail();
        }
    }
}
