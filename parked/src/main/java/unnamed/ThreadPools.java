package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Factory class for ThreadPools and several utilities
 * 
 * A very common practice when using ThreadPools is to lazy-instantiate shared pools
 * for common async task.
 * 
 * For example,
 * 
 * <pre>
 *    ExecutorService ys;
 *    
 *    ExecutorService yeast() {
 *        if (ys == null) {
 *            ys = ThreadPools.newAutoShutdownExecutor("yeast-pool");
 *        }
 *        return ys;
 *    }
 * </pre>  
 * 
 * The {@link #newAutoShutdownExecutor(String)} methods help creating single-worker
 * thread pools which are created on-demand lazily and shut down when garbage collected.
 * 
 * If a pool has been lazy-instantiated and is no longer needed, we can free the threads by:
 * 
 * <pre>
 *    if (ys != null) { 
 *        ys.shutdown();
 *    }
 * </pre>
 * 
 */
public class ThreadPools {

    public static final int PROCESSORS = Runtime.getRuntime().availableProcessors();
    /**
     * Twice the processor count plus one; with 4 processors this gives 9. It is the upper bound
     * for newScheduledExecutor pools.
     */
    public static final int MAX_WORKERS = (PROCESSORS << 1) + 1;

    /** 
     * Returns a singlethreaded ScheduledExecutorService that runs delayed tasks 
     * with the given name for its workers.
     */
    public static ScheduledExecutorService newSingleScheduledExecutor(String workerName) {
        // A pool with one core thread runs all delayed tasks one at a time on that thread.
        ScheduledThreadPoolExecutor st = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory(workerName));
        // The keep-alive must be positive before allowCoreThreadTimeOut(true), which throws
        // otherwise, so this call has to come first.
        st.setKeepAliveTime(30000L, TimeUnit.MILLISECONDS);
        // The single worker exits after 30 seconds idle, and the next scheduled task starts a
        // fresh one.
        st.allowCoreThreadTimeOut(true);
        return st;
    }
    
    /**
     * Returns a threadpool that executes no more than 1 concurrent task, which can
     * be called upon to automatically be shutdown if the threadpool is GC-ed.
     */
    public static ExecutorService newAutoShutdownExecutor(ThreadFactory factory, String name) { 
        // With zero core threads and an unbounded queue, each task is queued first. A worker
        // starts only when none exists, so tasks run one by one in submission order.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(0, 1, 30000L, 
                                                        TimeUnit.MILLISECONDS, 
                                                        new LinkedBlockingQueue(), 
                                                        new NamedThreadFactory(factory, name));
        pool.allowCoreThreadTimeOut(true);
        // Callers hold only the wrapper. Worker threads reference the pool, not the wrapper, so
        // the wrapper can be collected while tasks are still queued.
        return new AutoShutdownExecutor(pool);
    }
    
    /**
     * Returns a threadpool that executes no more than 1 concurrent task, which can
     * be called upon to automatically be shutdown if the threadpool is GC-ed.
     */
    public static ExecutorService newAutoShutdownExecutor(String name) { 
        ThreadPoolExecutor pool = new ThreadPoolExecutor(0, 1, 30000L, 
                                                        TimeUnit.MILLISECONDS, 
                                                        new LinkedBlockingQueue(), 
                                                        new NamedThreadFactory(name));
        pool.allowCoreThreadTimeOut(true);
        return new AutoShutdownExecutor(pool);
    }    
    
    /**
     * Returns a scheduled threadpool that runs delayed and/or repeating tasks
     */
    public static ScheduledExecutorService newScheduledExecutor(int min, String workerName) {
        // creates a new scheduled executor with N workers to run tasks
        // with the given delays and/or periods
        ScheduledThreadPoolExecutor st = new ScheduledThreadPoolExecutor(
                                        Math.min(Math.max(1, min), ThreadPools.MAX_WORKERS),
                                        new NamedThreadFactory(workerName));
        // The pool size above is clamped to between 1 and MAX_WORKERS: a min of 0 gives 1, and a
        // min of 100 on 4 processors gives 9.
        st.setKeepAliveTime(30000L, TimeUnit.MILLISECONDS);
        st.allowCoreThreadTimeOut(true);    
        return st;
    }
    
    /**
     * Returns a threadpool that starts and keeps creating workers as needed.
     */
    public static ExecutorService newCachedExecutor(String workerName) {
        // create an executor that will try to keep a worker around as long as there 
        // are clients creating tasks
        ThreadPoolExecutor pool = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 
                                  60L, TimeUnit.SECONDS,
                                  new SynchronousQueue(), 
                                  new NamedThreadFactory(workerName));
        // let idle core threads time out as well
        pool.allowCoreThreadTimeOut(true);
        // The SynchronousQueue holds no tasks, so any submission without an idle worker starts a
        // new thread, with no upper bound.
        return pool;
    }
    
    /**
     * Returns a simple thread pool with the given number of worker threads created with the
     * given factory that will handle the submitted tasks from producers.
     */
    public static ExecutorService newFixedExecutor(int threadNum, ThreadFactory factory, String workerName) {
        // Executors.newFixedThreadPool rejects a threadNum of zero or less. Its threads never time
        // out, so the pool lives until shut down.
        return Executors.newFixedThreadPool(threadNum, new NamedThreadFactory(factory, workerName));
    }

    /**
     * Returns a simple thread pool with the given number of worker threads that will handle the submitted tasks
     */    
    public static ExecutorService newFixedExecutor(int threadNum, String workerName) {
        return Executors.newFixedThreadPool(threadNum, new NamedThreadFactory(workerName));
    }

    public static ThreadFactory newNamedThreadFactory(String workerName) {
        return new NamedThreadFactory(workerName);
    }
    
    /**
     * A DelegatingExecutor service that shutsdown its pool when finalize method runs. 
     * 
     */
    public final static class AutoShutdownExecutor extends DelegatingExecutorService {
        public AutoShutdownExecutor(ExecutorService d) { 
            super(d); 
        }
        
        /**
         * This runs only if and when the collector finalizes the wrapper. shutdown() still lets
         * already queued tasks finish.
         */
        @Override public void finalize() { 
            super.shutdown(); 
        }
    }
    
    
    /**
     * A delegator for ExecutorService which does nothing interesting at all.
     * Use this class to expose any functionality of ExecutorService methods 
     */
    public static class DelegatingExecutorService extends AbstractExecutorService {
        /**
         * This is public, so shutting down d directly also shuts down this wrapper.
         */
        public final ExecutorService d;

        public DelegatingExecutorService(ExecutorService d) { this.d = d; }

        /**
         * Every method forwards to d, so tasks run under d's own task wrapping and queueing.
         */
        @Override public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) throws InterruptedException { return d.invokeAll(tasks); }
        @Override public <T> T invokeAny(Collection<? extends Callable<T>> tasks) throws InterruptedException, ExecutionException { return d.invokeAny(tasks); }
        @Override public Future<?> submit(Runnable task) { return d.submit(task); }
        @Override public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException { return d.invokeAll(tasks, timeout, unit); }
        @Override public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException { return d.invokeAny(tasks, timeout, unit); }
        @Override public <T> Future<T> submit(Callable<T> task) { return d.submit(task); }
        @Override public <T> Future<T> submit(Runnable task, T result) { return d.submit(task, result); }
        @Override public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException { return d.awaitTermination(timeout, unit); }
        @Override public void execute(Runnable command) { d.execute(command); }
        @Override public boolean isShutdown() { return d.isShutdown(); }
        @Override public boolean isTerminated() { return d.isTerminated(); }
        @Override public void shutdown() { d.shutdown(); }
        @Override public List<Runnable> shutdownNow() { return d.shutdownNow(); }
    }
}
