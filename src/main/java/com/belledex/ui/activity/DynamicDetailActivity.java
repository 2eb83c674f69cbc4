/*
 * Shows one posted item (author, time, city, text, pictures, view count) with a tabbed list of its
 * likes and comments and a comment input. The item id comes from the intent; initData asks the
 * presenter for the detail, and showDynamicDetail fills the header, the follow button and both
 * list fragments. Tabs and pager follow each other in both directions, and the tab titles carry
 * the like and comment counts. A sent comment carries parentId, which is 0 for a comment on the
 * item and is set by showComment for a reply; clearEditContent and a successful send reset it.
 */
package com.belledex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.emoji.widget.EmojiEditText;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.basic.baselibs.glide.GlideUtils;
import com.basic.baselibs.utils.DateUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.base.BaseFragmentAdapter;
import com.belledex.base.BaseMvpActivity;
import com.belledex.data.entity.DynamicInfo.DynamicItemDtoBean.CustomerInfoDtoBean;
import com.belledex.data.entity.DynamicDetail;
import com.belledex.data.entity.TabEntity;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.mvp.contract.DynamicDetailContract;
import com.belledex.mvp.presenter.DynamicDetailPresenter;
import com.belledex.ui.fragment.dynamic.DynLikeListFragment;
import com.belledex.ui.fragment.dynamic.DynReviewListFragment;
import com.belledex.utils.OnViewClickListener;
import com.belledex.utils.SoftHideKeyBoardUtil;
import com.belledex.widget.ViewPagerFixed;
import com.belledex.widget.multiImageview.MultiImageView;

import java.util.ArrayList;
import java.util.List;

public class DynamicDetailActivity extends BaseMvpActivity<DynamicDetailPresenter> implements DynamicDetailContract.View {

    @BindView(R.id.item_trend_iv_photo)
    ImageView itemTrendIvPhoto;

    @BindView(R.id.item_trend_tv_follow)
    TextView itemTrendTvFollow;

    @BindView(R.id.item_trend_tv_nickname)
    TextView itemTrendTvNickname;

    @BindView(R.id.item_trend_iv_gender)
    ImageView itemTrendIvGender;

    @BindView(R.id.item_trend_tv_age)
    TextView itemTrendTvAge;

    @BindView(R.id.item_trend_tv_time)
    TextView itemTrendTvTime;

    @BindView(R.id.item_trend_tv_city)
    TextView itemTrendTvCity;

    @BindView(R.id.item_trend_watch_num)
    TextView itemTrendWatchNum;

    @BindView(R.id.iv_watch)
    ImageView ivWatch;

    @BindView(R.id.item_trend_tv_content)
    TextView itemTrendTvContent;

    @BindView(R.id.item_trend_rlv_pic)
    MultiImageView itemTrendRlvPic;

    @BindView(R.id.item_trend_tv_more)
    TextView itemTrendTvMore;

    @BindView(R.id.layout_nickname_and_age)
    LinearLayout layoutNicknameAndAge;

    @BindView(R.id.ll_age_and_male)
    RelativeLayout llAgeAndMale;

    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;

    @BindView(com.yiyan.R.id.mTabLayout)
    CommonTabLayout mTabLayout;

    @BindView(com.yiyan.R.id.mViewPager)
    ViewPagerFixed mViewPager;

    @BindView(R.id.rl_comment_view)
    RelativeLayout rlCommentView;

    @BindView(R.id.et_comment_input)
    EmojiEditText etCommentInput;

    @BindView(R.id.tv_send)
    TextView tvSend;

    @BindView(R.id.ll_comment_dialog_send)
    LinearLayout llCommentDialogSend;

    @BindView(R.id.layout_content)
    FrameLayout layoutContent;

    @BindView(R.id.floatingActionButton)
    FloatingActionButton floatingActionButton;

    @BindView(R.id.ll_detail_container)
    LinearLayout llDetailContainer;

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    /**
     * Initial tab titles, index 0 for likes and 1 for comments; setLikeCount and setCommentCount
     * rewrite them once the counts are known. The comment title has a trailing space in both
     * places.
     */
    private String[] mTitles = {"点赞 0", "评论 0 "};
    /**
     * Pager pages in the same order as mTitles, so a tab position and a page position always
     * match.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    //设置未选中的icon
    private int[] mIconUnselectIds = {R.drawable.ic_like_not, R.drawable.ic_trend_discuss};
    //设置被选中的icon
    private int[] mIconSelectIds = {R.drawable.ic_like_not, R.drawable.ic_trend_discuss};
    //title
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();


    private int dynamicId;
    private String targetId;
    /**
     * Sent with every comment. 0 means a comment on the item itself, and any other value comes
     * from showComment and marks a reply.
     */
    private int parentId = 0;         //直接评论
    private int reviewId = 0;          //回复
    private DynLikeListFragment dynLikeListFragment;
    private DynReviewListFragment dynReviewListFragment;
    /**
     * The follow callbacks check this flag so that only the matching one updates the button; it is
     * set to true just before a follow request.
     */
    boolean isAddFollow = true;

    /**
     * Counts from the last loaded detail. reviewCount is also written by setCommentCount, so it
     * rises by one after each sent comment.
     */
    private int likeCount = 0;
    private int reviewCount = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_detail;
    }

    @Override
    protected DynamicDetailPresenter createPresenter() {
        return new DynamicDetailPresenter();
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    protected void getIntent(Intent intent) {
        // Defaults to 0 when the extra is missing, and that 0 is then requested as the id.
        dynamicId = intent.getIntExtra("dynamicId", 0);
    }


    @Override
    protected void initView() {
        SoftHideKeyBoardUtil.assistActivity(this);
        setToolBarTitle("动态详情");

        // Both icon arrays are read with the title index, so each needs at least as many entries
        // as mTitles.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        dynLikeListFragment = DynLikeListFragment.Companion.getInstance(mTitles[0]);
        dynReviewListFragment = DynReviewListFragment.Companion.getInstance(mTitles[1]);
        mFragments.add(dynLikeListFragment);
        mFragments.add(dynReviewListFragment);
        // Adapter pages follow mFragments, which matches the tab order built above.
        mViewPager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles));
    }

    @Override
    protected void initListener() {
        // Tab data must be set here before setLikeCount or setCommentCount read title views by
        // index.
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        //ViewPager滑动回调
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping updates the tab and tapping a tab moves the pager, which keeps both on
                // the same index.
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on the comments page (index 1) instead of the likes page.
        mViewPager.setCurrentItem(1);

        //评论
        tvSend.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The input is trimmed, so text of only spaces counts as empty. Non-empty text is
                // sent with the current parentId; empty text only shows a toast and hides the
                // keyboard.
                String replyContent = etCommentInput.getText().toString().trim();
                if (!TextUtils.isEmpty(replyContent)) {
                    mPresenter.reviewSave(dynamicId, parentId, reviewId, replyContent);
                } else {
                    showToast("请输入评论内容");
                    hideKeyboard();
                }
            }
        });
        //点击这个界面,如果评论框缺点的空的, 就让它恢复原样
        this.llDetailContainer.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                String commitContent = etCommentInput.getText().toString().trim();
                if (TextUtils.isEmpty(commitContent)) {
                    clearEditContent();
                    hideKeyboard();
                }
            }
        });


    }

    @Override
    protected void initData() {
        refreshData();
    }


    /**
     * Loads the detail and also passes the presenter a one-element list holding this id through
     * addPage; both calls use dynamicId from the intent.
     */
    public void refreshData() {
        mPresenter.getDynamicDetail(dynamicId);
        List<Integer> list = new ArrayList<>();
        list.add(dynamicId);
        mPresenter.addPage(list);
    }

    @Override
    public void showDynamicDetail(final DynamicDetail detail) {
        // A null detail leaves the screen unchanged. Author fields are filled only when customer
        // info is present, and the rest of the item is filled in either case.
        if (detail != null) {
            CustomerInfoDtoBean customerInfo = detail.getCustomerInfoDto();
            if (customerInfo != null) {
                GlideUtils.loadCircleImage(App.getContext(), itemTrendIvPhoto, customerInfo.getPhoto(), R.drawable.sp_circle_iv_bg);
                this.itemTrendTvNickname.setText(customerInfo.getNickName());


                // Sex 0 gets the female icon and age colour; any other value gets the male ones.
                if (customerInfo.getSex() == 0) {
                    this.itemTrendIvGender.setImageResource(R.drawable.ic_female);
                    this.itemTrendTvAge.setTextColor(ContextCompat.getColor(App.getContext(), R.color.age_girl_tv));
                } else {
                    this.itemTrendIvGender.setImageResource(R.drawable.ic_male);
                    this.itemTrendTvAge.setTextColor(ContextCompat.getColor(App.getContext(), R.color.age_boy_tv));
                }
                itemTrendTvAge.setText(customerInfo.getAge() + "岁");
            }
            this.itemTrendTvTime.setText(DateUtils.getMillon(detail.getCreatedDate()));

            if (detail.getAddress() != null) {
                this.itemTrendTvCity.setText(detail.getAddress().getCity());
            }
            this.itemTrendTvContent.setText(detail.getDynamicText());
            // The picture grid shows only for a non-empty URL list: for example, 3 URLs make it
            // visible, while null or empty makes it GONE.
            if (detail.getImgUrl() != null && detail.getImgUrl().getImgUrls() != null && detail.getImgUrl().getImgUrls().size() > 0) {
                itemTrendRlvPic.setVisibility(View.VISIBLE);
                this.itemTrendRlvPic.setList(detail.getImgUrl().getImgUrls());
                this.itemTrendRlvPic.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(DynamicDetailActivity.this, PhotoViewActivity.class);
                        // The photo viewer gets the tapped index and the full URL list of this
                        // detail.
                        intent.putExtra("0x001", position);
                        intent.putStringArrayListExtra("0x002", (ArrayList<String>) detail.getImgUrl().getImgUrls());
                        startActivity(intent);
                    }
                });
            } else {
                itemTrendRlvPic.setVisibility(View.GONE);
            }
            this.itemTrendWatchNum.setText(String.valueOf(detail.getPageViewCount()));
            // A detail with no customer info has no one to follow, so the button stays hidden.
            if (customerInfo == null || customerInfo.getCustomerId().equals(UserCacheManager.getCurrentUserId())) {
                itemTrendTvFollow.setVisibility(View.GONE);
            } else {
                itemTrendTvFollow.setVisibility(View.VISIBLE);
            }
            // Kept for the follow click; it is null when the author is unknown.
            targetId = customerInfo == null ? null : customerInfo.getCustomerId();
            // Runs after the visibility choice above. A followed author hides the button, while
            // false leaves that earlier choice unchanged.
            setMyFollow(detail.isFollowMySelf());
            this.likeCount = detail.getLikeCount();
            this.reviewCount = detail.getReviewCount();
            // setCommentCount also stores reviewCount again, so both count fields match the detail
            // at this point.
            setLikeCount(detail.getLikeCount());
            setCommentCount(detail.getReviewCount());
            dynLikeListFragment.setData(detail.getDynamicId(), detail.getDynamicLikeItems());
            // The comment list gets its data only when author info exists; the like list is always
            // set.
            if (customerInfo != null)
                dynReviewListFragment.setData(customerInfo.getCustomerId(), detail.getDynamicId(), detail.getDynamicReviews());

        }
    }

    /**
     * 是否更换关注按钮（关注或取消关注）
     *
     * @param value
     */
    private void setMyFollow(boolean value) {
        // true hides the follow button. false sets its label and click action but does not change
        // its visibility.
        if (value) {
            itemTrendTvFollow.setVisibility(View.GONE);
        } else {
            itemTrendTvFollow.setText("关注");
            itemTrendTvFollow.setOnClickListener(new OnViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    isAddFollow = true;
                    // The request uses targetId from the last shown detail, so it is null if that
                    // detail had no author.
                    mPresenter.addFollow(UserCacheManager.getCurrentUserId(), targetId);
                }
            });
        }
    }

    @Override
    public void cancelFollowSuccess() {
        // Acts only when isAddFollow is false, and then puts the follow label and click action
        // back.
        if (!isAddFollow) {
            showToast("取消成功");
            setMyFollow(false);
        }
    }

    @Override
    public void addFollowSuccess() {
        // After a successful follow the button is hidden through setMyFollow(true).
        if (isAddFollow) {
            showToast("关注成功");
            setMyFollow(true);
        }
    }

    @Override
    public void reviewSuccess(String message) {
        // Empties the input, resets the reply target through clearEditContent and reloads the
        // comment list, then shows a dialog saying the comment awaits review.
        etCommentInput.setText("");
        clearEditContent();
        if (dynReviewListFragment != null)
            dynReviewListFragment.refreshData();

        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        dialog.setTitleText("评论成功")
                .setContentText("您的评论需要审核，请耐心等候哦！")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                })
                .show();
        // Adds one locally instead of reloading the count: for example, 4 becomes 5 in both the
        // tab title and reviewCount.
        setCommentCount(getReviewCount() + 1);

    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    /**
     * 评论时恢复原状
     */
    public void clearEditContent() {
        // Restores the default hint and makes the next comment a top-level one; any typed text is
        // left as it is.
        etCommentInput.setHint("请输入评论内容");
        parentId = 0;
    }

    /**
     * 评论某个评论（回复评论）
     *
     * @param parentId
     * @param hintText
     */
    public void showComment(int parentId, final String hintText) {
        // parentId is set at once, but the keyboard and hint appear after a 100 ms delay, posted
        // to the input's own (main) thread.
        if (etCommentInput != null) {
            //更改parentId的值
            this.parentId = parentId;
            etCommentInput.postDelayed(
                new Runnable() {
                    public void run() {
                        //延时显示软键盘
                        InputMethodManager imm = (InputMethodManager) App.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // SHOW_FORCED asks the input method to show the keyboard even without a
                        // tap on the field, and the hint then shows hintText.
                        imm.showSoftInput(etCommentInput, InputMethodManager.SHOW_FORCED);
                        etCommentInput.setHint(hintText);
                    }
                },
                100);
        }
    }


    /**
     * Empty: nothing on this screen changes when this callback arrives.
     */
    @Override
    public void addViewCount() {
    }

    /**
     * 设置点赞数量
     *
     * @param likeCount
     */
    public void setLikeCount(int likeCount) {
        // Only the tab title changes; unlike setCommentCount, this does not update the likeCount
        // field.
        String show = "点赞 " + likeCount;
        mTabLayout.getTitleView(0).setText(show);
    }

    /**
     * 设置评论数
     *
     * @param commentCount
     */
    public void setCommentCount(int commentCount) {
        reviewCount = commentCount;
        String show = "评论 " + commentCount + " ";
        // Title index 1 is the comment tab, and the text keeps the starting format: for example, 7
        // gives "评论 7 " just as the starting title shows 0.
        mTabLayout.getTitleView(1).setText(show);
    }
}
