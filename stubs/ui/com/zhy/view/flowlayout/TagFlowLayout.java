/* Stand-in for hongyang FlowLayout (not served here): a FlowLayout of the TagAdapter's tag views where a tap
   selects or unselects a tag. At most maxSelectCount tags are selected (-1: no limit); with a limit of 1 a
   tap moves the selection. A selected tag view is setSelected(true) (and setChecked if Checkable); every
   change is reported with the selected positions. */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import java.util.LinkedHashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter mTagAdapter;
    private int mSelectedMax = -1;
    private final Set<Integer> mSelected = new LinkedHashSet<>();
    private OnSelectListener mOnSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.attach(this);
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    void changeAdapter() {
        removeAllViews();
        mSelected.clear();
        Set<Integer> preChecked = mTagAdapter.getPreCheckedList();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            // The adapter's view is added as it is and takes the click listener itself, while the
            // library wraps each tag in its own checkable tag view and listens on that.
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position);
                }
            });
            addView(tagView);
            if (preChecked.contains(i)) {
                mSelected.add(i);
            }
            setChecked(tagView, mSelected.contains(i));
        }
    }

    private void toggle(int position) {
        if (mSelected.contains(position)) {
            mSelected.remove(position);
        } else if (mSelectedMax == 1 && mSelected.size() == 1) {
            mSelected.clear();
            mSelected.add(position);
        } else if (mSelectedMax < 0 || mSelected.size() < mSelectedMax) {
            mSelected.add(position);
        } else {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            setChecked(getChildAt(i), mSelected.contains(i));
        }
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new LinkedHashSet<>(mSelected));
        }
    }

    private static void setChecked(View view, boolean checked) {
        view.setSelected(checked);
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        }
    }
}
