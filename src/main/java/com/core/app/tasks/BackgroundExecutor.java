/*
 * Stateless wrapper: an eager single instance whose execute passes every task straight to
 * TaskExecutor, keeping no pool or queue of its own.
 */
package com.core.app.tasks;

import com.core.app.concurrent.TaskExecutor;

/**
 * Hands tasks on to the app's one background pool.
 */
public class BackgroundExecutor {

	private static final BackgroundExecutor instance = new BackgroundExecutor();

	public static BackgroundExecutor getInstance() {
		return instance;
	}

	public void execute(Runnable task) {
		TaskExecutor.getInstance().execute(task);
	}
}
