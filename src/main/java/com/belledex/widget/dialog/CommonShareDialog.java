/*
 * Shows a share sheet pinned to the bottom of the screen, listing share targets in a four-column
 * grid and passing each tap to a listener the caller supplies. The constructor inflates the layout
 * and runs initView, which fills the shared shareBeanList through initData, so the adapter and
 * list exist before onCreate sizes the window. A tap starts the closing animation and then calls
 * one listener method chosen by the item's platform id. show() and dismiss() are overridden so the
 * sheet slides in on open, and the real Dialog dismissal runs only after the slide-down animation
 * ends.
 */
package com.belledex.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basic.baselibs.utils.DisplayUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belledex.R;
import com.belledex.data.entity.ShareBean;
import com.belledex.ui.adapter.CommonShareAdapter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共分享对话框
 */
public class CommonShareDialog extends Dialog {

    /**
     * Length in milliseconds of both the open and the close animation.
     */
    private static final int mAnimationDuration = 300;

    /**
     * View that both animations move; if the layout has no R.id.root_view it stays null and
     * animateUp and animateDown return at once.
     */
    private View mRootView;

    /**
     * 适配器
     */
    private CommonShareAdapter dialogAdapter;
    /**
     * Platform ids carried by each ShareBean; the click handler switches on these to pick the
     * listener method, so the values must stay distinct.
     */
    public static final int WEIXIN_CODE = 0; //微信好友
    public static final int WEIXIN_CIRCLE_CODE = 1;//微信朋友圈
    public static final int QQ_CODE = 2; //QQ好友
    public static final int QZONE_CODE = 3; //QQ空间
    public static final int WEIBO_CODE = 4; //微博
    public static final int LINK_CODE = 5; //复制链接


    /**
     * One list shared with the adapter: initData fills it and hands this same instance to the
     * adapter, and hidePlatform edits it in place. Click positions index into it, so it must match
     * what the grid shows.
     */
    private List<ShareBean> shareBeanList = new ArrayList<>();

    /**
     * initView runs straight after setContentView, so the views are found and the list is filled
     * at construction, before show or onCreate.
     */
    public CommonShareDialog(@NonNull Context context , @StyleRes int themeResId){
        super(context,themeResId);
        setContentView(R.layout.dialog_commen_share);
        initView(context);
    }

    public CommonShareDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context,cancelable,cancelListener);
        setContentView(R.layout.dialog_commen_share);
        initView(context);
    }

    /**
     * Uses the bottom_menu_dialog style by default.
     */
    public CommonShareDialog(@NonNull Context context){
        this(context,R.style.bottom_menu_dialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Gravity.BOTTOM with WRAP_CONTENT height pins the sheet to the bottom edge, from
            // where animateUp slides it in.
            attributes.gravity = Gravity.BOTTOM;
            //宽度取屏幕宽、高中较小的一个
            int screenWidth = DisplayUtils.getScreenWidth(getContext());
            int screenHeight = DisplayUtils.getScreenHeight(getContext());
            // Example: a 1080x2340 portrait screen gives width 1080, and the same device in
            // landscape (2340x1080) still gives 1080, so the sheet keeps one width in both
            // orientations.
            attributes.width = screenWidth >= screenHeight ? screenHeight : screenWidth;
            getWindow().setAttributes(attributes);
        }
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * True while the close animation runs; animateDown's listener sets and clears it, and dismiss
     * checks it so repeated dismiss calls during the slide-down start no second animation.
     */
    private boolean mIsAnimating = false;

    public void initView(Context context) {
        mRootView = findViewById(R.id.root_view);
        RecyclerView mRecyclerView = findViewById(com.yiyan.R.id.mRecyclerView);
        // initData fills shareBeanList and returns that same list, so the adapter and the click
        // handler read one list.
        dialogAdapter = new CommonShareAdapter(R.layout.item_common_share_dialog,initData());
        // Four columns: the five default items fill one row and put one item on a second row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(dialogAdapter);
        dialogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With no listener set, a tap does nothing and the sheet stays open.
                if(null!=itemClickListener){
                    // This only starts the close animation, so the listener method below runs
                    // while the sheet is still animating out.
                    dismiss();
                    // The tapped item is found by position in shareBeanList, which works because
                    // the adapter shows this same list in order; an id that matches no case calls
                    // nothing.
                    switch (shareBeanList.get(position).getPlatformId()){
                        case WEIXIN_CODE:
                            itemClickListener.weixin();
                            break;
                        case WEIXIN_CIRCLE_CODE:
                            itemClickListener.weixin_circle();
                            break;
                        case QQ_CODE:
                            itemClickListener.qq();
                            break;
                        case QZONE_CODE:
                            itemClickListener.qzone();
                            break;
                        case WEIBO_CODE:
                            itemClickListener.weibo();
                            break;
                        case LINK_CODE:
                            itemClickListener.link();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Removes entries by list position, not by platform id, one at a time in the order given, then
     * resets the adapter with the list. Positions count from the list as it stands after each
     * earlier removal: hidePlatform(0, 0) on the default list removes its first two items. A
     * position outside the list throws IndexOutOfBoundsException.
     */
    public void hidePlatform(int... postions){
        //按列表位置依次移除分享项
        for(int i=0;i<postions.length;i++){
            this.shareBeanList.remove(postions[i]);
        }

        dialogAdapter.setNewData(shareBeanList);
    }

    /**
     * Appends five default entries to shareBeanList and returns the same instance; it is called
     * once, from initView.
     */
    private List<ShareBean> initData(){
        shareBeanList.add(new ShareBean(WEIXIN_CODE,R.drawable.ic_share_wechat,"微信好友"));
        shareBeanList.add(new ShareBean(WEIXIN_CIRCLE_CODE,R.drawable.ic_share_wechat_circle,"朋友圈"));
        shareBeanList.add(new ShareBean(QQ_CODE,R.drawable.ic_share_qq,"QQ好友"));
        shareBeanList.add(new ShareBean(QZONE_CODE,R.drawable.ic_share_qqzone,"QQ空间"));
        shareBeanList.add(new ShareBean(LINK_CODE,R.drawable.ic_share_link,"复制链接"));

        return shareBeanList;
    }

    /**
     * Slides the root view up from one view-height below its place into that place, fading from
     * transparent to opaque, decelerating over 300 ms.
     */
    private void animateUp(){
        if (mRootView == null) return;
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);

        // With true, the set's DecelerateInterpolator is shared by both children, so the slide and
        // the fade ease together.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(mAnimationDuration);
        animationSet.setFillAfter(true);
        mRootView.startAnimation(animationSet);
    }

    /**
     * Reverse of animateUp; when it ends, the real Dialog dismissal is posted to the root view's
     * queue.
     */
    private void animateDown() {
        if (mRootView == null) return;

        // 位移动画，由原来位置移动到自身高度以下
        // Animation.RELATIVE_TO_SELF表示相对于自己
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        // 透明度动画，由不透明变为全透明
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(mAnimationDuration);
        // 保留动画停留在最后一帧的位置
        animationSet.setFillAfter(true);
        // 设置动画的监听
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mIsAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIsAnimating = false;
                // 调用 View的 post方法，将 dismiss方法加入到主线程的消息队列中，即UI完成动画后执行 dismiss操作
                mRootView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // CommonShareDialog.super.dismiss() skips the overridden dismiss,
                            // which would only start another slide-down instead of closing the
                            // window.
                            CommonShareDialog.super.dismiss();
                        } catch (Exception e) {
                            // Any exception from the dismissal is logged with its stack trace
                            // instead of escaping the posted runnable.
                            Logger.w("ShareDialog:", "dismiss error\n" + Log.getStackTraceString(e));
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mRootView.startAnimation(animationSet);
    }


    /**
     * 覆写 Dialog的 show与 dismiss方法，加入动画效果
     */
    @Override
    public void show() {
        // super.show() must run first so the window and root view are in place before the open
        // animation starts.
        super.show();
        animateUp();
    }

    @Override
    public void dismiss() {
        // 如果处于动画状态，不接受事件，防止动画未结束又点击退出
        if (mIsAnimating) return;
        // Does not close the window itself; animateDown's end listener finishes the close.
        animateDown();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives item taps; while it is null, taps do nothing.
     */
    private OnItemClickListener itemClickListener;

    /**
     * One method per platform; each tap calls at most one of them, after the close animation has
     * started.
     */
    public interface OnItemClickListener{
        void weixin();
        void weixin_circle();
        void qq();
        void qzone();
        void weibo();
        void link();
        void cancel();
    }
}
