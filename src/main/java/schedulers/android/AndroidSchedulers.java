/*
 * Supplies an RxJava Scheduler that runs work on the Android main thread. The Handler-backed
 * instance is built lazily through a holder class, and RxAndroidPlugins hooks may replace it at
 * init and on every access.
 */
package schedulers.android;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import io.reactivex.android.plugins.RxAndroidPlugins;

import io.reactivex.Scheduler;

/**
 * Android-specific Schedulers.
 */
public abstract class AndroidSchedulers {

	private static final Scheduler mainScheduler = RxAndroidPlugins.initMainThreadScheduler(
		new Callable<Scheduler>() {
			@Override
			public Scheduler call() {
				return MainHolder.instance;
			}
		});

	/**
	 * A {@link Scheduler} which executes actions on the Android UI thread.
	 */
	public static Scheduler getMainScheduler() {
		// The hook runs on each call, so a test override takes effect without rebuilding the
		// field.
		return RxAndroidPlugins.onMainThreadScheduler(mainScheduler);
	}

	private abstract static class MainHolder {
		static final Scheduler instance =
			new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
	}

}
