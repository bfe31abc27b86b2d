/*
 * Runs the location lookups and profile saves for the view with RxJava. Each request is subscribed
 * on the io scheduler, observed on the main thread and wrapped in RetryWithDelay. Every disposable
 * goes into one CompositeDisposable, which start() clears. A location response reaches
 * view.showLocations only with status "0000", and a failed lookup shows an empty list. Saves share
 * one observer that counts pendingSaves down toward onSaveSuccess.
 */
package app.profile2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.model.LocationFilterHTTP;
import com.quadaren.fridae.model.StatusCode;

import java.util.ArrayList;
import java.util.List;

import app.common.RetryWithDelay;

import filter.RegionLevel;

import io.reactivex.Observable;
import io.reactivex.Observer;

import retrofit2.HttpException;


public class ProfileBasicsPresenterImpl implements ProfileBasicsPresenter {

    /**
     * Assigned at the end of the constructor; the observers read it only when they subscribe,
     * which happens later.
     */
    private CompositeDisposable disposables;

    private ProfileBasicsView view;
    private Observer subscriber;
    /**
     * Only ever logged.
     */
    private int successCount = 0;
    /**
     * Set to the batch size by saveEditData and lowered only by completions whose latest status is
     * "0000". Three successful saves go 2, 1, 0, and the third completion calls onSaveSuccess.
     */
    private int pendingSaves = 0;
    /**
     * Shared by all saves and overwritten by each response; callbacks run on the main thread, so
     * updates never overlap.
     */
    private String lastStatusCode;
    private final String tag = "SettingsPresenter";

    public ProfileBasicsPresenterImpl(ProfileBasicsView view) {
        
        // One subscriber is shared by every save request, so successCount and lastStatusCode build
        // up across them. The view hears of success from onComplete, once every request of the
        // batch has completed with "0000".
        subscriber = new Observer() {

            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
            }

            // A null response is ignored and keeps the previous code.
            public void handleStatus(StatusCode statusCode) {
                if (statusCode != null){
                    lastStatusCode = statusCode.getCode();
                    if ("0000".equals(lastStatusCode)){
                        successCount++;
                    }
                }
            }

            @Override
            public void onNext(Object t) {
                handleStatus((StatusCode) t);
            }

            @Override
            public void onError(Throwable e) {

                // A failed save is only logged; it does not lower pendingSaves, so onSaveSuccess
                // is not reached for that batch.
                if (e instanceof HttpException) {
                    HttpException httpException = (HttpException)e;
                    Timber.d("onError code: " + httpException.code() + " - msg: " + httpException.message());
                } else {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                if ("0000".equals(lastStatusCode) && --pendingSaves == 0) {
                    view.onSaveSuccess();
                }
                Timber.d("saveEditData Completed! - %s",successCount);
            }
        };

        this.view = view;
        // Hands this presenter to the view before disposables exists, which is fine because
        // nothing subscribes during construction.
        this.view.accept(this);
        disposables = new CompositeDisposable();
    }

    /**
     * Each call gets its own observer, so concurrent lookups at different levels keep separate
     * results.
     */
    private void subscribeLocations(RegionLevel type, Observable response, String lang, String user) {
        response.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(8*2, 500L))
                .subscribe(new Observer() {
                    private String lastStatusCode;
                    private LocationFilterHTTP locationResult;

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }
                    
                    public void handleLocationResult(LocationFilterHTTP locationResp){
                        if (locationResp != null){
                            lastStatusCode = locationResp.getStatusCode();
                            // These fields belong to this request only, so each level shows its
                            // own response.
                            locationResult = locationResp;
                            Timber.d("Status code: %s", lastStatusCode);
                        }

                    }

                    @Override
                    public void onNext(Object t){
                        handleLocationResult((LocationFilterHTTP) t);
                    }
                    @Override
                    public void onError(Throwable e) {

                        // The fragment turns this empty list into a single not_available row.
                        view.showLocations(type, new ArrayList<>());

                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException)e;
                            Timber.d("onError code: " + httpException.code() + " - msg: " + httpException.message());
                        } else {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {

                        // Any other status, or no response at all, leaves the spinner with its
                        // previous rows.
                        if (lastStatusCode != null && "0000".equals(lastStatusCode)) {
                            if (view != null){
                                if (locationResult != null) {
                                    view.showLocations(type, locationResult.getData());
                                }
                            }
                        }

                        Timber.d("proccesLocationObservable Completed!");
                    }
                }
                );
    }

    /**
     * clear disposes the tracked subscriptions but keeps the container usable, so later requests
     * can still be added.
     */
    @Override
    public void start() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }
    }

    @Override
    public void loadRegions(String countryIso, String lang, String user) {

        Observable response = MainApplication.getApiClient().getRegions(countryIso, lang, user);
        if (response != null) {
            subscribeLocations(RegionLevel.REGIONS, response, lang, user);
        }
    }

    @Override
    public void saveEditData(List observables) {

        // Returns before touching pendingSaves, so an empty batch leaves the counter as it was.
        if (observables.size() == 0){
            return;
        }

        pendingSaves = observables.size();
        // Subscribes each observable in list order on the calling thread; the requests then run
        // concurrently on io and may complete in any order.
        Observable.fromIterable(observables)
                .forEach(new Consumer() {
                    private void subscribeEdit(Observable observable){

                        observable.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .retryWhen(new RetryWithDelay(8 * 2, 500L))
                                .subscribe(subscriber);
                    }

                    @Override
                    public void accept(Object o) {
                        subscribeEdit((Observable) o);
                    }
                });
    }

    @Override
    public void loadCountries(String lang, String user) {
        Observable response = MainApplication.getApiClient().getCountries(lang, user);
        if (response != null) {
            subscribeLocations(RegionLevel.COUNTRIES, response, lang, user);
        }
    }

    @Override
    public void loadCities(String regionIso, String lang, String user) {
        Observable response = MainApplication.getApiClient().getCities(regionIso, lang, user);
        if (response != null) {
            subscribeLocations(RegionLevel.CITIES, response, lang, user);
        }
    }

    @Override
    public void stop() {
    }
}
