/* Stand-in for RongCloud IMKit 4.x (not served here): an androidx Fragment configured by a rong:// uri
 * (set before or after its view exists). */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class UriFragment extends Fragment {
    private Uri mUri;

    public void setUri(Uri uri) {
        mUri = uri;
        if (getView() != null) {
            initFragment(uri);
        }
    }

    public Uri getUri() {
        return mUri;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mUri != null) {
            initFragment(mUri);
        }
    }

    /** Reads the uri; called once the view exists. */
    protected abstract void initFragment(Uri uri);
}
