/*
 * Shows a centered dialog asking the user to confirm sending a gift. The constructor inflates the
 * layout and looks up its views, setGift fills in the gift image, price and prompt, and the two
 * buttons are wired here too. Cancel dismisses the dialog, while confirm only forwards to the
 * OnOkListener and leaves the dialog open unless that listener closes it.
 */
package com.belledex.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.basic.baselibs.glide.GlideUtils;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.utils.OnViewClickListener;

import java.util.Locale;

public class ConfirmSendGiftDialog extends Dialog {

    private Context context;
    private View view;

    TextView tvCancel;
    TextView tvOk;
    ImageView ivGift;
    TextView tvSendGiftTip;
    TextView tvPrice;

    private OnOkListener onOkListener;


    /**
     * Views are looked up right after setContentView, so setGift can be called before show as well
     * as after.
     */
    public ConfirmSendGiftDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        setContentView(R.layout.dialog_send_gift);
        tvCancel = findViewById(R.id.tv_cancel);
        tvOk = findViewById(R.id.tv_ok);
        ivGift = findViewById(R.id.iv_gift);
        tvSendGiftTip = findViewById(R.id.tv_send_gift_tip);
        tvPrice = findViewById(R.id.tv_price);

        tvCancel.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();

            }
        });
        tvOk.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Confirm does not dismiss; with no listener set, the tap does nothing.
                if (onOkListener != null) {
                    onOkListener.onOk();
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // Centered, full window width, and only as tall as the content.
            attributes.gravity = Gravity.CENTER;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(attributes);
        }
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * 设置礼物
     */
    public void setGift(String giftImgUrl, String giftName, String giftPrice) {
        if (ivGift != null) {
            GlideUtils.loadImage(App.getContext(), ivGift, giftImgUrl);
        }
        if (tvPrice != null) {
            tvPrice.setText(giftPrice + "聊币");
        }
        if (tvSendGiftTip != null) {
            tvSendGiftTip.setText(String.format(Locale.CHINA, "是否赠送一个%s礼物？", giftName));
        }
    }

    /**
     * Only the last listener set receives confirm taps.
     */
    public void setOnOkListener(OnOkListener onOkListener) {
        this.onOkListener = onOkListener;
    }

    public interface OnOkListener {
        void onOk();
    }
}
