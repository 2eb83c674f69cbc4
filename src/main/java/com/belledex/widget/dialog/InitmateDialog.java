/*
 * Shows the first-run consent prompt as a DialogFragment hosted by a SplashActivity. onCreateView
 * removes the window title and padding, centers a full-width window, inflates the layout and binds
 * its three text views, then builds the prompt text with two tappable bracketed titles that open
 * web pages. Tapping either button dismisses the dialog and then reports the choice through the
 * optional OnInitmateListener, so the listener should be set before the user can tap. onStart
 * clears the window background each time the dialog starts, so only the layout's own drawing
 * shows.
 */
package com.belledex.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belledex.R;
import com.belledex.app.AppConfig;
import com.belledex.ui.activity.SplashActivity;
import com.belledex.ui.activity.X5WebActivity;

public class InitmateDialog extends DialogFragment {

    /**
     * Receives the agree or disagree result; it may stay null, and then the buttons only dismiss
     * the dialog.
     */
    private OnInitmateListener onInitmateListener;
    private SplashActivity mContext;

    public void setOnInitmateListener(OnInitmateListener onInitmateListener){
        this.onInitmateListener = onInitmateListener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a SplashActivity or this cast throws ClassCastException; the stored
        // reference is later passed to X5WebActivity.startActivity from the link handlers.
        mContext = (SplashActivity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog()!=null && getDialog().getWindow() != null){
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @BindView(R.id.tv_content) TextView tvContent;
    @BindView(R.id.tv_disagree) TextView tvDisagree;
    @BindView(R.id.tv_agree) TextView tvAgree;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        if (getDialog() != null ) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getDialog().getWindow();
            if (window != null){ // 去掉dialog的默认padding
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.CENTER;
                lp.windowAnimations = R.style.BottomAnimStyle;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
            }
            view = inflater.inflate( R.layout.dialog_initmate, container, false);
            ButterKnife.bind(this,view);
        }

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        String content = "    感谢您对伊言的支持!伊言非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《用户协议》和《隐私政策》内的所有内容，以便为您提供更好的服务请您同意此政策和协议，我们将按照您同意的各项条款使用您的个人信息，未经您同意，我们不会从第三方获取、共享或向其提供您的信息，如您同意以上协议内容，请点击“同意”，即表示您已阅读完毕并同意以上协议的全部内容，开始使用我们的产品和服务!";
        String registration_protocol = "《";

        // The content holds exactly two '《' characters, so indexOf finds the start of 《用户协议》 and
        // lastIndexOf below finds the start of 《隐私政策》. Each title with its brackets is 6
        // characters long, which gives the +6 end offsets: a span starting at s covers s through
        // s+5.
        int registration_start = content.indexOf(registration_protocol);
        spannableString.append(content);
        // This span covers the bracketed user agreement title; onClick opens USER_RULE_URL with
        // the current time as the v query parameter, so every tap requests a different URL.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 打开用户服务协议
                X5WebActivity.startActivity(mContext, AppConfig.USER_RULE_URL+"?v="+System.currentTimeMillis(),true);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // The superclass sets the default link look first; this line then recolors the
                // text to colorAccent, and the next line removes the underline.
                ds.setColor(getResources().getColor(R.color.colorAccent));
                ds.setUnderlineText(false);
            }
        }, registration_start, registration_start + 6, 0);

        int privacy_start = content.lastIndexOf(registration_protocol);
        // The styling matches the first span; this span opens PROTOCO_URL instead.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 打开隐私协议
                X5WebActivity.startActivity(mContext, AppConfig.PROTOCO_URL+"?v="+System.currentTimeMillis(),true);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.colorAccent));
                ds.setUnderlineText(false);
            }
        }, privacy_start, privacy_start + 6, 0);

        // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the spans
        // are drawn but do not respond.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(spannableString, TextView.BufferType.SPANNABLE);


        tvDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener is notified, so the callback runs
                // after closing has been requested; with a null listener the tap only closes the
                // dialog.
                dismiss();
                if (onInitmateListener != null)
                    onInitmateListener.onDisagree();
            }
        });

        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onInitmateListener != null)
                    onInitmateListener.onAgree();
            }
        });
        return view;
    }

    /**
     * Implemented by the host to learn which button was tapped; each tap calls exactly one of
     * these methods.
     */
    public interface  OnInitmateListener{
        void onAgree();
        void onDisagree();
    }
}
