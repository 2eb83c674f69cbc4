/*
 * Every screen shares the same setup here. The activity stays in AppManager's list for its whole
 * life. The toolbar views are looked up once and used by setters that check for null. One
 * SweetAlertDialog, made on first use, serves every loading and custom-message call. onDestroy
 * undoes onCreate's steps in turn (EventBus, the dialog, the ButterKnife binding, then the
 * AppManager entry) before super.onDestroy. Permission results go through EasyPermissions to two
 * empty callbacks. The startActivity overloads turn a class and an optional Bundle into an
 * explicit Intent.
 */
package com.belledex.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.basic.baselibs.app.AppManager;
import com.basic.baselibs.utils.ToastUtils;
import com.belledex.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.pedant.SweetAlert.SweetAlertDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of every screen. onCreate sets the layout, finds the shared toolbar (layout_toolbar, when the
 * layout includes it), binds the ButterKnife views, registers for EventBus when asked, then runs
 * getIntent(Intent) -> initView() -> initData() -> initListener().
 */
public abstract class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Filled by initToolbar right after setContentView; the setters below check each view for null
     * before using it, so screens without layout_toolbar can call them safely.
     */
    protected Toolbar mToolbar;
    protected View mToolbarBack;
    protected TextView mToolbarTitle;
    protected TextView mToolbarSubTitle;
    protected ImageView mToolbarRightImage;

    /**
     * Kept from ButterKnife.bind so onDestroy can release the bound views; it is set to null after
     * unbinding so the release happens once.
     */
    private Unbinder mUnbinder;
    /** The one dialog behind showLoadingDialog / showLoading / showCustomDialog. */
    private SweetAlertDialog mSweetDialog;

    /**
     * Passed to setContentView, which must run before initToolbar and ButterKnife.bind because
     * both look views up in this layout.
     */
    protected abstract int getLayoutId();

    /** Reads the launch intent; runs before initView. */
    protected abstract void getIntent(Intent intent);

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    /** True registers this activity with EventBus for its @Subscribe methods. */
    protected boolean useEventBus() {
        return false;
    }

    /** True keeps the system's status bar; false gives a light status bar with dark icons. */
    protected boolean isDefaultStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added first here and removed last in onDestroy, so AppManager's list holds the activity
        // for its whole life.
        AppManager.getInstance().addActivity(this);
        setContentView(getLayoutId());
        setStatusBar();
        // The toolbar lookup and the ButterKnife binding both need the content view, so they come
        // after setContentView.
        initToolbar();
        mUnbinder = ButterKnife.bind(this);
        // The isRegistered check stops a second registration, which EventBus rejects with an
        // exception.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Calls the abstract getIntent(Intent) hook with the launch intent, so fields a subclass
        // reads from the extras are set before initView uses them.
        getIntent(getIntent());
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Checked directly rather than through useEventBus(), so any registration of this activity
        // is dropped before it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed first.
        if (mSweetDialog != null && mSweetDialog.isShowing()) {
            mSweetDialog.dismiss();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    private void setStatusBar() {
        // The light status bar needs API 23 (M). Below that, or when a subclass keeps the default,
        // the window is left as it is.
        if (isDefaultStatusBar() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = getWindow();
        window.setStatusBarColor(Color.WHITE);
        View decor = window.getDecorView();
        // OR-ing keeps the flags already on the decor view and only adds dark icons to suit the
        // white bar.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Finds the views of layout_toolbar; each stays null when the layout has no toolbar. */
    private void initToolbar() {
        mToolbar = findViewById(R.id.toolbar);
        mToolbarBack = findViewById(R.id.toolbar_back);
        mToolbarTitle = findViewById(R.id.toolbar_title);
        mToolbarSubTitle = findViewById(R.id.toolbar_subtitle);
        mToolbarRightImage = findViewById(R.id.toolbar_right_image);
        // The back view closes this activity; without a toolbar there is nothing to wire.
        if (mToolbarBack != null) {
            mToolbarBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    // ---------------------------------------------------------------- toolbar

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public void setToolBarTitle(CharSequence title) {
        // With no toolbar title view, the title goes to the activity's own title instead.
        if (mToolbarTitle != null) {
            mToolbarTitle.setText(title);
        } else {
            setTitle(title);
        }
    }

    public void setToolbarSubTitle(String subTitle) {
        // Each call also makes the view visible, so setting a subtitle is what shows it; without a
        // subtitle view nothing happens.
        if (mToolbarSubTitle != null) {
            mToolbarSubTitle.setText(subTitle);
            mToolbarSubTitle.setVisibility(View.VISIBLE);
        }
    }

    public TextView getSubTitle() {
        return mToolbarSubTitle;
    }

    public void setToolbarRightImage(@DrawableRes int resId) {
        if (mToolbarRightImage != null) {
            mToolbarRightImage.setImageResource(resId);
            mToolbarRightImage.setVisibility(View.VISIBLE);
        }
    }

    public ImageView getmToolbarRightImage() {
        return mToolbarRightImage;
    }

    // ---------------------------------------------------------------- UI helpers

    public void showToast(String msg) {
        ToastUtils.showShortSafe(msg);
    }

    public void showLoadingDialog() {
        showLoadingDialog("加载中...");
    }

    public void showLoadingDialog(String msg) {
        showCustomDialog(msg, SweetAlertDialog.PROGRESS_TYPE);
    }

    /**
     * Shows msg in the activity's one dialog with the given SweetAlertDialog type; hideLoadingDialog
     * closes it.
     */
    public void showCustomDialog(final String msg, final int type) {
        // Posted to the UI thread so presenters may call it from any thread. The check inside the
        // runnable drops the call if the activity finished in the meantime.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // One dialog is made and then reused. For example, showLoading() creates it as
                // PROGRESS_TYPE, and a later showCustomDialog(msg, ERROR_TYPE) turns that same
                // dialog into ERROR_TYPE through changeAlertType instead of opening a second
                // window.
                if (mSweetDialog == null) {
                    mSweetDialog = new SweetAlertDialog(BaseActivity.this, type);
                } else if (mSweetDialog.getAlertType() != type) {
                    mSweetDialog.changeAlertType(type);
                }
                // A null or empty msg is shown as an empty title.
                mSweetDialog.setTitleText(TextUtils.isEmpty(msg) ? "" : msg);
                // Progress dialogs cannot be closed with back or an outside tap; every other type
                // can.
                mSweetDialog.setCancelable(type != SweetAlertDialog.PROGRESS_TYPE);
                // show() runs only when the dialog is hidden, so repeated calls just update the
                // text and type.
                if (!mSweetDialog.isShowing()) {
                    mSweetDialog.show();
                }
            }
        });
    }

    public void hideLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing when no dialog was ever made or it is already hidden.
                if (mSweetDialog != null && mSweetDialog.isShowing()) {
                    mSweetDialog.dismiss();
                }
            }
        });
    }

    /**
     * BaseFragment forwards its own showLoading and hideLoading to this pair.
     */
    public void showLoading() {
        showLoadingDialog();
    }

    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * A confirm/cancel alert with msg; listener runs whenever it is dismissed.
     */
    public void showAlert(Context context, String msg, DialogInterface.OnDismissListener listener) {
        // A new dialog on each call, apart from the shared one. The listener receives only the
        // DialogInterface, so it cannot tell which button closed the alert.
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(msg)
                .setConfirmText("确定")
                .setCancelText("取消");
        dialog.setOnDismissListener(listener);
        dialog.show();
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // With no focused view, the decor view's window token still lets the keyboard be hidden
        // for this window.
        View view = getCurrentFocus();
        if (view == null) {
            view = getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // ---------------------------------------------------------------- navigation

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * A null bundle starts the activity with no extras.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    // ---------------------------------------------------------------- permissions

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions routes the result to onPermissionsGranted or onPermissionsDenied on this
        // activity; both are empty here for subclasses to override.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}
