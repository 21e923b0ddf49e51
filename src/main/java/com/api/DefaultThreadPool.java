/*
 * Process-wide executor, created on the first getInstance call, whose daemon worker threads exit
 * after 30 seconds idle.
 */
package com.api;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池
 */
public class DefaultThreadPool {

	private static DefaultThreadPool instance;

	private ThreadPoolExecutor pool;

	private DefaultThreadPool() {
		// Core and maximum sizes are both 5 and the queue is unbounded, so at most five tasks run
		// at once and the rest wait in order.
		pool = new ThreadPoolExecutor(5, 5, 30, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
					@Override
					public Thread newThread(Runnable r) {
						Thread t = new Thread(r, "DefaultThreadPool");
						t.setDaemon(true);
						return t;
					}
				});
		// Even core threads time out, so an idle pool holds no threads, and as daemons they never
		// keep the process alive.
		pool.allowCoreThreadTimeOut(true);
	}

	public static synchronized DefaultThreadPool getInstance() {
		if (instance == null) {
			instance = new DefaultThreadPool();
		}
		return instance;
	}

	public void execute(Runnable r) {
		pool.execute(r);
	}
}
