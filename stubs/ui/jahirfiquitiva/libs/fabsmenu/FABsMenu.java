/* Stand-in for FABsMenu 1.1 (not served here): a column of action buttons (the children from the layout)
   above a menu button. The actions show only while the menu is expanded; a click on the menu button goes
   to the listener (default: toggle). When attached to a RecyclerView the menu collapses and its button
   hides while the list scrolls down, and comes back when it scrolls up. */
package jahirfiquitiva.libs.fabsmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FABsMenu extends LinearLayout {
    private final FloatingActionButton mMenuButton;
    private FABsMenuListener mMenuListener;
    private boolean mExpanded;

    public FABsMenu(Context context) {
        this(context, null);
    }

    /**
     * Custom layout attributes are not read here; the library takes the menu button's colour, icon
     * and expand direction from them.
     */
    public FABsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
        mMenuButton = new FloatingActionButton(context);
        mMenuButton.setImageResource(android.R.drawable.ic_input_add);
        mMenuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenuListener != null) {
                    mMenuListener.onMenuClicked(FABsMenu.this);
                } else {
                    toggle();
                }
            }
        });
        addView(mMenuButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The menu button goes below the actions from the layout.
        removeView(mMenuButton);
        addView(mMenuButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setActionsVisible(mExpanded);
    }

    public void setMenuListener(FABsMenuListener menuListener) {
        mMenuListener = menuListener;
    }

    public void expand() {
        if (mExpanded) {
            return;
        }
        mExpanded = true;
        setActionsVisible(true);
        if (mMenuListener != null) {
            mMenuListener.onMenuExpanded(this);
        }
    }

    public void collapse() {
        if (!mExpanded) {
            return;
        }
        mExpanded = false;
        setActionsVisible(false);
        if (mMenuListener != null) {
            mMenuListener.onMenuCollapsed(this);
        }
    }

    public void toggle() {
        if (mExpanded) {
            collapse();
        } else {
            expand();
        }
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0) {
                    collapse();
                    mMenuButton.hide();
                } else if (dy < 0) {
                    mMenuButton.show();
                }
            }
        });
    }

    /**
     * Actions simply turn visible or gone; the library animates them in and out.
     */
    private void setActionsVisible(boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mMenuButton) {
                child.setVisibility(visible ? VISIBLE : GONE);
            }
        }
    }
}
