/*
 * Search entry screen: the user types a keyword, picks a past keyword, or taps the suggestion row,
 * and each path sets keyWords, records it through SearchRecordManager and opens
 * SearchResultActivity with it. The history list is reloaded from SearchRecordManager in onResume,
 * so keywords saved before leaving show up on return. hisRecordList holds the rows the adapter
 * shows and is what item clicks index into.
 */
package com.belledex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.basic.baselibs.utils.DateUtils;
import com.basic.baselibs.utils.LogUtils;
import com.basic.baselibs.utils.StatusBarUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belledex.R;
import com.belledex.base.BaseActivity;
import com.belledex.data.local.SearchRecordManager;
import com.belledex.data.local.model.SearchRecord;
import com.belledex.ui.adapter.SearchHistoryAdapter;
import com.belledex.utils.OnViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.tv_search_tips)
    TextView tvSearchTips;

    @BindView(R.id.ll_search_tip)
    LinearLayout llSearchTip;
    @BindView(R.id.rvHistoryView)
    RecyclerView rvHistoryView;
    @BindView(R.id.tv_clear_history)
    TextView tvClearHistory;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.panel_top)
    RelativeLayout panelTop;
    @BindView(R.id.fl_top)
    FrameLayout flTop;

    /**
     * Replaced wholesale by each querySearchHistory call; positions from historyAdapter item
     * clicks are looked up here, so it must stay the list last passed to setNewData.
     */
    private List<SearchRecord> hisRecordList = new ArrayList<>();
    private SearchHistoryAdapter historyAdapter;
    /**
     * The keyword for the next search, set by whichever trigger fires just before
     * startSearchResultActivity reads it.
     */
    private String keyWords;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void getIntent(Intent intent) {

    }


    @Override
    protected void initView() {
        StatusBarUtil.setPaddingSmart(this, flTop);
        historyAdapter = new SearchHistoryAdapter(R.layout.item_search_history);
        rvHistoryView.setLayoutManager(new LinearLayoutManager(this));
        rvHistoryView.setNestedScrollingEnabled(false);
        rvHistoryView.setAdapter(historyAdapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, even only spaces, shows the suggestion row echoing the raw
                // text; its click handler trims it later.
                if (s.toString().length() > 0) {
                    llSearchTip.setVisibility(View.VISIBLE);
                    tvSearchTips.setText(s.toString());
                } else {
                    llSearchTip.setVisibility(View.GONE);
                }
            }
        });
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Setting the text also fires the TextWatcher above, so the suggestion row shows
                // the chosen keyword; the cursor is then moved to the end of it.
                etSearch.setText(keyWords = hisRecordList.get(position).getKeyword());
                etSearch.setSelection(keyWords.length());
                //进入搜索结果页面
                startSearchResultActivity();
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; other editor actions fall
                // through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 搜索
                    keyWords = etSearch.getText().toString().trim();
                    startSearchResultActivity();
                }
                // Returning false leaves the event unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    protected void initListener() {
        llSearchTip.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                keyWords = tvSearchTips.getText().toString().trim();
                //进入搜索结果页面
                startSearchResultActivity();
            }

        });
        tvClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSearchHistory();

            }
        });
        tvCancel.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than once in initView refreshes the list after coming back from
        // the result screen, where the just-saved keyword is now stored.
        querySearchHistory();
    }

    private void saveSearchHistory(String keyword) {
        // Each search stores a new record stamped with the current date string from DateUtils.
        SearchRecord searchRecord = new SearchRecord(keyword, DateUtils.getCurDateStr());
        SearchRecordManager.getInstance().insertRecord(searchRecord);
    }

    private void querySearchHistory() {

        hisRecordList = SearchRecordManager.getInstance().getDescRecordList();
        LogUtils.d(hisRecordList);
        // An empty history hides the whole history section, including the clear button.
        llHistory.setVisibility(hisRecordList.isEmpty() ? View.GONE : View.VISIBLE);
        historyAdapter.setNewData(hisRecordList);
    }


    /**
     * 清空搜索历史记录
     */
    private void clearSearchHistory() {
        SearchRecordManager.getInstance().deleteAllRecord();
        // The reload that follows reads the now empty store and hides the history section.
        hisRecordList.clear();
        querySearchHistory();
    }

    private void startSearchResultActivity() {


        // The keyword is saved before navigating and passed under the key keyWords, the same key
        // SearchResultActivity reads in getIntent.
        saveSearchHistory(keyWords);
        Bundle bun = new Bundle();
        bun.putString("keyWords", keyWords);
        startActivity(SearchResultActivity.class, bun);
    }
}
