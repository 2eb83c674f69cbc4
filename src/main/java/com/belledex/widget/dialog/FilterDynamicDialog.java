/*
 * Shows a bottom sheet where the user picks a city scope, a sex option and a follow option, and
 * reports the three choices as strings through OnFilterDynamicListener when the confirm text is
 * tapped. The constructor inflates the layout, binds its views through
 * FilterDynamicDialog_ViewBinding, and wires listeners that write into cityType, sexType and
 * lookType. onCreate then sizes the window and attaches the inflated view. show() slides the
 * content up, while dismiss() first plays a slide-down animation and closes the window only when
 * it ends. Choosing a specific city goes to the host through onSelectCity, and the result comes
 * back through setRbSelectCity.
 */
package com.belledex.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.basic.baselibs.utils.DisplayUtils;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.belledex.R;
import com.belledex.utils.OnViewClickListener;
import com.orhanobut.logger.Logger;

public class FilterDynamicDialog extends Dialog {

    @BindView(R.id.rb_location_city)
    RadioButton rbLocationCity;//定位的城市
    @BindView(R.id.rb_all_city)
    RadioButton rbAllCity;
    @BindView(R.id.ll_portrait)
    RelativeLayout llPortrait;
    @BindView(R.id.tv_sure_filter)
    TextView tvSureFilter;//确定
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.rb_select_city)
    RadioButton rbSelectCity;//选择的城市
    @BindView(R.id.rb_sex_male)
    RadioButton rbSexMale;//男
    @BindView(R.id.rb_sex_female)
    RadioButton rbSexFemale;//女
    @BindView(R.id.rb_all_sex)
    RadioButton rbAllSex;//全部
    @BindView(R.id.rg_city)
    RadioGroup rgCity;
    @BindView(R.id.rb_all)
    RadioButton rbAll;
    @BindView(R.id.rb_only_follow)
    RadioButton rbOnlyFollow;
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;
    @BindView(R.id.rg_follow)
    RadioGroup rgFollow;
    @BindView(R.id.rl_container)
    LinearLayout mRootView;

    private Context mContext;
    private View view;
    private OptionsPickerView pvOptions;
    private OnFilterDynamicListener onFilterDynamicListener;
    /**
     * True from the start to the end of the exit animation; dismiss() returns early while it is
     * set.
     */
    private boolean mIsAnimating = false;
    /**
     * Duration in milliseconds of both the enter and the exit animation.
     */
    private static final int mAnimationDuration = 200;
    /**
     * The three filter values start as fixed strings and are replaced by the text of the button
     * the user picks. They are exactly what onSureFilter receives.
     */
    private String sexType = "全部";
    private String lookType = "全部";
    private String cityType = "全国";

    public FilterDynamicDialog(@NonNull Context context) {
        super(context, R.style.bottom_menu_dialog);
        mContext = context;
        // Inflated without a parent and kept in view. It is attached to the window only in
        // onCreate, but binding it here lets the setters below work before show().
        view = LayoutInflater.from(context).inflate(R.layout.dialog_filter_dynamic, null);
        // Binding against the inflated view rather than the window lets the fields be used before
        // onCreate has set the content. Any missing id throws here.
        ButterKnife.bind(this, view);
        // Goes through the overridden dismiss(), so cancelling also plays the exit animation.
        ivCancel.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dismiss();
            }
        });
        rbAllCity.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                cityType = "全国";
            }
        });
        rbLocationCity.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Reads the button's current label, so whatever setLocaionCity last put there
                // becomes the city value.
                cityType = rbLocationCity.getText().toString();
            }
        });
        rbSelectCity.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Tapping this option does not change cityType itself. cityType changes only when
                // the host later calls setRbSelectCity.
                if (onFilterDynamicListener != null) {
                    onFilterDynamicListener.onSelectCity();
                }
            }
        });
        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 获取变更后的选中项的ID
                int radioButtonId = group.getCheckedRadioButtonId();
                // 根据ID获取RadioButton的实例
                RadioButton rb = (RadioButton) bindViewId(radioButtonId);
                // The label of the checked button becomes sexType; for example, checking rbSexMale
                // stores that button's text.
                sexType = rb.getText().toString();
            }
        });
        rgFollow.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 获取变更后的选中项的ID
                int radioButtonId = group.getCheckedRadioButtonId();
                // 根据ID获取RadioButton的实例
                RadioButton rb = (RadioButton) bindViewId(radioButtonId);
                // Uses the same lookup as the sex group, with the follow group's checked label
                // becoming lookType.
                lookType = rb.getText().toString();
            }
        });
        tvSureFilter.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                if (onFilterDynamicListener != null) {
                    // Sends the current three values, which are still the initial strings for any
                    // group never touched, and then closes with the exit animation.
                    onFilterDynamicListener.onSureFilter(cityType, sexType, lookType);
                }
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window settings are applied only if a window exists; without one, the inflated view is
        // never attached.
        if (getWindow() != null) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // Zero decor padding and bottom gravity let the content sit flush against the bottom
            // edge.
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.BOTTOM;
            int screenWidth = DisplayUtils.getScreenWidth(getContext());
            int screenHeight = DisplayUtils.getScreenHeight(getContext());
            // The width is the shorter screen side. For example, on a 1080x2340 screen it is 1080
            // in either orientation, so in landscape the sheet keeps its portrait width instead of
            // spanning the screen.
            attributes.width = screenWidth < screenHeight ? screenWidth : screenHeight;
            getWindow().setAttributes(attributes);
            getWindow().setContentView(view);
        }
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void animateUp() {
        if (mRootView == null) {
            return;
        }
        // Moves the content from one full own height below its place (Y factor 1) up to its place
        // (0) while fading it in, so it slides up into view.
        TranslateAnimation translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF,
                1, Animation.RELATIVE_TO_SELF,
                0
        );

        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(translate);
        set.addAnimation(alpha);
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(mAnimationDuration);
        // Fill-after keeps the end state, so the content stays visible and in place once the
        // animation stops.
        set.setFillAfter(true);
        mRootView.startAnimation(set);
    }

    private void animateDown() {
        if (mRootView == null) {
            return;
        }
        // Reverse of animateUp: slides the content from its place down by its own height while
        // fading it out.
        TranslateAnimation translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF,
                1
        );

        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(translate);
        set.addAnimation(alpha);
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(mAnimationDuration);
        // Fill-after keeps the content hidden below until the window actually closes, so it does
        // not snap back into view first.
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mIsAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIsAnimating = false;
                // The real close is posted rather than run inside the callback. It calls
                // super.dismiss() to bypass the override, which would otherwise start another exit
                // animation.
                mRootView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception from closing is logged as a warning with its stack trace
                        // and is not rethrown.
                        try {
                            FilterDynamicDialog.super.dismiss();
                        } catch (Exception e) {
                            Logger.w("IOS Dialog", "dismiss ic_error\n" + Log.getStackTraceString(e));
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mRootView.startAnimation(set);
    }

    /**
     * Only relabels the button; cityType takes this value only when the user then taps that
     * button.
     */
    public void setLocaionCity(String locationCity) {
        if (rbLocationCity != null) {
            rbLocationCity.setText(locationCity);
        }
    }

    /**
     * Also makes the given city the current city value at once, so the next confirm reports it.
     */
    public void setRbSelectCity(String selectCity) {
        if (rbSelectCity != null) {
            rbSelectCity.setText(selectCity);
            cityType = selectCity;
        }
    }

    @Override
    public void show() {
        super.show();
        // The animation starts after super.show(), so the content view is already attached when it
        // runs.
        animateUp();
    }

    @Override
    public void dismiss() {
        // Ignores calls while the exit animation is running.
        if (mIsAnimating) return;
        if (pvOptions != null) {
            pvOptions = null;
        }
        // Closing is deferred to the end of this animation; see animateDown.
        animateDown();
    }

    /**
     * Looks the id up through the dialog's window, which contains the inflated view after
     * onCreate. The radio-group listeners use it to turn a checked id into its button.
     */
    public <T extends View> T bindViewId(@IdRes int id) {
        return super.findViewById(id);
    }

    public void setOnFilterDynamicListener(OnFilterDynamicListener onFilterDynamicListener) {
        this.onFilterDynamicListener = onFilterDynamicListener;
    }

    /**
     * Callback to the host: onSureFilter receives the city, sex and follow strings on confirm, and
     * onSelectCity asks the host to supply a city.
     */
    public interface OnFilterDynamicListener {
        public void onSureFilter(String cityStr, String sexStr, String followStr);

        public void onSelectCity();
    }
}
