/*
 * Sends an activation report. When appConfig.i() is nonzero and appConfig.a() returns a header,
 * doWork builds a URL from getActiveUri() and posts the header through a.b. A successful post sets
 * the inherited mStop flag. Retries follow EventSendTask.RETRY_60S, and nextInterval is 0.
 */
package app.log.config;

import android.content.Context;

import com.bytedance.applog.a.c;
import com.bytedance.applog.b.h;
import com.bytedance.applog.c.a;
import com.bytedance.applog.c.b;
import com.bytedance.applog.util.v;

import org.json.JSONObject;

public final class ActiveReportTask extends c {

    public final h appConfig;

    public ActiveReportTask(Context context, h appConfig) {
        super(context);
        this.appConfig = appConfig;
    }

    @Override
    public final boolean doWork() {
        boolean success = false;
        if (appConfig.i() != 0) {
            JSONObject header = appConfig.a();
            if (header == null) {
                v.a((Throwable) null);
            } else {
                String url = b.a(a_3, appConfig.a(),
                        new StringBuilder(a.a().getActiveUri()), true);
                success = a.b(url, header);
            }
        }

        // mStop is set only on success. A zero i() value, a null header or a failed post each
        // return false and leave it unchanged.
        if (success) {
            mStop = true;
        }

        return success;
    }

    @Override
    public final String getName() {
        return "ac";
    }

    @Override
    public final long[] getRetryIntervals() {
        return EventSendTask.RETRY_60S;
    }

    @Override
    public final long nextInterval() {
        return 0L;
    }
}
