/*
 * Loads, changes and stores the user's settings for a SettingsView, and reports the outcomes back
 * to that view. The network calls (loading settings, changing one setting, deleting the account)
 * share one shape: an observable from the API client is subscribed on the io scheduler, delivered
 * on the Android main thread, retried through RetryWithDelay, and its Disposable is added to a
 * shared CompositeDisposable. disposeAll cancels everything in that composite at once.
 * saveSettings and saveSettingLocally make no network call and run on the caller's thread.
 */
package app.settings;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.db.AppDatabase;
import com.quadaren.fridae.model.Setting;
import com.quadaren.fridae.model.StatusCode;
import com.quadaren.fridae.model.UserHTTP;

import app.common.RetryWithDelay;
import logging.Logger2;
import app.model.ProfileSettings;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

public class DefaultSettingsPresenter implements SettingsPresenter {
    /**
     * Set once in the constructor. The callbacks read it on the main thread, where the view lives.
     */
    private SettingsView view;
    /**
     * Holds the subscription of each request made by this presenter, so that disposeAll can cancel
     * any still in flight.
     */
    private CompositeDisposable disposables;

    public DefaultSettingsPresenter(SettingsView view) {
        this.view = view;
        // The view gets its presenter reference here, before the constructor returns and before
        // any request can report back.
        view.attachPresenter(this);
        disposables = new CompositeDisposable();
    }

    /**
     * Fetches the server settings and always answers the view with onSettingsLoaded. It sends the
     * fetched setting when one arrives, and falls back to MainApplication.getSetting() when the
     * setting is null or the request finally fails.
     */
    public void requestUserSettings() {
        Observable<Setting> observable = MainApplication.getApiClient().getUserSettings();

        // When the API client yields no observable, nothing is subscribed and the view gets no
        // callback.
        if (observable != null) {
            observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(16, 500))
                .subscribe(new Observer() {
                            public void handleSetting(Setting setting) {
                                if (view != null) {
                                    if (setting != null) {
                                        view.onSettingsLoaded(setting);
                                    } else {
                                        view.onSettingsLoaded(MainApplication.getSetting());
                                    }
                                }
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                // Registering the Disposable is what lets disposeAll, called from
                                // the fragment's onStop, cancel a pending request.
                                disposables.add(d);
                            }

                            @Override
                            public void onNext(Object o) {
                                handleSetting((Setting) o);
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e instanceof HttpException) {
                                    HttpException he = (HttpException) e;
                                    Logger2.log("onError code: " + he.code() + " - msg: " + he.message());
                                } else {
                                    e.printStackTrace();
                                }
                                // After the error is logged, the view still receives the cached
                                // application setting, so its screen is rebound rather than left
                                // waiting.
                                if (view != null) {
                                    view.onSettingsLoaded(MainApplication.getSetting());
                                }
                            }

                            @Override
                            public void onComplete() {
                                Logger2.log("requestUserSetting Completed!");
                            }
                        }
                );
        }
    }

    @Override
    public void disposeAll() {
        // clear() disposes the current subscriptions but keeps the composite usable. Later
        // requests, for example from refresh after onResume, can still add to it.
        if (disposables != null) {
            disposables.clear();
        }
    }

    @Override
    public void changeSettingValue(String code, String value) {
        // Sends one setting code and its value as strings, for example code "6" with value "1",
        // and reports success or failure through showUpdateResult.
        Observable<StatusCode> observable = MainApplication.getApiClient().changeSettingValue(code, value);

        if (observable != null) {
            observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(16, 500))
                .subscribe(new Observer() {
                    public void handleStatusCode(StatusCode status) {
                        if (status != null && view != null) {
                            // Only the status code "0000" counts as success. Any other code shows
                            // the failure message, and a null status shows nothing.
                            view.showUpdateResult("0000".equals(status.getCode()));
                            Logger2.log("Status code: %s", status.getCode());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleStatusCode((StatusCode) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any final error is shown as a failed update, whatever its type. The HTTP
                        // status, when there is one, is only logged.
                        view.showUpdateResult(false);

                        if (e instanceof HttpException) {
                            HttpException he = (HttpException) e;
                            Logger2.log("onError code: " + he.code() + " - msg: " + he.message());
                        } else {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                        Logger2.log("changeSettingValue Completed!");
                    }
                });
        }
    }

    @Override
    public void refresh() {
        // Reloads settings with the same request as requestUserSettings. The result reaches the
        // view again through onSettingsLoaded.
        requestUserSettings();
    }

    @Override
    public void saveSettings(ProfileSettings settings) {
        // Applies the profile settings in three places in this order: the notification handler,
        // the in-memory user in MainApplication, and the database upsert. All three run
        // synchronously on the calling thread.
        MainApplication.getNotificationHandler().updateProfileSettings(settings);
        MainApplication.setUserDao(settings);
        AppDatabase.upsertUserSetting(settings);
    }

    @Override
    public void deleteAccount(String passCode) {
        // The pass code goes to the server as typed. The view learns the result through
        // onAccountDeleteResult.
        Observable<StatusCode> observable = MainApplication.getApiClient().deleteAccount(passCode);

        if (observable != null) {
            observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(16, 500))
                .subscribe(new Observer() {
                            public void handleStatusCode(StatusCode status) {
                                // True only when the returned status code equals "0000".
                                view.onAccountDeleteResult("0000".equals(status.getCode()));
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                disposables.add(d);
                            }

                            @Override
                            public void onNext(Object o) {
                                handleStatusCode((StatusCode) o);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Any final error, including a wrong pass code rejected by the
                                // server, reaches the view as a failed deletion.
                                view.onAccountDeleteResult(false);
                                e.printStackTrace();
                            }

                            @Override
                            public void onComplete() {
                            }
                        }
                );
        }
    }

    @Override
    public void saveSettingLocally(Setting settings) {
        // Stores the setting on the active user object and persists that whole user record. The
        // server is not contacted.
        UserHTTP active = MainApplication.getUserHttp();
        active.setSetting(settings);
        AppDatabase.saveUser(active);
    }
}
