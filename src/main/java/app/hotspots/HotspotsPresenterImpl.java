/*
 * Loads hotspots and sends hotspot suggestions through the legacy API client, and reports the
 * results to a HotspotsView. loadHotspots fetches on the io scheduler, delivers on the main
 * thread, retries through RetryWithDelay and registers its subscription so that stop can cancel
 * it. A non-empty list goes to showHotspots, and a final failure goes to showMessage.
 * suggestNewHotspot enqueues a Retrofit call whose outcome becomes a thanks or error message; that
 * call is not tracked by subscriptions.
 */
package app.hotspots;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.model.StudentHotspotsHTTP;

import app.common.AppUtils;
import app.common.RetryWithDelay;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotspotsPresenterImpl implements HotspotsPresenter {
  /**
   * Sent as the username with each getStudentHotspots request; the password below goes with it.
   */
  private final String username = "YOUR_API_USERNAME";
  private final String password = "YOUR_API_PASSWORD";

  private HotspotsView view;
  private CompositeDisposable subscriptions;

  public HotspotsPresenterImpl(HotspotsView view) {
    this.view = view;
    this.subscriptions = new CompositeDisposable();
  }

  @Override
  public void start() {
  }

  @Override
  public void stop() {
    // clear disposes the tracked subscriptions but keeps the container usable, so loadHotspots
    // still works after a later start.
    subscriptions.clear();
  }

  @Override
  public void loadHotspots() {
    Observable<StudentHotspotsHTTP> studentHotspotsHTTPObservable = MainApplication.getLegacyApiClient().getStudentHotspots(username, password);
    if(studentHotspotsHTTPObservable != null) {
      // retryWhen resubscribes to the source on error for as long as RetryWithDelay allows, so
      // onError is reached only once it stops retrying.
      studentHotspotsHTTPObservable
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .retryWhen(new RetryWithDelay(16, 500L))
              .subscribe(
                      new Observer() {
                        @Override
                        public void onSubscribe(Disposable value) {
                          if (value != null && subscriptions!=null)
                            subscriptions.add(value);
                        }

                        @Override
                        public void onNext(Object data) {
                          handleHotspots((StudentHotspotsHTTP) data);
                        }

                        @Override
                        public void onError(Throwable error) {
                          // Failures are logged and the view is told.
                          error.printStackTrace();
                          view.showMessage(R.string.error_unexpected);
                        }

                        @Override
                        public void onComplete() {

                        }
                      }
              );
    }
  }

  @Override
  public void suggestNewHotspot(double latitude, double longitude, String title, String category, String type, String address, String description) {
    Call call = MainApplication.getLegacyApiClient().suggestNewHotspot(latitude, longitude, title, category, type, address, description);
    if(call != null) {
      call.enqueue(new Callback() {
        @Override
        public void onFailure(Call call, Throwable e) {
          // Network failures are logged and reported to the user.
          e.printStackTrace();
          view.showMessage(R.string.error_unexpected);
        }

        @Override
        public void onResponse(Call call, Response response) {
          // Any 2xx code, including 200 and 204, counts as success; every other code gets the
          // error message.
          if (response.code() == 200 || response.code() == 204 || response.isSuccessful()) {
            view.showMessage(R.string.label_hotspot_suggest_thanks);
          }
          else {
            view.showMessage(R.string.error_unexpected);
          }

        }
      });
    }
  }

  private void handleHotspots(StudentHotspotsHTTP data) {
    // The list is shown only when the response and its data are present and non-empty according to
    // AppUtils.isEmptyValue; otherwise the view is left unchanged.
    if(data!=null && !AppUtils.isEmptyValue(data.getData()) && data.getData()!=null) {
      view.showHotspots(data.getData());
    }
  }
}
