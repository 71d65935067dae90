/*
 * Receives purchase broadcasts, uses BroadcastParser to turn each intent into a response holder
 * and a purchase list, and passes both to the PurchaseStore. The register method works only once
 * per instance. It registers the receiver that PurchaseUpdateListener builds from the held
 * listener, not this object.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.android.billingclient.api.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqp_2;
import com.android.billingclient.api.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqp_3;

import java.util.List;

final public class PurchaseBroadcastReceiver extends BroadcastReceiver
{
    /**
     * Every received update goes here; getHandler also reads it statically.
     */
    public final PurchaseStore handler;
    public final PurchaseUpdateListener listener;

    public PurchaseBroadcastReceiver(PurchaseUpdateListener listener, PurchaseStore handler, ReceiverCallback callback) {
        this.listener = listener;
        this.handler = handler;
    }

    public static PurchaseStore getHandler(PurchaseBroadcastReceiver receiver) {
        return receiver.handler;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // The response holder is parsed from the intent under the tag BillingBroadcastManager, and
        // the purchases from its extras. Both reach the store in a single call.
        wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqp_3 responseHolder = BroadcastParser.parseResult(intent, "BillingBroadcastManager");
        List<wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqp_2> purchasesList = BroadcastParser.parseExtras(intent.getExtras());
        this.handler.onPurchaseUpdated(responseHolder, purchasesList);
    }

    public final void register(Context context, IntentFilter intentFilter)
    {
        // Stops a second registration on repeated calls; nothing in this class clears the flag.
        if (!this.registered) {
            BroadcastReceiver broadcastReceiver = PurchaseUpdateListener.createReceiver(this.listener);
            if (Build.VERSION.SDK_INT >= 33) {
                // From API level 33 the not-exported flag keeps broadcasts from other apps away
                // from this receiver.
                context.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(broadcastReceiver, intentFilter);
            }
            this.registered = true;
        }
    }

    public boolean registered;
}
