/* Stand-in for RongCloud IMKit 4.x (not served here): picks pictures/videos with the system picker and hands them to
 * ConversationFragment.onImageResult (uri string -> 1 = image, 3 = video). */
package io.rong.imkit.plugin;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import io.rong.imkit.RongExtension;

public class ImagePlugin implements IPluginModule {
    private static final int REQUEST_PICK = 0x11;
    private RongExtension mExtension;

    @Override
    public String obtainTitle(Context context) {
        // A fixed title that ignores the context, whereas IMKit reads the title from a localized
        // string resource.
        return "图片";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        mExtension = extension;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        extension.startActivityForPluginResult(intent, REQUEST_PICK, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null || mExtension == null) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        Context context = mExtension.getContext();
        LinkedHashMap<String, Integer> picked = new LinkedHashMap<>();
        for (Uri uri : uris) {
            String mime = context.getContentResolver().getType(uri);
            if (mime == null && uri.getPath() != null) {
                mime = URLConnection.guessContentTypeFromName(uri.getPath());
            }
            picked.put(uri.toString(), mime != null && mime.startsWith("video") ? 3 : 1);
        }
        if (!picked.isEmpty()) {
            mExtension.getFragment().onImageResult(picked, false);
        }
    }
}
