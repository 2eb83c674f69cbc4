/* Stand-in for the FaceUnity FULiveDemo ConfirmDialogFragment (sample code, not served here): a
 * message with 确定 / 取消 buttons that call the listener. */
package com.faceunity.fulivedemo.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

public class ConfirmDialogFragment extends BaseDialogFragment {

    private static final String KEY_TITLE = "title";

    public static ConfirmDialogFragment newInstance(String title, OnClickListener onClickListener) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        fragment.setArguments(args);
        fragment.setOnClickListener(onClickListener);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments() != null ? getArguments().getString(KEY_TITLE) : null;
        return new AlertDialog.Builder(requireContext())
                .setMessage(title)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mOnClickListener != null) {
                            mOnClickListener.onConfirm();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mOnClickListener != null) {
                            mOnClickListener.onCancel();
                        }
                    }
                })
                .create();
    }
}
