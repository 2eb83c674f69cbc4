/*
 * Binds NewListFragment's seven view fields to views in its layout and later clears them. The
 * constructor resolves each view by id with Utils.findRequiredViewAsType, which throws if a view
 * is missing or has the wrong type. The first three ids come from com.yiyan.R and the others from
 * com.belledex.R. unbind nulls those fields and the stored target.
 */
package com.belledex.ui.fragment.video;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.basic.baselibs.widget.MultipleStatusView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yiyan.R;

import jahirfiquitiva.libs.fabsmenu.FABsMenu;
import jahirfiquitiva.libs.fabsmenu.TitleFAB;

public class NewListFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields get filled; cleared to null by unbind.
     */
    private NewListFragment target;

    @UiThread
    public NewListFragment_ViewBinding(NewListFragment target, View source) {
        this.target = target;
        
        // Resolves through the imported com.yiyan.R, like the @BindView ids of these three fields.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", MultipleStatusView.class);
        target.ivTop = Utils.findRequiredViewAsType(source, com.belledex.R.id.iv_top, "field 'ivTop'", ImageView.class);
        target.fabsMenu = Utils.findRequiredViewAsType(source, com.belledex.R.id.fabs_menu, "field 'fabsMenu'", FABsMenu.class);
        target.toTop = Utils.findRequiredViewAsType(source, com.belledex.R.id.to_top, "field 'toTop'", TitleFAB.class);
        target.toScrollTop = Utils.findRequiredViewAsType(source, com.belledex.R.id.to_scroll_top, "field 'toScrollTop'", TitleFAB.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewListFragment target = this.target;
        // Guards against unbinding twice; the second call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        // After these assignments the fragment holds no old views, which is why onPause checks
        // fabsMenu for null.
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.statusView = null;
        target.ivTop = null;
        target.fabsMenu = null;
        target.toTop = null;
        target.toScrollTop = null;
    }
}
