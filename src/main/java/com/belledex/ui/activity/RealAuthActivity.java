/*
 * Shows the user's real-name verification state and sends the user to AuthNormalActivity for the
 * alternative or retry path. On every resume it asks the presenter for the current status. The
 * answer arrives in verifiedResult, which switches between the normal layout (the verification
 * options) and the status layout (an icon plus tips text). The shared click listener is attached
 * in initListener; after that, verifiedResult removes it from layoutHave for statuses "1" and "2"
 * and reattaches it for "3".
 */
package com.belledex.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belledex.R;
import com.belledex.base.BaseMvpActivity;
import com.belledex.data.entity.RealVerifyResult;
import com.belledex.mvp.contract.RealAuthContract;
import com.belledex.mvp.presenter.RealAuthPresenter;
import com.belledex.utils.OnViewClickListener;

public class RealAuthActivity extends BaseMvpActivity<RealAuthPresenter> implements RealAuthContract.View {


    @BindView(R.id.iv_verified)
    ImageView ivVerified;
    @BindView(R.id.tv_verified_notice)
    TextView tvVerifiedNotice;
    @BindView(R.id.iv_ali_verity)
    ImageView ivAliVerity;
    @BindView(R.id.tv_other_verify)
    TextView tvOtherVerify;
    @BindView(R.id.normal_layout)
    LinearLayout normalLayout;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.layout_have)
    LinearLayout layoutHave;

    /**
     * One instance serves several views by switching on the clicked view's id. Both the
     * other-verify text and the status layout open AuthNormalActivity.
     */
    private OnViewClickListener onViewClickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.tv_other_verify:
                    startActivity(AuthNormalActivity.class);
                    break;
                case R.id.layout_have:
                    startActivity(AuthNormalActivity.class);
                    break;
            }
        }
    };

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verified;
    }

    @Override
    protected void initView() {
        setToolBarTitle("实名认证");
    }

    @Override
    protected void initListener() {
        ivAliVerity.setOnClickListener(onViewClickListener);
        tvOtherVerify.setOnClickListener(onViewClickListener);
        layoutHave.setOnClickListener(onViewClickListener);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected RealAuthPresenter createPresenter() {
        return new RealAuthPresenter();
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    /**
     * Called by the presenter with the status result; a null result leaves the screen unchanged.
     * The tips text is set before the switch so that status "2" can replace it with its fixed
     * message. Example: checkStatus "3" shows the failed icon, hides the normal layout and makes
     * layoutHave tappable again, so a tap opens AuthNormalActivity.
     */
    @Override
    public void verifiedResult(RealVerifyResult realVerifyResult) {
        if (realVerifyResult != null) {
            tvVerifiedNotice.setText(realVerifyResult.getHomeContentText());
//            checkStatus 1--->审核中      2---->审核通过    3---->失败
            tvTips.setText(realVerifyResult.getCheckResultMsg());
            // The switch compares strings. Each of the three known statuses shows layoutHave and
            // hides normalLayout; they differ only in the icon and in whether the panel stays
            // clickable.
            switch (realVerifyResult.getCheckStatus()) {
                case "1"://审核中
                    ivStatus.setImageResource(R.drawable.ic_auth_ing);
                    layoutHave.setVisibility(View.VISIBLE);
                    normalLayout.setVisibility(View.GONE);
                    layoutHave.setOnClickListener(null);
                    break;
                case "2"://成功
                    ivStatus.setImageResource(R.drawable.ic_auth_success);
                    layoutHave.setVisibility(View.VISIBLE);
                    normalLayout.setVisibility(View.GONE);
                    layoutHave.setOnClickListener(null);
                    tvTips.setText("你已完成实名认证哦");
                    break;
                case "3":
                    ivStatus.setImageResource(R.drawable.ic_auth_failed);
                    layoutHave.setVisibility(View.VISIBLE);
                    normalLayout.setVisibility(View.GONE);
                    layoutHave.setOnClickListener(onViewClickListener);
                    break;
                // Any other status value falls back to the verification options and hides the
                // status panel.
                default:
                    layoutHave.setVisibility(View.GONE);
                    normalLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }


    /**
     * Because the status is requested on every resume rather than once in initData, coming back
     * from AuthNormalActivity refreshes the panel.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.realAuthStatus();
    }
}
