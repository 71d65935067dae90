/*
 * Sends queued events to the server in batches. doWork first emits a play_session event from the
 * current session when one is available, then flushes AppLog. Next, if appConfig.i() is nonzero
 * and a header exists, it fills a new JSON object from the header, turns its oaid object into a
 * string and lets a registered IHeaderCustomTimelyCallback edit it. It then gets an item for that
 * object from eventQueue.a and hands it to sendEvents. sendEvents posts each queued item in order
 * and writes the results back to eventQueue as a sent list and a resort list.
 */
package app.log.config;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IHeaderCustomTimelyCallback;
import com.bytedance.applog.a.c;
import com.bytedance.applog.b.g;
import com.bytedance.applog.b.h;
import com.bytedance.applog.c.b;
import com.bytedance.applog.d.e;
import com.bytedance.applog.d.k;
import com.bytedance.applog.network.a;
import com.bytedance.applog.util.v;
import com.bytedance.applog.util.w;

import java.util.ArrayList;

import org.json.JSONObject;

public final class CloudSettingView extends c {

    /**
     * A single 10-second retry interval, returned by getRetryIntervals.
     */
    public static final long[] X = new long[]{10_000L};

    public final e eventQueue;
    public final h appConfig;
    public final g configStore;
    /**
     * Built in the constructor with the "sender_" prefix and configStore. sendEvents calls its a()
     * as a gate, its b() on a code that ends the loop, and its c() after each 200.
     */
    public a backButton;

    public CloudSettingView(Context context, h appConfig, g configStore, e eventQueue) {
        super(context);
        this.eventQueue = eventQueue;
        this.appConfig = appConfig;
        this.configStore = configStore;
        backButton = new a("sender_", configStore);
    }

    /**
     * When backButton.a() is false, nothing is sent. newItem may be null, in which case only the
     * items from eventQueue.a() are posted. A non-null newItem has a() called on it and is
     * appended last.
     */
    public final void sendEvents(k newItem) {
        if (!backButton.a()) {
            return;
        }

        ArrayList<k> queue = eventQueue.a();
        if (newItem != null) {
            newItem.a();
            queue.add(newItem);
        }

        if (queue.size() > 0) {
            ArrayList<k> sent = new ArrayList<>(queue.size());
            ArrayList<k> resort = new ArrayList<>(queue.size());
            String[] urls = b.a(a_3, appConfig.a());
            int code;
            // Items are posted one at a time. A code for which c.a.b(code) is true calls
            // backButton.b() and breaks, so that item and every later one go into neither list.
            for (k item : queue) {
                code = com.bytedance.applog.c.a.a(urls, item.a_4, configStore);
                if (com.bytedance.applog.c.a.b(code)) {
                    backButton.b();
                    break;
                }
                if (code == 200) {
                    backButton.c();
                    // After a 200, only the new item goes through eventQueue.a(item, null, false).
                    // Older queued items are handled only through the sent list.
                    if (item == newItem) {
                        eventQueue.a(item, null, false);
                    }
                    sent.add(item);
                } else {
                    // keep the failed item together with its response code
                    item.c = code;
                    resort.add(item);
                }
            }

            // Skipped when no item got a result, for example when the first post hits the break.
            if (sent.size() > 0 || resort.size() > 0) {
                eventQueue.a(sent, resort);
            }
            // Logs as "p<sent> <total>", for example "p3 5" when three of five items got 200.
            v.d("p" + sent.size() + " " + queue.size(), null);
        }
    }

    @Override
    public final boolean doWork() {
        long when = System.currentTimeMillis();
        com.bytedance.applog.a.h session = com.bytedance.applog.a.e.a();
        if (session != null) {
            // A null bundle means no play_session event and no flush.
            Bundle bundle = session.a(when, 50000L);
            if (bundle != null) {
                AppLog.onEventV3("play_session", bundle);
                AppLog.flush();
            }
        }

        if (appConfig.i() != 0) {
            JSONObject header = appConfig.a();
            if (header == null) {
                v.a((Throwable) null);
            } else {
                // The oaid and callback edits below go to this new object, not to the object that
                // appConfig.a() returned.
                JSONObject jsonObject = new JSONObject();
                w.b(jsonObject, header);
                try {
                    JSONObject oaidJson = jsonObject.optJSONObject("oaid");
                    String oaid = com.bytedance.a.b.a(oaidJson);
                    if (!TextUtils.isEmpty(oaid)) {
                        jsonObject.put("oaid", oaid);
                    }
                } catch (Exception e) {
                    v.a(e);
                }

                IHeaderCustomTimelyCallback callback = AppLog.getHeaderCustomCallback();
                if (callback != null) {
                    callback.updateHeader(jsonObject);
                }

                k item = eventQueue.a(jsonObject);
                sendEvents(item);
                // Returns true once sendEvents has run, whatever the outcome of each post.
                return true;
            }
        }

        return false;
    }

    @Override
    public final String getName() {
        return "p";
    }

    @Override
    public final long[] getRetryIntervals() {
        return X;
    }

    @Override
    public final long nextInterval() {
        // Defaults to 30 000 ms. SettingsFetchTask stores the server's batch_event_interval under
        // this key, in milliseconds.
        return configStore.d.getLong(
                "batch_event_interval", 30_000L);
    }
}
