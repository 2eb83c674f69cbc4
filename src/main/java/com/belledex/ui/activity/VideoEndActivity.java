/*
 * Shows the end-of-call evaluation screen: after a two-second wait it asks the presenter for the
 * finished session, shows the other party's photo, name, talk time and amount, and lets the user
 * submit a one-to-five star rating. Call details travel as intent extras written by startActivity
 * and read back in getIntent under the same keys. The presenter answers through showEndResult,
 * showError and evaluateFinish. These switch between a loading panel, an error panel that retries
 * when tapped, and the result scroll view. isInviteRole decides which side of the session counts
 * as the other party and the order of ids sent to the presenter.
 */
package com.belledex.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.BindView;

import com.basic.baselibs.glide.GlideUtils;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.base.BaseMvpActivity;
import com.belledex.data.entity.video.GetSession;
import com.belledex.data.local.RemarkDaoManager;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.mvp.contract.VideoEndContract;
import com.belledex.mvp.presenter.VideoEndPresenter;
import com.belledex.utils.OnViewClickListener;
import com.belledex.utils.TimeUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class VideoEndActivity extends BaseMvpActivity<VideoEndPresenter> implements VideoEndContract.View {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_call_time)
    TextView tvCallTime;
    @BindView(R.id.tv_call_total)
    TextView tvCallTotal;
    @BindView(R.id.ll_fee_container)
    LinearLayout llFeeContainer;
    @BindView(R.id.tv_end_info)
    TextView tvEndInfo;
    @BindView(R.id.tv_to_bill)
    TextView tvToBill;
    @BindView(R.id.fl_tip_container)
    FrameLayout flTipContainer;
    @BindView(R.id.rat_bar)
    AppCompatRatingBar ratBar;
    @BindView(R.id.tv_star_tip)
    TextView tvStarTip;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.sl_result)
    ScrollView slResult;

    /**
     * Score sent on submit. It starts at 5 to agree with the rating bar's initial value set in
     * initView, and only the rating listener changes it afterwards.
     */
    private int score = 5;

    /**
     * True when the current user placed the call; it picks the id order in requestSession and
     * which half of the session showEndResult displays.
     */
    private boolean isInviteRole = false;
    /**
     * Only chooses which hang-up message initView shows.
     */
    private boolean isSelfEnd = false;
    private String targetId;
    private String sessionNo;
    private String sessionToken;

    /**
     * Keys here must match those read in getIntent; if a boolean extra is absent there, it reads
     * back as false.
     */
    public static void startActivity(Context context, String targetId, String sessionNo, String sessionToken, boolean isInviteRole, boolean isSelfEnd) {
        Intent intent = new Intent(context, VideoEndActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("sessionNo", sessionNo);
        intent.putExtra("sessionToken", sessionToken);
        intent.putExtra("isInviteRole", isInviteRole);
        intent.putExtra("isSelfEnd", isSelfEnd);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_end_evalute;
    }

    @Override
    protected VideoEndPresenter createPresenter() {
        return new VideoEndPresenter();
    }

    /**
     * The toast always shows, but the panels switch only while the loading panel is visible, so an
     * error arriving after the result is on screen only produces a toast.
     */
    @Override
    public void showError(String msg) {
        showToast(msg);
        if (llLoading.getVisibility() == View.VISIBLE) {
            llLoading.setVisibility(View.GONE);
            llError.setVisibility(View.VISIBLE);
            tvError.setText(msg);
        }
    }

    @Override
    protected void getIntent(Intent intent) {
        targetId = intent.getStringExtra("targetId");
        sessionNo = intent.getStringExtra("sessionNo");
        sessionToken = intent.getStringExtra("sessionToken");
        isInviteRole = intent.getBooleanExtra("isInviteRole", false);
        isSelfEnd = intent.getBooleanExtra("isSelfEnd", false);
    }

    @Override
    protected void initView() {
        setToolBarTitle("评价");

        // The first fetch starts two seconds after setup. With no scheduler given, RxJava's timer
        // fires on its computation scheduler, so requestSession is entered off the UI thread. The
        // subscription is registered with the presenter through addDispose.
        mPresenter.addDispose(Observable.timer(2, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                requestSession();
            }
        }));

        llError.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Tapping the error panel puts the screen back into the loading state and
                // requests the session again.
                slResult.setVisibility(View.GONE);
                llError.setVisibility(View.GONE);
                llLoading.setVisibility(View.VISIBLE);
                requestSession();
            }
        });

        // Matches the initial score of 5 and its label, since the listener below only reacts to
        // later changes.
        ratBar.setRating(5);
        tvStarTip.setText("非常满意");
        ratBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The cast truncates, so 3.5 stars becomes case 3. A rating of 0 or anything
                // outside 1 to 5 matches no case and leaves both score and the label unchanged.
                switch ((int) rating) {
                    case 1:
                        tvStarTip.setText("非常不满意");
                        score = 1;
                        break;
                    case 2:
                        tvStarTip.setText("不满意");
                        score = 2;
                        break;
                    case 3:
                        tvStarTip.setText("一般");
                        score = 3;
                        break;
                    case 4:
                        tvStarTip.setText("满意");
                        score = 4;
                        break;
                    case 5:
                        tvStarTip.setText("非常满意");
                        score = 5;
                        break;
                }
            }
        });

        // isSelfEnd comes from the intent and picks between the "you hung up" and "the other side
        // hung up" messages.
        tvEndInfo.setText(isSelfEnd ? "你已挂断,通话结束" : "对方已挂断,通话结束");
    }

    /**
     * The caller's id goes first and the callee's second, followed by session number, token and
     * the current user id again. With current user A and target B, an inviter sends (A, B, …, A)
     * and a receiver sends (B, A, …, A).
     */
    private void requestSession() {
        if (isInviteRole) {
            mPresenter.getSession(UserCacheManager.getCurrentUserId(), targetId, sessionNo, sessionToken, UserCacheManager.getCurrentUserId());
        } else {
            mPresenter.getSession(targetId, UserCacheManager.getCurrentUserId(), sessionNo, sessionToken, UserCacheManager.getCurrentUserId());
        }
    }

    @Override
    protected void initListener() {
        btnSubmit.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // The label sent alongside the score is whatever the rating listener last wrote,
                // for example the four-star label when score is 4.
                mPresenter.evaluate(score, tvStarTip.getText().toString(), sessionNo, sessionToken);
            }
        });
    }

    /**
     * Nothing to load here; the first fetch is started by the timer in initView.
     */
    @Override
    protected void initData() {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showEndResult(GetSession session) {
        // The result view is revealed even when session is null, in which case its fields keep
        // their layout defaults.
        llLoading.setVisibility(View.GONE);
        llError.setVisibility(View.GONE);
        slResult.setVisibility(View.VISIBLE);
        if (session != null) {
            String name;
            // The inviter sees the answering side's photo, name and the ask-side consumption; the
            // receiver sees the asking side's photo, name and the answer-side gain.
            if (isInviteRole) {
                GlideUtils.loadCircleImage(App.getContext(), ivHead, session.getAnswerPhoto(), R.drawable.sp_circle_iv_bg);
                String remark = RemarkDaoManager.getInstance().queryRemarkById(session.getAnswerCustomerId());
                // A locally saved remark for the other party's id replaces their nickname; a null
                // or empty remark falls back to the nickname.
                name = TextUtils.isEmpty(remark) ? session.getAnswerNickname() : remark;
                tvNickName.setText(name);
                tvCallTime.setText(TimeUtils.secToTime(session.getTalkTime()));
                tvCallTotal.setText(session.getAskConsumeNumber());
            } else {
                GlideUtils.loadCircleImage(App.getContext(), ivHead, session.getAskPhoto(), R.drawable.sp_circle_iv_bg);
                String remark = RemarkDaoManager.getInstance().queryRemarkById(session.getAskCustomerId());
                name = TextUtils.isEmpty(remark) ? session.getAskNickname() : remark;
                tvNickName.setText(name);
                tvCallTime.setText(TimeUtils.secToTime(session.getTalkTime()));
                tvCallTotal.setText(session.getAnswerGainNumber());
            }
        }
    }

    @Override
    public void evaluateFinish() {
        // The screen closes only once the presenter reports that the evaluation succeeded.
        showToast("评价成功");
        finish();
    }
}
