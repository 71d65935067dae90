/*
 * Gets each thread from a delegate factory and renames it with a "PlayBillingLibrary-" prefix plus
 * a number from a shared atomic counter, so concurrent newThread calls get distinct numbers.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class BillingThreadFactory implements ThreadFactory {

    public final ThreadFactory delegate = ThreadFactories.create("\u200bcom.android.billingclient.api.zzac");
    public final AtomicInteger threadCount = new AtomicInteger(1);

    /**
     * The base argument is not kept; all state comes from the field initializers.
     */
    public BillingThreadFactory(com.android.billingclient.api.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsad_5 base) { }

    @Override
    public final Thread newThread(Runnable r) {
        Thread newThread = delegate.newThread(r);
        // The counter starts at 1 and getAndIncrement returns the value before incrementing, so
        // the first thread gets 1, the second 2, and so on.
        int andIncrement = threadCount.getAndIncrement();
        // The built name, such as "PlayBillingLibrary-1", goes through ThreadNames.format with the
        // tag string, and the result becomes the thread's name.
        newThread.setName(ThreadNames.format(new StringBuilder(30).append("PlayBillingLibrary-").append(andIncrement).toString(), "\u200bcom.android.billingclient.api.zzac"));
        return newThread;
    }
}
