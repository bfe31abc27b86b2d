package profile.edit;

import com.quadaren.fridae.model.StatusCode;

import java.util.List;

import app.common.RetryWithDelay;

import ka.Schedulers;

import n9.Observable;
import n9.Observer;

import schedulers.android.AndroidSchedulers;

import q9.CompositeDisposable;
import q9.Disposable;

import retrofit2.HttpException;

import s9.Consumer;

import xc.a_2;

public class ProfileEditSaver implements ProfileEditPresenter {
    private String statusCode;
    private int completeCount = 0;

    private ProfileEditView view;
    private CompositeDisposable disposables;

    /**
     * One observer is shared by every field request. completeCount counts "0000" replies, and
     * closeScreen runs on each request's completion. An error only logs and leaves the screen
     * open.
     */
    private Observer<StatusCode> saveObserver = new Observer<StatusCode>() {
        void handleStatus(StatusCode sc) {
            if (sc != null) {
                statusCode = sc.getCode();
                if ("0000".equals(statusCode)) {
                    completeCount++;
                }
            }
        }

        @Override
        public void onComplete() {
            view.closeScreen();
            a_2.c("saveEditData Completed! - %s", completeCount);
        }

        @Override
        public void onError(Throwable e) {
            if (e instanceof HttpException) {
                HttpException throwable = (HttpException) e;
                a_2.c("onError code: " + throwable.code() + " - msg: " + throwable.message());
            } else {
                e.printStackTrace();
            }
        }

        @Override
        public void onNext(StatusCode statusCode2) {
            handleStatus(statusCode2);
        }

        @Override
        public void onSubscribe(Disposable d) {
            disposables.b(d);
        }
    };

    public ProfileEditSaver(ProfileEditView view) {
        this.view = view;
        view.accept(this);
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void dispose() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.d();
        }
    }

    @Override
    public void saveProfileEdits(List<Observable<StatusCode>> list) {
        if (list.size() != 0) {
            // Each field request runs on its own subscription; none waits for another.
            Observable.fromIterable(list).forEach(new Consumer<Observable<StatusCode>>() {
                void saveItem(Observable<StatusCode> o) {
                    o.subscribeOn(Schedulers.c())
                            .observeOn(AndroidSchedulers.a())
                            .retryWhen(new RetryWithDelay(16, 500L))
                            .subscribe(saveObserver);
                }

                @Override
                public void accept(Observable<StatusCode> saveItem) {
                    saveItem(saveItem);
                }
            });
        }
    }

    @Override
    public void resume() {
        disposables = new CompositeDisposable();
    }
}
