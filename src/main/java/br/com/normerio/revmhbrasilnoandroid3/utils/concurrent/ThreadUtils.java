package br.com.normerio.revmhbrasilnoandroid3.utils.concurrent;

import android.os.Handler;
import android.os.Looper;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Hops work onto the UI thread.
 */
@Singleton
public class ThreadUtils {

	private final Handler _handler = new Handler(Looper.getMainLooper());

	@Inject
	public ThreadUtils() {
	}

	public boolean isMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	/** Runs at once on the UI thread, else posts it there. */
	public void runOnUiThread(Runnable runnable) {
		if (isMainThread()) {
			runnable.run();
		} else {
			_handler.post(runnable);
		}
	}

	/** Posts to the UI thread after delayMillis; runNowIfOnUiThread runs it at once when already there. */
	public void postOnUiThread(Runnable runnable, long delayMillis, boolean runNowIfOnUiThread) {
		if (runNowIfOnUiThread && isMainThread()) {
			runnable.run();
		} else {
			_handler.postDelayed(runnable, delayMillis);
		}
	}
}
