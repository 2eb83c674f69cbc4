/*
 * Counts down from a number typed by the user and updates a label once per second. The start
 * button's listener parses the entry and hands it to maxLong. maxLong keeps one RxJava
 * subscription in mDisposable, so a new start replaces the running countdown, and onDestroy
 * disposes it.
 */
package com.belledex.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;

import com.belledex.R;
import com.belledex.base.BaseActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class TestActivity extends BaseActivity {


    @BindView(R.id.tv_show_time)
    TextView tvShowTime;
    @BindView(R.id.btn_start)
    Button btnStart;
    @BindView(R.id.et_s)
    AppCompatEditText etS;

    /**
     * Holds the current countdown subscription. It is null until the first start and is disposed
     * on restart and in onDestroy.
     */
    private Disposable mDisposable;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String trim = etS.getText().toString().trim();
                // Long.parseLong throws NumberFormatException on an empty or non-numeric entry,
                // so such an entry is ignored here, as is a negative count.
                long value;
                try {
                    value = Long.parseLong(trim);
                } catch (NumberFormatException e) {
                    return;
                }
                if (value < 0) {
                    return;
                }
                maxLong(value);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void onDestroy() {
        // Disposing stops the timer, so no later tick writes to the views of a destroyed activity.
        if (this.mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }


    private void maxLong(long maxLong) {
        // Cancels any countdown still running, so a second tap never leaves two timers writing the
        // same label.
        if (this.mDisposable != null) {
            mDisposable.dispose();
        }
        // Emits 0 to maxLong-1 on a background timer, the first at once and then one per second,
        // and switches each value to the main thread before touching views. For 3 the label reads
        // 3, 2, 1 one second apart, then the completion text as soon as the last value arrives.
        // For 0 only the completion text appears.
        this.mDisposable = Flowable.intervalRange(0, maxLong, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        tvShowTime.setText("倒计时："+(maxLong - aLong));
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        tvShowTime.setText("倒计时完毕");
                    }
                })
                .subscribe();
    }
}
