/*
 * Splits one gift list across several grid pages, with each adapter instance covering page mIndex
 * of size mPagerSize. Local grid positions are mapped to global list indices by adding mIndex *
 * mPagerSize. Rows reuse views through a tag-stored holder, and a tap reports the global gift
 * index to the listener set through setOnGiftItemListener.
 */
package com.belledex.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.basic.baselibs.glide.GlideUtils;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.data.entity.gift.GiftModel;
import com.belledex.utils.OnViewClickListener;

import java.util.List;

public class MyGridViewAdapter extends BaseAdapter {
    private OnGiftItemListener onGiftItemListener;

    private int mIndex;
    private int mPagerSize;
    private Context context;
    private LayoutInflater inflater;
    private List<GiftModel> listData;

    public MyGridViewAdapter(Context context, List<GiftModel> data, int index, int pagersize) {
        this.context = context;
        this.listData = data;
        this.mIndex = index;
        this.mPagerSize = pagersize;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A full page returns mPagerSize, and the last page returns the remainder. For example, with
     * 10 gifts and a page size of 8, page 0 gives 8 because 10 > 8, and page 1 gives 10 - 8 = 2
     * because 10 > 16 is false.
     */
    public int getCount() {
        return listData.size() > (mIndex + 1) * mPagerSize ? mPagerSize : (listData.size() - mIndex * mPagerSize);
    }

    public Object getItem(int position) {
        // Local position 1 on page 1 with a page size of 8 maps to list index 9.
        return listData.get(position + mIndex * mPagerSize);
    }

    /**
     * The id is the global list index, so ids stay unique across every page that shares the same
     * list.
     */
    public long getItemId(int position) {
        return position + mIndex * mPagerSize;
    }

    @SuppressLint("SetTextI18n")
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated and its child views are looked up once and stored in the tag; a
        // recycled view reuses that holder and skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gridview_gift, parent, false);
            holder = new ViewHolder();
            holder.ivGift = (ImageView) convertView.findViewById(R.id.iv_gift);
            holder.tvGiftName = (TextView) convertView.findViewById(R.id.tv_gift_name);
            holder.tvGiftPrice = (TextView) convertView.findViewById(R.id.tv_gift_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The global index is final so that the click handler below can capture it, and a tap on
        // the second cell of page 1 with size 8 reports 9.
        final int pos = position + mIndex * mPagerSize;
        GiftModel entity = listData.get(pos);
        holder.tvGiftName.setText(entity.getName());
        // The price is shown with a currency-unit suffix appended directly to the number.
        holder.tvGiftPrice.setText(entity.getPrice() + "聊币");
        GlideUtils.loadImage(App.getContext(), holder.ivGift, entity.getImage());

        // The click handler is set on every call so that a recycled cell reports the gift it now
        // shows, not the one it showed before.
        convertView.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                if (onGiftItemListener != null) {
                    onGiftItemListener.onItemGift(pos);
                }
            }
        });

        return convertView;
    }

    private class ViewHolder {
        private ImageView ivGift;
        private TextView tvGiftName;
        private TextView tvGiftPrice;
    }

    public void setOnGiftItemListener(OnGiftItemListener onGiftItemListener) {
        this.onGiftItemListener = onGiftItemListener;
    }

    public interface OnGiftItemListener {
        void onItemGift(int position);
    }
}
