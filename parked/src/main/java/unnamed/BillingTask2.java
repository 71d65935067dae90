/*
 * Wraps a BillingCallback in a Runnable, so each run passes that callback one fixed
 * billing-library constant and null.
 */
package unnamed;

public final class BillingTask2 implements Runnable {
    /**
     * Set once in the constructor; if it is null, run throws NullPointerException.
     */
    public final BillingCallback task;

    public BillingTask2(BillingCallback task) {
        this.task = task;
    }

    // Delivers a preset billing result with no accompanying data.
    @Override
    public final void run() {
        // The callback receives null as its second argument, so it has to tolerate a missing
        // payload.
        task.execute(com.android.billingclient.api.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsad_2.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb, null);
    }
}
