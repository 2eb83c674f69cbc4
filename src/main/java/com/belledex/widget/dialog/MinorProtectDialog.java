package com.belledex.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.basic.baselibs.utils.DisplayUtils;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.app.AppKey;
import com.belledex.ui.activity.CloseMinorPwdActivity;
import com.belledex.ui.activity.SettingsMinorPwdActivity;
import com.belledex.utils.OnViewClickListener;
import com.belledex.utils.SPUtils;

public class MinorProtectDialog extends Dialog {

    private View view;
    private Context context;
    @BindView(R.id.tv_teen_protect) TextView tvTeenProtect;
    @BindView(R.id.tv_close_teen) TextView tvCloseTeen;
    @BindView(R.id.tv_forget_pwd) TextView tvForgetPwd;
    @BindView(R.id.layout_forget_pwd) LinearLayout layoutForgetPwd;
    @BindView(R.id.tv_set_teen) TextView tvSetTeen;
    @BindView(R.id.tv_i_know) TextView tvIKnow;
    @BindView(R.id.layout_i_know) LinearLayout layoutIKnow;

    /**
     * Stays false until setSettingMinorModel is called; the getter reports the last value set and
     * does not read it from the views.
     */
    private boolean isSettingMinorModel;

    public MinorProtectDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_minor_protect,null);
        ButterKnife.bind(this,view);
        tvIKnow.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
                // Stores now plus 86,400,000 ms (1000*60*60*24, one day) as a string under
                // PROTECT_TIMESTAMP. The product fits in an int and is added to the long time, so
                // a time of 1,000,000 is stored as "87400000".
                SPUtils.put(App.getContext(), AppKey.PROTECT_TIMESTAMP,String.valueOf(System.currentTimeMillis()+1000*60*60*24));
            }
        });
        tvSetTeen.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                startActivity(SettingsMinorPwdActivity.class, null);
            }
        });
        tvForgetPwd.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                startActivity(CloseMinorPwdActivity.class, null);
            }
        });
        tvCloseTeen.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "close");
                // The same settings activity is opened with type=close to tell closing the mode
                // apart from setting it up through tvSetTeen, which passes no extras.
                startActivity(SettingsMinorPwdActivity.class, bundle);

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.getDecorView().setPadding(0, 0, 0, 0);
            // Sizes the window to the whole screen in pixels from DisplayUtils, so the layout
            // covers it edge to edge.
            lp.width = DisplayUtils.getScreenWidth(getContext());
            lp.height = DisplayUtils.getScreenHeight(getContext());
            window.setAttributes(lp);
            window.setContentView(view);
        }
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public boolean isSettingMinorModel() {
        return isSettingMinorModel;
    }

    public void setSettingMinorModel(boolean settingMinorModel) {
        isSettingMinorModel = settingMinorModel;
        if (isSettingMinorModel){
            tvTeenProtect.setText("你已开启未成年模式，所有功能已关闭");
            layoutIKnow.setVisibility(View.GONE);
            layoutForgetPwd.setVisibility(View.VISIBLE);
        }else {
            tvTeenProtect.setText("为保护未成年的健康成长，伊言特别推出未成年模式，该模式下可以禁止所有功能，如需使用，请设置保护密码");
            layoutIKnow.setVisibility(View.VISIBLE);
            layoutForgetPwd.setVisibility(View.GONE);
        }
    }

    /**
     * Starts activity c from the constructor's context; a null bundle adds no extras.
     */
    public void startActivity(Class<?> c, Bundle bundle){
        Intent intent = new Intent();
        intent.setClass(context, c);
        if(bundle != null)
            intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
