package com.belledex.utils;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Sensitive-word check of chat text: contact details and money transfers, which often mean a
 * scam.
 */
public class InfoTipUitls {

    /** Lower-case words; the text is compared in lower case. */
    private static final String[] WORDS = {
            "微信", "weixin", "vx", "wx", "qq", "扣扣", "电话", "手机号", "加我", "联系方式",
            "转账", "红包", "支付宝", "银行卡"
    };

    /**
     * True when the text contains one of the words.
     */
    public static boolean isHave(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // Locale.ROOT keeps lower-casing the same on every device locale. The Chinese words are
        // unaffected.
        String lower = text.toLowerCase(Locale.ROOT);
        for (String word : WORDS) {
            // Plain substring match, so short words such as "wx" or "qq" also hit inside longer
            // unrelated words.
            if (lower.contains(word)) {
                return true;
            }
        }
        return false;
    }
}
