/*
 * Thread pool executor whose threads come from a NamedThreadFactory built around the pool name,
 * optionally wrapping a caller-supplied factory. Each constructor can also let core threads time
 * out, but only when the keep-alive time is positive.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NamedThreadPoolExecutor extends ThreadPoolExecutor {

    public NamedThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, String poolName, boolean allowCoreThreadTimeOut) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, new NamedThreadFactory(poolName));
        if (allowCoreThreadTimeOut) {
            // ThreadPoolExecutor.allowCoreThreadTimeOut(true) throws IllegalArgumentException for
            // a non-positive keep-alive, so with a zero keep-alive the core threads simply stay
            // alive instead of construction failing.
            allowCoreThreadTimeOut(getKeepAliveTime(unit) > 0L);
        }
    }

    public NamedThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, String poolName, boolean allowCoreThreadTimeOut) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, new NamedThreadFactory(threadFactory, poolName));
        if (allowCoreThreadTimeOut) {
            allowCoreThreadTimeOut(getKeepAliveTime(unit) > 0L);
        }
    }

    public NamedThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler, String poolName, boolean allowCoreThreadTimeOut) {
        // Rejected tasks go to the given handler instead of the executor's default abort policy.
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, new NamedThreadFactory(threadFactory, poolName), handler);
        if (allowCoreThreadTimeOut) {
            allowCoreThreadTimeOut(getKeepAliveTime(unit) > 0L);
        }
    }
}
