/*
 * Runs RxJava work by posting Messages to an Android Handler, delayed by the requested time in
 * milliseconds. Direct scheduling posts straight to the handler. Workers tag their messages with
 * themselves, so disposing a worker drops all its pending messages in one call. Each task is
 * wrapped in a ScheduledRunnable, which is the returned Disposable and sends thrown errors to
 * RxJavaPlugins.onError.
 */
package schedulers.android;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.Scheduler;

/* package */final class HandlerScheduler extends Scheduler {
	private final Handler handler;
	private final boolean async;

	HandlerScheduler(Handler handler, boolean async) {
		this.handler = handler;
		this.async = async;
	}

	@Override
	public Worker createWorker() {
		return new HandlerWorker(handler, async);
	}

	@Override
	public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
		if (run == null) {
			throw new NullPointerException("run == null");
		}
		if (unit == null) {
			throw new NullPointerException("unit == null");
		}

		// The hook may return a different runnable, so the wrapper is built around the hooked one.
		run = RxJavaPlugins.onSchedule(run);

		ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);




		Message message = Message.obtain(handler, scheduled);
		if (async) {
			// Asynchronous messages are not held back by Looper synchronization barriers.
			message.setAsynchronous(true);
		}
		// toMillis truncates, so a 1500-microsecond delay posts after 1 ms.
		handler.sendMessageDelayed(message, unit.toMillis(delay));




		return scheduled;
	}

	private static final class HandlerWorker
		extends Worker {
		private final Handler handler;
		private final boolean async;

		private volatile boolean disposed;

		HandlerWorker(Handler handler, boolean async) {
			this.handler = handler;
			this.async = async;
		}

		@Override
		public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
			if (run == null) {
				throw new NullPointerException("run == null");
			}
			if (unit == null) {
				throw new NullPointerException("unit == null");
			}

			// After disposal, new work is never posted, and an already-disposed Disposable is
			// returned.
			if (disposed) {
				return Disposables.disposed();
			}

			run = RxJavaPlugins.onSchedule(run);

			ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

			Message message = Message.obtain(handler, scheduled);
			// Tagging with the worker lets dispose remove only this worker's messages from a
			// handler that other workers share.
			message.obj = this;
			if (async) {
				message.setAsynchronous(true);
			}
			handler.sendMessageDelayed(message, unit.toMillis(delay));
	
			// Re-check disposed state for removing in case we were racing a call to dispose().
			if (disposed) {
				// Undoes a post that slipped in after dispose had already cleared this worker's
				// messages.
				handler.removeCallbacks(scheduled);
				return Disposables.disposed();
			}

			return scheduled;
		}

		@Override
		public void dispose() {
			disposed = true;
			// Sets the flag before clearing so a concurrent schedule call either sees it or is
			// cleaned up by its own re-check.
			handler.removeCallbacksAndMessages(this);
		}

		@Override
		public boolean isDisposed() {
			return disposed;
		}
	}

	private static final class ScheduledRunnable
		implements Runnable, Disposable {

		private final Handler handler;
		private final Runnable runnable;

		private volatile boolean disposed; // Tracked solely for isDisposed().

		ScheduledRunnable(Handler handler, Runnable runnable) {
			this.handler = handler;
			this.runnable = runnable;
		}

		@Override
		public void dispose() {
			// Removes only a pending post; a run already in progress still finishes.
			handler.removeCallbacks(this);
			disposed = true;
		}

		@Override
		public boolean isDisposed() {
			return disposed;
		}

		@Override
		public void run() {
			try {
				runnable.run();
			}
			catch (Throwable t) {
				// Errors are routed to the global RxJava handler instead of propagating into the
				// Looper.
				RxJavaPlugins.onError(t);
			}
		}

	}

}
