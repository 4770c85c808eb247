/*
 * Wraps one process-wide single-thread executor. Tasks given to execute, or run through
 * getExecutor, run one at a time in submission order. This class never shuts the thread down.
 */
package com.core.app.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's one background pool. A single thread keeps server calls in the order they were asked.
 */
public class TaskExecutor {

	private static final TaskExecutor instance = new TaskExecutor();

	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	public static TaskExecutor getInstance() {
		return instance;
	}

	public void execute(Runnable task) {
		executor.execute(task);
	}

	public Executor getExecutor() {
		return executor;
	}
}
