package app.resources;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.db.AppDatabase;
import com.quadaren.fridae.model.Sponsor;
import com.quadaren.fridae.model.StatusCode;
import com.quadaren.fridae.model.UnreadCount;
import com.quadaren.fridae.model.UserHTTP;
import com.quadaren.fridae.model.UserOwnProfile;
import com.quadaren.fridae.services.main_service.MainService;

import java.util.concurrent.TimeUnit;

import location.NotificationEvents;

import app.common.AppUtils;
import app.common.RetryWithDelay;

import credentials.CredentialStore;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import logging.Logger2;

import push.PushTokenProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

public class MainPresenter implements ProfileView {

	private MainView view;
	private CompositeDisposable disposables;
	private String pushStatusCode;
	private Disposable timerDisposable;

	public MainPresenter(MainView view) {
		this.view = view;
		this.timerDisposable = new CompositeDisposable();
		this.disposables = new CompositeDisposable();
	}

	@Override
	public void clearUserSession(UserOwnProfile profile) {
		CredentialStore.clear();
		UserHTTP userHTTP = new UserHTTP().setStatusCode("0005");
		if(profile != null){
			UserOwnProfile ownProfile = new UserOwnProfile();
			ownProfile.setId(profile.getId());
			ownProfile.setUsername(profile.getUsername());
			userHTTP.setOwnProfile(ownProfile);
		}

		MainApplication.logout();
		MainApplication.getNotificationHandler().send(new NotificationEvents.CancelAllEvent());
		AppDatabase.deleteUserData();
		MainApplication.setNotificationFlag(false);
		MainApplication.setAppLocked(false);
		MainApplication.updateUserHttp(userHTTP);
		AppUtils.logOut();
	}

	@Override
	public void getSponsor() {
		MainApplication.getApiClient().getSponsor()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Observer<Object>() {
				void onSponsor(Sponsor sponsor) {
					view.showSponsor(sponsor);
				}

				@Override
				public void onComplete() {

				}

				@Override
				public void onNext(Object o) {
					onSponsor((Sponsor) o);
				}

				@Override
				public void onError(Throwable e) {

				}

				@Override
				public void onSubscribe(Disposable d) {
					disposables.add(d);
				}
			});
	}

	@Override
	public void saveCredentials(UserOwnProfile ownProfile) {
		CredentialStore.save(ownProfile.getUsername(), ownProfile.getPassword());
	}

	@Override
	public void logout() {
		MainApplication.getActiveUserDao().setLoggedIn(false);
		AppDatabase.upsertUserSetting(MainApplication.getActiveUserDao());
	}

	@Override
	public void showMessage(String message) {
		if (view != null && !AppUtils.isEmptyValue(message)){
			view.showToast(message);
		}
	}

	@Override
	public void loadUnreadCount() {
		Observable<UnreadCount> unreadCountObservable = MainApplication.getApiClient().getUnreadCount();
		if (unreadCountObservable != null) {
			unreadCountObservable
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.retryWhen(new RetryWithDelay(16, 500L))
				.subscribe(new Observer<Object>() {
					void onCount(UnreadCount unreadCount) {
						if (unreadCount != null && "0000".equals(unreadCount.getStatusCode())) {
							view.showUnreadCount(unreadCount);
						}
					}

					@Override
					public void onComplete() {

					}

					@Override
					public void onNext(Object o) {
						onCount((UnreadCount) o);
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
					}

					@Override
					public void onSubscribe(Disposable d) {
						disposables.add(d);
					}
				});
		}
	}

	@Override
	public void loadPushToken() {
		PushTokenProvider.getToken().subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Observer<Object>() {
				void onToken(String token) {
					sendPushToken2(token);
				}

				@Override
				public void onComplete() {

				}

				@Override
				public void onNext(Object o) {
					onToken((String) o);
				}

				@Override
				public void onError(Throwable e) {
					e.printStackTrace();
				}

				@Override
				public void onSubscribe(Disposable d) {

				}
			}
		);
	}

	public void sendPushToken2(String pushToken) {
		Observable<StatusCode> statusCodeObservable = MainApplication.getApiClient().sendPushToken(pushToken, "pushy");
		statusCodeObservable.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.retryWhen(new RetryWithDelay(16, 500L))
			.subscribe(new Observer<Object>() {
				void onStatus(StatusCode statusCode) {
					if (statusCode != null) {
						pushStatusCode = statusCode.getCode();
						if ("0000".equals(pushStatusCode)) {
							Logger2.log("sendPushToken.onNext.SUCCESS");
							MainApplication.setConnected(true);
						} else {
							MainApplication.setConnected(false);
						}
					}
				}

				@Override
				public void onComplete() {

				}

				@Override
				public void onNext(Object o) {
					onStatus((StatusCode) o);
				}

				@Override
				public void onError(Throwable e) {
					e.printStackTrace();
				}

				@Override
				public void onSubscribe(Disposable d) {
					disposables.add(d);
				}
			});
	}

	public void startServicesCheckTimer() {
		cancelServicesTimer();
		// after 3 seconds, check whether to prompt for GPS and whether the services are running
		Observable.timer(3L, TimeUnit.SECONDS)
			.subscribeOn(Schedulers.computation())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Observer<Object>() {
				void onTick(Long val) {

				}

				@Override
				public void onComplete() {
					boolean isOnForeground = MainApplication.isForegroundHandled();
					boolean isLockScreenStarted = MainApplication.isLockScreenStarted();
					Logger2.log("startServicesCheckTimer.onNext.isGpsResolutionShown: " + MainApplication.isLocationSharing() + " - isGpsUpdatesReady: " + MainApplication.isLocationTracking() + " - isOnForground: " + isOnForeground + " - isLockScreenStarted: " + isLockScreenStarted);

					if (MainApplication.isPaused() && isOnForeground && !isLockScreenStarted) {
						if (!MainApplication.isLocationTracking() && !MainApplication.isLocationSharing()) {
							view.showGpsPrompt();
						}
					}

					if (!MainService.isReady()) {
						view.showServicesStopped();
					}
				}

				@Override
				public void onNext(Object o) {
					onTick((Long) o);
				}

				@Override
				public void onError(Throwable e) {
					e.printStackTrace();
				}

				@Override
				public void onSubscribe(Disposable d) {
					timerDisposable = d;
				}
			});
	}

	public void cancelServicesTimer() {
		if (timerDisposable != null && !timerDisposable.isDisposed()) {
			timerDisposable.dispose();
			timerDisposable = null;
		}
	}



	@Override
	public void start() {
		if(this.timerDisposable != null){
			this.timerDisposable.isDisposed();
		}
	}

	@Override
	public void stop() {
		startServicesCheckTimer();
		boolean actVisible = MainApplication.isPaused();
		boolean gridStarted = MainApplication.isNotificationFlagSet();
		Logger2.log("subscribe.gridStarted: " + gridStarted + " - actVisible: " + actVisible);

		if (!gridStarted && actVisible) {
			if (MainApplication.getUserHttp() != null && !view.isViewVisible()) {
				view.showUser(MainApplication.getUserHttp(), false);
			}
		}
		loadUnreadCount();
	}

}
