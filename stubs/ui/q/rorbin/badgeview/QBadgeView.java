/* Stand-in for BadgeView 1.1 (not served here): a red count badge drawn over a target view (through the
   overlay of the target, or of its parent when the target is not a ViewGroup). Gravity and offsets place it
   inside the target; number 0 hides it, a negative number shows a plain dot, more than 99 shows "99+". */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class QBadgeView extends View {
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View mTarget;
    private ViewGroup mHost;
    private int mBadgeNumber;
    private int mGravity = Gravity.END | Gravity.TOP;
    private float mOffsetX;
    private float mOffsetY;

    private final OnLayoutChangeListener mFollowTarget = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            placeOverTarget();
        }
    };

    public QBadgeView(Context context) {
        super(context);
        mBackgroundPaint.setColor(0xFFE84E40);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public QBadgeView bindTarget(View target) {
        if (mTarget == target) {
            return this;
        }
        if (mTarget != null) {
            mTarget.removeOnLayoutChangeListener(mFollowTarget);
        }
        if (mHost != null) {
            mHost.getOverlay().remove(this);
        }
        mTarget = target;
        // The badge goes into the ViewOverlay of the target or its parent, while the library wraps
        // the target in a container of its own; here a target with no ViewGroup parent gets no
        // badge.
        mHost = target instanceof ViewGroup ? (ViewGroup) target
                : target.getParent() instanceof ViewGroup ? (ViewGroup) target.getParent() : null;
        if (mHost != null) {
            mHost.getOverlay().add(this);
            target.addOnLayoutChangeListener(mFollowTarget);
            placeOverTarget();
        }
        return this;
    }

    public QBadgeView setBadgeGravity(int gravity) {
        mGravity = gravity;
        invalidate();
        return this;
    }

    public QBadgeView setBadgeNumber(int badgeNumber) {
        mBadgeNumber = badgeNumber;
        setVisibility(badgeNumber == 0 ? GONE : VISIBLE);
        invalidate();
        return this;
    }

    /** Distance of the badge from the edges its gravity picks, in px or (isDpValue) dp. */
    public QBadgeView setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        float scale = isDpValue ? getResources().getDisplayMetrics().density : 1f;
        mOffsetX = offsetX * scale;
        mOffsetY = offsetY * scale;
        invalidate();
        return this;
    }

    /**
     * The animate flag is ignored in this stub, which hides at once, while the library can play a
     * hiding animation.
     */
    public void hide(boolean animate) {
        setBadgeNumber(0);
    }

    private void placeOverTarget() {
        if (mTarget == null) {
            return;
        }
        if (mHost == mTarget) {
            layout(0, 0, mTarget.getWidth(), mTarget.getHeight());
        } else {
            layout(mTarget.getLeft(), mTarget.getTop(), mTarget.getRight(), mTarget.getBottom());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBadgeNumber == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        String text = mBadgeNumber < 0 ? "" : mBadgeNumber > 99 ? "99+" : String.valueOf(mBadgeNumber);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float height = mBadgeNumber < 0 ? 8 * density : (fm.descent - fm.ascent) + 4 * density;
        float width = Math.max(height, mTextPaint.measureText(text) + 8 * density);
        Rect out = new Rect();
        Gravity.apply(mGravity, (int) width, (int) height, new Rect(0, 0, getWidth(), getHeight()),
                (int) mOffsetX, (int) mOffsetY, out, getLayoutDirection());
        RectF badge = new RectF(out);
        canvas.drawRoundRect(badge, height / 2, height / 2, mBackgroundPaint);
        if (!text.isEmpty()) {
            canvas.drawText(text, badge.centerX(), badge.centerY() - (fm.ascent + fm.descent) / 2, mTextPaint);
        }
    }
}
