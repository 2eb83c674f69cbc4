/*
 * Builds its layout in code: a white panel with 8 dp corners holding a title, a digits-only
 * single-line field, and "取消" and "确定" buttons of equal width. Cancel dismisses. OK trims the
 * entry and rejects an empty one with a toast; otherwise it passes the text to onOkListener, and
 * with no listener OK does nothing. show clears the field on every opening, and onCreate centres
 * the window at 80% of the screen width.
 */
package com.belledex.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.belledex.R;

/**
 * Asks for a new video-call price (coins per minute). "确定" hands the entered number to the
 * listener, which sends it and closes the dialog; an empty entry is refused with a toast.
 */
public class ChangePriceDialog extends Dialog {

    private final EditText etPrice;
    private OnOkListener onOkListener;

    public ChangePriceDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        float density = context.getResources().getDisplayMetrics().density;
        // 16 dp in px, for example 48 px at density 3; the bottom padding is half of that.
        int pad = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);

        TextView tvTitle = new TextView(context);
        tvTitle.setText("设置聊天价格");
        tvTitle.setTextSize(17);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setGravity(Gravity.CENTER);
        root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        etPrice = new EditText(context);
        etPrice.setHint("请输入价格（聊币/分钟）");
        // A plain number class with no sign or decimal flags, so the keyboard offers digits only;
        // the listener still receives text, not a parsed number.
        etPrice.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPrice.setSingleLine(true);
        LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        etParams.topMargin = pad;
        root.addView(etPrice, etParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView tvCancel = button(context, "取消", Color.parseColor("#999999"));
        TextView tvOk = button(context, "确定", Color.parseColor("#FF4F7E"));
        // Zero width with weight 1 on each button splits the row in half; each button is 44 dp
        // tall.
        buttons.addView(tvCancel, new LinearLayout.LayoutParams(0, (int) (44 * density), 1));
        buttons.addView(tvOk, new LinearLayout.LayoutParams(0, (int) (44 * density), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming turns an all-space entry into an empty one, which hits the toast; "007"
                // is passed on as typed.
                String price = etPrice.getText().toString().trim();
                if (TextUtils.isEmpty(price)) {
                    Toast.makeText(getContext(), "请输入价格", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Like ConfirmSendGiftDialog, OK leaves dismissing to the listener.
                if (onOkListener != null) {
                    onOkListener.onOk(price);
                }
            }
        });

        setContentView(root);
        setCanceledOnTouchOutside(true);
    }

    /**
     * A plain centred text with no background, used for both buttons.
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
            // Example: a screen 1080 px wide gives a dialog 864 px wide.
            attributes.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(attributes);
        }
    }

    @Override
    public void show() {
        // Cleared before super.show(), so a reopened dialog never shows the previous price.
        etPrice.setText("");
        super.show();
    }

    public void setOnOkListener(OnOkListener onOkListener) {
        this.onOkListener = onOkListener;
    }

    public interface OnOkListener {
        void onOk(String price);
    }
}
