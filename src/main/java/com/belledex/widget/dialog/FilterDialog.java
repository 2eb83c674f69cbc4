/*
 * Shows a full-screen filter where the user picks an age range on a RangeSeekBar and one of five
 * price bands, and reports the choice through OnSureClickListener. The layout is inflated in the
 * constructor, but ButterKnife binds it and listeners are attached only in onCreate, so the bound
 * fields are null until the dialog is first shown. Ages and the chosen band's view id are saved
 * through SPFilterParams as they change, and initListener restores both on create. startPrice,
 * endPrice, startAge and endAge hold the current choice and are passed as strings on confirm.
 */
package com.belledex.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.basic.baselibs.utils.DisplayUtils;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.belledex.R;
import com.belledex.data.local.cache.SPFilterParams;

/**
 * description：筛选对话框
 */
public class FilterDialog extends Dialog {
    /**
     * Root view inflated once in the constructor, set as the window content in onCreate, and the
     * target of ButterKnife binding.
     */
    private View view;
    @BindView(R.id.tv_return)
    TextView tvReturn;
    @BindView(R.id.tv_choose_age)
    TextView tvChooseAge;
    @BindView(R.id.range_seek_bar)
    RangeSeekBar rangeSeekBar;
    @BindView(R.id.tv_reset_default)
    TextView tvResetDefault;
    @BindView(R.id.tv_coin_default)
    TextView tvCoinDefault;
    @BindView(R.id.tv_coin100_200)
    TextView tvCoin100200;
    @BindView(R.id.tv_coin201_300)
    TextView tvCoin201300;
    @BindView(R.id.tv_coin301_400)
    TextView tvCoin301400;
    @BindView(R.id.tv_coin401_500)
    TextView tvCoin401500;
    @BindView(R.id.btn_ensure)
    Button btnEnsure;
    /**
     * Returned by ButterKnife.bind in onCreate and released in dismiss.
     */
    private Unbinder unBinder;
    private OnSureClickListener onSureClickListener;
    /**
     * 选择年龄的文字格式
     */
    private String mChooseAge;

    /**
     * The current choice as strings, starting at the full band 50 to 500 and ages 18 to 60; onSure
     * receives them as they are.
     */
    private String startPrice = "50";
    private String endPrice = "500";
    private String startAge =  "18";
    private String endAge = "60";

    /**
     * 筛选点击位置选中的key 提供给全局使用（桥梁）
     */
    private String optionKey = "optionCheckId";


    /**
     * Only inflates here; no BindView field can be used before onCreate runs.
     */
    public FilterDialog(Context context) {
        super(context, R.style.DialogTheme);
        view = View.inflate(context, R.layout.dialog_filter, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Clearing the decor padding and sizing the window to the full screen makes the
            // content fill the screen edge to edge.
            window.getDecorView().setPadding(0, 0, 0, 0);
            attributes.width = DisplayUtils.getScreenWidth(getContext());
            attributes.height = DisplayUtils.getScreenHeight(getContext());
            window.setAttributes(attributes);
            window.setContentView(view);
        }
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Binding comes after the view is installed and before initListener, which uses the bound
        // fields.
        unBinder = ButterKnife.bind(this, view);
        // The default band is marked first; getValue at the end of initListener may move the mark
        // to the stored band.
        tvCoinDefault.setSelected(true);

        initListener();

    }

    private void initListener() {
        mChooseAge = getContext().getString(R.string.tx_choose_age);
        // mChooseAge is a format string with two placeholders, filled with the start and end age.
        tvChooseAge.setText(String.format(mChooseAge, 18, 60));
        // The stored ages restore the thumb labels and thumb positions; Float.valueOf throws
        // NumberFormatException if a stored value is not numeric.
        startAge = SPFilterParams.getStartAge();
        endAge = SPFilterParams.getEndAge();
        rangeSeekBar.getLeftSeekBar().setIndicatorText(startAge);
        rangeSeekBar.getRightSeekBar().setIndicatorText(endAge);
        rangeSeekBar.setProgress(Float.valueOf(startAge), Float.valueOf(endAge));
        rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Thumb values are cut to whole numbers (24.7 becomes "24"), shown on the thumbs
                // and the label, and saved at once, so an age change persists even if the user
                // leaves without confirming.
                startAge = "" + (int) leftValue;
                endAge = "" + (int) rightValue;
                rangeSeekBar.getLeftSeekBar().setIndicatorText(startAge);
                rangeSeekBar.getRightSeekBar().setIndicatorText(endAge);
                tvChooseAge.setText(String.format(mChooseAge, startAge, endAge));
                SPFilterParams.setStartAge(startAge);
                SPFilterParams.setEndAge(endAge);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        tvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvResetDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvCoinDefault.setSelected(true);
                tvCoin100200.setSelected(false);
                tvCoin201300.setSelected(false);
                tvCoin301400.setSelected(false);
                tvCoin401500.setSelected(false);
                // Stores the default band's id so the default mark is restored next time the
                // dialog is created.
                SPFilterParams.setFilterParams(optionKey, R.id.tv_coin_default);

            }
        });
        // Applies the stored band id: getValue marks that view and sets startPrice and endPrice to
        // match.
        getValue(SPFilterParams.getFilterarams(optionKey));
    }

    /**
     * ButterKnife sends taps on the confirm button and the five band views here. Each band case
     * marks only its own view and sets the price pair; tapping tv_coin201_300, for example, gives
     * "201" and "300". The default band also resets the ages to 18 and 60 and moves the thumbs.
     */
    @OnClick({R.id.btn_ensure, R.id.tv_coin_default, R.id.tv_coin100_200, R.id.tv_coin201_300, R.id.tv_coin301_400, R.id.tv_coin401_500})
    public void buttonClicks(View v) {
        switch (v.getId()) {
            case R.id.tv_coin_default:
                tvCoinDefault.setSelected(true);
                tvCoin100200.setSelected(false);
                tvCoin201300.setSelected(false);
                tvCoin301400.setSelected(false);
                tvCoin401500.setSelected(false);
                startPrice = "50";
                endPrice = "500";
                startAge = "18";
                endAge = "60";
                rangeSeekBar.setProgress(18,60);
                break;

            case R.id.tv_coin100_200:
                tvCoinDefault.setSelected(false);
                tvCoin100200.setSelected(true);
                tvCoin201300.setSelected(false);
                tvCoin301400.setSelected(false);
                tvCoin401500.setSelected(false);
                startPrice = "100";
                endPrice = "200";
                break;
            case R.id.tv_coin201_300:
                tvCoinDefault.setSelected(false);
                tvCoin100200.setSelected(false);
                tvCoin201300.setSelected(true);
                tvCoin301400.setSelected(false);
                tvCoin401500.setSelected(false);
                startPrice = "201";
                endPrice = "300";
                break;
            case R.id.tv_coin301_400:
                tvCoinDefault.setSelected(false);
                tvCoin100200.setSelected(false);
                tvCoin201300.setSelected(false);
                tvCoin301400.setSelected(true);
                tvCoin401500.setSelected(false);
                startPrice = "301";
                endPrice = "400";
                break;
            case R.id.tv_coin401_500:
                tvCoinDefault.setSelected(false);
                tvCoin100200.setSelected(false);
                tvCoin201300.setSelected(false);
                tvCoin301400.setSelected(false);
                tvCoin401500.setSelected(true);
                startPrice = "401";
                endPrice = "500";
                break;
            case R.id.btn_ensure:
                if (onSureClickListener != null) {
                    // With no listener set, the dialog still dismisses.
                    onSureClickListener.onSure(startPrice, endPrice, startAge, endAge);
                }
                dismiss();
                break;
            default:
                break;
        }

        // Every tap except confirm stores the tapped view's id under optionKey, so the chosen band
        // comes back on the next onCreate.
        if (v.getId() != R.id.btn_ensure) {
            SPFilterParams.setFilterParams(optionKey, v.getId());
        }
    }


    /**
     * 获取sp存取到关键字，得到选中的id（View.getId()）
     *
     * @param value id
     */
    private void getValue(int value) {
        switch (value) {
            case R.id.tv_coin_default:
                tvCoinDefault.setSelected(true);
                tvCoin100200.setSelected(false);
                tvCoin201300.setSelected(false);
                tvCoin301400.setSelected(false);
                tvCoin401500.setSelected(false);
                startPrice = "50";
                endPrice = "500";
                break;

            case R.id.tv_coin100_200:
                tvCoinDefault.setSelected(false);
                tvCoin100200.setSelected(true);
                tvCoin201300.setSelected(false);
                tvCoin301400.setSelected(false);
                tvCoin401500.setSelected(false);
                startPrice = "100";
                endPrice = "200";
                break;
            case R.id.tv_coin201_300:
                tvCoinDefault.setSelected(false);
                tvCoin100200.setSelected(false);
                tvCoin201300.setSelected(true);
                tvCoin301400.setSelected(false);
                tvCoin401500.setSelected(false);
                startPrice = "201";
                endPrice = "300";
                break;
            case R.id.tv_coin301_400:
                tvCoinDefault.setSelected(false);
                tvCoin100200.setSelected(false);
                tvCoin201300.setSelected(false);
                tvCoin301400.setSelected(true);
                tvCoin401500.setSelected(false);
                startPrice = "301";
                endPrice = "400";
                break;
            case R.id.tv_coin401_500:
                tvCoinDefault.setSelected(false);
                tvCoin100200.setSelected(false);
                tvCoin201300.setSelected(false);
                tvCoin301400.setSelected(false);
                tvCoin401500.setSelected(true);
                startPrice = "401";
                endPrice = "500";
                break;
            default:
                break;
        }

    }

    @Override
    public void dismiss() {
        // Releases the ButterKnife bindings after the window closes.
        super.dismiss();
        if (unBinder != null) {
            unBinder.unbind();
        }
    }

    /**
     * Only the last listener set receives onSure.
     */
    public void setOnSureClickListener(OnSureClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
    }

    public interface OnSureClickListener {

        /**
         * 点击确认 返回参数
         *
         * @param startPrice 开始价格
         * @param endPrice   结束价格
         * @param startAge   开始年龄
         * @param endAge     结束年龄
         */
        void onSure(String startPrice, String endPrice, String startAge, String endAge);
    }

}
