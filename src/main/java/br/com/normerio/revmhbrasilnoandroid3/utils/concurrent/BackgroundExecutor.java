/*
 * Runs submitted tasks on one shared cached thread pool, which reuses idle threads and creates new
 * ones without an upper bound.
 */
package br.com.normerio.revmhbrasilnoandroid3.utils.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's background thread pool.
 */
@Singleton
public class BackgroundExecutor {

	private final ExecutorService _pool = Executors.newCachedThreadPool();

	@Inject
	public BackgroundExecutor() {
	}

	public void execute(Runnable runnable) {
		_pool.execute(runnable);
	}
}
