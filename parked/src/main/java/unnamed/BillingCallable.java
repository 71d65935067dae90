/*
 * Wraps one deferred call as a Callable: the constructor captures a base object, a BuyoutTask and
 * a Session, and call() later passes the task and session to the base object's wsadqplmzxb method.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class BillingCallable implements Callable {

    public final com.android.billingclient.api.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsad_5 context;
    public final Session session;
    public final BuyoutTask callback;

    public BillingCallable(com.android.billingclient.api.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsad_5 base, BuyoutTask _callback, Session _session) {
        context = base;
        callback = _callback;
        session = _session;
    }

    @Override
    public final Object call() {
        // The task goes before the session here, the reverse of the constructor's parameter order;
        // call() returns null, so any Future wrapping it yields no value.
        context.wsadqplmzxb(callback, session);
        return null;
    }
}
