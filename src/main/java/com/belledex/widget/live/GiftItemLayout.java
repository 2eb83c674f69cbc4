/*
 * Shows one gift banner slot, a translucent pill holding the sender's avatar and name, the gift
 * name, the gift image and a running "xN" count. A slot is busy while mGift is non-null. show()
 * fills the slot and starts a hide timer. addCount() adds to the count and restarts that timer, so
 * repeated gifts keep the banner up. When the timer fires, mHideTask clears the slot, hides it and
 * runs mOnHidden so the owner can place a waiting gift. Detaching cancels the timer and frees the
 * slot without calling mOnHidden.
 */
package com.belledex.widget.live;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.basic.baselibs.glide.GlideUtils;
import com.belledex.R;
import com.belledex.data.entity.gift.GiftBean;

/**
 * One gift banner slot of {@link GiftRootLayout}: sender avatar and name, the gift text, the gift
 * image and "xN". It shows a gift for {@link #SHOW_MILLIS} and then hides itself.
 */
public class GiftItemLayout extends LinearLayout {

    /**
     * Time in milliseconds a banner stays up after its last show or addCount.
     */
    static final long SHOW_MILLIS = 3000;

    private final ImageView ivAvatar;
    private final TextView tvName;
    private final TextView tvGift;
    private final ImageView ivGift;
    private final TextView tvCount;

    /**
     * Null means the slot is free; isIdle and isShowingSame both read this.
     */
    private GiftBean mGift;
    /**
     * The total shown as "xN", built up from each gift's group value.
     */
    private int mCount;
    private Runnable mOnHidden;

    /**
     * mGift is cleared before mOnHidden runs, so the owner already sees this slot as idle and can
     * reuse it straight away.
     */
    private final Runnable mHideTask = new Runnable() {
        @Override
        public void run() {
            mGift = null;
            setVisibility(INVISIBLE);
            if (mOnHidden != null) {
                mOnHidden.run();
            }
        }
    };

    public GiftItemLayout(Context context) {
        this(context, null);
    }

    public GiftItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (4 * density);

        LinearLayout pill = new LinearLayout(context);
        pill.setOrientation(HORIZONTAL);
        pill.setGravity(Gravity.CENTER_VERTICAL);
        // The right padding is three times the others, leaving room after the count text.
        pill.setPadding(pad, pad, pad * 3, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#66000000"));
        bg.setCornerRadius(24 * density);
        pill.setBackground(bg);

        ivAvatar = new ImageView(context);
        ivAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 36 dp; the gift image below uses the same square size.
        int avatar = (int) (36 * density);
        pill.addView(ivAvatar, new LayoutParams(avatar, avatar));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(pad * 2, 0, pad * 2, 0);
        tvName = text(context, 13);
        tvGift = text(context, 11);
        tvGift.setTextColor(Color.parseColor("#FFD54F"));
        texts.addView(tvName);
        texts.addView(tvGift);
        pill.addView(texts, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ivGift = new ImageView(context);
        ivGift.setScaleType(ImageView.ScaleType.FIT_CENTER);
        pill.addView(ivGift, new LayoutParams(avatar, avatar));

        tvCount = text(context, 18);
        tvCount.setTextColor(Color.parseColor("#FFD54F"));
        tvCount.setPadding(pad, 0, 0, 0);
        pill.addView(tvCount);

        addView(pill, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Starts hidden, and stays hidden until show() is called.
        setVisibility(INVISIBLE);
    }

    private static TextView text(Context context, int sp) {
        TextView tv = new TextView(context);
        tv.setTextSize(sp);
        tv.setTextColor(Color.WHITE);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        return tv;
    }

    /** Called when this slot has hidden itself and is free again. */
    void setOnHidden(Runnable onHidden) {
        this.mOnHidden = onHidden;
    }

    boolean isIdle() {
        return mGift == null;
    }

    /** True if this slot shows the same sender's same gift, which then counts up instead. */
    boolean isShowingSame(GiftBean gift) {
        // Matches on sender name, gift name and gift image URL as strings; TextUtils.equals treats
        // two nulls as equal.
        return mGift != null && TextUtils.equals(mGift.getUserName(), gift.getUserName())
                && TextUtils.equals(mGift.getGiftName(), gift.getGiftName())
                && TextUtils.equals(mGift.getGiftImage(), gift.getGiftImage());
    }

    void show(GiftBean gift) {
        mGift = gift;
        // A group of zero or less counts as 1, so group 0 shows x1 and group 5 shows x5.
        mCount = Math.max(1, gift.getGroup());
        tvName.setText(gift.getUserName());
        tvGift.setText(gift.getGiftName());
        GlideUtils.loadCircleImage(getContext(), ivAvatar, gift.getUserAvatar(), R.drawable.sp_circle_iv_bg);
        GlideUtils.loadImage(getContext(), ivGift, gift.getGiftImage());
        tvCount.setText("x" + mCount);
        setVisibility(VISIBLE);
        restartTimer();
    }

    void addCount(GiftBean gift) {
        // Adds to the running total: a slot at x5 that receives a group of 3 shows x8.
        mCount += Math.max(1, gift.getGroup());
        tvCount.setText("x" + mCount);
        restartTimer();
    }

    /**
     * The pending hide is removed first so that only one is queued, and each call gives the banner
     * a fresh 3 seconds.
     */
    private void restartTimer() {
        removeCallbacks(mHideTask);
        postDelayed(mHideTask, SHOW_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the hide task from running on a detached view; the slot becomes idle, but its
        // visibility is left unchanged and mOnHidden is not called.
        removeCallbacks(mHideTask);
        mGift = null;
    }
}
