/*
 * Reads plain text from the system clipboard and writes plain text to it, showing a toast after a
 * write.
 */
package com.belledex.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.basic.baselibs.utils.ToastUtils;

public class ClipeBoardUtil {
    public static String getClipeBoardContent(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = null;
        if (clipboard != null) {
            clip = clipboard.getPrimaryClip();
        }
        // Returns null when there is no clipboard service, no clip, or the first item has no text;
        // only the first item is ever read.
        if (clip != null && clip.getItemCount() > 0) {
            ClipData.Item item = clip.getItemAt(0);
            if (item != null && !TextUtils.isEmpty(item.getText())) {
                return item.getText().toString();
            }
        }
        return null;
    }

    /**
     * Replaces the primary clip with the text as a plain-text clip, then shows a short toast that
     * says the copy succeeded.
     */
    public static void setClipeBoardContent(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", text);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
        ToastUtils.showShortSafe("复制成功");
    }
}
