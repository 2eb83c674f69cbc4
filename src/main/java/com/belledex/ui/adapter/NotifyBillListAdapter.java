/*
 * Lists notification messages with a title, the formatted time (shown in two views) and the
 * content, and turns a tap on the row into navigation chosen by the message type. Type 1 opens the
 * message's web link. Type 2 starts an activity whose class name comes from the message, passing
 * parameters in a Bundle. Other types do nothing.
 */
package com.belledex.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.basic.baselibs.utils.DateUtils;
import com.basic.baselibs.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belledex.R;
import com.belledex.data.entity.NotifyBillMessage;
import com.belledex.ui.activity.X5WebActivity;

public class NotifyBillListAdapter extends BaseQuickAdapter<NotifyBillMessage, BaseViewHolder> {

    public NotifyBillListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, final NotifyBillMessage item) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_time, DateUtils.getStandardTime(item.getDate()));
        holder.setText(R.id.tv_top_time, DateUtils.getStandardTime(item.getDate()));
        holder.setText(R.id.tv_content, item.getContent());


        holder.setOnClickListener(R.id.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //1.跳转H5 2.跳转App

                int type = item.getType();
                if (type == 1) {
                    // An empty link means the tap does nothing.
                    if (!TextUtils.isEmpty(item.getH5Link())) {
                        X5WebActivity.startActivity((Activity) mContext, item.getH5Link(), true);
                    }
                } else if (type == 2) {
                    NotifyBillMessage.AndroidParamsBean androidParams = item.getAndroidParams();
                    String className = item.getAndroidClassName();
                    // Without Android parameters no activity is started, even when a class name is
                    // present.
                    if (null != androidParams) {
                        String index = androidParams.getIndex();
                        Bundle bundle = new Bundle();

                        // Only target class names containing HomePageActivity receive the index,
                        // under the key home_customerId; other targets get an empty Bundle.
                        if (className != null && className.contains("HomePageActivity")) {
                            bundle.putString("home_customerId", index);
                        }
                        startActivity(className, bundle);
                    }
                }

            }
        });
    }

    /**
     * Resolves the class by its fully qualified name through reflection and starts it from the
     * adapter's context. An empty or null name shows a short toast and returns. A name that does
     * not resolve prints the stack trace and starts nothing.
     */
    public void startActivity(String className, Bundle bundle) {
        if (TextUtils.isEmpty(className)) {
            ToastUtils.showShortSafe("类名参数错误");
            return;
        }
        Class<?> activityClass = null;
        try {
            activityClass = Class.forName(className);
            Intent intent = new Intent(mContext, activityClass);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            mContext.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }


    }
}
