/*
 * Cancels an OkHttp call that may be attached later, sharing state across threads through volatile
 * fields.
 */
package unnamed;

import okhttp3.Call;

public class CancelableCall {
    public volatile Call call;
    public volatile boolean canceled;

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
        // Set even when no call exists yet, so isCanceled still reports the cancel.
        canceled = true;
    }

    public void setCall(Call call) {
        this.call = call;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
