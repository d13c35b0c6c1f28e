/*
 * Fetches the service package list over the network and hands the result to a listener. The
 * request runs on the RxJava io scheduler, and its callbacks run on the Android main thread, so
 * listener methods may touch views. onNext delivers the response and onError delivers the failure,
 * while onComplete does nothing. The Disposable from onSubscribe is not kept, so nothing here
 * cancels a request once it starts.
 */
package com.brinenor.aenterprise.ui.account;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.response.OpenServiceRponse;
import com.brinenor.aenterprise.ui.services.OpenService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class OpenserviceModule {
    public void getOpenservice(final OnOpenserviceListener listener) {
        OkHttpUtils.getJsonInstance()
                .create(OpenService.class)
                .openservice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OpenServiceRponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(OpenServiceRponse responsebody) {
                        listener.OnOpenserviceSuccess(responsebody);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.OnOpenserviceFailure(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public interface OnOpenserviceListener {
        void OnOpenserviceSuccess(OpenServiceRponse responsebody);

        void OnOpenserviceFailure(Throwable throwable);
    }
}
