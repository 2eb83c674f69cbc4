/* Stand-in for the FaceUnity FULiveDemo BaseDialogFragment (sample code, not served here): a
 * DialogFragment with a confirm/cancel listener. */
package com.faceunity.fulivedemo.ui.dialog;

import androidx.fragment.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment {

    public interface OnClickListener {
        void onConfirm();

        void onCancel();
    }

    protected OnClickListener mOnClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
