/*
 * Shows a list of items as a RecyclerView grid of thumbnails, each with a delete icon, plus a
 * trailing add cell whenever the list holds fewer than selectMax items. getItemCount and
 * getItemViewType both work from list.size(), so the add cell's position moves as the shared list
 * changes. onBindViewHolder then fills a cell either as the add cell or as a picture loaded by
 * Glide. Delete clicks remove from that same list and send item-level notifications, while add and
 * item clicks go to the two listeners.
 */
package com.belledex.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belledex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked images, followed by an "add" cell while fewer than the maximum are picked. The
 * delete icon drops an image from the list given in {@link #setList}. Subclasses say what Glide
 * loads for an item.
 */
public abstract class GridImageAdapter<T> extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    /**
     * Both view types use one layout, and only the binding differs.
     */
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private final LayoutInflater mInflater;
    private final onAddPicClickListener mOnAddPicClickListener;
    private List<T> list = new ArrayList<>();
    /**
     * The cap on picked items, read by getItemCount and the delete handler, so a new value shows
     * once the grid is next refreshed.
     */
    private int selectMax = 9;
    private OnItemClickListener mOnItemClickListener;

    protected GridImageAdapter(Context context, onAddPicClickListener onAddPicClickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = onAddPicClickListener;
    }

    /**
     * Keeps this list (not a copy), so the caller's own additions show after notifyDataSetChanged.
     */
    public void setList(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
    }

    /** What Glide loads for an item (an address, a path or a Uri). */
    protected abstract Object imageOf(T item);

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Worked example with selectMax 9: 3 items give 4 cells, the last being the add cell,
        // while 9 items give 9 cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell can only sit at index list.size(). When the grid is full, getItemCount
        // stops before that index, so every position is a picture.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_dynamic_img, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // Drop any photo request still bound to this recycled view.
            Glide.with(holder.itemView.getContext()).clear(holder.ivImg);
            holder.ivImg.setImageResource(R.drawable.ic_add_photo);
            // Views are recycled between the two types, so each branch sets the delete icon's
            // visibility and the image's click listener itself.
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAddPicClickListener != null) {
                        mOnAddPicClickListener.onAddPicClick();
                    }
                }
            });
            return;
        }
        Glide.with(holder.itemView.getContext()).load(imageOf(list.get(position))).centerCrop().into(holder.ivImg);
        holder.ivDelete.setVisibility(View.VISIBLE);
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current position is used rather than the bound one, so a click
                // after earlier removals hits the right item. A negative index (view being
                // removed) or a stale index is ignored.
                int index = holder.getAdapterPosition();
                if (index >= 0 && index < list.size()) {
                    list.remove(index);
                    notifyItemRemoved(index);
                    // Example with selectMax 9: deleting from 9 items leaves 8, so the add cell
                    // reappears at position 8.
                    if (list.size() == selectMax - 1) {
                        // the grid was full: the add cell comes back at the end
                        notifyItemInserted(list.size());
                    }
                    // Rebinds every cell from the removed index to the end, so the shifted items
                    // and the add cell show current content.
                    notifyItemRangeChanged(index, getItemCount() - index);
                }
            }
        });
        holder.ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (mOnItemClickListener != null && index >= 0) {
                    mOnItemClickListener.onItemClick(index, v);
                }
            }
        });
    }

    /**
     * Looks up the image and the delete icon once per inflated view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImg;
        final ImageView ivDelete;

        ViewHolder(View view) {
            super(view);
            ivImg = view.findViewById(R.id.iv_post_img);
            ivDelete = view.findViewById(R.id.iv_delete);
        }
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
