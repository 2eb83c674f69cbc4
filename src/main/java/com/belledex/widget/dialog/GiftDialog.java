/*
 * Builds a bottom-anchored gift picker entirely in code: a title, a status line, a paged grid of
 * gifts and a balance row with a recharge button. The first time the view is built it fetches the
 * gift list over the network. After that, a rebuilt view reuses the list already held in mGifts.
 * The balance can be set at any time, and showBalance writes it only while the view exists. Taps
 * on a gift cell and on recharge go to the one OnGiftItemListener set by the host. The view fields
 * are nulled in onDestroyView, and the network callbacks and setters check them before touching
 * any view.
 */
package com.belledex.widget.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.belledex.R;
import com.belledex.data.entity.gift.GiftModel;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.ui.adapter.MyGridViewAdapter;
import com.belledex.ui.adapter.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing the gifts on sale (api getGifts), 8 to a page, with the caller's balance
 * and a recharge button. Picking a gift hands the whole list and the gift's index to the listener.
 */
public class GiftDialog extends DialogFragment {

    /**
     * Gifts per ViewPager page; with COLUMNS at 4, a full page is two rows of four.
     */
    private static final int PAGE_SIZE = 8;
    private static final int COLUMNS = 4;

    /**
     * Lives as long as the fragment, not its view, so a recreated view can rebuild its pages
     * without refetching; the same instance is handed to every page adapter and to the listener.
     */
    private final List<GiftModel> mGifts = new ArrayList<>();
    private String mBalanceMoney;
    private OnGiftItemListener onGiftItemListener;

    private TextView tvBalance;
    private TextView tvTip;
    private ViewPager mViewPager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, so it is called here rather than in
        // onCreateView.
        setStyle(STYLE_NO_TITLE, R.style.bottom_menu_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The sizes below are in dp and are turned into pixels here; at density 3, pad is 36 px.
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView tvTitle = new TextView(getContext());
        tvTitle.setText("送礼物");
        tvTitle.setTextSize(16);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setPadding(pad, pad, pad, 0);
        root.addView(tvTitle);

        tvTip = new TextView(getContext());
        tvTip.setText("加载中...");
        tvTip.setGravity(Gravity.CENTER);
        tvTip.setTextColor(Color.parseColor("#999999"));
        root.addView(tvTip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density)));

        mViewPager = new ViewPager(getContext());
        // A ViewPager built in code has no id, so it gets a unique one; the pager saves and
        // restores its state under that id.
        mViewPager.setId(View.generateViewId());
        root.addView(mViewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (220 * density)));

        LinearLayout bottom = new LinearLayout(getContext());
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setPadding(pad, pad / 2, pad, pad);
        tvBalance = new TextView(getContext());
        tvBalance.setTextColor(Color.parseColor("#333333"));
        // Zero width with weight 1 lets the balance take all the leftover width, which pushes the
        // recharge button to the right edge.
        bottom.addView(tvBalance, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView tvRecharge = new TextView(getContext());
        tvRecharge.setText("充值");
        tvRecharge.setTextColor(Color.parseColor("#FF4F7E"));
        tvRecharge.setPadding(pad, pad / 2, pad, pad / 2);
        bottom.addView(tvRecharge);
        root.addView(bottom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        tvRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onGiftItemListener != null) {
                    onGiftItemListener.onRecharge();
                }
            }
        });

        // Shows any balance set through setBalanceMoney before the view existed.
        showBalance();
        // Fetches only while the list is empty, so a list that loaded empty is fetched again the
        // next time the view is built.
        if (mGifts.isEmpty()) {
            loadGifts();
        } else {
            showGifts();
        }
        return root;
    }

    /**
     * The dialog window exists by onStart, so its gravity and size are set here: bottom of the
     * screen, full width, height of the content.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once these are null, late network callbacks and setBalanceMoney see that there is no
        // view and skip their UI updates.
        tvBalance = null;
        tvTip = null;
        mViewPager = null;
    }

    /**
     * May be called before the dialog is shown; the value is kept and shown once the view exists.
     */
    public void setBalanceMoney(String balanceMoney) {
        this.mBalanceMoney = balanceMoney;
        showBalance();
    }

    public void setOnGiftItemListener(OnGiftItemListener onGiftItemListener) {
        this.onGiftItemListener = onGiftItemListener;
    }

    private void showBalance() {
        if (tvBalance != null) {
            tvBalance.setText("余额：" + (mBalanceMoney == null ? "0" : mBalanceMoney) + "聊币");
        }
    }

    private void loadGifts() {
        RetrofitUtils.getHttpService()
                .getGifts()
                .compose(RxSchedulers.<List<GiftModel>>applySchedulers(this))
                .subscribe(new BaseObserver<List<GiftModel>>(null, false) {
                    @Override
                    public void onSuccess(BaseHttpResult<List<GiftModel>> result) {
                        // Replaces the whole list; null data leaves it empty, and showGifts then
                        // shows the empty-state text.
                        mGifts.clear();
                        if (result.getData() != null) {
                            mGifts.addAll(result.getData());
                        }
                        showGifts();
                    }

                    @Override
                    public void onFailure(String message, boolean isNetWorkError) {
                        if (tvTip != null) {
                            tvTip.setVisibility(View.VISIBLE);
                            tvTip.setText(message == null ? "礼物加载失败" : message);
                        }
                    }
                });
    }

    private void showGifts() {
        // If the view is gone or the fragment is detached, only the data is kept, and the next
        // onCreateView draws it.
        if (mViewPager == null || getContext() == null) {
            return;
        }
        if (mGifts.isEmpty()) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText("暂无礼物");
            return;
        }
        tvTip.setVisibility(View.GONE);
        // Ceiling division gives the page count: 17 gifts give (17 + 7) / 8 = 3 pages holding 8, 8
        // and 1.
        int pageCount = (mGifts.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = new GridView(getContext());
            gridView.setNumColumns(COLUMNS);
            gridView.setGravity(Gravity.CENTER);
            // Each page adapter receives the full list plus its own page index i and the page
            // size, rather than a sublist.
            MyGridViewAdapter adapter = new MyGridViewAdapter(getContext(), mGifts, i, PAGE_SIZE);
            adapter.setOnGiftItemListener(new MyGridViewAdapter.OnGiftItemListener() {
                @Override
                public void onItemGift(int position) {
                    if (onGiftItemListener != null) {
                        onGiftItemListener.onItemGift(mGifts, position);
                    }
                }
            });
            gridView.setAdapter(adapter);
            pages.add(gridView);
        }
        // A new pager adapter replaces any pages built by an earlier call.
        mViewPager.setAdapter(new MyViewPagerAdapter(pages));
    }

    public interface OnGiftItemListener {
        /**
         * @param gifts    every gift on sale
         * @param position index of the picked gift in gifts
         */
        void onItemGift(List<GiftModel> gifts, int position);

        void onRecharge();
    }
}
