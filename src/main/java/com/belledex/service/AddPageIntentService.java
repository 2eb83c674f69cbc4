/*
 * Sends a batch of integer ids to the HTTP service's addPageView request from a background
 * IntentService. Callers use the static addPageCount, which packs the list into an Intent extra
 * under ID and starts the service. onHandleIntent reads the list back, turns it into an Object
 * array and subscribes to the request on the io scheduler, with results delivered to the main
 * thread.
 */
package com.belledex.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.basic.baselibs.net.BaseHttpResult;
import com.belledex.data.repository.RetrofitUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AddPageIntentService extends IntentService {
    public static final String TAG="AddPageIntentService";
    public static final String ID="id";

    /**
     * The list must really be an ArrayList, because it is cast to one before being put in the
     * Intent, and any other List type throws here.
     */
    public static void addPageCount(Context context, List<Integer> data) {
        Intent intent = new Intent(context, AddPageIntentService.class);
        intent.putIntegerArrayListExtra(ID, (ArrayList<Integer>)data);
        context.startService(intent);
    }

    public AddPageIntentService() {
        super(TAG);
    }



    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A null Intent sends nothing.
        if(intent!=null){
            ArrayList<Integer> integerArrayListExtra = intent.getIntegerArrayListExtra(ID);
            // The ids go to addPageView as an Object array, not as the list.
            Object[] objects = integerArrayListExtra.toArray();
            // Every subscriber callback is empty, so both the response and any error are dropped
            // and nothing is reported back to the caller.
            RetrofitUtils.getHttpService().addPageView(objects)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseHttpResult<Object>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseHttpResult<Object> kubHttpResult) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
