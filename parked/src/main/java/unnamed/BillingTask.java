/*
 * Wraps one deferred call on a billing-client object as a Callable. The constructor captures the
 * client, a label, a list and a callback. Later, call() forwards them to the client's b method,
 * passing null as the third argument.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.Callable;

public final class BillingTask implements Callable {
    
    public final com.android.billingclient.api.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsad_5 config;
    public final BillingCallback callback;
    public final String label;
    public final List items;

    // The string passed in fourth position is not kept.
    public BillingTask(com.android.billingclient.api.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsad_5 client,
            String s, List list, String unused, BillingCallback listener) {
        super();
        config = client;
        label = s;
        items = list;
        callback = listener;
    }
    
    @Override
    public final Object call() {
        // Runs on whichever thread executes this task. Any result of b is discarded, and call
        // always returns null.
        config.b(label, items, null, callback);
        return null;
    }
    
}
