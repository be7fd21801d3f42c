/*
 * Thread factory whose counter starts at 1 and is bumped atomically, so threads created
 * concurrently still get distinct names: AsyncJob #1, AsyncJob #2, and so on.
 */
package cn.zendalia.data;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * AsyncJob 线程池的线程工厂，线程按序号命名。
 */
final class JobThreadFactory implements ThreadFactory {
	private final AtomicInteger count = new AtomicInteger(1);

	@Override
	public Thread newThread(Runnable r) {
		return new Thread(r, "AsyncJob #" + count.getAndIncrement());
	}
}
