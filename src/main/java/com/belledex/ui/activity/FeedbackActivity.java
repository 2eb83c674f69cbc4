/*
 * Collects up to 300 characters of feedback text and hands it to the presenter for submission.
 * createPresenter supplies the presenter, and a submit click trims and checks the text before
 * calling submitOpinion. The outcome comes back through the contract callbacks: submitSuccess
 * thanks the user and closes the screen, while showError shows the message as a toast. A text
 * watcher keeps an "n/300" counter with a one-time limit toast.
 */
package com.belledex.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.emoji.widget.EmojiAppCompatEditText;

import butterknife.BindView;

import com.belledex.R;
import com.belledex.base.BaseMvpActivity;
import com.belledex.mvp.contract.FeedbackContract;
import com.belledex.mvp.presenter.FeedbackPresenter;

public class FeedbackActivity extends BaseMvpActivity<FeedbackPresenter> implements FeedbackContract.View{

    @BindView(R.id.et_public_content)
    EmojiAppCompatEditText etPublicContent;
    @BindView(R.id.et_font_count)
    TextView etFontCount;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    private Boolean isMaxCount = false;
    /**
     * Drives both the length filter and the counter text; the filter copies the value in initView,
     * so later changes reach only the counter.
     */
    private int maxCount = 300;

    // Drops input containing surrogate characters (e.g. emoji)
    public InputFilter emojiFilter = (source, start, end, dest, dstart, dend) -> {
        for (int i = start; i < end; i++) {
            int type = Character.getType(source.charAt(i));
            if (type == Character.SURROGATE) return "";
        }
        return null;
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter();
    }

    @Override
    protected void getIntent(Intent intent) {
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    protected void initView() {
        setToolBarTitle("意见反馈");
        etPublicContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCount), emojiFilter});
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no text object the click returns silently, without the empty-input toast.
                if (etPublicContent.getText() == null) {
                    return;
                }
                String content = etPublicContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入反馈内容");
                    return;
                }
                // Only non-blank, trimmed text reaches the presenter; for example "  ok " is sent
                // as "ok".
                mPresenter.submitOpinion(content);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        etPublicContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int number = editable.length();
                etFontCount.setText(number + "/" + maxCount);
                // Arms at 299 characters; the toast shows only when the length then reaches 300,
                // so a paste jumping from 250 to 300 shows no toast.
                if (number == maxCount - 1) {
                    isMaxCount = true;
                }
                if (number >= maxCount) {
                    if (isMaxCount) {
                        showToast("字数已超出限制！");
                        isMaxCount = false;
                    }
                }
            }
        });
    }

    @Override
    public void submitSuccess() {
        showToast("感谢你提供的宝贵意见！");
        finish();
    }
}
