/*
 * Declares the pieces that every job shares and that each job carries. One static thread pool and
 * one static InternalHandler are shared by every job. Each job holds its own worker future and a
 * volatile status. When InternalHandler receives a result message for a job, it sets that job's
 * status to FINISHED. For progress, cancel and error messages it calls the static hooks, which are
 * empty.
 */
package cn.zendalia.data;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class AsyncJob<Params, Progress, Result> {

    private static final int CORE_POOL_SIZE = 5;
    private static final int MAXIMUM_POOL_SIZE = 10;
    private static final int KEEP_ALIVE = 10;

    private static final ThreadFactory threadFactory = new JobThreadFactory();

    /**
     * The queue's capacity is Integer.MAX_VALUE, so it effectively never fills. ThreadPoolExecutor
     * therefore queues extra work instead of growing from five core threads toward ten.
     */
    private static final BlockingQueue<Runnable> poolWorkQueue =
            new LinkedBlockingQueue<Runnable>(Integer.MAX_VALUE);

	private static final InternalHandler sHandler = new InternalHandler();
    private static final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE,
                    TimeUnit.SECONDS, poolWorkQueue, threadFactory);

    FutureTask<Result> worker;
    /**
     * Declared volatile because InternalHandler writes it from the handler's thread.
     */
    volatile Status status;
    protected static void onProgressUpdate() {}
    protected static void onCancelled() {}
    protected static void onError() {}
    
   
}
