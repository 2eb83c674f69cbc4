/* Stand-in for Matisse 0.5.x (com.zhihu.matisse, not served here): told the selection each time it changes. */
package com.zhihu.matisse.listener;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.List;

public interface OnSelectedListener {

    void onSelected(@NonNull List<Uri> uriList, @NonNull List<String> pathList);
}
