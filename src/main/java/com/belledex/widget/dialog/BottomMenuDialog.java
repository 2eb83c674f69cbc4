/*
 * Builds its layout in code: a white vertical LinearLayout holding a RecyclerView of rows, a 6 dp
 * grey divider and a 50 dp "取消" row. onCreate pins the window to the bottom at full width and
 * wrapped height. A row click passes the adapter and the position to the listener first and then
 * dismisses; with no listener it only dismisses. Cancel and touches outside close the dialog
 * without calling the listener.
 */
package com.belledex.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belledex.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Menu sliding up from the bottom: one row per menu text plus "取消". Tapping a row reports its
 * position and closes the menu.
 */
public class BottomMenuDialog extends Dialog {

    /**
     * One adapter, created once and reused by every setMenuData call.
     */
    private final MenuAdapter mAdapter;
    private OnBottomMenuListener onBottomMenuListener;

    public BottomMenuDialog(@NonNull Context context) {
        super(context, R.style.bottom_menu_dialog);
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new MenuAdapter();
        recyclerView.setAdapter(mAdapter);
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // 6 dp in px, for example 12 px at density 2.
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (6 * density)));

        TextView tvCancel = new TextView(context);
        tvCancel.setText("取消");
        tvCancel.setGravity(Gravity.CENTER);
        tvCancel.setTextSize(16);
        tvCancel.setTextColor(Color.parseColor("#333333"));
        root.addView(tvCancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density)));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is the row's index in the list given to setMenuData, counted from
                // 0.
                if (onBottomMenuListener != null) {
                    onBottomMenuListener.onMenuItemClickListener(adapter, position);
                }
                // Dismisses after the listener has returned, whatever the listener did.
                dismiss();
            }
        });

        setContentView(root);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getWindow() may return null, so the window layout is only changed when a window exists.
        if (getWindow() != null) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(attributes);
        }
    }

    public void setMenuData(List<String> menuData) {
        // Replaces all rows with the given list.
        mAdapter.setNewData(menuData);
    }

    public void setOnBottomMenuListener(OnBottomMenuListener onBottomMenuListener) {
        this.onBottomMenuListener = onBottomMenuListener;
    }

    public interface OnBottomMenuListener {
        void onMenuItemClickListener(BaseQuickAdapter adapter, int position);
    }

    /**
     * Rows use the platform's one-line list item (a TextView with id text1).
     */
    private static class MenuAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * The platform layout's root is the TextView with id text1, which convert fills.
         */
        MenuAdapter() {
            super(android.R.layout.simple_list_item_1);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView tv = helper.getView(android.R.id.text1);
            // Gravity and colour are set on every bind, so recycled rows look the same.
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setText(item);
        }
    }
}
