/*
 * Shows a centered dialog asking the user to confirm buying a guard item. The constructor inflates
 * the layout, fills the prompt with the guard price from the cached init config, and wires the two
 * buttons. Cancel dismisses the dialog, while confirm only calls the OnOkListener, so closing
 * after a confirm is left to that listener.
 */
package com.belledex.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.basic.baselibs.utils.StringFormat;
import com.belledex.R;
import com.belledex.data.entity.InitConfigBean;
import com.belledex.data.local.cache.InitConfigCacheManager;
import com.belledex.utils.OnViewClickListener;

import java.util.Locale;

public class ConfirmGuardDialog extends Dialog {

    private Context context;
    private View view;


    private OnOkListener onOkListener;
    TextView tvCancel;
    TextView tvOk;
    TextView tvSendGiftTip;

    public ConfirmGuardDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        setContentView(R.layout.dialog_send_guard);
        tvCancel = findViewById(R.id.tv_cancel);
        tvOk = findViewById(R.id.tv_ok);
        tvSendGiftTip = findViewById(R.id.tv_send_gift_tip);
        // When no init config is cached, the prompt keeps the text from the layout.
        InitConfigBean initConfig = InitConfigCacheManager.getInitConfig();
        if (initConfig != null) {
            // The price goes through StringFormat.subZeroAndDot and is then put into the message
            // with a China locale.
            String guardPrice = StringFormat.subZeroAndDot(initConfig.getGuardPrice());
            tvSendGiftTip.setText(String.format(Locale.CHINA, "是否愿意消费%s聊币\n购买一个守护符守护TA", guardPrice));
        }
        tvCancel.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();

            }
        });
        tvOk.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Confirm does not dismiss the dialog; with no listener set, the tap has no
                // effect.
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
            // Centered gravity with MATCH_PARENT width and WRAP_CONTENT height makes the dialog
            // span the window width and only as tall as its content.
            attributes.gravity = Gravity.CENTER;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(attributes);
        }
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * Replaces any earlier listener; only the last one set receives confirm taps.
     */
    public void setOnOkListener(OnOkListener onOkListener) {
        this.onOkListener = onOkListener;
    }

    public interface OnOkListener {
        void onOk();
    }
}
