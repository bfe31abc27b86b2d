/*
 * Reacts to a refreshed Firebase instance-ID token by reading the current token and, if it is
 * non-empty, sending it to the app's API. The request is built as an RxJava observable that runs
 * on the IO scheduler, delivers on the main thread and is retried through RetryWithDelay. A
 * returned status code is stored in statusCode, and the code "0000" is logged with the token as a
 * success. Errors only print their stack trace.
 */
package com.quadaren.fridae.push;

import android.util.Log;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.model.StatusCode;
import com.quadaren.fridae.utils.RetryWithDelay;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FcmInstanceIDService extends FirebaseInstanceIdService{

    /**
     * Code from the last status received. It starts empty and is overwritten by each non-null
     * reply.
     */
    private String statusCode = "";

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String token = FirebaseInstanceId.getInstance().getToken();
        Log.i("MyInstanceIDLS", "Refreshed token: " + token);
        // A null or empty token is never sent.
        if (token != null && !token.isEmpty()) {
            Log.i("IDToken", token);
            sendTokenToServer(token);
        }
    }

    private void sendTokenToServer(final String token) {
        Observable<StatusCode> statusCodeObservable = MainApplication.getApiService().sendPushToken(token);

        // If getApiService returns no observable, nothing is sent and nothing is retried.
        if (statusCodeObservable != null) {
            statusCodeObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(16, 500L))
                .subscribe(new Subscriber() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After retries give up, the error is only printed. The token is sent
                        // again only on the next refresh.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object value) {
                        onStatusReceived((StatusCode) value);
                    }

                    public void onStatusReceived(StatusCode sc) {
                        if (sc != null) {
                            statusCode = sc.getCode();
                            if ("0000".equals(statusCode)) {
                                Log.e("MyInstanceIDLS", "sendPushToken.onNext.SUCCESS: " + token);
                            }
                        }
                    }
                });
        }
    }

}
