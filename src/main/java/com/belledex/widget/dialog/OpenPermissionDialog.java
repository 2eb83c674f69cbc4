/*
 * Shows a centered, rounded white card built in code, with a title, the permissions the app wants
 * and a reason for each, and Cancel and Open buttons. Cancel and a touch outside the card dismiss
 * it. Open calls the listener if one is set; otherwise it only dismisses. The window is sized in
 * onCreate to 80% of the screen width.
 */
package com.belledex.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belledex.R;

/**
 * Explains the permissions the app asks for; "去开启" tells the listener to request them.
 */
public class OpenPermissionDialog extends Dialog {

    private OnOpenPermissionListener openPermissionListener;

    public OpenPermissionDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2, pad is 32 px; the card's bottom padding is half of that, because the
        // button row below adds its own height.
        int pad = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        // The GradientDrawable is what gives the card its rounded corners; at density 2 the radius
        // is 16 px.
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);

        TextView tvTitle = new TextView(context);
        tvTitle.setText("开启权限");
        tvTitle.setTextSize(17);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setGravity(Gravity.CENTER);
        root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView tvContent = new TextView(context);
        tvContent.setText("为了正常使用视频聊天等功能，请开启以下权限：\n"
                + "电话：识别设备，保障账号安全\n"
                + "麦克风：视频通话和语音消息\n"
                + "相机：视频通话和拍照\n"
                + "存储：保存和发送图片\n"
                + "位置：显示你所在的城市");
        tvContent.setTextColor(Color.parseColor("#666666"));
        tvContent.setLineSpacing(4 * density, 1f);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = pad;
        root.addView(tvContent, contentParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView tvCancel = button(context, "取消", Color.parseColor("#999999"));
        TextView tvOpen = button(context, "去开启", Color.parseColor("#FF4F7E"));
        // Zero width with equal weights splits the row evenly, so each button takes half the width
        // and is 44 dp tall.
        buttons.addView(tvCancel, new LinearLayout.LayoutParams(0, (int) (44 * density), 1));
        buttons.addView(tvOpen, new LinearLayout.LayoutParams(0, (int) (44 * density), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a listener is set the dialog is not dismissed here, so the listener decides
                // whether and when to close it.
                if (openPermissionListener != null) {
                    openPermissionListener.onOpen();
                } else {
                    dismiss();
                }
            }
        });

        // The content is set in the constructor, so the views exist before show() is called.
        setContentView(root);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Builds a 16 sp centered text label that is used as a flat button.
     */
    private static TextView button(Context context, String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.gravity = Gravity.CENTER;
            // Sets the window to 80% of the screen width: on a 1080 px wide screen that is 864 px.
            attributes.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(attributes);
        }
    }

    /**
     * Replaces any earlier listener; null makes the Open button only dismiss the dialog.
     */
    public void setOpenPermissionListener(OnOpenPermissionListener listener) {
        this.openPermissionListener = listener;
    }

    public interface OnOpenPermissionListener {
        void onOpen();
    }
}
