/* Stand-in for AppUpdate (com.hailong.appupdate, not served here): build() shows a plain "new version" dialog whose
   update button opens the apk address in the browser (no download inside the app). The caller decides whether a
   newer version exists; it only builds the manager when one does. */
package com.hailong.appupdate;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

public class AppUpdateManager {

    private final Builder mBuilder;
    private AlertDialog mDialog;

    private AppUpdateManager(Builder builder) {
        mBuilder = builder;
    }

    private void showDialog() {
        final Context context = mBuilder.context;
        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setTitle(TextUtils.isEmpty(mBuilder.newVerName) ? "发现新版本" : "发现新版本 " + mBuilder.newVerName)
                .setMessage(mBuilder.updateContent)
                .setCancelable(!mBuilder.forceUpdate)
                .setPositiveButton("立即更新", null);
        if (!mBuilder.forceUpdate) {
            dialog.setNegativeButton("以后再说", null);
        }
        mDialog = dialog.show();
        // A forced update keeps the dialog up after the browser is opened.
        mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mBuilder.apkUrl));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "无法打开下载地址", Toast.LENGTH_SHORT).show();
                }
                if (!mBuilder.forceUpdate) {
                    mDialog.dismiss();
                }
            }
        });
    }

    public static class Builder {
        private final Context context;
        private String apkUrl;
        private String newVerName;
        private boolean forceUpdate;
        private String updateContent;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder apkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
            return this;
        }

        public Builder newVerName(String newVerName) {
            this.newVerName = newVerName;
            return this;
        }

        /** true: the dialog cannot be dismissed. */
        public Builder updateForce(boolean force) {
            this.forceUpdate = force;
            return this;
        }

        public Builder updateContent(String content) {
            this.updateContent = content;
            return this;
        }

        /** Shows the update dialog at once. */
        public AppUpdateManager build() {
            AppUpdateManager manager = new AppUpdateManager(this);
            manager.showDialog();
            return manager;
        }
    }
}
