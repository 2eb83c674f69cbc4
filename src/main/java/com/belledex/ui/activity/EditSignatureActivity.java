/*
 * Edits a personal signature of at most 30 characters and returns the trimmed text to the caller.
 * The incoming signature is shown with the caret at its end, and input is filtered for length and
 * surrogate characters. A watcher keeps a live "n/30" counter with a one-time limit toast, and the
 * subtitle click validates the text and sends it back under the "signature" key.
 */
package com.belledex.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.emoji.widget.EmojiAppCompatEditText;

import butterknife.BindView;

import com.belledex.R;
import com.belledex.base.BaseActivity;

public class EditSignatureActivity extends BaseActivity {

    @BindView(R.id.et_public_content)
    EmojiAppCompatEditText etPublicContent;
    @BindView(R.id.et_font_count)
    TextView etFontCount;

    /**
     * Armed when the length reaches exactly 29 and consumed by the limit toast, so the toast shows
     * once per approach to the limit.
     */
    private Boolean isMaxCount = false;
    private String signatureStr = "";

    // Drops input containing surrogate characters (e.g. emoji)
    public InputFilter emojiFilter = (source, start, end, dest, dstart, dend) -> {
        for (int i = start; i < end; i++) {
            int type = Character.getType(source.charAt(i));
            // Returning "" rejects the whole inserted chunk, not only its surrogates, so pasting
            // "hi" plus a surrogate-pair emoji inserts nothing; returning null keeps the input
            // unchanged.
            if (type == Character.SURROGATE) return "";
        }
        return null;
    };

    @Override
    protected void getIntent(Intent intent) {
        signatureStr = intent.getStringExtra("signature");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signature;
    }

    @Override
    protected void initView() {
        setToolBarTitle("个性签名");
        setToolbarSubTitle("保存");
        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // This local shadows the field; the trimmed text is what gets returned, so input
                // of only spaces counts as empty.
                String signatureStr = etPublicContent.getText().toString().trim();
                if (TextUtils.isEmpty(signatureStr)) {
                    showToast("个性签名不能为空！");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("signature", signatureStr);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        etPublicContent.setText(signatureStr);
        etPublicContent.setSelection(signatureStr.length());
        // Filters are set after the initial text, so they only constrain later edits; the length
        // cap counts UTF-16 units.
        etPublicContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30), emojiFilter});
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
                etFontCount.setText(number + "/30");
                // Example: typing from 28 to 29 arms the flag and the next character, reaching 30,
                // shows the toast once; pasting from 20 straight to 30 skips 29, so no toast
                // appears.
                if (number == 29) {
                    isMaxCount = true;
                }
                if (number >= 30) {
                    if (isMaxCount) {
                        showToast("亲,个性签名不能超过30个字符！");
                        isMaxCount = false;
                    }
                }
            }
        });
    }
}
