/* Stand-in for RongCloud IMKit 4.x (not served here): picks a file with the system picker and sends it as a FileMessage. */
package io.rong.imkit.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.io.File;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

public class FilePlugin implements IPluginModule {
    private static final int REQUEST_FILE = 0x12;
    private RongExtension mExtension;

    @Override
    public String obtainTitle(Context context) {
        // A fixed title that ignores the context, whereas IMKit reads the title from a localized
        // string resource.
        return "文件";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        mExtension = extension;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        extension.startActivityForPluginResult(intent, REQUEST_FILE, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null
                || mExtension == null) {
            return;
        }
        Uri uri = data.getData();
        String name = uri.getLastPathSegment();
        long size = 0;
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            size = new File(uri.getPath()).length();
        }
        FileMessage file = FileMessage.obtain(uri, name, size);
        RongIM.getInstance().sendMessage(Message.obtain(mExtension.getTargetId(), mExtension.getConversationType(), file),
                null, null, null);
    }
}
