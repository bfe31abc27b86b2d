/*
 * Turns each login-screen request into an API call on the application's client, adding device
 * brand, model and SDK level plus a fixed app version string, and runs it on an IO thread with
 * results delivered on the main thread. Every subscription goes into one CompositeDisposable that
 * start() clears, cancelling pending requests. Calls that return a user share subscribeRequest,
 * which shows progress and forwards each answer to LoginView.onServerResponse tagged with its
 * LoginAction; the username check has its own quieter subscriber that passes only a status code.
 */
package app.login;

import android.os.Build;

import app.common.RetryWithDelay;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.model.StatusCode;
import com.quadaren.fridae.model.UserHTTP;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

import logging.Logger2;

/**
 * Class that implements LoginPresenter interface of MVP patter.
 * Give us the ability to perform background operations and inform the view when are done.
 */
public class LoginPresenterImpl implements LoginPresenter {

    /**
     * The view also receives this presenter and the username in the constructor.
     */
    private LoginView view;
    /**
     * Holds every live subscription; clear() disposes them but leaves the container usable for
     * later requests.
     */
    private CompositeDisposable disposables;

    public LoginPresenterImpl(LoginView view, String username) {
        this.view = view;
        // Registering with the view first lets it call back into this instance.
        this.view.accept(this);
        this.view.setPrefilledUsername(username);
        disposables = new CompositeDisposable();
    }

    /**
     * Empty; cancelling happens in start, which the fragment calls from onStop.
     */
    @Override
    public void stop() {

    }

    @Override
    public void start() {
        if (disposables != null) {
            this.disposables.clear();
        }
    }

    /**
     * Progress is shown here and hidden only in onError or by the view's handling of the answer,
     * since handleResponse leaves that to onServerResponse.
     */
    private void subscribeRequest(final LoginAction action, Observable<UserHTTP> call) {
        view.showProgress(true);
        call
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(16, 500))
                .subscribe(new Observer<UserHTTP>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding each subscription lets start() cancel it.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(UserHTTP user) {
                        handleResponse(user);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged and the form comes back, but the view gets no
                        // onServerResponse, so no field error appears.
                        view.showProgress(false);

                        if (e instanceof HttpException) {
                            HttpException he = (HttpException) e;
                            Logger2.log("onError code: " + he.code() + " - msg: " + he.message());
                        } else {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                        Logger2.log("loginUser Completed!");
                    }

                    /**
                     * Extracts the status code from the response and sends it to the view
                     * together with the original user object.
                     * @param user response of the request
                     */
                    private void handleResponse(UserHTTP user) {
                        // get status-code from user-object
                        if (user != null) {
                            // The status code goes on as a string; the view switches on it.
                            String statusCode = user.getStatusCode();
                            Logger2.log("Status code: %s", statusCode);
                            view.onServerResponse(action, statusCode, user);
                        }
                    }
                });
    }

    @Override
    public void checkUserName(String userAndroid, String hespna) {
        String brand = Build.BRAND;
        String model = Build.MODEL;
        String release = "" + Build.VERSION.SDK_INT;
        // No progress indicator here: the check runs quietly while the user fills in the form.
        Observable<StatusCode> call = MainApplication.getApiClient().checUserName(userAndroid, hespna, brand, model, release, "3.1.8");
        if (call != null) {
            call
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new RetryWithDelay(16, 500))
                    .subscribe(new Observer<StatusCode>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(StatusCode status) {
                            handleStatus(status);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures are only logged.
                            if (e instanceof HttpException) {
                                HttpException he = (HttpException) e;
                                Logger2.log("onError code: " + he.code() + " - msg: " + he.message());
                            } else {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onComplete() {
                            Logger2.log("checkUserName Completed!");
                        }

                        private void handleStatus(StatusCode status) {
                            if (status != null) {
                                String statusCode = status.getCode();
                                // A missing code sends nothing to the view but is still logged.
                                if (statusCode != null) {
                                    view.onServerResponse(LoginAction.CHECK_USERNAME, statusCode, null);
                                }
                                Logger2.log("Status code: %s", statusCode);
                            }
                        }
                    });
        }
    }

    @Override
    public void loginUser2(String username, String password, String hespna, String platform) {
        String brand = Build.BRAND;
        String model = Build.MODEL;
        String release = "" + Build.VERSION.SDK_INT;
        Observable<UserHTTP> call = MainApplication.getApiClient().loginUser(username, password, hespna, platform, brand, model, release, "3.1.8");
        // A null Observable from the client means no request and no progress shown.
        if (call != null)
            subscribeRequest(LoginAction.LOGIN, call);
    }

    @Override
    public void registerUser2(String username, String password, String cpassword, String email, String hespna, String platform) {
        String brand = Build.BRAND;
        String model = Build.MODEL;
        String release = "" + Build.VERSION.SDK_INT;
        Observable<UserHTTP> call = MainApplication.getApiClient().registerUser(username, password, cpassword, email, hespna, platform, brand, model, release, "3.1.8");
        if (call != null)
            subscribeRequest(LoginAction.REGISTER, call);
    }

    @Override
    public void registerToken2(String username, String token) {
        String brand = Build.BRAND;
        String model = Build.MODEL;
        String release = "" + Build.VERSION.SDK_INT;
        // Sends the chosen username with the token from the LOGIN answer and no password.
        Observable<UserHTTP> call = MainApplication.getApiClient().registerToken(username, token, brand, model, release, "3.1.8");
        if (call != null)
            subscribeRequest(LoginAction.REGISTER_TOKEN, call);
    }

    @Override
    public void needNewPassword2(String username, String password, String token) {
        String brand = Build.BRAND;
        String model = Build.MODEL;
        String release = "" + Build.VERSION.SDK_INT;
        // password is the new one typed in the SSO prompt, and token the authtoken from the LOGIN
        // answer.
        Observable<UserHTTP> call = MainApplication.getApiClient().needNewPassword(username, password, token, brand, model, release, "3.1.8");
        if (call != null)
            subscribeRequest(LoginAction.NEED_NEW_PASWORD, call);
    }
}
